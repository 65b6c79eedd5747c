/*
 * Fetches the image bytes in the background with a plain GET, then, on the UI thread, attaches
 * them to the mail intent and starts it. The URL passed to execute is the one downloaded; imageUrl
 * only supplies the attachment name.
 */
package com.baidu.sharesdk;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;

/**
 * 下载邮件分享的远程图片，作为附件放进邮件 Intent 后交给系统
 */
class EmailImageTask extends AsyncTask<String, Void, byte[]> {
    private final BaiduSocialShare share;
    private final String imageUrl;
    private final Intent intent;

    EmailImageTask(BaiduSocialShare share, String imageUrl, Intent intent) {
        this.share = share;
        this.imageUrl = imageUrl;
        this.intent = intent;
    }

    @Override
    protected byte[] doInBackground(String... urls) {
        try {
            return Utility.openUrl(urls[0], "GET", null, false);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed download passes null on to attachImageToIntent rather than stopping the
            // mail.
            return null;
        }
    }

    @Override
    protected void onPostExecute(byte[] data) {
        // The last path segment names the attachment, so a path /a/b.jpg gives b.jpg; a URL with
        // no path falls back to sharePic.png.
        String name = Uri.parse(imageUrl).getLastPathSegment();
        share.attachImageToIntent(data, name != null ? name : "sharePic.png", intent);
        share.context.startActivity(intent);
    }
}
