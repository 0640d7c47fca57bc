/*
 * Exercises SQLiteOperator over a one-table database built by a SQLiteHelper subclass. It covers
 * insert, query, insertOrUpdate, delete and hasBean, plus the versioned migration step that runs
 * on upgrade. setUp opens the helper at version 1; the upgrade test closes it and opens the same
 * file again at version 2.
 */
package com.evdevik.android.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SQLiteOperatorTest {
    public static class Word extends SQLiteBaseBean {
        String text;
        int hits;

        public Word(String text, int hits) {
            this.text = text;
            this.hits = hits;
        }

        /**
         * Builds a Word from the current row, finding each column by name, so column order does
         * not matter.
         */
        public Word(Cursor cursor) {
            text = cursor.getString(cursor.getColumnIndex("text"));
            hits = cursor.getInt(cursor.getColumnIndex("hits"));
        }

        @Override
        public ContentValues toContentValues() {
            ContentValues cv = new ContentValues();
            cv.put("text", text);
            cv.put("hits", hits);
            return cv;
        }
    }

    /**
     * Creates the word table on first open; onMigrateInOrder registers one step, for version 2,
     * which inserts a row.
     */
    static class Helper extends SQLiteHelper {
        Helper(int version) {
            super("words.db", version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table word (text text, hits integer)");
        }

        @Override
        protected void onMigrateInOrder(final SQLiteDatabase db) {
            // This is version 2's step. setUp opens the database at version 1, so the first test
            // sees no migrated row, which is why the count after two inserts is exactly 2.
            migrate(2, new MigrationContent() {
                @Override
                public void migrate() {
                    db.execSQL("insert into word values ('migrated', 2)");
                }
            });
        }
    }

    private Helper helper;
    private SQLiteOperator<Word> words;

    @Before
    public void setUp() {
        // init runs before any helper is created.
        SQLiteHelper.init(RuntimeEnvironment.getApplication());
        helper = new Helper(1);
        words = new SQLiteOperator<>(helper.getWritableDatabase(), "word", Word.class);
    }

    @Test
    public void insertQueryUpdateDelete() {
        words.insert(new Word("fund", 1));
        words.insert(new Word("trust", 1));

        List<Word> found = words.query("text = ?", new String[]{"fund"});
        assertEquals(1, found.size());
        assertEquals("fund", found.get(0).text);
        // A null selection and null arguments match every row.
        assertEquals(2, words.query(null, null).size());

        // "fund" matches an existing row, so that row is updated to hits 5. "bond" matches none,
        // so it is inserted, making 3 rows.
        words.insertOrUpdate(new Word("fund", 5), "text = ?", new String[]{"fund"});
        words.insertOrUpdate(new Word("bond", 1), "text = ?", new String[]{"bond"});
        assertEquals(5, words.query("text = ?", new String[]{"fund"}).get(0).hits);
        assertEquals(3, words.query(null, null).size());

        // delete returns the number of rows removed.
        assertEquals(1, words.delete("text = ?", new String[]{"trust"}));
        assertFalse(words.hasBean("text = ?", new String[]{"trust"}));
        assertTrue(words.hasBean(null, null));
    }

    @Test
    public void upgradeRunsOnlyTheMigrationsAboveTheOldVersion() {
        words.insert(new Word("kept", 1));
        // The version 1 helper is closed before the same file is opened again at version 2.
        helper.close();
        SQLiteOperator<Word> upgraded = new SQLiteOperator<>(new Helper(2).getWritableDatabase(), "word", Word.class);

        assertTrue(upgraded.hasBean("text = ?", new String[]{"kept"}));
        // The migrated row with hits 2 shows that the version 2 step ran, and "kept" shows that
        // the old rows survived the upgrade.
        assertEquals(2, upgraded.query("text = ?", new String[]{"migrated"}).get(0).hits);
    }
}
