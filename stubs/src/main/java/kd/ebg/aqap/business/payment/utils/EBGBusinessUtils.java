// Stand-in for the host framework's payment state setter.
package kd.ebg.aqap.business.payment.utils;

import java.util.List;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

public class EBGBusinessUtils {

    public static void setPaymentState(List<PaymentInfo> paymentInfos, PaymentState state, String statusMsg,
            String bankStatus, String bankStatusMsg) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            paymentInfo.setPaymentState(state);
            paymentInfo.setStatusMsg(statusMsg);
            paymentInfo.setBankStatus(bankStatus);
            paymentInfo.setBankStatusMsg(bankStatusMsg);
        }
    }
}
