package cn.com.jalrenia.tuotuo.widget.hotarea;

import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

	/**
	 * Closes the stream, if there is one, and ignores a failure to close it.
	 */
	public static void closeInputStream(InputStream is) {
		if (is == null) {
			return;
		}
		try {
			is.close();
		} catch (IOException e) {
			// nothing more to do with it
		}
	}
}
