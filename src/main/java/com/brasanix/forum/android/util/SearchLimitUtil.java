/*
 * Limits searches to SEARCH_LIMIT within a sliding minute. A shared list keeps the times of the
 * allowed searches, oldest first. Each check drops times a minute or older, then allows the search
 * and records it only if fewer than the limit remain.
 */
package com.brasanix.forum.android.util;

import java.util.LinkedList;

/**
 * 搜索次数限制: 一分钟内最多 SEARCH_LIMIT 次
 */
public class SearchLimitUtil {

	public static final int SEARCH_LIMIT = 10;

	private static final long PERIOD = 60 * 1000L;

	private static final LinkedList<Long> searchTimes = new LinkedList<Long>();

	/** Counts this search when it is allowed. */
	public static synchronized boolean canSearch() {
		long now = System.currentTimeMillis();
		// Entries exactly 60000 ms old are dropped too, so the window is the last minute, not
		// counting its start.
		while (!searchTimes.isEmpty() && now - searchTimes.getFirst() >= PERIOD) {
			searchTimes.removeFirst();
		}
		// With 10 searches in the last minute, the 11th is refused and is not recorded, so refused
		// attempts never extend the wait.
		if (searchTimes.size() >= SEARCH_LIMIT) {
			return false;
		}
		searchTimes.addLast(now);
		return true;
	}

	/**
	 * Also counts the search when allowed; it is not a read-only check.
	 */
	public static boolean isSearchAllowed() {
		return canSearch();
	}
}
