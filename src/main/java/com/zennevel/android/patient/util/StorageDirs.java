/*
 * Resolves directories under external storage, creating each missing level on first use and
 * returning its absolute path.
 */
package com.zennevel.android.patient.util;

import android.os.Environment;

import java.io.File;

public class StorageDirs {

    public static String EXTERNAL_ROOT = Environment.getExternalStorageDirectory().getPath();

    public static String getEvergreenDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "evergreen");
        if (!dir.exists()) {
            dir.mkdir();
        }

        return dir.getAbsolutePath();
    }

    public static String getImageDir() {
        // mkdir creates only one level, so the parent is resolved through getEvergreenDir first.
        File dir = new File(getEvergreenDir(), "image");
        if (!dir.exists()) {
            dir.mkdir();
        }

        return dir.getAbsolutePath();
    }
}
