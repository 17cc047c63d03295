/*
 * Reports whether shared external storage can be read, which means mounted even if read-only, or
 * written, which needs a read-write mount.
 */
package com.altaza.manphotosuiteditor.util;

import android.os.Environment;

public class StorageHelper {

    public boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public boolean isExternalStorageAvailableAndWriteable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
