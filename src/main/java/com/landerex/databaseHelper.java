/*
 * Opens an SQLite database through SQLiteOpenHelper, whose onCreate runs only when the database
 * file is first made and builds one option/value text table.
 */
package com.landerex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class databaseHelper extends SQLiteOpenHelper {
	public databaseHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table r_value(option varchar(100),value varchar(1024))");
	}

	/**
	 * Version changes run no migration here, so the existing table stays as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
