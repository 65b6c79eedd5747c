package cn.com.jalrenia.tuotuo.picutil;

/**
 * 日志类：LogFactory 给出的共用日志，标签由 LogFactory 设置
 */
public class CommonLog {
	private String tag = "CommonLog";

	public void setTag(String tag) {
		this.tag = tag;
	}
}
