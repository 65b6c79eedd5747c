/*
 * Shared round counter, plus the stage thresholds and final count that ImgeList checks.
 */
package cn.com.jalrenia.tuotuo.dds;

public class Helper {

	public static int counts = 0;								//游戏关卡指数
	public static int max_counts = 40;							//游戏总关卡
	public static int max_level1 = 10;							//游戏第一关卡
	public static int max_level2 = 20;							//游戏第二关卡
	public static int max_level3 = 30;							//游戏第三关卡
	
}
