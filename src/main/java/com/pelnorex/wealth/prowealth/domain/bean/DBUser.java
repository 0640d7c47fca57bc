/*
 * A DBUser is built either from values or from the cursor's current row, where each field is read
 * by its column name. toContentValues writes the same three columns back, so the names in both
 * places must match t_user's columns.
 */
package com.pelnorex.wealth.prowealth.domain.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.evdevik.android.sqlite.SQLiteBaseBean;

/**
 * A row of t_user: the logged-in user's id, name and mobile.
 */
public class DBUser extends SQLiteBaseBean {

    private int id;

    private String name;

    private String mobile;

    public DBUser(int id, String name, String mobile) {
        this.id = id;
        this.name = name;
        this.mobile = mobile;
    }

    public DBUser(Cursor cursor) {
        super(cursor);
        // The cursor must include the id, name and mobile columns, since getColumnIndex gives -1
        // for a missing column.
        this.id = cursor.getInt(cursor.getColumnIndex("id"));
        this.name = cursor.getString(cursor.getColumnIndex("name"));
        this.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", this.id);
        values.put("name", this.name);
        values.put("mobile", this.mobile);
        return values;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
