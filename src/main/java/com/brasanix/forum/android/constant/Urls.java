/*
 * Holds the forum server's base address in a public static field that can be reassigned at
 * runtime.
 */
package com.brasanix.forum.android.constant;

/**
 * 论坛服务器地址(占位主机, 由网页替身应答)
 */
public class Urls {

	public static String BASE_URL = "http://forum.example/";
}
