/*
 * Shared numeric and string constants for download states, notification ids, intent extra keys,
 * view visibility, preload parameters and ad sizes, read by classes that implement or reference
 * this interface. Some groups share the same numbers: APK_STATUS_* and DOWNLOAD_* both use 1, 2
 * and 3, so a value means something only together with its group.
 */
package com.brasanix.ad.android.constant;

public interface MCAdConstant {

	public static final int APK_STATUS_ING = 1 ;
	public static final int APK_STATUS_OVER = 2 ;
	public static final int APK_STATUS_FAIL = 3 ;
	
	/**
	 * Lower and upper bounds of the notification id range, 1 to 1000000.
	 */
	public static final int NOTIFICATION_DEFAULT_ID = 1 ;
	public static final int NOTIFICATION_MAX_ID = 1000000 ;
	
	public static final int DOWNLOAD_APK_PATH_CREATE_FAIL = -1 ;
	public static final int DOWNLOAD_APK_PATH_CREATE_SUCC = 1 ;
	
	public static final String MAC = "1_" ; 		 	
	public static final String ANDROID_OS = "ANDR_" ;
	
	/**
	 * Keys for extras passed between components; the sender and the receiver must use the same
	 * strings.
	 */
	public static final String INTENT_AD_ID = "adId" ;
	public static final String INTENT_AD_POSITION = "adPosition" ;
	public static final String INTENT_APP_KEY = "appKey" ;
	
	public static final String RELOAD_NOTIFICATION_ID = "reloadNotificationId" ;
	public static final String RELOAD_URL = "reloadUrl" ;
	public static final String RELOAD_APP_NAME = "reloadAppName" ;
	public static final String RELOAD_PACKAGE_NAME = "reloadPackageName" ;
	
	public static final int DOWNLOAD_APK_NO_EXIST = 0 ;
	public static final int DOWNLOAD_APK_EXIST = 2 ;
	
	public static final int DOWNLOAD_FAIL = 3 ;
	public static final int DOWNLOAD_FINISH = 2 ;
	public static final int DOWNLOAD_ING = 1 ;
	
	public static final int BEGIN_DOWNLOAD = 0 ;

	/**
	 * These match the android.view.View visibility constants: VISIBLE is 0, INVISIBLE is 4 and
	 * GONE is 8.
	 */
	public static final int VIEW_INVISIBLE = 4 ;
	public static final int VIEW_GONE = 8 ;
	public static final int VIEW_VISIBLE = 0 ;
	
	public static final boolean VISIBLE = true ;

	public static final String GO_TO_URL = "goToUrl" ;

	/** 预加载广告时的 wo 参数(占位值) */
	public static final String TRANSITION = "transition" ;
	
	/**
	 * Ad sizes written as width, the letter x, then height.
	 */
	public static final String RESOLUTION_320X50 = "320x50";
	public static final String RESOLUTION_320X380 = "320x380";
	public static final String RESOLUTION_160X50 = "160x50";
}
