package cn.com.jalrenia.tuotuo.baihuocai;

import cn.com.jalrenia.tuotuo.R;

/**
 * 游戏中各种元素ID汇总
 */
public class SString {
	private static final Integer [] tipIcons = {
		// 提示：删除改元素
		R.drawable.bhc_tip_del1,R.drawable.bhc_tip_del2,
		// 提示：添加该元素
		R.drawable.bhc_tip_add1,R.drawable.bhc_tip_add2,
		// 提示：移动该元素
		R.drawable.bhc_tip_move1,R.drawable.bhc_tip_move2};
	/**
	 * 根据类型获取次元素资源ID
	 * @param type 0~5
	 * @return type=0时返回{@link R.drawable#bhc_tip_del1}....
	 */
	public static int getString(int type) {
		return tipIcons[type];
	}
}
