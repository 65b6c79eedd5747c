/*
 * Figure lays out sticks with getDataSet and reads a cell back with getFigure, so each figure
 * needs its own position set. The thirteen sets here are all different, so a lookup has at most
 * one match.
 */
package cn.com.jalrenia.tuotuo.baihuocai;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 火柴棒位置表：每个图形（0~9为数字，10为加号，11为减号，12为等号）由哪些位置的火柴组成。
 * 位置：0上 1右上 2右下 3下 4左下 5左上 6中横（数字的七段）；7中竖（加号的竖棒）；8、9等号的上横和下横。
 */
public class Form {
	public static final int PLUS = 10;
	public static final int MINUS = 11;
	public static final int EQUAL = 12;

	private static final int[][] sticks = {
		{0, 1, 2, 3, 4, 5},    // 0
		{1, 2},                // 1
		{0, 1, 6, 4, 3},       // 2
		{0, 1, 6, 2, 3},       // 3
		{5, 6, 1, 2},          // 4
		{0, 5, 6, 2, 3},       // 5
		{0, 5, 6, 4, 2, 3},    // 6
		{0, 1, 2},             // 7
		{0, 1, 2, 3, 4, 5, 6}, // 8
		{0, 1, 2, 3, 5, 6},    // 9
		{6, 7},                // +
		{6},                   // -
		{8, 9},                // =
	};

	/**
	 * Built once when the class loads. The sets are unmodifiable, and getDataSetCopy returns one
	 * that can be changed.
	 */
	private static final Set<Integer>[] sets = build();

	@SuppressWarnings("unchecked")
	private static Set<Integer>[] build() {
		Set<Integer>[] result = new Set[sticks.length];
		for (int i = 0; i < sticks.length; i++) {
			Set<Integer> set = new HashSet<Integer>();
			for (int p : sticks[i]) {
				set.add(p);
			}
			result[i] = Collections.unmodifiableSet(set);
		}
		return result;
	}

	/**
	 * 图形的火柴位置（只读）
	 */
	public static Set<Integer> getDataSet(int figure) {
		// figure must be 0 to 12; the -1 that getFigure can return is not a valid argument.
		return sets[figure];
	}

	/**
	 * 图形的火柴位置的可修改副本
	 */
	public static Set<Integer> getDataSetCopy(int figure) {
		return new HashSet<Integer>(sets[figure]);
	}

	/**
	 * 由火柴位置找图形，没有对应的图形返回-1。例如{1,2}得1，{6,7}得加号10。
	 */
	public static int getFigure(Set<Integer> positions) {
		for (int i = 0; i < sets.length; i++) {
			if (sets[i].equals(positions)) {
				return i;
			}
		}
		return -1;
	}
}
