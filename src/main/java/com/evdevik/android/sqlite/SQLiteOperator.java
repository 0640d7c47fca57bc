/*
 * Reads and writes one table, turning rows into beans of a given class and beans into
 * ContentValues. Queries build "select * from" the table with an optional where clause and run it
 * through SQLiteUtil. Each cursor row becomes a bean through the class's public Cursor
 * constructor, found by reflection.
 */
package com.evdevik.android.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdevik.android.utils.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class SQLiteOperator<T extends SQLiteBaseBean> {

	private SQLiteDatabase db;
	private String tableName;
	/**
	 * Must declare a public constructor taking a Cursor, or query throws IllegalStateException on
	 * the first row.
	 */
	private Class<? extends T> clazz;

	public SQLiteOperator(SQLiteDatabase db, String tableName, Class<? extends T> clazz) {
		this.db = db;
		this.tableName = tableName;
		this.clazz = clazz;
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return SQLiteUtil.rawQuery(db, sql, selectionArgs);
	}

	@SuppressWarnings("TryWithIdenticalCatches")
	public List<T> query(String selection, String[] selectionArgs) {
		String sql = "select * from " + tableName;
		// The selection is appended as written, with its ? placeholders filled from selectionArgs;
		// an empty selection leaves off the where clause, so every row is read.
		if (!StringUtil.isEmpty(selection)) {
			sql += " where " + selection;
		}
		List<T> result = new ArrayList<T>();
		Cursor c = rawQuery(sql, selectionArgs);
		// A null cursor yields an empty list instead of an error.
		if (c != null) {
			while (c.moveToNext()) {
				try {
					// A row that T cannot be made from fails the query rather than being left
					// out of the list.
					result.add(clazz.getConstructor(Cursor.class).newInstance(c));
				} catch (InstantiationException e) {
					throw new IllegalStateException(e);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				} catch (InvocationTargetException e) {
					throw new IllegalStateException(e);
				} catch (NoSuchMethodException e) {
					throw new IllegalStateException(e);
				}
			}
			c.close();
		}
		return result;
	}

	public boolean hasBean(String selection, String[] selectionArgs) {
		String sql = "select * from " + tableName;
		if (!StringUtil.isEmpty(selection)) {
			sql += " where " + selection;
		}
		Cursor c = rawQuery(sql, selectionArgs);
		boolean hasBean = false;
		if (c != null) {
			// moveToFirst returns true only when at least one row matches, so no bean is built
			// here.
			hasBean = c.moveToFirst();
			c.close();
		}
		return hasBean;
	}

	public long insert(T bean) {
		ContentValues cv = bean.toContentValues();
		return SQLiteUtil.insert(db, tableName, cv);
	}

	public int update(T bean, String whereClause, String[] args) {
		// Every column the bean puts in its ContentValues is written to all rows matching the
		// clause.
		return update(bean.toContentValues(), whereClause, args);
	}

	public int update(ContentValues cv, String whereClause, String[] args) {
		return SQLiteUtil.update(db, tableName, cv, whereClause, args);
	}

	public long insertOrUpdate(T bean, String whereClause, String[] whereArgs) {
		// When any row matches, this returns the count of updated rows, for example 2 for two
		// matches; otherwise it returns what insert returns.
		if (hasBean(whereClause, whereArgs)) {
			return update(bean, whereClause, whereArgs);
		} else {
			return insert(bean);
		}
	}

	/**
	 * Deletes the rows of this table that match the where clause.
	 *
	 * @param whereClause
	 *            the WHERE clause to apply when deleting.
	 * @param whereArgs
	 *            the arguments for the where clause.
	 */
	public int delete(String whereClause, String[] whereArgs) {
		return SQLiteUtil.delete(db, tableName, whereClause, whereArgs);
	}
}
