/*
 * Stand-in for a part of the Dianle offer-wall service (com.belvatro, not served here): the storage
 * folder for downloads, or null without external storage.
 */
package com.belvatro;

import android.os.Environment;

class StorageUtil {
    static String getStorageDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
