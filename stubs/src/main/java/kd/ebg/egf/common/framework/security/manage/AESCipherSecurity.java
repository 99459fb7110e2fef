// Stand-in for the host framework's cipher reader: the stand-in store is not encrypted, so version 0.
package kd.ebg.egf.common.framework.security.manage;

public class AESCipherSecurity {

    public CipherInfo getCipherInfo(String data) {
        return new CipherInfo(0, data);
    }
}
