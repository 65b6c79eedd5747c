/*
 * Static file, stream and HTTP helpers shared by the ad utilities. They choose a storage root,
 * test and create paths, read streams into strings, bitmaps and drawables, save bytes and bitmaps
 * to files, and fetch a URL body. Most methods catch their failures and report them as null,
 * false, 0 or an empty string. unGzip instead rethrows IOException unchecked through sneakyThrow.
 */
package com.brasanix.ad.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MCLibIOUtil {

	public static final String FS = File.separator;

	/**
	 * Closes the specified stream.
	 * 
	 * @param stream
	 *            The stream to close.
	 */
	private static void closeQuietly(Closeable stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException ioe) {
			// ignore
		}
	}

	/**
	 * Copy bytes from an <code>InputStream</code> to an
	 * <code>OutputStream</code>.
	 */
	private static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		// Copies in 4096-byte chunks until read returns -1. Neither stream is closed here; the
		// caller closes them.
		byte[] b = new byte[4096];
		int n = 0;
		while ((n = input.read(b)) != -1) {
			output.write(b, 0, n);
		}
	}

	/**
	 * function 将图片添加到相册
	 * 
	 * @param activity
	 * @param imagePath
	 * @param filename
	 */
	public static boolean addToSysGallery(Activity activity, String imagePath,
			String filename) {
		try {
			MediaStore.Images.Media.insertImage(activity.getContentResolver(),
					imagePath, filename, filename);
		} catch (FileNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * 将字符流转换为字符串,同时关闭InputStream流
	 * 
	 * @param is
	 *            输入流
	 * @return 字符串
	 */
	public static String convertStreamToString(InputStream is) {
		// Each line gets a trailing newline, so "a\r\nb" comes back as "a\nb\n". On a read error
		// the text read so far is returned. The input stream is always closed.
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(is), 8192);
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			Log.e("convertStreamToString", "convertStreamToString error");
		} finally {
			try {
				is.close();
			} catch (IOException e) {

			}
		}
		return sb.toString();
	}

	public static String getBaseLocalLocation(Context context) {
		String baseLocalPath;
		// Only a read-write mounted card counts; read-only or absent storage falls back to the
		// app's internal files directory.
		if (getExternalStorageState())
			baseLocalPath = getSDCardPath();
		else
			baseLocalPath = context.getFilesDir().getAbsolutePath();
		return baseLocalPath;
	}

	/**
	 * 读取位图(如果读取失败，会 return null)
	 */
	public static Bitmap getBitmapFromUrl(URL url) {

		Bitmap bitmap = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;

		try {
			inputStream = new BufferedInputStream(url.openStream(), 4096);
			ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			outputStream = new BufferedOutputStream(dataStream, 4096);
			// The whole body is buffered in memory before decoding. Data that cannot be decoded
			// leaves bitmap null.
			copyStream(inputStream, outputStream);
			outputStream.flush();
			byte[] data = dataStream.toByteArray();

			BitmapFactory.Options o = new BitmapFactory.Options();
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, o);

			return bitmap;
		} catch (IOException e) {
			return bitmap;
		} finally {
			// Both streams are closed on success and on error.
			closeQuietly(inputStream);
			closeQuietly(outputStream);
		}
	}

	public static Drawable getDrawableFromUrl(URL url) {
		try {
			InputStream is = url.openStream();
			try {
				Drawable d = Drawable.createFromStream(is, "src");
				return d;
			} finally {
				closeQuietly(is);
			}
		} catch (MalformedURLException e) {
			return null;
		} catch (IOException e) {
			return null;
		}

	}

	/**
	 * 获得SD卡状态
	 */
	public static boolean getExternalStorageState() {
		// 获得SD卡的状态
		String status = Environment.getExternalStorageState();
		// 可读可写
		if (Environment.MEDIA_MOUNTED.equals(status)) {
			return true;
			// 只读
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(status)) {
			// 都不是 ---> 不可读不可写
		}
		return false;
	}

	public static int getFileSize(File file) {
		int size = 0;
		try {
			FileInputStream fis = new FileInputStream(file); 
			try {
				// The size comes from available() on a freshly opened stream. It is 0 when the
				// file cannot be opened or read.
				size = fis.available();
			} finally {
				closeQuietly(fis);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return size;

	}

	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().toString();
	}

	public static String getUrlResponse(String url) {
		String result = null;
		try {
			// Makes a blocking GET with a new client and returns the body text. Any exception,
			// including a response without an entity, gives null.
			HttpGet get = new HttpGet(url);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(get);
			InputStream is = response.getEntity().getContent();
			result = convertStreamToString(is);
		} catch (Exception e) {
		}

		return result;
	}

	public static boolean isDirExist(String dir) {
		File f = new File(dir);
		return f.exists() && f.isDirectory();
	}

	public static boolean isFileExist(String file) {
		File f = new File(file);
		return f.exists() && f.isFile();
	}

	public static boolean makeDirs(String dir) {
		File dirFile = new File(dir);
		// mkdirs returns false when the directory already exists, which is why DownloadUtil and
		// ImageCache call isDirExist first.
		return dirFile.mkdirs();
	}

	public static boolean saveFile(byte[] imgbyte, String filename, String path) {
		boolean status = true;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int i = 0; i < imgbyte.length; i++) {
				out.write(imgbyte[i]);
			}
			// The parent directory is not created here, so path must already exist; otherwise the
			// exception is caught and false is returned.
			FileOutputStream out1 = new FileOutputStream(path + FS + filename);
			try {
				out1.write(out.toByteArray());
				out.close();
				out1.close();
			} finally {
				closeQuietly(out1);
			}

		} catch (Exception e) {
			status = false;
		} finally {
			System.gc();
		}
		return status;
	}

	public static boolean saveImageFile(Context cxt, Bitmap bitmap,
			Bitmap.CompressFormat cf, String filename, String path) {
		boolean status = false;
		if (bitmap != null) {
			// Unlike saveFile, this creates any missing parent directories before writing.
			File cf_p = new File(path + FS + filename);
			File cf_p_parent = cf_p.getParentFile();
			if (!cf_p_parent.exists())
				cf_p_parent.mkdirs();
			try {
				OutputStream im_out = new FileOutputStream(cf_p);
				try {
					bitmap.compress(cf, 100, im_out);
					im_out.flush();
				} finally {
					closeQuietly(im_out);
				}
				status = true;
			} catch (Exception e) {
				status = false;
			}
		}
		return status;

	}
	
	public static boolean saveImageFile(Context cxt, Bitmap bitmap,
			Bitmap.CompressFormat cf, String filename, String path, int maxSize) {
		boolean status = false;
		if (bitmap != null) {
			File cf_p = new File(path + FS + filename);
			File cf_p_parent = cf_p.getParentFile();
			if (!cf_p_parent.exists())
				cf_p_parent.mkdirs();
			try {
				OutputStream im_out = new FileOutputStream(cf_p);
				try {
					// maxSize is passed as the compress quality, 0 to 100, which PNG ignores.
					bitmap.compress(cf, maxSize, im_out);
					im_out.flush();
				} finally {
					closeQuietly(im_out);
				}
				status = true;
			} catch (Exception e) {
				status = false;
			}
		}
		return status;

	}

	public static String unGzip(HttpEntity en) {
		String res = "";
		if (en == null) {
			return res;
		}
		try {
			InputStream is = en.getContent();
			// A body that is not gzip at all makes this constructor throw IOException, which is
			// rethrown unchecked.
			GZIPInputStream gzipis = new GZIPInputStream(is);
			res = convertStreamToString(gzipis);
			// {}和[]中间部分必须同时存在[被压缩时]
			if (res != null
					&& (!res.trim().startsWith("{") || !res.trim()
							.endsWith("}"))
					&& (!res.trim().startsWith("[") || !res.trim()
							.endsWith("]"))) {
				try {
					res = convertStreamToString(en.getContent());
				} catch (IllegalStateException e) {
				}
			}
		} catch (IOException e) {
			// 不声明受检异常，原样抛出
			throw sneakyThrow(e);
		}
		return res;
	}

	/**
	 * The cast to T is unchecked and erased, so the checked Throwable is thrown as it is without
	 * being declared. The RuntimeException return type only lets callers write "throw
	 * sneakyThrow(e)".
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
