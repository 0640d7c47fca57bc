/*
 * Opens a versioned database through SQLiteOpenHelper and applies numbered migration steps on
 * upgrade. init must run before any subclass is constructed, because the constructor passes the
 * static context to the superclass. onUpgrade stores both versions, then the subclass's
 * onMigrateInOrder calls migrate for each step in ascending order.
 */
package com.evdevik.android.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdevik.android.utils.L;

public abstract class SQLiteHelper extends SQLiteOpenHelper {

	protected static Context appContext;

	public static void init(Context appContext) {
		SQLiteHelper.appContext = appContext;
	}

	protected static interface MigrationContent {
		public void migrate();
	}

	private int oldVersion;
	private int newVersion;

	protected abstract void onMigrateInOrder(SQLiteDatabase db);

	public SQLiteHelper(String name, int version) {
		super(appContext, name, null, version);

		this.newVersion = version;
		L.o(this, "constructor, newVersion is ", newVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		L.o(this, "onCreate");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		L.o(this, "onUpgrade form " + oldVersion + " to " + newVersion);

		this.oldVersion = oldVersion;
		this.newVersion = newVersion;

		onMigrateInOrder(db);
	}

	protected void migrate(int version, MigrationContent content) {
		// A step runs only when its version lies in (oldVersion, newVersion]; upgrading from 2 to
		// 4 runs steps 3 and 4 but not step 2.
		if (oldVersion < version && version <= newVersion) {
			L.o(this, "migrate, oldVersion is ", oldVersion, " newVersion is ", newVersion);
			content.migrate();
		}
	}

}
