/*
 * Chooses which bank implementation class will carry out each payment during pretreatment.
 * appendData first resolves the class from the payment's sub-business type and stores its name on
 * the PaymentInfo, then records the payment route. Ordinary payments go to the single PayImpl,
 * salary payouts go to the salary PayImpl, and any other type is rejected.
 */
package kd.ebg.aqap.banks.jxnsb.opa.services.payment;

import kd.ebg.aqap.banks.jxnsb.opa.services.payment.single.PayImpl;
import kd.ebg.aqap.business.payment.atomic.BusiImplInfo;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.PretreatmentTrace;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class PretreatmentImpl extends PretreatmentTrace implements IPretreat {

    /**
     * The implementation class is resolved and set on the payment before the route trace is
     * recorded.
     */
    @Override
    public void appendData(PaymentInfo paymentInfo) {
        //获取银行接口类
        getBusiImplInfo(paymentInfo);
        //记录付款路由
        setPayRouteTrace(paymentInfo);
    }

    /**
     * 获取银行接口
     */
    @Override
    public BusiImplInfo getBusiImplInfo(PaymentInfo paymentInfo) {
        BusiImplInfo busiImplInfo = new BusiImplInfo();
        // 普通付款
        if (isPay(paymentInfo)) {
            // The class name travels on paymentInfo through setImplClassName, not through the
            // returned busiImplInfo.
            setImplClassName(paymentInfo, PayImpl.class.getName());
        }
        // 代发
        else if (isPay_for_salary(paymentInfo)) {
            setImplClassName(paymentInfo, kd.ebg.aqap.banks.jxnsb.opa.services.payment.salary.PayImpl.class.getName());
        }
        // 暂未支持
        else {
            // An unsupported sub-business type stops the payment here with a service exception
            // whose message is built from that sub-business type.
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getSubBizTypeCheckMsg(paymentInfo.getSubBizType()));
        }

        return busiImplInfo;
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest bankPayRequest) {
        return null;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Matches every payment, so this pretreatment applies whatever the payment holds.
        return true;
    }
}
