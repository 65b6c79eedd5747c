/*
 * Stand-in for a part of the Dianle offer-wall service (com.belvatro, not served here): the offer
 * download. The stand-in has no offers, so it fetches nothing.
 */
package com.belvatro;

import android.content.Context;

class AppDownloader {

    AppDownloader(Context context, String url, String appName) {
    }

    void setDownloadInfo(String info) {
    }

    void stop() {
    }

    void download() {
    }
}
