/*
 * Keeps app users and searched hot words in a local SQLite database, reached through one instance
 * that is created eagerly. Construction opens the writable database, creates both tables if they
 * are missing, and only then builds one SQLiteOperator per table. Every public method goes through
 * these operators with null-safe calls. The current user comes from the user id held in UserMgt,
 * looked up in the user table.
 */
package com.pelnorex.wealth.prowealth.util

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.evdevik.android.sqlite.SQLiteHelper
import com.evdevik.android.sqlite.SQLiteOperator
import com.pelnorex.wealth.prowealth.domain.bean.DBHotWord
import com.pelnorex.wealth.prowealth.domain.bean.DBUser
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt

class ProDB private constructor() : SQLiteHelper(DB_NAME, SQLITE_DB_SCHEMA_VERSION) {

  private var sqlDB: SQLiteDatabase? = null

  private val TABLE_USER = "t_user"
  /**
   * Besides the surrogate _id, the user id, name and mobile are each unique, so no two rows can
   * share any of them.
   */
  private val SQL_USER = "create table if not exists $TABLE_USER " +
          "(_id integer primary key autoincrement, " +
          "id integer unique not null default(0), " +
          "name text unique not null default(''), " +
          "mobile text unique not null default(''), " +
          "_extra text default(''))"
  private var userOperator: SQLiteOperator<DBUser>? = null

  private val TABLE_HOT_WORD = "t_hot_word"
  /**
   * Both word and date are unique, so saving a word that is already stored updates its row instead
   * of adding a second one.
   */
  private val SQL_HOT_WORD = "create table if not exists $TABLE_HOT_WORD " +
          "(_id integer primary key autoincrement, " +
          "word  unique not null default(''), " +
          "date text unique not null default(''), " +
          "_extra text default(''))"
  private var hotWordOperator: SQLiteOperator<DBHotWord>? = null


  /**
   * The tables must exist before the operators are built over them, and execSQL runs only when a
   * database was returned.
   */
  init {
    sqlDB = writableDatabase

    sqlDB?.apply {
      execSQL(SQL_USER)
      execSQL(SQL_HOT_WORD)
    }

    userOperator = SQLiteOperator(sqlDB, TABLE_USER, DBUser::class.java)

    hotWordOperator = SQLiteOperator(sqlDB, TABLE_HOT_WORD, DBHotWord::class.java)
  }

  override fun onMigrateInOrder(db: SQLiteDatabase?) {}


  /* ****************************************************************************
   * Public
   ***************************************************************************** */
  val currentUser: DBUser?
    get() = getUser(UserMgt.instance.userId)
  @JvmName("currentUserOf") fun getCurrentUser() = currentUser


  /**
   * Returns the first row whose id column equals the given id, or null when no row matches.
   */
  fun getUser(id: Int): DBUser? {
    return userOperator?.query("id = ?", arrayOf(id.toString()))?.firstOrNull()
  }

  /**
   * Deleting any row with the same id first lets the insert succeed instead of hitting the unique
   * id constraint.
   */
  fun saveUser(user: DBUser) {
    userOperator?.delete("id = ?", arrayOf(user.id.toString()))
    userOperator?.insert(user)
  }

  fun saveUserName(id: Int, name: String) {
    if (name.isEmpty()) return
    val values = ContentValues()
    values.put("name", name)
    userOperator?.update(values, "id = ?", arrayOf(id.toString()))
  }

  /**
   * Blank words are skipped, and the date stored is the current time in milliseconds as text, for
   * example "1700000000000".
   */
  fun saveHotWord(word: String) {
    if (word.isEmpty()) return
    hotWordOperator?.insertOrUpdate(DBHotWord(word, System.currentTimeMillis().toString()), "word = ?", arrayOf(word))
  }

  fun clearHotWord() {
    hotWordOperator?.delete(null, null)
  }

  /**
   * Sorts every row by its date text in descending order, comparing strings, and keeps only the
   * first eight words, so with ten saved words only the eight newest come back.
   */
  fun getHotWordHistory(): List<String> {
    return hotWordOperator?.query(null, null)!!
            .sortedByDescending { it.date }
            .let {
              val words = arrayListOf<String>()
              for (w in it) {
                if (words.size < 8)
                  words.add(w.word)
              }
              words
            }


  }


  companion object {

    /* ****************************************************************************
     * Constants
     ***************************************************************************** */
    private const val SQLITE_DB_SCHEMA_VERSION = 1
    private const val DB_NAME = "pro_wealth.db"


    /**
     * Created when the companion is initialised, so the database is opened and the tables are
     * created on the first access.
     */
    val instance = ProDB()
    @JvmName("instanceOf") fun getInstance() = instance

  }

}
