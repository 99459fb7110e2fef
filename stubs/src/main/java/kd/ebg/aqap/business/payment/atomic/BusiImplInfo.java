// Stand-in for the host framework's record of a payment's implementation.
package kd.ebg.aqap.business.payment.atomic;

public class BusiImplInfo {
}
