// Stand-in for the host framework's template of a bank description.
package kd.ebg.aqap.common.framework.bank.meta.template;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.framework.meta.MetaDataConfigType;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public abstract class OPAMetaDataTemplate implements BankMetaDataCollector {

    private String bankName;
    private String bankVersionID;
    private String bankShortName;
    private String bankVersionName;
    private String description;
    private List<String> keyNames;
    private MultiLangEnumBridge mlIpName;
    private String exchangeProtocol;
    private int timeOut;
    private String charSet;

    public abstract List<BankLoginConfig> getBankLoginBanksConfig();

    public List<BankLoginConfig> getDeviceInfo() {
        return new ArrayList<>();
    }

    /** The host's own common entries, then the bank's login fields, then the device fields. */
    @Override
    public List<BankLoginConfig> getBankLoginConfig() {
        List<BankLoginConfig> configs = new ArrayList<>();
        BankLoginConfig cert = BankLoginConfigUtil.getMlBankLoginConfig("bank_cert",
                new MultiLangEnumBridge("银行证书", "OPAMetaDataTemplate_0", "ebg-aqap-common"), "", false, true, "upload");
        cert.setType(MetaDataConfigType.PGP_CONFIG.getName());
        configs.add(cert);
        configs.addAll(getBankLoginBanksConfig());
        configs.addAll(getDeviceInfo());
        return configs;
    }

    @Override
    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    @Override
    public String getBankVersionID() {
        return bankVersionID;
    }

    public void setBankVersionID(String bankVersionID) {
        this.bankVersionID = bankVersionID;
    }

    public void setBankShortName(String bankShortName) {
        this.bankShortName = bankShortName;
    }

    @Override
    public String getBankVersionName() {
        return bankVersionName;
    }

    public void setBankVersionName(String bankVersionName) {
        this.bankVersionName = bankVersionName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setKeyNames(List<String> keyNames) {
        this.keyNames = keyNames;
    }

    public void setMlIpName(MultiLangEnumBridge mlIpName) {
        this.mlIpName = mlIpName;
    }

    public void setExchangeProtocol(String exchangeProtocol) {
        this.exchangeProtocol = exchangeProtocol;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setCharSet(String charSet) {
        this.charSet = charSet;
    }

    @Override
    public abstract List<Class<? extends IBankService>> getBizImplClasses();

    @Override
    public abstract BankPropertyConfig getPropertyConfig();

    @Override
    public abstract Map<String, String> getDetailUniqueRule();
}
