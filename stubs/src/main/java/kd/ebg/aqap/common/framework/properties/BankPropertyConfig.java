// Stand-in for the host framework's bank property configuration.
package kd.ebg.aqap.common.framework.properties;

import java.util.ArrayList;
import java.util.List;

public abstract class BankPropertyConfig {

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    /** One item for each flag that is true. */
    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems(boolean first, boolean second, boolean third) {
        List<PropertyConfigItem> items = new ArrayList<>();
        boolean[] flags = {first, second, third};
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                items.add(new PropertyConfigItem("bankAdditionalProperty" + (i + 1)));
            }
        }
        return items;
    }
}
