/*
 * Defines and versions the lyrics.db schema used by DatabaseDAO: categories, lyrics, lyric_links,
 * lyric_content and lyric_favourites. SQLiteOpenHelper runs onCreate on the first open of a new
 * file and onUpgrade when the stored version is lower than DATABASE_VERSION. The tables have no
 * foreign keys; they relate only through the ids that DatabaseDAO writes and joins on.
 */
package com.ralrobex.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

  private static final String DATABASE_NAME = "lyrics.db";
  /**
   * Raising this value makes the next getWritableDatabase run onUpgrade, which rebuilds the
   * content tables empty.
   */
  private static final int DATABASE_VERSION = 9;
  
  private static final String TAG = "MySQLiteHelper";

public MySQLiteHelper(Context context) {
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	  }

  @Override
  public void onCreate(SQLiteDatabase database) {
      Log.i(TAG, "Creating Database Tables");
      // Database creation SQL statements
      String dbcreate = ""
	      + "create table categories (_id integer primary key autoincrement, "
		  + "title text not null, "
		  + "orderval integer, "
		  + "parent_id integer, "
		  + "modified integer);";
      database.execSQL(dbcreate);
      dbcreate = ""
	      + "create table lyrics (_id integer primary key autoincrement, "
		  + "title text not null, "
		  + "modified integer);";
      database.execSQL(dbcreate);
      dbcreate = ""
	      + "create table lyric_links (_id integer primary key autoincrement, "
		  + "category_id integer, "
		  + "lyric_id integer, "
		  + "orderval integer);";
      database.execSQL(dbcreate);
      dbcreate = ""
	      + "create table lyric_content (_id integer primary key autoincrement, "
		  + "lyric_id integer, "
		  + "language text not null, "
		  + "content text not null, "
		  + "credits text not null, "
		  + "weblink text not null, "
		  + "modified integer, "
		  + "orderval integer);";
      database.execSQL(dbcreate);
      // if not exists is needed because onUpgrade calls onCreate without dropping
      // lyric_favourites; without it, the upgrade would fail on the table that is already there.
      dbcreate = ""
	      + "create table if not exists lyric_favourites (_id integer primary key autoincrement, "
		  + "lyric_id integer);";
      database.execSQL(dbcreate);
      Log.i(TAG, "Database Tables Created");
  }

  /**
   * Any version change drops the content tables and rebuilds them empty, so data must be reloaded
   * afterwards. subcategories and tracks are dropped but not recreated. lyric_favourites is kept.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Log.w(MySQLiteHelper.class.getName(),
        "Upgrading database from version " + oldVersion + " to "
            + newVersion + ", which will destroy all old data");
    db.execSQL("DROP TABLE IF EXISTS subcategories");
    db.execSQL("DROP TABLE IF EXISTS tracks");
    db.execSQL("DROP TABLE IF EXISTS categories");
    db.execSQL("DROP TABLE IF EXISTS lyrics");
    db.execSQL("DROP TABLE IF EXISTS lyric_links");
    db.execSQL("DROP TABLE IF EXISTS lyric_content");
    // Rebuilding through onCreate gives an upgraded database the same schema as a fresh install.
    onCreate(db);
  }

}
