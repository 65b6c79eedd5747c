/*
 * Defines the schema of the ad database as three tables, t_dl, t_dl_ed and t_dl_finish, with
 * identical columns: an autoincrement dl_id, then package name, size, app name, status, ad id,
 * position, time and app key. SQLiteOpenHelper calls onCreate the first time the file is opened
 * and onUpgrade when the version passed in is higher than the stored one.
 */
package com.brasanix.ad.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdMyDBOpenHelper extends SQLiteOpenHelper {
	
	/**
	 * A null CursorFactory makes queries return the default cursor type.
	 */
	public AdMyDBOpenHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sqlDownloading = "CREATE TABLE IF NOT EXISTS t_dl(dl_id integer primary key autoincrement,dl_pn VARCHAR(100),dl_size INTEGER,dl_name VARCHAR(100),dl_status INTEGER,ad_id INTEGER,ad_position INTEGER,dl_time VARCHAR(100),app_key VARCHAR(100));";
		db.execSQL(sqlDownloading);
		
		String sqlInstalling = "CREATE TABLE IF NOT EXISTS t_dl_ed(dl_id integer primary key autoincrement,dl_pn VARCHAR(100),dl_size INTEGER,dl_name VARCHAR(100),dl_status INTEGER,ad_id INTEGER,ad_position INTEGER,dl_time VARCHAR(100),app_key VARCHAR(100));";
		db.execSQL(sqlInstalling);

		String sqlFinish = "CREATE TABLE IF NOT EXISTS t_dl_finish(dl_id integer primary key autoincrement,dl_pn VARCHAR(100),dl_size INTEGER,dl_name VARCHAR(100),dl_status INTEGER,ad_id INTEGER,ad_position INTEGER,dl_time VARCHAR(100),app_key VARCHAR(100));";
		db.execSQL(sqlFinish);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade only empties the three tables. Because onCreate uses IF NOT EXISTS, the
		// existing table definitions stay, and only the rows are lost.
		db.delete("t_dl", null, null);
		db.delete("t_dl_ed", null, null);
		db.delete("t_dl_finish", null, null);
		onCreate(db);
	}
}
