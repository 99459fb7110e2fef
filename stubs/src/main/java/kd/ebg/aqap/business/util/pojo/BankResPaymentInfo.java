// Stand-in for the host framework's bank result row of a batch.
package kd.ebg.aqap.business.util.pojo;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;

public class BankResPaymentInfo {

    private final String incomeAccNo;
    private final String incomeAccName;
    private final String amount;
    private String bankStatus;
    private String bankMsg;
    private PaymentState paymentState;

    public BankResPaymentInfo(String incomeAccNo, String incomeAccName, String amount) {
        this.incomeAccNo = incomeAccNo;
        this.incomeAccName = incomeAccName;
        this.amount = amount;
    }

    public String getIncomeAccNo() {
        return incomeAccNo;
    }

    public String getIncomeAccName() {
        return incomeAccName;
    }

    public String getAmount() {
        return amount;
    }

    public String getBankStatus() {
        return bankStatus;
    }

    public void setBankStatus(String bankStatus) {
        this.bankStatus = bankStatus;
    }

    public String getBankMsg() {
        return bankMsg;
    }

    public void setBankMsg(String bankMsg) {
        this.bankMsg = bankMsg;
    }

    public PaymentState getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(PaymentState paymentState) {
        this.paymentState = paymentState;
    }
}
