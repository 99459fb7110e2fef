// Stand-in for the host framework's payment states.
package kd.ebg.aqap.common.entity.biz.status;

public enum PaymentState {
    SUBMITED, UNKNOWN, SUCCESS, FAIL
}
