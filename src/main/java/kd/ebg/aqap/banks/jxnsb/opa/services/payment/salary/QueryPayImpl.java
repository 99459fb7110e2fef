/*
 * Polls the bank for the state of a salary batch submitted by PayImpl. It sends one query keyed by
 * the first payment's bank batch number, then reads the batch status. For a finished batch, the
 * per-payee rows are mapped to payment states and matched back to every payment of that batch by
 * account, name and amount. A batch still in progress stays submitted, and anything else,
 * including a failed query, becomes unknown.
 */
package kd.ebg.aqap.banks.jxnsb.opa.services.payment.salary;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hundsun.tbsp.ebs.sdk.exception.SdkExceptionEnum;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.banks.jxnsb.opa.services.utils.Packer;
import kd.ebg.aqap.banks.jxnsb.opa.services.utils.SdkUtil;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.business.util.CommonPayStatusMatchUtil;
import kd.ebg.aqap.business.util.pojo.BankResPaymentInfo;
import kd.ebg.aqap.business.util.pojo.MatchPayStatusModel;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.log.EBGLogger;

public class QueryPayImpl extends AbstractQueryPayImpl implements IQueryPay {

    private EBGLogger logger = EBGLogger.getInstance().getLogger(QueryPayImpl.class);

    @Override
    public EBBankPayResponse queryPay(BankPayRequest bankPayRequest) {
        PaymentInfo paymentInfo = bankPayRequest.getPaymentInfos().get(0);

        JSONObject jsonObject = Packer.packHeader(getBizCode());
        // Only the first page is requested, starting at 1 with up to 1000 rows; PayImpl also caps
        // a batch at 1000, so one page can hold a full batch.
        jsonObject.put("start", "1");
        jsonObject.put("size", getBatchSize() + "");
        // Request date is the current local date as eight digits: year, month, then day.
        jsonObject.put("reqDate", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        jsonObject.put("batchNo", paymentInfo.getBankBatchSeqID());
        logger.info("代发同步状态请求报文:" + jsonObject.toJSONString());
        String response = SdkUtil.sendMsg(jsonObject.toJSONString());
        logger.info("代发同步状态响应报文:" + response);

        JSONObject responseObj = JSONObject.parseObject(response);
        String respCode = responseObj.getString("respCode");
        String respMsg = responseObj.getString("respMsg");
        // A non-success response code says nothing about the batch itself, so payments are marked
        // UNKNOWN instead of FAIL.
        if (!SdkExceptionEnum.SUCCESS.getCode().equals(respCode)) {
            EBGBusinessUtils.setPaymentState(bankPayRequest.getPaymentInfos(), PaymentState.UNKNOWN, "", respCode, respMsg);
        } else {
            String tfrBatchStat = responseObj.getString("tfrBatchStat");
            // For batch states F, S and PS, the per-payee rows in dtos are read and turned into
            // individual results.
            if ("F".equals(tfrBatchStat) || "S".equals(tfrBatchStat) || "PS".equals(tfrBatchStat)) {
                JSONArray dtos = responseObj.getJSONArray("dtos");
                List<BankResPaymentInfo> bankResPaymentInfos = new ArrayList<>(dtos.size());
                for (int i = 0; i < dtos.size(); i++) {
                    JSONObject obj = dtos.getJSONObject(i);
                    String tfrStat = obj.getString("tfrStat");
                    String handleMsg = obj.getString("handleMsg");
                    String rcvAcctNo = obj.getString("rcvAcctNo");
                    String rcvAcctName = obj.getString("rcvAcctName");
                    String amt = obj.getString("amt");
                    BankResPaymentInfo bankResPaymentInfo = new BankResPaymentInfo(rcvAcctNo, rcvAcctName, amt);
                    bankResPaymentInfo.setBankStatus(tfrStat);
                    bankResPaymentInfo.setBankMsg(handleMsg);
                    // Per row, S maps to SUCCESS, F to FAIL and any other status to UNKNOWN; the
                    // bank's status and message are kept on the row in every case.
                    if ("S".equals(tfrStat)) {
                        bankResPaymentInfo.setPaymentState(PaymentState.SUCCESS);
                    } else if ("F".equals(tfrStat)) {
                        bankResPaymentInfo.setPaymentState(PaymentState.FAIL);
                    } else {
                        bankResPaymentInfo.setPaymentState(PaymentState.UNKNOWN);
                    }
                    bankResPaymentInfos.add(bankResPaymentInfo);
                }
                MatchPayStatusModel matchPayStatusModel = new MatchPayStatusModel();
                // The rows carry no payment ID, so they are matched to payments by payee account,
                // name and amount. The match runs over every payment stored under this bank batch
                // number, not only those in the request, and its result forms the response.
                matchPayStatusModel.setMatchRule("ACCOUNT_NAME_AMOUNT");
                matchPayStatusModel.setBankResPaymentInfoList(bankResPaymentInfos);
                List<PaymentInfo> allPaymentInfoByBankBatchNo = CommonPayStatusMatchUtil.getAllPaymentInfoByBankBatchNo(paymentInfo.getBankBatchSeqID());
                return new EBBankPayResponse(CommonPayStatusMatchUtil.HandlePayStatus(matchPayStatusModel, allPaymentInfoByBankBatchNo));
            } else if ("A".equals(tfrBatchStat) || "P".equals(tfrBatchStat) || "L".equals(tfrBatchStat)) {
                EBGBusinessUtils.setPaymentState(bankPayRequest.getPaymentInfos(), PaymentState.SUBMITED, "", respCode, respMsg);
            } else {
                EBGBusinessUtils.setPaymentState(bankPayRequest.getPaymentInfos(), PaymentState.UNKNOWN, "", respCode, respMsg);
            }
        }
        // Reached on every path except the matched one, returning the request's payments with the
        // states set above.
        return new EBBankPayResponse(bankPayRequest.getPaymentInfos());
    }

    @Override
    public int getBatchSize() {
        return 1000;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        return null;
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String s) {
        return null;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // Business code of the batch status query, distinct from the submit code PayImpl uses.
        return "02620100A0421";
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
