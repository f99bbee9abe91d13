package utils;

import java.util.UUID;

public class QiNiuUtils {

    /** A unique image file name for an upload. */
    public static String getQiNinPath() {
        return UUID.randomUUID().toString().replace("-", "") + ".jpg";
    }
}
