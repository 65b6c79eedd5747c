package cn.com.jalrenia.tuotuo.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 微博发表时间的友好显示
 */
public class BlogTimeUtil {

	/**
	 * timestamp in seconds: under a minute ago "刚刚", then minutes, then hours, from a day on
	 * the date and time.
	 */
	public static String converTime(long timestamp) {
		long ago = System.currentTimeMillis() / 1000 - timestamp;
		if (ago < 60) {
			return "刚刚";
		}
		if (ago < 3600) {
			return ago / 60 + "分钟前";
		}
		if (ago < 24 * 3600) {
			return ago / 3600 + "小时前";
		}
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(timestamp * 1000));
	}
}
