/*
 * Stand-in for a part of the Dianle offer-wall service (com.belvatro, not served here): the point
 * award. The stand-in has no account: nothing is awarded.
 */
package com.belvatro;

import android.content.Context;

class PointManager {
    private static PointManager instance;

    static synchronized PointManager getInstance(Context context) {
        if (instance == null) {
            instance = new PointManager();
        }
        return instance;
    }

    boolean addPoint(AppTask task) {
        return false;
    }
}
