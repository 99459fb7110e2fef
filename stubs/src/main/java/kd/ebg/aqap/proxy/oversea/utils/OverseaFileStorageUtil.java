// Stand-in for the host framework's file storage: a folder under user.dir, created.
package kd.ebg.aqap.proxy.oversea.utils;

import java.io.File;

public class OverseaFileStorageUtil {

    public static String getOverseaIgnoreFilePath(String bankVersionID) {
        File dir = new File(System.getProperty("user.dir"), "files" + File.separator + bankVersionID);
        dir.mkdirs();
        return dir.getPath();
    }
}
