/*
 * Base for row beans: subclasses produce ContentValues for writes and may be built from a Cursor.
 */
package com.evdevik.android.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class SQLiteBaseBean {
	
	public SQLiteBaseBean() {
		super();
	}
	
	public SQLiteBaseBean(Cursor cursor) {
		
	}
	
	public abstract ContentValues toContentValues();
}
