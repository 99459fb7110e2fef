// Stand-in for the host framework's payment sum.
package kd.ebg.aqap.business.payment.utils;

import java.math.BigDecimal;
import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;

public class PaymentAmountUtils {

    public static BigDecimal getTotalAmount(List<PaymentInfo> paymentInfos) {
        return paymentInfos.stream().map(PaymentInfo::getAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
    }
}
