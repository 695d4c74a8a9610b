// Stand-in for trinea android-common's FileUtils: the file checks the app calls.
package cn.trinea.android.common.util;

import java.io.File;

public class FileUtils {
    public static boolean isFileExist(String path) {
        return path != null && path.length() > 0 && new File(path).isFile();
    }

    /** Size in bytes, or -1 when there is no such file. */
    public static long getFileSize(String path) {
        File f = path == null || path.length() == 0 ? null : new File(path);
        return f != null && f.isFile() ? f.length() : -1;
    }
}
