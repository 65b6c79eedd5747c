/*
 * AsyncTask that downloads an image by URL in the background and writes the bytes to cachePath. It
 * then decodes a bitmap bounded by height and width from that file. On the UI thread it sets the
 * result on the target ImageView.
 */
package com.baidu.sharesdk.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.baidu.sharesdk.R.ImageTool;
import com.baidu.sharesdk.Utility;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 下载远程图片存到缓存文件，解码成缩略图后放进预览
 */
class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
    private final ImageView target;
    private final String cachePath;
    private final int height;
    private final int width;

    LoadImageTask(ImageView target, String cachePath, int height, int width) {
        this.target = target;
        this.cachePath = cachePath;
        this.height = height;
        this.width = width;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try {
            // Only the first URL argument is used.
            byte[] data = Utility.openUrl(urls[0], "GET", null, false);
            FileOutputStream out = new FileOutputStream(cachePath);
            try {
                out.write(data);
            } finally {
                // close runs in finally, so the file handle is released even if the write fails.
                out.close();
            }
            return ImageTool.decodeFromFile(cachePath, height, width);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        target.setImageBitmap(bitmap);
    }
}
