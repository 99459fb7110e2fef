// Stand-in for the host framework's bank login field.
package kd.ebg.egf.common.model.bank.login;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankLoginConfig {

    private final String key;
    private final MultiLangEnumBridge name;
    private MultiLangEnumBridge mlDesc;
    private final String defaultValue;
    private final boolean readOnly;
    private final boolean nullable;
    private String type;
    private String inputKind;
    private int maxLength;

    public BankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge mlDesc, String defaultValue,
            boolean readOnly, boolean nullable, String inputKind) {
        this.key = key;
        this.name = name;
        this.mlDesc = mlDesc;
        this.defaultValue = defaultValue;
        this.readOnly = readOnly;
        this.nullable = nullable;
        this.inputKind = inputKind;
    }

    public BankLoginConfig set2Date8() {
        this.inputKind = "date8";
        return this;
    }

    public BankLoginConfig set2MaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public String getKey() {
        return key;
    }

    public void setMlDesc(MultiLangEnumBridge mlDesc) {
        this.mlDesc = mlDesc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInputKind() {
        return inputKind;
    }
}
