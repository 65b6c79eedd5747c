/*
 * Converts one database cursor row into an AdApkModel by reading nine columns by fixed position,
 * so the query that feeds it must select its columns in exactly this order.
 */
package com.brasanix.ad.android.db.helper;

import android.database.Cursor;

import com.brasanix.ad.android.db.constant.AdBaseDBConstant;
import com.brasanix.ad.android.model.AdApkModel;

public class AdApkDBUtilHelper implements AdBaseDBConstant {

	/**
	 * Reads only the cursor's current row and never moves the cursor, so the caller must position
	 * it on a valid row first.
	 */
	public static AdApkModel buildAdApkModel(Cursor cursor) {
		AdApkModel adApkModel = new AdApkModel();
		adApkModel.setApkId(cursor.getInt(0));
		adApkModel.setAppPackName(cursor.getString(1));
		adApkModel.setApkSize(cursor.getInt(2));
		adApkModel.setAppAppName(cursor.getString(3));
		adApkModel.setApkDLStatus(cursor.getInt(4));
		adApkModel.setAdId(cursor.getInt(5));
		adApkModel.setAdPosition(cursor.getInt(6));
		adApkModel.setDownloadTime(cursor.getString(7));
		adApkModel.setAppKey(cursor.getString(8));
		
		return adApkModel;
	}
}
