/*
 * Loads images from three sources: URLs, through a two-thread pool per instance and a process-wide
 * cache of weak references; local files, decoded at a sample size the caller picks; and direct
 * HTTP fetches that buffer the body before decoding. The constructor must run first, because it
 * stores the Context that the static file and network helpers use for resources and the content
 * resolver. A network request returns a cached bitmap at once or null. When the download ends, a
 * Handler delivers the bitmap to the callback on the requesting thread, where getNetLogoDrawable
 * can push it into ImageViews tagged with the URL.
 */
package cn.com.jalrenia.tuotuo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class PhotoUtil {

    /**
     * 图片下载的回调接口。因为图片下载是异步的
     *
     */
    public interface DownloadImageCallBack {
        /**
         * 下载完成后的回调接口
         *
         * @param bitmap   下载的图片
         * @param imageUrl 图片的URL地址
         */
        void onImageDownloaded(Bitmap bitmap, String imageUrl);
    }

    /**
     * Static and overwritten by every constructor call, so all instances and the static helpers
     * share whichever Context was passed last; it is null until the first instance exists.
     */
    public static Context context;
    // Threads of every instance put into it, so each call locks the map.
    public static Map<String, WeakReference<Bitmap>> imageCache = Collections.synchronizedMap(new HashMap<String, WeakReference<Bitmap>>());

    static SharedPreferences dlImagesSp;

    /**
     * Besides storing the context, this empties the shared cache, so creating any instance drops
     * the cached entries of every other instance too.
     */
    public PhotoUtil(Context ctx) {
        context = ctx;
        imageCache.clear();
    }

    /**
     * Each instance owns its own pool of two worker threads, so at most two downloads per instance
     * run at once and later submissions wait in the queue.
     */
    public ExecutorService threadPool = Executors.newFixedThreadPool(2);

    // 取网络图片
    public Bitmap getNetBitmapNoCache(final String imageUrl,
                                      final DownloadImageCallBack callBack, int resid) {
        Bitmap bitmapDownloaded = null;
        if (imageUrl != null && !(imageUrl.equals(""))
                && !imageUrl.contains("noimage.jpg")) {
            // containsKey and the get below are separate locked calls, so the entry can vanish
            // between them; the null check on the reference covers that case.
            if (imageCache.containsKey(imageUrl)) {
                try {
                    synchronized (imageCache) {
                        WeakReference<Bitmap> bitmapReference = imageCache.get(imageUrl);
                        if (bitmapReference != null) {
                            bitmapDownloaded = bitmapReference.get();
                        }
                    }
                    // A weak reference may have been cleared by the garbage collector, or the
                    // bitmap recycled elsewhere; in either case the stale entry is dropped from
                    // the cache.
                    if (bitmapDownloaded != null
                            && !bitmapDownloaded.isRecycled()) {

                        Log.i("RECYCE", imageUrl + "内存被使用");

                        return bitmapDownloaded;
                    } else {

                        imageCache.remove(imageUrl);// 移除不需要的对线以及值
                        Log.i("RECYCE", imageUrl + "内存被回收");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The no-argument Handler binds to the calling thread's Looper, so this method must be
            // called from a thread that has one, typically the UI thread, and the callback then
            // runs there rather than on a pool thread.
            final Handler handler = new Handler() {
                public void handleMessage(Message message) {
                    if (message.what == 0) {
                        (callBack).onImageDownloaded((Bitmap) message.obj,
                                imageUrl);
                    }
                }
            };

            if (bitmapDownloaded == null) {
                threadPool.submit(new Runnable() {
                    public void run() {
                        // Runs on a pool thread; when the result is null nothing is cached and
                        // callBack is not called for this request.
                        Bitmap bitmap = T.getBitmapUrlImage(imageUrl);
                        if (bitmap != null) {
                            try {
                                // Only a weak reference is kept, so the bitmap stays in the cache
                                // only while something else, such as the view showing it, holds it
                                // strongly.
                                imageCache.put(imageUrl,
                                        new WeakReference<Bitmap>(bitmap));
                                // Code 0 is the only one the handler above acts on, and the bitmap
                                // travels as the message object.
                                Message message = handler.obtainMessage(0,
                                        bitmap);
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
            }

        }

        return bitmapDownloaded;
    }

    /**
     * The image of imageUrl as a drawable when it is cached, else null while it downloads; then
     * callBack gets it and, if listView is given, its ImageView tagged with the URL shows it.
     */
    public Drawable getNetLogoDrawable(String imageUrl, final DownloadImageCallBack callBack, final ViewGroup listView) {
        Bitmap bitmap = getNetBitmapNoCache(imageUrl, new DownloadImageCallBack() {
            public void onImageDownloaded(Bitmap bitmap, String url) {
                if (listView != null) {
                    // Views are matched by an ImageView tag equal to the URL, so a reused list row
                    // that is now tagged with another URL is left alone.
                    setNetListDrawable(listView, new BitmapDrawable(context.getResources(), bitmap), url);
                }
                callBack.onImageDownloaded(bitmap, url);
            }
        }, 0);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Opens the file through the content resolver for a bounds-only decode, then decodes the
     * pixels from the path with simpleSize as inSampleSize. It returns null if the path is not a
     * regular file, the descriptor cannot be opened, or decoding runs out of memory.
     */
    public static Drawable getFileDrawable(File file, int simpleSize) {
        Drawable d = null;
        if (file.isFile()) {
            try {
                Bitmap bitmap;

                BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();

                ParcelFileDescriptor parcelFileDescriptor = null;
                try {
                    //调用ContentProvider获取Uri对应图片
                    parcelFileDescriptor = context.getContentResolver().
                            openFileDescriptor(Uri.fromFile(file), "r");
                } catch (IOException ex) {
                    //图片找不到了的错误提示
                    Log.i("TAG", "读取不到sd上图片");
                    return null;
                }
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();


                // First decode with inJustDecodeBounds=true to check dimensions

                bitmapFactoryOptions.inJustDecodeBounds = true;

                // With inJustDecodeBounds set, only the size and MIME type are written into the
                // options, and no pixel memory is allocated.
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, bitmapFactoryOptions);
                try {
                    parcelFileDescriptor.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                // The decoder works in powers of two: 2 gives half the width and height, or a
                // quarter of the pixels, and any value of 1 or less decodes at full size.
                bitmapFactoryOptions.inSampleSize = simpleSize;

                // Decode bitmap with inSampleSize set

                bitmapFactoryOptions.inJustDecodeBounds = false;


                // The flag has to be cleared first, or this call would again produce no bitmap.
                bitmap = BitmapFactory.decodeFile(file
                        .getAbsolutePath(), bitmapFactoryOptions);

                d = new BitmapDrawable(context.getResources(), bitmap);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                //图片找不到了的错误提示
                Log.i("TAG", "读取不到sd上图片");
            }

        } else {
            //图片找不到了的错误提示
            Log.i("TAG", "读取不到sd上图片");
        }
        return d;
    }

    /**
     * Same two-pass decode as getFileDrawable, but it returns the raw bitmap read through a
     * FileInputStream that is closed even when decoding throws; any exception, not only running
     * out of memory, leaves the result null.
     */
    public static Bitmap getFileBitmap(File file, int simpleSize) {
        Bitmap bitmap = null;
        if (file.isFile()) {
            try {


                BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();

                ParcelFileDescriptor parcelFileDescriptor = null;
                try {
                    //调用ContentProvider获取Uri对应图片
                    parcelFileDescriptor = context.getContentResolver().
                            openFileDescriptor(Uri.fromFile(file), "r");
                } catch (IOException ex) {
                    //图片找不到了的错误提示
                    Log.i("TAG", "读取不到sd上图片");
                    return null;
                }
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

                // First decode with inJustDecodeBounds=true to check dimensions

                bitmapFactoryOptions.inJustDecodeBounds = true;

                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, bitmapFactoryOptions);
                try {
                    parcelFileDescriptor.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                bitmapFactoryOptions.inSampleSize = simpleSize;

                // Decode bitmap with inSampleSize set

                bitmapFactoryOptions.inJustDecodeBounds = false;


                FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    bitmap = BitmapFactory.decodeStream(fileInputStream, null, bitmapFactoryOptions);
                } finally {
                    fileInputStream.close();
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                //图片找不到了的错误提示
                Log.i("TAG", "读取不到sd上图片");
            } catch (Exception e) {
                //图片找不到了的错误提示
                Log.i("TAG", "读取不到sd上图片");
                e.printStackTrace();
            }
        } else {
            //图片找不到了的错误提示
            Log.i("TAG", "读取不到sd上图片");
        }
        return bitmap;
    }

    /**
     * Picks an inSampleSize from options.outWidth against a target width of 300 when
     * uploadImageFlag is set, or else the value of T.getScreenWidth(context); widths under one and
     * a half times the target keep 1, e.g. 400 against 300.
     */
    private static int computeSampleSize(BitmapFactory.Options options, boolean uploadImageFlag) {

        int originalWidth = options.outWidth;

        int targeWidth;
        if (uploadImageFlag) {
            targeWidth = 300;
        } else {
            targeWidth = T.getScreenWidth(context);
        }

        int simpleSize = 1;

        if (originalWidth < targeWidth * 1.5) {
            simpleSize = 1;
        } else {

            simpleSize = originalWidth / targeWidth;


            // Rounding up past the integer quotient leans toward a smaller decoded image, e.g.
            // 1000 / 300 = 3 becomes 4.
            simpleSize++;

        }

        return simpleSize;
    }

    /**
     * Executes one GET with a short-lived client and returns null if no response arrives; that
     * response body is never read, and the image comes from a second request made in getBitMap.
     */
    public static Bitmap getUrlImage(String url, String filename) {
        Bitmap img = null;
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet request = new HttpGet(url);
        HttpResponse httpResponse = null;

        try {
            httpResponse = httpClient.execute(request);
        } catch (ClientProtocolException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        httpClient.getConnectionManager().shutdown();
        if (httpResponse == null) {
            return null;
        }

        try {
            img = getBitMap(context, url);
        } catch (Exception e) {
            try {
                Log.e("loadpicfromneterror", e.toString());

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


        return img;
    }

    /**
     * Static and synchronized, so every caller shares one class-wide lock and only one download
     * through this method runs at a time.
     */
    public static synchronized Bitmap getBitMap(Context context, String file_name) {
        URL url = null;
        try {
            url = new URL(file_name);
        } catch (MalformedURLException e) {
            return BitmapFactory.decodeResource(context.getResources(), 0);
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            in = conn.getInputStream();
            // Without a Content-Length header the length is -1 and the method returns null, since
            // the loop below reads exactly the advertised number of bytes.
            int length = conn.getContentLength();
            if (-1 == length)
            {
                return null;
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] temp = new byte[512];
            int readLen = 0;
            int remaining = length;
            // Reads at most 512 bytes per pass and never past the advertised length, e.g. 1300
            // bytes arrive as 512, 512 and 276; an early end of stream stops the loop and the
            // shorter buffer is decoded as it is.
            while (remaining > 0
                    && (readLen = in.read(temp, 0, Math.min(temp.length, remaining))) > 0) {
                buffer.write(temp, 0, readLen);
                remaining -= readLen;
            }
            byte[] bitmapData = buffer.toByteArray();
            return BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);

        } catch (IOException e) {
            return BitmapFactory.decodeResource(context.getResources(), 0);
        } catch (Exception e) {
            Log.e("loadpicfromneterror", e.toString());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Walks the view tree depth-first and gives the drawable to every ImageView whose tag equals
     * id, so several views tagged with the same URL share one drawable instance.
     */
    public static void setNetListDrawable(ViewGroup view, Drawable drawable, String id) {
        for (int index = 0; index < view.getChildCount(); index++) {
            View child = view.getChildAt(index);
            if (child instanceof ViewGroup)
                setNetListDrawable((ViewGroup) child, drawable, id);
            else if (child instanceof ImageView) {
                if (((ImageView) child).getTag() != null && ((ImageView) child).getTag().equals(id)) {
                    ((ImageView) child).setImageDrawable(drawable);
                }
            }
        }
    }

}
