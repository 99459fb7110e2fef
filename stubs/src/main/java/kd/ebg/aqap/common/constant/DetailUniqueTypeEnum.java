// Stand-in for the host framework's detail unique field types.
package kd.ebg.aqap.common.constant;

public enum DetailUniqueTypeEnum {
    STRING("STRING");

    private final String type;

    DetailUniqueTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
