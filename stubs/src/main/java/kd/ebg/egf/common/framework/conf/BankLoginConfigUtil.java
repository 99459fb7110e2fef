// Stand-in for the host framework's builder of bank login fields.
package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
            String defaultValue, boolean readOnly, boolean nullable) {
        return new BankLoginConfig(key, name, desc, defaultValue, readOnly, nullable, "text");
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue,
            boolean readOnly, boolean nullable, String inputKind) {
        return new BankLoginConfig(key, name, null, defaultValue, readOnly, nullable, inputKind);
    }
}
