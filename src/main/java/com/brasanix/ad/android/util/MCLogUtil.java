/*
 * Wraps android.util.Log with an on/off switch and a minimum level. A message prints only when
 * printLog is true and level is at or below the call's own level. With printLog false, as set
 * here, nothing prints at all. Even with it true, level DEBUG would still filter verbose calls.
 */
package com.brasanix.ad.android.util;

import android.util.Log;

public class MCLogUtil {
	public static int VERBOSE = 0x1;
	public static int DEBUG = 0x2;
	public static int INFO = 0x3;
	public static int WARN = 0x4;
	public static int ERROR = 0x5;
	private static int level = DEBUG;
	private static boolean printLog = false;
	
	public static void i(String className,String message){
		if(isPrintLog() && level <= MCLogUtil.INFO){
			Log.i(className,message);
		}		
	}
	
	public static void e(String className,String message){
		if(isPrintLog() && level <= MCLogUtil.ERROR){
			Log.e(className,message);
		}
		
	}
	
	public static void d(String className,String message){
		if(isPrintLog() && level <= MCLogUtil.DEBUG){
			Log.d(className,message);
		}
		
	}
	
	public static void v(String className,String message){
		if(isPrintLog() && level <= MCLogUtil.VERBOSE){
			Log.v(className,message);
		}
		
	}
	
	public static void w(String className,String message){
		if(isPrintLog() && level <= MCLogUtil.WARN){
			Log.w(className,message);
		}
		
	}

	public static boolean isPrintLog() {
		return printLog;
	}

}
