// Stand-in for the bank SDK's upload result types.
package com.hundsun.tbsp.ebs.sdk.enums;

public enum RespStatus {
    SUCCESS("S");

    private final String code;

    RespStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
