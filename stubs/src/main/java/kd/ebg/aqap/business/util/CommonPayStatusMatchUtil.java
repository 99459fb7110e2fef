// Stand-in for the host framework's batch payment store and bank-row matcher.
package kd.ebg.aqap.business.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.aqap.business.util.pojo.BankResPaymentInfo;
import kd.ebg.aqap.business.util.pojo.MatchPayStatusModel;
import kd.ebg.aqap.common.model.PaymentInfo;

public class CommonPayStatusMatchUtil {

    /** The host's payments by bank batch number, filled when it sends or queries a batch. */
    private static final Map<String, List<PaymentInfo>> PAYMENTS_BY_BATCH = new ConcurrentHashMap<>();

    public static void putPaymentInfos(String bankBatchNo, List<PaymentInfo> paymentInfos) {
        PAYMENTS_BY_BATCH.put(bankBatchNo, paymentInfos);
    }

    public static List<PaymentInfo> getAllPaymentInfoByBankBatchNo(String bankBatchNo) {
        return PAYMENTS_BY_BATCH.getOrDefault(bankBatchNo, new ArrayList<>());
    }

    /** Gives each payment the state, code and message of the unused bank row with its payee account, name and amount. */
    public static List<PaymentInfo> HandlePayStatus(MatchPayStatusModel model, List<PaymentInfo> paymentInfos) {
        List<BankResPaymentInfo> rows = new ArrayList<>(model.getBankResPaymentInfoList());
        for (PaymentInfo paymentInfo : paymentInfos) {
            for (BankResPaymentInfo row : rows) {
                if (row.getIncomeAccNo().equals(paymentInfo.getIncomeAccNo())
                        && row.getIncomeAccName().equals(paymentInfo.getIncomeAccName())
                        && new BigDecimal(row.getAmount()).compareTo(paymentInfo.getAmount()) == 0) {
                    paymentInfo.setPaymentState(row.getPaymentState());
                    paymentInfo.setBankStatus(row.getBankStatus());
                    paymentInfo.setBankStatusMsg(row.getBankMsg());
                    rows.remove(row);
                    break;
                }
            }
        }
        return paymentInfos;
    }
}
