/*
 * Database row bean holding a word and its date as strings; the cursor constructor reads both
 * columns by name after the superclass reads its own, and toContentValues writes the same two
 * columns back for insert or update.
 */
package com.pelnorex.wealth.prowealth.domain.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.evdevik.android.sqlite.SQLiteBaseBean;

public class DBHotWord extends SQLiteBaseBean {

    private String word;

    private String date;

    public DBHotWord() {}

    public DBHotWord(String word, String date) {
        this.word = word;
        this.date = date;
    }

    /**
     * Expects a cursor already positioned on a row that has word and date columns.
     */
    public DBHotWord(Cursor cursor) {
        super(cursor);
        this.word = cursor.getString(cursor.getColumnIndex("word"));
        this.date = cursor.getString(cursor.getColumnIndex("date"));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("word", this.word);
        values.put("date", this.date);
        return values;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
