/*
 * Base for the table helpers. It holds an AdMyDBOpenHelper on mcAd.db at version 1, plus fields
 * for a readable handle and a writable handle. Subclasses call openReadableDB or openWriteableDB,
 * work through the matching field, and close it in a finally block; after closing, the field still
 * points to the closed handle. isRowExisted and tabbleIsExist take a database the caller has
 * already opened.
 */
package com.brasanix.ad.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasanix.ad.android.db.constant.AdBaseDBConstant;

public abstract class BaseDBUtil implements AdBaseDBConstant {

	protected Context context;
	protected SQLiteDatabase readableDB;
	protected SQLiteDatabase writableDB;
	protected AdMyDBOpenHelper dbOpenHelper = null;

	public BaseDBUtil(Context context){
		this.context = context;
		// Each subclass instance builds its own helper, but all of them name the same file and
		// version, so they share one schema.
		this.dbOpenHelper = new AdMyDBOpenHelper(context, "mcAd.db", 1);
	}
	
	/**
	 * The null check makes closing a handle that was never opened do nothing.
	 */
	public void closeReadableDB() {
		if(readableDB != null) {
			readableDB.close();
		}
	}

	public void closeWriteableDB() {
		if(writableDB != null) {
			writableDB.close();
		}
	}

	/**
	 * The numeric value is joined into the clause text, so rowId "dl_id" and value 5 give
	 * "dl_id=5". A thrown exception is swallowed and reported as false, the same result as no
	 * match.
	 */
	public boolean isRowExisted(SQLiteDatabase db, String table, String rowId, long value) {
		boolean isExist = false;
		Cursor cursor = null;
		try {
			cursor = db.query(table, null, rowId + "=" + value, null, null,
					null, null);
			isExist = cursor.getCount() > 0;
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isExist;
	}

	/**
	 * The value is bound as a query argument instead of being joined into the SQL, and a null
	 * value becomes the text "null". Errors are printed and reported as false.
	 */
	public boolean isRowExisted(SQLiteDatabase db, String table, String rowId, String value) {
		boolean isExist = false;
		Cursor cursor = null;
		try {
			cursor = db.query(table, null, rowId + "=?", new String[] { String.valueOf(value) }, null,
					null, null);
			isExist = cursor.getCount() > 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isExist;
	}

	public void openReadableDB() {
		this.readableDB = dbOpenHelper.getReadableDatabase();
	}

	public void openWriteableDB() {
		this.writableDB = dbOpenHelper.getWritableDatabase();
	}

	/**
	 * Clears every row of the named table. It returns true unless opening or deleting throws.
	 */
	public boolean removeAllEntries(String table) {
		try {
			openWriteableDB();
			writableDB.delete(table, null, null);
		} catch (Exception e) {
			return false;
		} finally {
			closeWriteableDB();
		}
		return true;
	}
	
	/**
	 * Counts sqlite_master entries of type table with the trimmed name, which is bound as an
	 * argument. A null name or a failed query gives false.
	 */
	public boolean tabbleIsExist(SQLiteDatabase db, String tabbleName) 
	{ 
		Cursor cursor = null; 
		boolean isTableExist = false;
		if (tabbleName != null) {
			try {
				cursor = db.rawQuery("select count(*) as c from Sqlite_master  where type ='table' and name =? ",
						new String[] { tabbleName.trim() }); 
				if (cursor.moveToNext()) { 
					int count = cursor.getInt(0); 
					if (count > 0) { 
						isTableExist = true; 
					} 
				} 
			} catch (Exception e) {
				
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		
	    return isTableExist; 
	}
}
