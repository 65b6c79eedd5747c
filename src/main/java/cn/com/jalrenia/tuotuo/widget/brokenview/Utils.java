package cn.com.jalrenia.tuotuo.widget.brokenview;

/**
 * Screen size in pixels, set by the screen that shows a BrokenView; the pieces fall and drift
 * within it.
 */
public class Utils {
	public static int screenWidth;
	public static int screenHeight;
}
