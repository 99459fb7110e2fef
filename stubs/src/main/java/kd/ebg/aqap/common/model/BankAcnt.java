// Stand-in for the host framework's bank account of a request.
package kd.ebg.aqap.common.model;

public class BankAcnt {

    private String accNo;
    private String accName;

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getAccName() {
        return accName;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }
}
