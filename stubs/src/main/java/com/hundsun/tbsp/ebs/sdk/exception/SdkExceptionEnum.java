// Stand-in for the bank SDK's result codes.
package com.hundsun.tbsp.ebs.sdk.exception;

public enum SdkExceptionEnum {
    SUCCESS("000000");

    private final String code;

    SdkExceptionEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
