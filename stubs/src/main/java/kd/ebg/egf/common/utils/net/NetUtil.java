// Stand-in for the host framework's network helpers: this machine's own address and MAC.
package kd.ebg.egf.common.utils.net;

import java.net.InetAddress;
import java.net.NetworkInterface;

public class NetUtil {

    public static String getLocalhost() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(String ip) {
        try {
            NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getByName(ip));
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                sb.append(sb.length() == 0 ? "" : "-").append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
