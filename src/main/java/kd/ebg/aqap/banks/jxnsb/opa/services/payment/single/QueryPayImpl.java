/*
 * Asks the bank for the status of one payment already submitted by PayImpl and turns the reply
 * into a payment state. queryPay packs the query with Packer.packQueryPay, which identifies the
 * payment by its submit date and voucher number. It posts the query through SdkUtil.sendMsg and
 * hands the raw reply to parse. parse checks respCode first and reads the transfer status tfrStat
 * only when the call itself succeeded.
 */
package kd.ebg.aqap.banks.jxnsb.opa.services.payment.single;

import com.alibaba.fastjson.JSONObject;
import com.hundsun.tbsp.ebs.sdk.exception.SdkExceptionEnum;

import java.util.List;

import kd.ebg.aqap.banks.jxnsb.opa.services.utils.Packer;
import kd.ebg.aqap.banks.jxnsb.opa.services.utils.SdkUtil;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.log.EBGLogger;

public class QueryPayImpl extends AbstractQueryPayImpl implements IQueryPay {

    private EBGLogger logger = EBGLogger.getInstance().getLogger(QueryPayImpl.class);

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "02620100A0113";
    }

    @Override
    public int getBatchSize() {
        // Packer.packQueryPay reads only the first payment info, so each query covers one payment.
        return 1;
    }

    @Override
    public EBBankPayResponse queryPay(BankPayRequest request) {
        String reqMsg = Packer.packQueryPay(request, getBizCode());

        logger.info("同步付款状态请求报文:" + reqMsg);

        // Unlike PayImpl.pay, exceptions from sending are not caught here and reach the caller of
        // queryPay.
        String rspMsg = SdkUtil.sendMsg(reqMsg);

        logger.info("同步付款状态响应报文:" + rspMsg);

        return parse(request, rspMsg);
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        return null;
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest requests, String rspMsg) {

        List<PaymentInfo> paymentInfos = requests.getPaymentInfos();
        JSONObject jsonObject = JSONObject.parseObject(rspMsg);
        String code = jsonObject.getString("respCode");
        String msg = jsonObject.getString("respMsg");

        // When respCode is not the success code, respCode and respMsg become the state code and
        // message.
        if (!SdkExceptionEnum.SUCCESS.getCode().equals(code)) { // 响应码非成功，则状态置为未知
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, "", code, msg);
        } else {
            // On success, handMsg is the bank's description of the transfer status and is stored
            // together with tfrStat.
            String tfrState = jsonObject.getString("tfrStat");
            String tfrStateDesc = jsonObject.getString("handMsg");

            // S maps to SUCCESS, F to FAIL, and A, P or L to SUBMITED. For example, tfrStat "P"
            // with handMsg "processing" records SUBMITED with code "P". An unrecognized or missing
            // tfrStat falls back to UNKNOWN and stores respCode and respMsg instead.
            if ("S".equals(tfrState)) //交易成功
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUCCESS, "", tfrState,
                        tfrStateDesc);
            else if ("F".equals(tfrState))//交易失败
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.FAIL, "", tfrState,
                        tfrStateDesc);
            else if ("A".equals(tfrState) || "P".equals(tfrState) || "L".equals(tfrState))//交易中
                // A、P、L 均视为处理中
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, "", tfrState,
                        tfrStateDesc);
            else
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, "", code, msg);

        }

        return new EBBankPayResponse(paymentInfos);
    }

    @Override
    public String getDeveloper() {
        return null;
    }
}
