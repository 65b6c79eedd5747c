/*
 * Stand-in for the Taobao TOP Android SDK (not served): the MIME type of an upload, told from its
 * first bytes (JPEG, PNG, GIF, BMP; anything else is plain bytes).
 */
package com.taobao.top.android.api;

public class TaobaoUtils {

    public static String getMimeType(byte[] bytes) {
        if (starts(bytes, 0xFF, 0xD8)) {
            return "image/jpeg";
        }
        if (starts(bytes, 0x89, 'P', 'N', 'G')) {
            return "image/png";
        }
        if (starts(bytes, 'G', 'I', 'F')) {
            return "image/gif";
        }
        if (starts(bytes, 'B', 'M')) {
            return "image/bmp";
        }
        return "application/octet-stream";
    }

    private static boolean starts(byte[] bytes, int... head) {
        if (bytes == null || bytes.length < head.length) {
            return false;
        }
        for (int i = 0; i < head.length; i++) {
            if ((bytes[i] & 0xFF) != head[i]) {
                return false;
            }
        }
        return true;
    }
}
