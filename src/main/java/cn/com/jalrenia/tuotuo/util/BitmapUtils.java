/*
 * Pixel statistics for Android bitmaps. compareEquivalance gives a byte-by-byte match ratio for
 * two bitmaps of the same size, and getTransparentPixelPercent gives the share of fully
 * transparent pixels. Both return 0 for a null bitmap.
 */
package cn.com.jalrenia.tuotuo.util;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class BitmapUtils {
    /**
     * 比较两张位图的每个像素，一样的像素的百分比
     * 要求两张位图的尺寸一样，否则返回0
     * @param bitmap1 位图1
     * @param bitmap2 位图2
     * @return  比较的相同的字节数/总字节数
     */
    public static float compareEquivalance(Bitmap bitmap1, Bitmap bitmap2){
        if (null == bitmap1 || null == bitmap2 ||
                bitmap1.getWidth() != bitmap2.getWidth() ||
                bitmap1.getHeight() != bitmap2.getHeight()){
            return 0;
        }
        // Sized as height × rowBytes, so the buffer holds the whole pixel store with any row
        // padding, and the ratio counts bytes, not pixels. With ARGB_8888 each pixel adds four
        // bytes, so two pixels that differ in one channel still add three matches.
        ByteBuffer b1 = ByteBuffer.allocate(bitmap1.getHeight() * bitmap1.getRowBytes());
        bitmap1.copyPixelsToBuffer(b1);
        ByteBuffer b2 = ByteBuffer.allocate(bitmap2.getHeight() * bitmap2.getRowBytes());
        bitmap2.copyPixelsToBuffer(b2);
        byte[] bs1 = b1.array();
        byte[] bs2 = b2.array();
        int length = bs1.length;
        int count = 0;
        for (int i = 0 ; i < length; i++){
            if (bs1[i] == bs2[i]) count ++;
        }
        return (float)count/length;
    }

    /**
     * 获取位图中透明点的百分比
     * @param bitmap    位图
     * @return  透明点数目/总数目
     */
    public static float getTransparentPixelPercent(Bitmap bitmap){
        if (null == bitmap) return 0;
        ByteBuffer b = ByteBuffer.allocate(bitmap.getHeight() * bitmap.getRowBytes());
        bitmap.copyPixelsToBuffer(b);
        byte[] bs = b.array();
        // Walks pixels through getPixel rather than the copied bytes. Index i maps to x = i %
        // width and y = i / width; for example, width 4 and i = 9 give (1, 2).
        int length = bitmap.getWidth() * bitmap.getHeight();
        int count = 0;
        for (int i = 0 ; i < length; i++){
            // Only pixels whose alpha channel is zero count as transparent.
            if (bitmap.getPixel(i % bitmap.getWidth(), i / bitmap.getWidth()) >>> 24 == 0) count++;
        }
        return (float)count/length;
    }
}
