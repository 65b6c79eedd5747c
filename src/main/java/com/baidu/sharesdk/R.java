package com.baidu.sharesdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 分享组件没有自己的资源：图片与文字按名字取自应用的 drawable 与 string 资源
 */
public final class R {

    public static class DrawableUtils {

        private static int id(Context context, String name, String type) {
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        }

        /**
         * 按名字取文字；没有上下文或没有这条文字时返回名字本身
         */
        public static String getString(Context context, String key) {
            int id = context == null ? 0 : id(context, key, "string");
            return id == 0 ? key : context.getString(id);
        }

        public static Drawable getDrawable(Context context, String name) {
            int id = id(context, name, "drawable");
            return id == 0 ? null : context.getResources().getDrawable(id);
        }

        /**
         * 图片原尺寸，不按屏幕密度缩放
         */
        public static Bitmap getOriBitmap(Context context, String name) {
            int id = id(context, name, "drawable");
            if (id == 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            return BitmapFactory.decodeResource(context.getResources(), id, options);
        }

        /**
         * 图片按屏幕密度缩放
         */
        public static Bitmap getBitmap(Context context, String name) {
            int id = id(context, name, "drawable");
            return id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
        }

        public static Drawable resizeImage(Context context, String name, int w, int h) {
            Bitmap bitmap = getOriBitmap(context, name);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(),
                    Bitmap.createScaledBitmap(bitmap, w, h, true));
        }
    }

    /**
     * 解码缩略图：按目标高宽取 2 的幂次采样，避免大图占满内存
     */
    public static class ImageTool {

        public static Bitmap decodeFromFile(String path, int h, int w) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = sampleSize(options, h, w);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }

        public static Bitmap decodeFromByteArray(byte[] data, int h, int w) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = sampleSize(options, h, w);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }

        private static int sampleSize(BitmapFactory.Options options, int h, int w) {
            int size = 1;
            while (options.outHeight / (size * 2) >= h && options.outWidth / (size * 2) >= w) {
                size *= 2;
            }
            return size;
        }
    }
}
