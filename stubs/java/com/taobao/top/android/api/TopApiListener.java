/*
 * Stand-in for the Taobao TOP Android SDK (not served): what a caller of TopAndroidClient.api hears.
 */
package com.taobao.top.android.api;

import org.json.JSONObject;

public interface TopApiListener {
    /** The reply of a call that succeeded. */
    void onComplete(JSONObject json);

    /** The API answered with an error. */
    void onError(ApiError error);

    /** The call could not be made or its reply not read. */
    void onException(Exception e);
}
