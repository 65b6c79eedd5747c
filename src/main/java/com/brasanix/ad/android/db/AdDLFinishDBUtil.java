/*
 * Keeps finished downloads in t_dl_finish, using the same columns as the in-progress table.
 * saveApkModel inserts without checking for an existing row, so one package can have several rows,
 * and getApkModel returns only the first of them. getApkList turns the whole table into AdApkModel
 * objects. Each call opens and closes the database itself and reports failure as false or null.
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

public class AdDLFinishDBUtil extends BaseDBUtil implements AdTableConstant {

	public AdDLFinishDBUtil(Context context) {
		super(context);
		this.context = context ;
	}
	
	public boolean deleteAdApkList(){
		return removeAllEntries("t_dl_finish");
	}
	
	/**
	 * Matches on the autoincrement dl_id column, not on ad_id. The number is joined into the
	 * clause text, so 7 gives "dl_id=7".
	 */
	public boolean deleteAdApkModel(int adId){
		try {
			openWriteableDB();
			writableDB.delete("t_dl_finish", "dl_id=" + adId, null) ;
		} catch (Exception e) {
			return false ;
		} finally {
			closeWriteableDB() ;
		}
		return true ;
	}
	
	/**
	 * Returns null both when the table is empty and when anything throws, never an empty list, so
	 * callers must check for null. Otherwise the list holds one AdApkModel per row, in the order
	 * the query returns them.
	 */
	public List getApkList() {
		Cursor cursor = null ;
		try {
			openReadableDB() ;
			
			List objectList = null ;
			cursor = readableDB.query("t_dl_finish", null, null, null, null, null, null) ;
			
			if(cursor.getCount() == 0) {
				return null; 
			}
			objectList = new ArrayList() ;
			// Each row is read by absolute position, so a missed move cannot skip or repeat a row.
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
	 * Returns the first row for the package, or null when there is no match or the query throws.
	 */
	public AdApkModel getApkModel(String packageName) {
		Cursor cursor = null ;
		try {
			openReadableDB() ;
			
			cursor = readableDB.query("t_dl_finish", null, "dl_pn=?", new String[] { String.valueOf(packageName) }, null, null, null) ;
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
	 * With no existence check, saving the same package twice leaves two rows. A null model returns
	 * true without writing anything.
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
				
				writableDB.insertOrThrow("t_dl_finish", null, values) ;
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
