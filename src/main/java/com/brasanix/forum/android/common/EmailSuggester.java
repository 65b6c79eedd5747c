/*
 * Suggests complete email addresses by joining the typed name with each known domain that starts
 * with whatever follows the "@".
 */
package com.brasanix.forum.android.common;

import java.util.ArrayList;

/**
 * 输入邮箱时按常用邮箱域名给出补全
 */
public class EmailSuggester {

	/**
	 * The order of this array is the order of the suggestions.
	 */
	private static final String[] DOMAINS = { "qq.com", "163.com", "126.com", "sina.com",
			"sohu.com", "gmail.com", "hotmail.com", "yahoo.com.cn" };

	private static EmailSuggester instance;

	/**
	 * getEmailSuggestions is static, so suggestions do not depend on this instance.
	 */
	public static EmailSuggester getInstance() {
		if (instance == null) {
			instance = new EmailSuggester();
		}
		return instance;
	}

	/**
	 * "ab" gives ab@qq.com, ab@163.com, ...; "ab@1" keeps only the domains starting with "1".
	 */
	public static ArrayList<String> getEmailSuggestions(String typed) {
		ArrayList<String> list = new ArrayList<String>();
		// Null or empty input gives an empty list, not null.
		if (typed == null || typed.length() == 0) {
			return list;
		}
		int at = typed.indexOf('@');
		// Only the first '@' splits the input. "a@b@c" keeps "b@c" as the domain prefix, which
		// matches nothing.
		String name = at < 0 ? typed : typed.substring(0, at);
		String domain = at < 0 ? "" : typed.substring(at + 1);
		for (int i = 0; i < DOMAINS.length; i++) {
			if (DOMAINS[i].startsWith(domain)) {
				list.add(name + "@" + DOMAINS[i]);
			}
		}
		return list;
	}
}
