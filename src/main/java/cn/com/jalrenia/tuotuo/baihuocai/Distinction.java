/*
 * Caches the set difference of two categories' data sets, keyed by the ordered pair, so (X, Y) and
 * (Y, X) are separate entries. On a miss, get calls put, which takes X's set from
 * Form.getDataSetCopy, removes every member of Y's set and stores the result.
 */
package cn.com.jalrenia.tuotuo.baihuocai;

import android.graphics.Point;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 用来处理区别，并缓存处理结果
 * 
 */
public class Distinction {

	// 区别处理结果数据缓存 X减y 
	private static final Map<Point, Set<Integer>> map = new HashMap<Point, Set<Integer>>();

	/**
	 * 结果
	 */
	public static Set<Integer> get(int categoryX, int categoryY) {
		Set<Integer> figures = null;
		// On later calls the cached Set instance itself is returned, so a caller that changes it
		// changes the cache too.
		if ((figures = map.get(new Point(categoryX, categoryY))) == null) {
			figures = put(categoryX, categoryY);
		}
		return figures; 
	}

	/**
	 * 放入一条数据
	 */
	@SuppressWarnings("unchecked")
	private static Set<Integer> put(int categoryX, int categoryY) {
		Set<Integer> x = Form.getDataSetCopy(categoryX);
		Set<Integer> y = Form.getDataSet(categoryY);
		x.removeAll(y);
		map.put(new Point(categoryX, categoryY), x);
		return x;
	}
}
