// Stand-in for the host framework's property configuration item.
package kd.ebg.aqap.common.framework.properties;

public class PropertyConfigItem {

    private final String key;

    public PropertyConfigItem(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
