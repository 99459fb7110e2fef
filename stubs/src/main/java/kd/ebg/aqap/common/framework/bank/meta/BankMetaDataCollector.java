// Stand-in for the host framework's interface through which it calls a bank description.
package kd.ebg.aqap.common.framework.bank.meta;

import java.util.List;
import java.util.Map;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public interface BankMetaDataCollector {

    void metaDataInit();

    void baseConfigInit();

    List<BankLoginConfig> getBankLoginConfig();

    List<Class<? extends IBankService>> getBizImplClasses();

    BankPropertyConfig getPropertyConfig();

    Map<String, String> getDetailUniqueRule();

    String getBankName();

    String getBankVersionID();

    String getBankVersionName();
}
