// Stand-in for the host framework's batch status match settings.
package kd.ebg.aqap.business.util.pojo;

import java.util.List;

public class MatchPayStatusModel {

    private String matchRule;
    private List<BankResPaymentInfo> bankResPaymentInfoList;

    public String getMatchRule() {
        return matchRule;
    }

    public void setMatchRule(String matchRule) {
        this.matchRule = matchRule;
    }

    public List<BankResPaymentInfo> getBankResPaymentInfoList() {
        return bankResPaymentInfoList;
    }

    public void setBankResPaymentInfoList(List<BankResPaymentInfo> bankResPaymentInfoList) {
        this.bankResPaymentInfoList = bankResPaymentInfoList;
    }
}
