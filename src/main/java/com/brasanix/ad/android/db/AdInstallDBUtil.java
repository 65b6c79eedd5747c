/*
 * Handles the t_dl_ed table in the same way as the finished-download store: unconditional inserts,
 * lookup by package name that returns the first match, delete by dl_id, and a full-table list.
 * Every method opens its own handle and closes it in finally. Errors are not thrown and come back
 * as false, or as null for reads.
 */
package com.brasanix.ad.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.brasanix.ad.android.db.constant.AdTableConstant;
import com.brasanix.ad.android.db.helper.AdApkDBUtilHelper;
import com.brasanix.ad.android.model.AdApkModel;

import java.util.ArrayList;
import java.util.List;

public class AdInstallDBUtil extends BaseDBUtil implements AdTableConstant {

	public AdInstallDBUtil(Context context) {
		super(context);
		this.context = context ;
	}
	
	public boolean deleteAdApkList(){
		return removeAllEntries("t_dl_ed");
	}
	
	/**
	 * The argument is compared with dl_id, the table's own row key, not with the ad_id column. A
	 * value of 12 builds the clause "dl_id=12".
	 */
	public boolean deleteAdApkModel(int adId){
		try {
			openWriteableDB();
			writableDB.delete("t_dl_ed", "dl_id=" + adId, null) ;
		} catch (Exception e) {
			return false ;
		} finally {
			closeWriteableDB() ;
		}
		return true ;
	}
	
	/**
	 * An empty table and a failed query both give null instead of an empty list. Each row is
	 * converted by AdApkDBUtilHelper.
	 */
	public List getApkList() {
		Cursor cursor = null ;
		try {
			openReadableDB() ;
			
			List objectList = null ;
			cursor = readableDB.query("t_dl_ed", null, null, null, null, null, null) ;
			
			if(cursor.getCount() == 0) {
				return null; 
			}
			objectList = new ArrayList() ;
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i) ;
				AdApkModel object = AdApkDBUtilHelper.buildAdApkModel(cursor) ;
				objectList.add(object) ;
			}
			return objectList ;
		} catch (Exception e) {
			return null ;
		} finally {
			if(cursor != null) {
				cursor.close() ;
			}
			closeReadableDB() ;
		}
	}
	
	/**
	 * Only the first row for the package is returned, and null is returned when there is no row or
	 * on error.
	 */
	public AdApkModel getApkModel(String packageName) {
		Cursor cursor = null ;
		try {
			openReadableDB() ;
			
			cursor = readableDB.query("t_dl_ed", null, "dl_pn=?", new String[] { String.valueOf(packageName) }, null, null, null) ;
			if(cursor.moveToFirst()) {				
				return AdApkDBUtilHelper.buildAdApkModel(cursor) ;
			}
		} catch (Exception e) {
			return null ;
		} finally {
			if(cursor != null) {
				cursor.close() ;
			}
			closeReadableDB() ;
		}
		return null ;
	}

	/**
	 * Always inserts a new row, even when the package is already stored. It returns false only if
	 * opening or inserting throws.
	 */
	public boolean saveApkModel(AdApkModel object) {
		if(object != null) {
			try {
				openWriteableDB() ;
				ContentValues values = new ContentValues() ;
				
				values.put("dl_pn", object.getAppPackName()) ;
				values.put("dl_size", object.getApkSize()) ;
				values.put("dl_name", object.getAppAppName()) ;
				values.put("dl_status", object.getApkDLStatus()) ;
				values.put("ad_id", object.getAdId()) ;
				values.put("ad_position", object.getAdPosition()) ;
				values.put("dl_time", object.getDownloadTime());
				values.put("app_key", object.getAppKey());
				
				writableDB.insertOrThrow("t_dl_ed", null, values) ;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				closeWriteableDB();
			}
		}
		return true ;
	}
}
