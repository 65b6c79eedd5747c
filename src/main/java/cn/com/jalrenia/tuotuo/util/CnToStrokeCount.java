package cn.com.jalrenia.tuotuo.util;

import cn.com.jalrenia.tuotuo.Tuotuoapp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Stroke count of a Chinese character, read from assets/stroke_count.txt: one
 * "character&lt;TAB&gt;count" a line, for the GB2312 level-1 characters that ChineseUtils.getChinese
 * picks. The table is loaded once, through the application's context.
 */
public class CnToStrokeCount {
	private static Map<Character, Integer> strokes;

	/**
	 * Returns 0 for a character the table does not hold.
	 */
	public static int getStrokeCount(char c) {
		if (strokes == null) {
			strokes = load();
		}
		Integer count = strokes.get(c);
		return count == null ? 0 : count;
	}

	private static Map<Character, Integer> load() {
		Map<Character, Integer> map = new HashMap<Character, Integer>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					Tuotuoapp.getAppContext().getAssets().open("stroke_count.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.length() > 2 && line.charAt(0) != '#') {
					map.put(line.charAt(0), Integer.parseInt(line.substring(2)));
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
