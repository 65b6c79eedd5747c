/*
 * Gives the app a per-install identifier. The first call writes a random UUID to a file named
 * INSTALLATION in the files directory, and later calls reuse the value read back and cached in a
 * static field. Synchronization keeps concurrent first calls off the file, and I/O errors surface
 * as RuntimeException.
 */
package com.taobao.top.android;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

public class Installation {

  private static String cachedId = null;

	public synchronized static String id(Context context) {
		if (cachedId == null) {
			File InstallFile = new File(context.getFilesDir(), "INSTALLATION");
			try {
				if (!InstallFile.exists()) {
					FileOutputStream out = new FileOutputStream(InstallFile);
					try {
						out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
					} finally {
						out.close();
					}
				}
				RandomAccessFile f = new RandomAccessFile(InstallFile, "r");
				byte[] bytes = new byte[(int) f.length()];
				try {
					f.readFully(bytes);
				} finally {
					f.close();
				}
				cachedId = new String(bytes, "UTF-8");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return cachedId;
	}
}
