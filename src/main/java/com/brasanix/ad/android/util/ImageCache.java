/*
 * Loads ad images by name and keeps the decoded Drawables in a map of weak references. The files
 * themselves go in a directory under the storage root, or in the app cache directory when that
 * directory cannot be made. loadAsync removes duplicate requests using an MD5 token of the URL.
 * The first caller stores a callback list under pendingLoads and starts a thread running
 * ImageLoadTask, while later callers with the same token only add their callback. The single
 * instance, lock, memoryCache and pendingLoads are shared between callers and loader threads, and
 * this class touches both maps only while holding lock.
 */
package com.brasanix.ad.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.brasanix.ad.android.service.impl.FileTransferServiceImpl;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageCache {
  private static ImageCache instance = null; 
  private Context context = null;

  /**
   * Guards memoryCache and pendingLoads. It is package-visible, so other classes in this package
   * can hold it too.
   */
  final Object lock = new Object();
  private String cacheDir = null;
  private HashMap memoryCache = new HashMap();

  /**
   * 等待加载列表，相同的下载任务只等待一次
   */
  HashMap pendingLoads = new HashMap();
  private ImageCache(Context context){
	  this.context = context;
	  // A null cacheDir tells loadDrawable to fall back to context.getCacheDir().
	  cacheDir = MCLibIOUtil.getBaseLocalLocation(this.context) + ImageLoader.LOCAL_POSITION_DIR;
	  if(!MCLibIOUtil.isDirExist(cacheDir)){ //判断目录存在
	    	if(!MCLibIOUtil.makeDirs(cacheDir)) //创建目录
	    		cacheDir = null;
	    }
  }
  private Drawable getCachedDrawable(String url) {
	  Drawable d = null;
	  synchronized (lock) {
		  if(memoryCache.containsKey(url)) {
			  WeakReference dsRef = (WeakReference) memoryCache.get(url);
			  // 从缓存中读取图片
			  if(dsRef != null){
				  d = (Drawable)dsRef.get();
				  // A cleared reference means the Drawable was collected, so the stale entry is
				  // removed and the caller sees a miss.
				  if(d == null){
					  memoryCache.remove(url);
				  }
			  }
		  }
	  }
      return d;
  }

  /**
   * Looks in memory under name, not url. On a miss it downloads url into the cache file only if
   * the file is absent, then decodes the file. Any exception is logged and gives null.
   */
  final Drawable loadDrawable(final String url, final String name) {
 	 Drawable drawable = null;
       try {
           drawable = getCachedDrawable(name);
           File file = null;
           if(cacheDir == null) file = new File(context.getCacheDir(), name);
           else file = new File(cacheDir + name);
           // not cached
           if (drawable == null) {
               //载入图片
               if(!file.exists())new FileTransferServiceImpl(context).downloadFile(url, file);
               if(file.exists())
               drawable = Drawable.createFromPath(file.getAbsolutePath());
               // A null drawable from a failed download is still stored, and getCachedDrawable
               // reads it back as a miss and removes it.
               synchronized (lock) {
            	   memoryCache.put(name, new WeakReference(drawable));
               }           
           }
       }
       catch (Exception e) {
           Log.e(getClass().getName(), e.getMessage(), e);
       }
       return drawable;
  }

  /**
   * 通过广告ID，格式化URL
   * @param adUrl
   * @param size
   * @return
   */
  public static String formatAdUrl(String adUrl, String size){
	  // Example: "a/b.png" with size "100x100" becomes "a/b.png.100x100.png", because the original
	  // URL is kept and the extension is repeated. A null size leaves the URL unchanged, and a URL
	  // without a dot becomes "".
	  if(adUrl == null)
		  adUrl = "";
	  else if(size != null){
		  if(adUrl.contains("."))
			  adUrl += "." + size + adUrl.substring(adUrl.lastIndexOf("."));
		  else adUrl = "";
	  }
	  return adUrl;
  }

  /**
   * 格式化URL
   * @param adUrl
   * @param imgSize
   * @return
   */
  public static String formatUrl(String adUrl, String imgSize){
	  // Replaces every "xgsize" placeholder, so "img_xgsize.jpg" with "80" gives "img_80.jpg". An
	  // empty imgSize leaves the URL as it is.
	  if(adUrl == null || adUrl.length() == 0)
		  adUrl = "";
	  else if(imgSize != null && imgSize.length() != 0){
		  adUrl = adUrl.replace("xgsize", imgSize);
	  }
	  return adUrl;
  }
  public static String getHash(String input) {
      try {
          MessageDigest digest = MessageDigest.getInstance("MD5");
          digest.update(input.getBytes());
          // BigInteger reads the digest as a signed number, so the hex text can start with "-" and
          // drops leading zeros. If MD5 is unavailable, the input itself is returned.
          BigInteger intHash = new BigInteger(digest.digest());
          return intHash.toString(16);
      }
      catch (NoSuchAlgorithmException e) {
      }
      return input;
  }

  /**
   * Synchronized so concurrent first calls build only one instance. The context from the first
   * call is kept for good.
   */
  public static synchronized ImageCache getInstance(Context context) {
	  if (instance == null)
		  instance = new ImageCache(context);
      return instance;
  }
  
  public void loadAsync(
    final String url,
    ImageCallback callback) {
	    if (url == null || url.equals("")) {
	      return;
	    }
	    final String token = getHash(url);
	    ImageCallback callbackProper = callback;
	    synchronized (lock) {
	        List list = (List) pendingLoads.get(token);
	        // new request
	        if (list == null) {
	          list = new ArrayList();
	          if (callbackProper != null) {
	            list.add(callbackProper);
	          }
	          pendingLoads.put(token, list);
	        }
	        // req in progress
	        else {
	          if (callbackProper != null) {
	            list.add(callbackProper);
	          }
	          // A load for this token is already running, so no new thread starts; the added
	          // callback waits on that load.
	          return;
	        }
	    }
	    Thread t = new Thread(new ImageLoadTask(this,url,token), 
	      "ImageCache loader: " + url);
	    t.start();
  }

  public interface ImageCallback {
      public void onImageLoaded(Drawable drawableBean, String url);
  }
}
