/*
 * Wraps one writable connection to the table defined in DatabaseHelper and moves feed entries
 * between it and the lists of maps the app passes around. Rows go in one at a time, as a batch
 * inside a transaction, or as one compound INSERT ... SELECT statement; queryAll turns every row
 * back into a map keyed by Global.CONST.fromMapName. Entry 8 of fromMapName is never stored, and
 * entries 9 and 10 map to maxid and minid. The connection opened in the constructor is shared by
 * every method until close is called, after which the instance must not be used.
 */
package com.jaltalor.jiecao.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jaltalor.jiecao.publicdata.Global;

import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseManager {
	private static final String TAG = "com.lms.sqlitedemo.DatabaseManager";
	private static final String TABLE_NAME = "tasks";
	private static final String SQL_QUERY = "select * from " + TABLE_NAME;
	/**
	 * NULL fills _ID; the ten placeholders bind by position to usericon, name, content, url,
	 * praise, npraise, comment, messageid, maxid and minid.
	 */
	private static final String SQL_INSERT = "insert into " + TABLE_NAME + " values (NULL, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	private static final String SQL_DROP_TABLE = "drop table if exists " + TABLE_NAME;

	private SQLiteDatabase database;

	public DatabaseManager(Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		database.close();
	}

	public void dropTable() {
		database.execSQL(SQL_DROP_TABLE);
	}

	/**
	 * Always returns true, because execSQL reports failure by throwing rather than by a return
	 * value.
	 */
	public boolean insert(Object[] values) {
		database.execSQL(SQL_INSERT, values);
		return true;
	}
	
	public boolean insert(ContentValues values) {
		// SQLiteDatabase.insert returns -1 when the row could not be written, which becomes false
		// here.
		return database.insert(TABLE_NAME, null, values) != -1;
	}

	/**
	 * The affected-row count from update is discarded, so true is returned even when no row
	 * matched; delete below behaves the same way.
	 */
	public boolean update(ContentValues values, String where, String[] whereArgs) {
		database.update(TABLE_NAME, values, where, whereArgs);
		return true;
	}
	

	public boolean delete(String id, String[] whereArgs) {
		database.delete(TABLE_NAME, id, whereArgs);
		return true;
	}
	
	public void deleteAll(){
		database.delete(TABLE_NAME, null, null);	
	}
	
	
	/**
	 * All rows are inserted inside one transaction, so they are committed together rather than one
	 * commit per row.
	 */
	public void insertList(ArrayList<HashMap<String, Object>> GhomeList){
		database.beginTransaction();
        ContentValues values;
		for (HashMap<String, Object> map : GhomeList) {
			values = new ContentValues();
			values.put(DatabaseHelper.USERICON, (String) map.get(Global.CONST.fromMapName[0]));
			values.put(DatabaseHelper.USERNAME, (String) map.get(Global.CONST.fromMapName[1]));
			values.put(DatabaseHelper.CONTENT, (String) map.get(Global.CONST.fromMapName[2]));
			values.put(DatabaseHelper.IMAGEURL, (String) map.get(Global.CONST.fromMapName[3]));
			values.put(DatabaseHelper.PRAISE, (String) map.get(Global.CONST.fromMapName[4]));
			values.put(DatabaseHelper.NPRAISE, (String) map.get(Global.CONST.fromMapName[5]));
			values.put(DatabaseHelper.COMMENT, (String) map.get(Global.CONST.fromMapName[6]));
			// messageid is cast to Integer, and maxid and minid are taken from keys 9 and 10 with
			// key 8 skipped, matching the keys queryAll writes back.
			values.put(DatabaseHelper.MESSAGEID, (Integer) map.get(Global.CONST.fromMapName[7]));
			values.put(DatabaseHelper.MAXID, (String) map.get(Global.CONST.fromMapName[9]));
			values.put(DatabaseHelper.MINID, (String) map.get(Global.CONST.fromMapName[10]));
			insert(values);
        }
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	
	/**
	 * Builds one statement of the form "insert into tasks (cols) select v1,...,v10 union all
	 * select ..." so the whole list is written by a single execSQL. The empty check is needed
	 * because the loop reads element 0 before it tests the size.
	 */
	public void insertListForOne(ArrayList<HashMap<String, Object>> GhomeList){
		if (GhomeList.isEmpty()) {
			return;
		}
		StringBuffer sb=new StringBuffer();
		sb.append("insert into " + TABLE_NAME + " (" + DatabaseHelper.USERICON + "," + DatabaseHelper.USERNAME + "," + DatabaseHelper.CONTENT + ","
				+ DatabaseHelper.IMAGEURL + "," + DatabaseHelper.PRAISE + "," + DatabaseHelper.NPRAISE + "," + DatabaseHelper.COMMENT + ","
				+ DatabaseHelper.MESSAGEID + "," + DatabaseHelper.MAXID + "," + DatabaseHelper.MINID+") ");
		int j = 0;
		while (true) {
			HashMap<String, Object> map = GhomeList.get(j);
			sb.append("select ");
			for (int i = 0; i < Global.CONST.fromMapName.length; i++) {
				// Key 8 is skipped as in insertList, leaving ten values for the ten listed
				// columns.
				if (i != 8) {
					Object ob = map.get(Global.CONST.fromMapName[i]);
					// Strings are quoted; other values such as the Integer messageid are appended
					// as bare text, and a missing key appends the word null, which SQL reads as
					// NULL.
					boolean bl = ob instanceof String;
					if (bl) {
						sb.append("'");
					}
					// quotes inside string values are doubled so they stay literal SQL text
					sb.append(bl ? ((String) ob).replace("'", "''") : ob);
					if (bl) {
						sb.append("'");
					}
					if (i < Global.CONST.fromMapName.length - 1) {
						sb.append(",");
					}
				}
			}
			// "union all" goes between selects but not after the last one, and it keeps duplicate
			// rows instead of merging them; two maps give "select ... union all select ...;".
			if (j < GhomeList.size() - 1) {
				sb.append(" union all ");
			}
			j++;
			if (j >= GhomeList.size()) {
				break;
			}
		}
		sb.append(";");
		database.execSQL(sb.toString());
	}

	public ArrayList<HashMap<String, Object>> queryAll() {		
		ArrayList<HashMap<String, Object>> lists = new ArrayList<HashMap<String, Object>>();
		
		Cursor cursor = database.rawQuery(SQL_QUERY, null);
		// An empty table yields an empty list.
		if (cursor == null || cursor.getCount() == 0 || !cursor.moveToFirst()) {
			cursor.close();
			Log.v(TAG, "Total Records : " + lists.size());
			return lists;
		}

		// Column indexes are looked up once by name in keyArray order, so idx[8] is maxid and
		// idx[9] is minid, stored under keys 9 and 10.
		int[] idx = new int[DatabaseHelper.keyArray.length];
		for (int i = 0; i < idx.length; i++) {
			idx[i] = cursor.getColumnIndex(DatabaseHelper.keyArray[i]);
		}
		
		do {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put(Global.CONST.fromMapName[0], cursor.getString(idx[0]));
			map.put(Global.CONST.fromMapName[1], cursor.getString(idx[1]));
			map.put(Global.CONST.fromMapName[2], cursor.getString(idx[2]));
			map.put(Global.CONST.fromMapName[3], cursor.getString(idx[3]));
			map.put(Global.CONST.fromMapName[4], cursor.getString(idx[4]));
			map.put(Global.CONST.fromMapName[5], cursor.getString(idx[5]));
			map.put(Global.CONST.fromMapName[6], cursor.getString(idx[6]));
			// messageid is read back as an int, so the map holds the same Integer type that
			// insertList casts to.
			map.put(Global.CONST.fromMapName[7], cursor.getInt(idx[7]));
			map.put(Global.CONST.fromMapName[9], cursor.getString(idx[8]));
			map.put(Global.CONST.fromMapName[10], cursor.getString(idx[9]));
			lists.add(map);
		} while (cursor.moveToNext());
		
		cursor.close();
		Log.v(TAG, "Total Records : " + lists.size());
		return lists;
	}
}
