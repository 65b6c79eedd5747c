/*
 * Holds the base address that StarView extends with "/<sign>/<period>/" for each tab.
 */
package cn.com.jalrenia.tuotuo.star;

public class Urldata {
	  static String dayurl="http://vip.astro.sina.com.cn/iframe/astro/view";	 
}
