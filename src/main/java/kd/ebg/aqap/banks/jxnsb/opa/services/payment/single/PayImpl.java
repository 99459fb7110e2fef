/*
 * Sends one payment to the bank as a single JSON message and records the bank's first answer on
 * the payment. pay builds the body with Packer.packSinglePay using the code from getBizCode. It
 * posts the body through SdkUtil.sendMsg and then sets the state of every payment in the request
 * from respCode. defaultQueryClass names QueryPayImpl as the class that later reads the transfer's
 * final status.
 */
package kd.ebg.aqap.banks.jxnsb.opa.services.payment.single;

import com.alibaba.fastjson.JSONObject;
import com.hundsun.tbsp.ebs.sdk.exception.SdkExceptionEnum;

import kd.ebg.aqap.banks.jxnsb.opa.services.utils.Packer;
import kd.ebg.aqap.banks.jxnsb.opa.services.utils.SdkUtil;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.log.EBGLogger;

public class PayImpl extends AbstractPayImpl implements IPay {

    private EBGLogger logger = EBGLogger.getInstance().getLogger(PayImpl.class);

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "02620100B0218";
    }

    @Override
    public int getBatchSize() {
        // Packer.packSinglePay reads only the first payment info, so each request carries exactly
        // one payment.
        return 1;
    }

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryPayImpl.class;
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
    public EBBankPayResponse pay(BankPayRequest request) {

        String reqMsg = Packer.packSinglePay(request, getBizCode());

        logger.info("单笔转账请求报文:" + reqMsg);

        String rspMsg = null;
        try {
            rspMsg = SdkUtil.sendMsg(reqMsg);
            logger.info("单笔转账响应报文:" + rspMsg);
        } catch (Throwable throwable) {
            EBContext.getContext().setThrowableAfterSend(throwable);
            return null;
        }

        JSONObject jsonObject = JSONObject.parseObject(rspMsg);
        String code = jsonObject.getString("respCode");
        String msg = jsonObject.getString("respMsg");
        // A success code only marks the payments SUBMITED, not SUCCESS. Any other code, including
        // a missing respCode (null never equals the success code), gives UNKNOWN rather than FAIL.
        if (SdkExceptionEnum.SUCCESS.getCode().equals(code)) {
            EBGBusinessUtils.setPaymentState(request.getPaymentInfos(), PaymentState.SUBMITED, "", code, msg);
        } else {
            EBGBusinessUtils.setPaymentState(request.getPaymentInfos(), PaymentState.UNKNOWN, "", code, msg);
        }
        return new EBBankPayResponse(request.getPaymentInfos());
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }

    @Override
    public String getDeveloper() {
        return null;
    }
}
