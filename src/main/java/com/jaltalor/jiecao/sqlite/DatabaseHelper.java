/*
 * Defines the single local table that caches feed entries and creates it the first time the
 * database file is opened. DatabaseManager builds its positional insert and its index-based reads
 * on this schema, so the column order of SQL_CREATE_TABLE and of keyArray must stay in step with
 * that class.
 */
package com.jaltalor.jiecao.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String TAG = "com.lms.sqlitedemo.DatabaseHelper";
	private static final String DB_NAME = "ToDo.db";
	private static final int DATABASE_VERSION = 2;
	public static final String TABLE_NAME = "tasks";
	public static final String MINID = "minid";
	public static final String MAXID = "maxid";

	public static final String MESSAGEID = "messageid";
	public static final String USERICON = "usericon";
	public static final String USERNAME = "name";
	public static final String CONTENT = "content";
	public static final String IMAGEURL = "url";
	public static final String PRAISE = "praise";
	public static final String NPRAISE = "npraise";
	public static final String COMMENT = "comment";
	/**
	 * The order is relied on by DatabaseManager.queryAll, which reads idx[8] as maxid and idx[9]
	 * as minid; reordering shifts which cursor column lands under which map key.
	 */
	public static String[] keyArray = {USERICON, USERNAME, CONTENT,IMAGEURL, PRAISE,NPRAISE,COMMENT,
		MESSAGEID,MAXID,MINID};
	/**
	 * Columns after _ID follow the same order as the ten placeholders of
	 * DatabaseManager.SQL_INSERT, which passes NULL for _ID so SQLite assigns the autoincrement
	 * key.
	 */
	private static final String SQL_CREATE_TABLE =
			"create table if not exists " + TABLE_NAME + " ( " +
					BaseColumns._ID + " integer primary key autoincrement, " +	
					USERICON + " varchar(150), "+
					USERNAME + " varchar(30),"+
					CONTENT + " varchar(200), "+
					IMAGEURL + " varchar(150), "+
					PRAISE + " varchar(10), "+
					NPRAISE + " varchar(10), "+
					COMMENT + " varchar(10), " +
					MESSAGEID + " integer, " +
					MAXID + " varchar(20), "+
					MINID + " varchar(20) "	+	
					"  )";


	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		Log.v(TAG, "DatabaseHelper Contructor.");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.v(TAG, "DatabaseHelper On Create.");
		// Runs only when the database file has no database yet; "if not exists" keeps the
		// statement harmless if the table is already present.
		db.execSQL(SQL_CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
