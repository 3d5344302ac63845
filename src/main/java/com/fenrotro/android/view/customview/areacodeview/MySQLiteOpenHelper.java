/*
 * Opens a named SQLite database and, when the database is first created, makes the companytable
 * key/value table. The two-argument constructor uses the default cursor factory and schema version
 * 1.
 */
package com.fenrotro.android.view.customview.areacodeview;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteOpenHelper extends SQLiteOpenHelper {

	public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	public MySQLiteOpenHelper(Context context, String name) {
		this(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table if not exists companytable(id integer primary key  autoincrement, myKey varchar(20) ,myValue varchar(20))";
		db.execSQL(sql);

	}

	/**
	 * The empty upgrade leaves existing tables and rows untouched when the version rises.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
