package com.lorritia.common;

import android.os.Environment;

import java.io.File;

public final class StorageUtils {

    /**
     * The file name in the folder dir of external storage; the folder is made when it is absent.
     */
    public static File getFile(String dir, String name) {
        // dir may name several levels, such as "PhotoBlend/photoBlend"; mkdirs makes every missing
        // one.
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }
}
