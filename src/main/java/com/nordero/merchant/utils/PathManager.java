package com.nordero.merchant.utils;

import java.io.File;

import base.MyApplication;

/**
 * Files of the photo screens: camera shots, album copies and crops. They live in the app's external
 * files folder under "woniu/crop/", named "az<millis>.jpg"; SelectCarImageActivity tells a cropped
 * image from another by "/woniu/crop/az" in its path.
 */
public class PathManager {

    /** A new .jpg file in the crop folder (created if missing); the file itself is not created. */
    public static File getCropPhotoPath() {
        File dir = new File(MyApplication.mContext.getExternalFilesDir(null), "woniu/crop");
        dir.mkdirs();
        long time = System.currentTimeMillis();
        File file = new File(dir, "az" + time + ".jpg");
        while (file.exists()) {
            file = new File(dir, "az" + (++time) + ".jpg");
        }
        return file;
    }

    /** The file name part of a path, e.g. "az1700000000000.jpg". */
    public static String getCropPhotoName(String path) {
        return new File(path).getName();
    }
}
