/*
 * Builds paths under the external storage root for an evergreen folder and its image subfolder.
 * Each directory is created on demand.
 */
package com.zennevel.android.base.util;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

    public static String rootPath = Environment.getExternalStorageDirectory().getPath();

    /**
     * 获取保存应用数据的目录
     */
    public static String getEvergreenDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "evergreen");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 获取图片所在目录
     * @return 图片数据所在目录
     */
    public static String getImageDir() {
        // Calls getEvergreenDir first so the parent exists, since mkdir creates only one level.
        File dir = new File(getEvergreenDir(), "image");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir.getAbsolutePath();
    }

}
