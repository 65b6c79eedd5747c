/*
 * Stand-in for a part of the Dianle offer-wall service (com.belvatro, not served here): task lists
 * kept in preferences (by package name) and the check of a downloaded archive.
 */
package com.belvatro;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedList;

class PrefsUtil {
    private static final String PREFS = "dianle_offer";

    static LinkedList loadTaskList(Context context, String key) {
        LinkedList list = new LinkedList();
        String names = context.getSharedPreferences(PREFS, 0).getString(key, "");
        for (String name : names.split(",")) {
            if (name.length() > 0) {
                list.add(new AppTask(name));
            }
        }
        return list;
    }

    static String serializeTaskList(LinkedList list) {
        StringBuilder names = new StringBuilder();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            names.append(((AppTask) iter.next()).getPackageName()).append(',');
        }
        return names.toString();
    }

    static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, 0).edit().putString(key, value).apply();
    }

    static boolean isApkValid(Context context, String path) {
        return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }
}
