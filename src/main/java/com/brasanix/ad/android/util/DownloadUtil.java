/*
 * Checks the shared download directory for a file fetched earlier, before a new download starts,
 * and creates the directory when it is missing. The file on disk is named by the MD5 string of the
 * given name and sits under the storage root chosen by MCLibIOUtil. A freshly created directory
 * returns 1 without looking for the file.
 */
package com.brasanix.ad.android.util;

import android.content.Context;

import com.brasanix.ad.android.constant.MCAdConstant;

import java.io.File;

public class DownloadUtil implements MCAdConstant{
	
	public static final String APK_DOWNLOAD_DIR = MCLibIOUtil.FS + "brasanix" + MCLibIOUtil.FS + "ad" + MCLibIOUtil.FS
			+ "download" + MCLibIOUtil.FS;
	
	/**
	 * 判断是否存在此文件
	 * @param oldName 文件名字
	 * @return -1 创建目录失败，1 新建了目录，2 文件已存在且完整，0 其他
	 */
	public static int isExistFile(Context context, String oldName,
			final int appSize){
		int resultInt = 0;
		final String name = StringUtil.getMD5Str(oldName);
		String baseLocalPath = MCLibIOUtil.getBaseLocalLocation(context);
		final String fileDirPath = baseLocalPath + APK_DOWNLOAD_DIR;
	    if(!MCLibIOUtil.isDirExist(fileDirPath)){ //判断目录存在
	    	if(MCLibIOUtil.makeDirs(fileDirPath)) //创建目录
	    		resultInt = 1;
	    	else 
	    		resultInt = -1;
	    }
	    else{   
	    	if(MCLibIOUtil.isFileExist(fileDirPath + name)) //判断文件存在
	    	{
	    		File file = new File(fileDirPath + name);
	    		int apkSize = MCLibIOUtil.getFileSize(file);
	    		MCLogUtil.e("DownloadUtil", "appSize="+appSize+",apkSize"+apkSize);
	    		// For example, appSize 5000 with 4096 bytes on disk deletes the file and returns
	    		// 0, so a short file is never treated as complete.
	    		if(apkSize >= appSize) resultInt = 2;
	    		else file.delete();
	    	}
	    }
		return resultInt;
	}
	/**
	 * 判断是否存在SD卡
	 * @return 有返回true，没有返回false
	 */
	public static boolean isExistSD(Context context){
		return MCLibIOUtil.getExternalStorageState();
	}
}
