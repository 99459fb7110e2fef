/*
 * Supplies the bank's additional property configuration items by delegating to the inherited
 * builder with the flag combination true, false, true.
 */
package kd.ebg.aqap.banks.jxnsb.opa;

import java.util.List;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig {

    /**
     * 返回配置项
     */
    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        return super.getBankAddtionalPropertyConfigItems(true, false, true);
    }

}
