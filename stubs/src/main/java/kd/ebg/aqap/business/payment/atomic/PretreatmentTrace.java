// Stand-in for the host framework's base of payment pretreatments.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.log.EBGLogger;

public abstract class PretreatmentTrace {

    private final EBGLogger logger = EBGLogger.getInstance().getLogger(PretreatmentTrace.class);

    protected boolean isPay(PaymentInfo paymentInfo) {
        return "pay".equals(paymentInfo.getSubBizType());
    }

    protected boolean isPay_for_salary(PaymentInfo paymentInfo) {
        return "pay_for_salary".equals(paymentInfo.getSubBizType());
    }

    protected void setImplClassName(PaymentInfo paymentInfo, String className) {
        paymentInfo.setImplClassName(className);
    }

    protected void setPayRouteTrace(PaymentInfo paymentInfo) {
        logger.info("付款路由：" + paymentInfo.getBankDetailSeqID() + " -> " + paymentInfo.getImplClassName());
    }
}
