/*
 * Callbacks for a scrolling view: generic scroll, top, bottom, and raw position changes with new
 * and old offsets.
 */
package cn.com.jalrenia.tuotuo.baobeijie;

public interface OnScrollListener {
	public void onScroll();
	public void onAutoScroll(int l, int t, int oldl, int oldt);
	public void onTop();
	public void onBottom();
}
