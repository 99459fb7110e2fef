/*
 * Holds one row of the salary payout spreadsheet as plain string fields with getters and setters.
 * PayImpl fills one per payment, and EasyExcel writes its fields in declaration order under the
 * eight headers PayImpl defines. Reordering or adding fields therefore shifts the spreadsheet's
 * columns.
 */
package kd.ebg.aqap.banks.jxnsb.opa.services.payment.salary;

public class Salary {


    /**
     * 收款人账号
     */
    private String incomeAccNo;
    /**
     * 收款人账户名
     */
    private String incomeAccName;
    /**
     * 交易金额
     */
    private String amount;
    /**
     * 本他行标志
     */
    private String bankFlag;
    /**
     * 收款行联行号
     */
    private String incomeCnaps;
    /**
     * 收款行名称
     */
    private String incomeBankName;
    /**
     * 摘要
     */
    private String explanation;
    /**
     * 收款人手机号
     */
    private String phone;

    public String getIncomeAccNo() {
        return incomeAccNo;
    }

    public void setIncomeAccNo(String incomeAccNo) {
        this.incomeAccNo = incomeAccNo;
    }

    public String getIncomeAccName() {
        return incomeAccName;
    }

    public void setIncomeAccName(String incomeAccName) {
        this.incomeAccName = incomeAccName;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * PayImpl stores the amount as plain decimal text, such as 1000.50 rather than an exponent
     * form.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBankFlag() {
        return bankFlag;
    }

    /**
     * PayImpl passes 1 for a payee at the same bank and 2 otherwise.
     */
    public void setBankFlag(String bankFlag) {
        this.bankFlag = bankFlag;
    }

    public String getIncomeCnaps() {
        return incomeCnaps;
    }

    public void setIncomeCnaps(String incomeCnaps) {
        this.incomeCnaps = incomeCnaps;
    }

    public String getIncomeBankName() {
        return incomeBankName;
    }

    public void setIncomeBankName(String incomeBankName) {
        this.incomeBankName = incomeBankName;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * PayImpl builds each row with this constructor followed by the setters.
     */
    public Salary() {
    }

    /**
     * Takes all eight values in field order, which is also the order of the spreadsheet columns.
     */
    public Salary(String incomeAccNo, String incomeAccName, String amount, String bankFlag, String incomeCnaps, String incomeBankName, String explanation, String phone) {
        this.incomeAccNo = incomeAccNo;
        this.incomeAccName = incomeAccName;
        this.amount = amount;
        this.bankFlag = bankFlag;
        this.incomeCnaps = incomeCnaps;
        this.incomeBankName = incomeBankName;
        this.explanation = explanation;
        this.phone = phone;
    }

    @Override
    public String toString() {
        // Lists all eight fields by name with their values in single quotes, as in
        // incomeAccNo='value'.
        return "Salary{" +
                "incomeAccNo='" + incomeAccNo + '\'' +
                ", incomeAccName='" + incomeAccName + '\'' +
                ", amount='" + amount + '\'' +
                ", bankFlag='" + bankFlag + '\'' +
                ", incomeCnaps='" + incomeCnaps + '\'' +
                ", incomeBankName='" + incomeBankName + '\'' +
                ", explanation='" + explanation + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
