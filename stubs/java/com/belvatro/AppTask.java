/*
 * Stand-in for a part of the Dianle offer-wall service (com.belvatro, not served here): the offer
 * task, a set of named attributes.
 */
package com.belvatro;

import java.util.HashMap;
import java.util.Map;

class AppTask {
    int state;
    int retryCount;
    int checkState;
    AppDownloader downloader;
    private final Map<String, String> attributes = new HashMap<String, String>();

    AppTask(String packageName) {
        setAttribute("package_name", packageName);
    }

    void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    private String get(String key) {
        String value = attributes.get(key);
        return value == null ? "" : value;
    }

    String getPackageName() {
        return get("package_name");
    }

    String getAppName() {
        return get("app_name");
    }

    String getTipText() {
        return get("tip_text");
    }

    String getToastFlag() {
        return get("toast_flag");
    }

    String getTaskType() {
        return get("task_type");
    }

    String getDownloadUrl() {
        return get("download_url");
    }

    String getDownloadInfo() {
        return get("download_info");
    }
}
