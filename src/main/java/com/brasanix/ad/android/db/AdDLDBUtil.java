/*
 * Stores downloads in progress in the t_dl table, with at most one row per package name because
 * each save checks for an existing row first. updateAdApkModel later changes only the status
 * column, and reads return the first matching row as an AdApkModel. Each method opens and closes
 * the database itself through BaseDBUtil, so callers need no setup. Failures come back as false or
 * null rather than as exceptions.
 */
package com.brasanix.ad.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.brasanix.ad.android.db.constant.AdTableConstant;
import com.brasanix.ad.android.db.helper.AdApkDBUtilHelper;
import com.brasanix.ad.android.model.AdApkModel;

public class AdDLDBUtil extends BaseDBUtil implements AdTableConstant {

	public AdDLDBUtil(Context context) {
		super(context);
	}
	
	public boolean deleteAdApkList(){
		return removeAllEntries("t_dl");
	}
	
	/**
	 * Deletes every row whose dl_pn matches. It returns false only when opening or deleting
	 * throws, and true even when no row matched; a null name is bound as the text "null".
	 */
	public boolean deleteAdApkModel(String packageName){
		try {
			openWriteableDB();
			writableDB.delete("t_dl", "dl_pn=?", new String[] { String.valueOf(packageName) }) ;
		} catch (Exception e) {
			return false ;
		} finally {
			closeWriteableDB() ;
		}
		return true ;
	}
	
	/**
	 * Returns only the first matching row, or null when nothing matches or the query throws. The
	 * cursor is closed before the database handle.
	 */
	public AdApkModel getApkModel(String packageName) {
		Cursor cursor = null ;
		try {
			openReadableDB() ;
			
			cursor = readableDB.query("t_dl", null, "dl_pn=?", new String[] { String.valueOf(packageName) }, null, null, null) ;
			if(cursor.moveToFirst()) {				
				return AdApkDBUtilHelper.buildAdApkModel(cursor) ;
			}
		} catch (Exception e) {
			e.printStackTrace() ;
		} finally {
			if(cursor != null) {
				cursor.close() ;
			}
			closeReadableDB() ;
		}
		return null ;
	}
	
	/**
	 * A null model returns true and writes nothing. If a row for the package already exists,
	 * nothing is written and true is still returned, so that row keeps its old size, status and
	 * other fields.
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
				
				// The check runs on the same writable handle just before the insert. insertOrThrow
				// sends any insert failure to the catch, which returns false.
				if(!isRowExisted(writableDB, "t_dl", "dl_pn", object.getAppPackName())) {
					writableDB.insertOrThrow("t_dl", null, values) ;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				closeWriteableDB();
			}
		}
		return true ;
	}
	
	/**
	 * Sets only dl_status on matching rows. It returns true even when no row matched, because the
	 * update count is not checked.
	 */
	public boolean updateAdApkModel(String packageName, int apkDLStatus) {
		try {
			openWriteableDB();
			ContentValues values = new ContentValues() ;
			
			values.put("dl_status", apkDLStatus);
			
			writableDB.update("t_dl", values, "dl_pn=?", new String[] { String.valueOf(packageName) });
		} catch (Exception e) {
			e.printStackTrace() ;
			return false ;
		} finally {
			closeWriteableDB() ;
		}
		return true ;
	}
}
