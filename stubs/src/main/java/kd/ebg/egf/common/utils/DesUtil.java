// Stand-in for the host framework's credential decryption: the stand-in store is not encrypted.
package kd.ebg.egf.common.utils;

public class DesUtil {

    public static byte[] decryptProxyCert(byte[] bytes, String customID, int cipherVersion, String certID) {
        return bytes;
    }
}
