// Stand-in for the host framework's base of balance services.
package kd.ebg.aqap.business.balance.atomic;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.egf.common.utils.string.StringUtils;

public abstract class AbstractBalanceImpl {

    public abstract String pack(BankBalanceRequest request);

    public abstract EBBankBalanceResponse parse(BankBalanceRequest request, String response);

    /** Takes the request's account with that number. */
    protected void setBankAcnt(BalanceInfo info, List<BankAcnt> requestAccounts, String accNo) {
        requestAccounts.stream().filter(a -> a.getAccNo().equals(accNo)).findFirst().ifPresent(info::setBankAcnt);
    }

    protected void setBankCurrency(BalanceInfo info, String requestCurrency, String bankCurrency) {
        info.setCurrency(StringUtils.isEmpty(bankCurrency) ? requestCurrency : bankCurrency);
    }

    protected void setCurrentBalance(BalanceInfo info, String amount) {
        info.setCurrentBalance(new BigDecimal(amount));
    }

    protected void setAvailableBalance(BalanceInfo info, String amount) {
        info.setAvailableBalance(new BigDecimal(amount));
    }

    protected void setFreezeBalance(BalanceInfo info, String amount) {
        info.setFreezeBalance(new BigDecimal(amount));
    }

    protected void setBalanceDateTime(BalanceInfo info, LocalDateTime dateTime) {
        info.setBalanceDateTime(dateTime);
    }
}
