/*
 * Wraps one writable SQLite database of categories, lyrics, the links between them, per-language
 * lyric content and favourites, and turns cursor rows into ObjectCategory and ObjectLyricContent
 * lists. open must run first, because it sets the shared database field. Until then most readers
 * return false or an empty list, while search, the insert and delete helpers and the transaction
 * helpers use the field directly. getCategories builds a mixed listing of child categories
 * followed by numbered lyrics, and getLyricContent then expands one lyric into its language
 * versions. The create and empty methods let a loader replace the content tables, and the three
 * transaction pass-throughs let it group those writes into one commit.
 */
package com.ralrobex.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralrobex.classes.ObjectCategory;
import com.ralrobex.classes.ObjectLyricContent;

import java.util.ArrayList;

public class DatabaseDAO {
	
	private static String TAG = "DatabaseDAO";
	
	// Database fields
	  private SQLiteDatabase database;
	  /**
	   * Owns the database file; close goes through it, and SQLiteOpenHelper.close also closes the
	   * handle that getWritableDatabase returned.
	   */
	  private MySQLiteHelper dbHelper;
	 
	  public DatabaseDAO(Context context) {
	    dbHelper = new MySQLiteHelper(context);
	  }

	  /**
	   * Fills the shared handle used by every method below; the first call may create or upgrade
	   * the schema through MySQLiteHelper.
	   */
	  public void open() throws SQLException {
		    database = dbHelper.getWritableDatabase();
	  }

	  /**
	   * The database field stays set after this, so open has to be called again before any further
	   * query.
	   */
	  public void close() {
		    dbHelper.close();
	  }
	
	  
	  
	/**
	 * Reports whether categories and lyric_content each hold at least one row; LIMIT 2 keeps the
	 * scan short because only a zero count matters. Returns false before open, or when either
	 * table is empty, for example right after an upgrade has rebuilt the tables empty.
	 */
	public boolean checkIntegrity(){
		if(this.database != null){
			Cursor cursor = this.database.rawQuery(""
					+"SELECT categories._id FROM categories LIMIT 2", null);
			int cats = cursor.getCount();
			cursor.close();
			if(cats==0) return false;
			Cursor cursor2 = this.database.rawQuery(""
					+"SELECT lyric_content._id FROM lyric_content LIMIT 2", null);
			int lyrics = cursor2.getCount();
			cursor2.close();
			if(lyrics==0) return false;
		} else {
			return false;
		}
		return true;
	}
	
	/**
	 * A root is a category whose parent_id matches no existing _id, including a null parent_id,
	 * since the LEFT JOIN then finds no cb row. Only the first such row is used, in whatever order
	 * SQLite returns it, and 0 comes back when there is none or before open.
	 */
	public int getRootCategory(){
		int rootCategory = 0;
		if(this.database != null){
			Cursor cursor = this.database.rawQuery(""
					+"SELECT ca.* "
					+"FROM categories ca "
					+"LEFT JOIN categories cb ON ca.parent_id = cb._id "
					+"WHERE cb._id IS NULL", null);
			cursor.moveToFirst();
			// On an empty result moveToFirst leaves the cursor after the last row, so this check
			// keeps getInt from running on no row.
			if (!cursor.isAfterLast()) {
				  rootCategory = cursor.getInt(cursor.getColumnIndex("_id"));
			}
			cursor.close();
			Log.e("DEBUG", "Found root category of "+rootCategory);
		}
		return rootCategory;
	}
	
		/**
		 * Child categories come first, ordered by orderval, then the lyrics linked to the same
		 * parentID, in link order. Only the lyrics get lyricNumber 1, 2, ..., counted among the
		 * lyrics alone: with two subcategories and three lyrics, the list holds five entries and
		 * the lyrics are numbered 1 to 3. Any exception while reading discards the partial list
		 * and returns an empty one.
		 */
		public ArrayList<ObjectCategory> getCategories(int parentID){
			ArrayList<ObjectCategory> categories = new ArrayList<ObjectCategory>();
			if(this.database != null){
				try {
					Cursor cursor = this.database.rawQuery(""
							+ "SELECT categories.* "
							+ "  FROM categories "
							+ " WHERE parent_id = "+parentID
							+ " ORDER BY categories.orderval ASC"
							, null);
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						ObjectCategory category = new ObjectCategory(cursor.getInt(cursor.getColumnIndex("_id")),
				        		cursor.getString(cursor.getColumnIndex("title")),
								cursor.getInt(cursor.getColumnIndex("parent_id")),
								cursor.getInt(cursor.getColumnIndex("modified")));
						categories.add(category);
				      cursor.moveToNext();
					}
					cursor.close();
					// Reuses getLyrics so the appended entries keep the same order and fields as a
					// plain lyric listing for this category.
					ArrayList<ObjectCategory> lyrics = getLyrics(parentID);
					if(lyrics.size() > 0){
						for(int e=0;e<lyrics.size();e++){
							lyrics.get(e).setLyricNumber(e+1);
							categories.add(lyrics.get(e));
						}
					}
				} catch (Exception e){
					categories = new ArrayList<ObjectCategory>();
				}
			}
			return categories;
		}
			
			/**
			 * The inner JOIN on lyric_links keeps only lyrics linked to this category, and a lyric
			 * linked twice to it appears twice. Favourite rows added through addFavourite are at
			 * most one per lyric, so the LEFT JOIN does not multiply rows.
			 */
			public ArrayList<ObjectCategory> getLyrics(int parentID){
				ArrayList<ObjectCategory> lyrics = new ArrayList<ObjectCategory>();
				if(this.database != null){
					Cursor cursor = this.database.rawQuery(""
							+ "SELECT lyrics.*, lyric_favourites._id as favid "
							+ "  FROM lyrics "
							+ " JOIN lyric_links ON lyric_links.lyric_id = lyrics._id "
							+ " LEFT JOIN lyric_favourites ON lyric_favourites.lyric_id = lyrics._id "
							+ " WHERE lyric_links.category_id = "+parentID
							+ " ORDER BY lyric_links.orderval ASC"
							, null);
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						ObjectCategory category = new ObjectCategory(cursor.getInt(cursor.getColumnIndex("_id")),
				        		cursor.getString(cursor.getColumnIndex("title")),
								cursor.getInt(cursor.getColumnIndex("modified")));
						lyrics.add(category);
						Log.e("DEBUG","Got lyric modified time of "+cursor.getInt(cursor.getColumnIndex("modified")));
						cursor.moveToNext();
					}
					cursor.close();
				}
				return lyrics;
			}
			
			/**
			 * Lists favourited lyrics sorted by title and numbered 1 to n in that order. The inner
			 * JOIN drops favourite rows whose lyric is gone, for example after emptyDatabase,
			 * which leaves lyric_favourites untouched.
			 */
			public ArrayList<ObjectCategory> getFavourites(){
				ArrayList<ObjectCategory> lyrics = new ArrayList<ObjectCategory>();
				if(this.database != null){
					Cursor cursor = this.database.rawQuery(""
							+ "SELECT lyrics.*, lyric_favourites._id as favid "
							+ "  FROM lyrics "
							+ " JOIN lyric_favourites ON lyric_favourites.lyric_id = lyrics._id "
							+ " ORDER BY lyrics.title ASC"
							, null);
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						ObjectCategory category = new ObjectCategory(cursor.getInt(cursor.getColumnIndex("_id")),
				        		cursor.getString(cursor.getColumnIndex("title")),
								cursor.getInt(cursor.getColumnIndex("modified")));
						lyrics.add(category);
						cursor.moveToNext();
					}
					cursor.close();
					for(int e=0;e<lyrics.size();e++){
						lyrics.get(e).setLyricNumber(e+1);
					}
				}
				return lyrics;
			}	
	
	/**
	 * Returns every language version of one lyric, each carrying the lyric title from the join. A
	 * lyric with no lyric_links row yields nothing. A lyric linked to several categories would
	 * repeat each content row once per link, and GROUP BY lyric_content._id folds those copies
	 * back into one. Rows start as non-favourite, and all of them are flagged when
	 * isLyricFavourite finds a favourite row.
	 */
	public ArrayList<ObjectLyricContent> getLyricContent(int parentID){
		ArrayList<ObjectLyricContent> lyrics = new ArrayList<ObjectLyricContent>();
		if(this.database != null){
			Log.e(TAG,"Fetching lyrics for lyricId "+parentID);
			Cursor cursor = this.database.rawQuery(""
					+ "SELECT lyric_content.*, lyrics.title "
					+ "  FROM lyric_content "
					+ " JOIN lyrics ON lyrics._id = lyric_content.lyric_id "
					+ " JOIN lyric_links ON lyric_links.lyric_id = lyrics._id "
					+ " WHERE lyric_content.lyric_id = "+parentID
					+ " GROUP BY lyric_content._id "
					+ " ORDER BY lyric_links.orderval ASC"
					, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
			  ObjectLyricContent lyric = new ObjectLyricContent(
					  cursor.getInt(cursor.getColumnIndex("_id")),
					  cursor.getInt(cursor.getColumnIndex("lyric_id")),
					  cursor.getString(cursor.getColumnIndex("title")),
					  cursor.getString(cursor.getColumnIndex("language")),
					  cursor.getString(cursor.getColumnIndex("content")),
					  cursor.getString(cursor.getColumnIndex("credits")),
					  cursor.getString(cursor.getColumnIndex("weblink")),
					  false);
				lyrics.add(lyric);
				cursor.moveToNext();
			}
			cursor.close();
			Log.e(TAG,"Got "+lyrics.size()+" lyrics for lyricId "+parentID);
			if(this.isLyricFavourite(parentID)){
				for(int e=0;e<lyrics.size();e++){
					lyrics.get(e).setFavourite(true);
				}
			}
		}
		
		return lyrics;
	}
	
	
	/**
	 * True when lyric_favourites has any row for the id; false before open.
	 */
	public boolean isLyricFavourite(int lyricId){
		boolean isFav = false;
		if(this.database != null){
			Cursor cursor = this.database.rawQuery(""
					+ "SELECT lyric_favourites._id "
					+ "  FROM lyric_favourites "
					+ " WHERE lyric_favourites.lyric_id = "+lyricId
					, null);
			int numFavs = cursor.getCount();
			cursor.close();
			if(numFavs > 0){
				isFav = true;
			}
		}
		return isFav;
	}
	
	
	/**
	 * Gives every language row of the lyric the same track number. For example, startNumber 4 with
	 * three languages yields three rows that are all numbered 4.
	 */
	public ArrayList<ObjectLyricContent> getLyricContent(int parentID, int startNumber){
			
			ArrayList<ObjectLyricContent> lyrics = getLyricContent(parentID);
			for(int e=0;e<lyrics.size();e++){
				lyrics.get(e).setTrackNumber(startNumber);
			}
			return lyrics;
	    }
	
	
	/**
	 * Matches titles that contain query as a substring. The bound LIKE argument keeps quotes in
	 * the query from breaking the SQL, though % and _ typed by the user still act as wildcards.
	 * Unlike the other readers it has no null check, so it must follow open. Results are sorted by
	 * title and numbered 1 to n.
	 */
	public ArrayList<ObjectCategory> searchLyrics(String query){
		ArrayList<ObjectCategory> results = new ArrayList<ObjectCategory>();
		Cursor cursor = this.database.rawQuery(""
				+ "SELECT lyrics.* "
				+ "FROM lyrics "
				+ "WHERE lyrics.title LIKE ? "
				+ "ORDER BY lyrics.title"
				, new String[]{"%"+query+"%"});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			  ObjectCategory lyric = new ObjectCategory(cursor.getInt(cursor.getColumnIndex("_id")),
			        		cursor.getString(cursor.getColumnIndex("title")),
							cursor.getInt(cursor.getColumnIndex("modified")));
			  results.add(lyric);
		      cursor.moveToNext();
		}
		cursor.close();
		for(int e=0;e<results.size();e++){
			results.get(e).setLyricNumber(e+1);
		}
		return results;
	}
	
	/**
	 * Flat list of every category ordered by orderval, without lyrics or numbering.
	 */
	public ArrayList<ObjectCategory> getAllCategories(){
		ArrayList<ObjectCategory> categories = new ArrayList<ObjectCategory>();
		if(this.database != null){
			Cursor cursor = this.database.rawQuery(""
					+ "SELECT categories.* "
					+ " FROM categories "
					+ "ORDER BY categories.orderval ASC"
					, null);
			cursor.moveToFirst(); // If there are no categories, this doesn't throw an error and moveToNext doesn't run either
			while (!cursor.isAfterLast()) {
				ObjectCategory category = new ObjectCategory(cursor.getInt(cursor.getColumnIndex("_id")),
		        		cursor.getString(cursor.getColumnIndex("title")),
						cursor.getInt(cursor.getColumnIndex("parent_id")),
						cursor.getInt(cursor.getColumnIndex("modified")));
				categories.add(category);
		      cursor.moveToNext();
			}
			cursor.close();
		}
		return categories;
	}
	
	/**
	 * Does nothing before open; otherwise passes the request to addFavourite or removeFavourite.
	 */
	public void setFavourite(int lyricId, boolean fav){
		Log.i(TAG, "Setting favourite for lyric_id "+lyricId);
		if(this.database != null){
			if(fav){
				this.addFavourite(lyricId);
			} else {
				this.removeFavourite(lyricId);
			}
		}
	}
		
		/**
		 * lyric_favourites has no unique constraint, so this check-then-insert is what keeps each
		 * lyric to at most one favourite row.
		 */
		private void addFavourite(int lyricId){
			// Check it's not already set
			Cursor cursor = this.database.rawQuery(""
					+ "SELECT _id "
					+ "FROM lyric_favourites "
					+ "WHERE lyric_id = "+lyricId
					, null);
			if(cursor.getCount()>0){
				cursor.close();
				return;
			}
			cursor.close();
			ContentValues values = new ContentValues();
			values.put("lyric_id", lyricId);
			this.database.insert("lyric_favourites", null, values);
		}
		
		/**
		 * Removes every favourite row for the lyric; an id with no row deletes nothing and raises
		 * no error.
		 */
		private void removeFavourite(int lyricId){
			this.database.delete("lyric_favourites", "lyric_id = "+lyricId, null);
		}

	  /**
	   * The caller supplies _id, so ids from the data source are kept and the autoincrement goes
	   * unused. A duplicate _id makes insert return -1 instead of throwing.
	   */
	  public void createCategory(int id, String title, int parent_id, int orderval, int modified) {
		  
		  ContentValues values = new ContentValues();
		  values.put("_id", id);
		  values.put("title", title);
		  values.put("parent_id", parent_id);
		  values.put("orderval", orderval);
		  values.put("modified", modified);
		  this.database.insert("categories", null, values);
		  
		  Log.i(TAG, "Created Category "+id+" :: "+title);
		  
	  }
	  
	  public void createLyric(int id, String title, int modified) {
		  
		  ContentValues values = new ContentValues();
		  values.put("_id", id);
		  values.put("title", title);
		  values.put("modified", modified);
		  this.database.insert("lyrics", null, values);
		  
	  }
	  
	  /**
	   * getLyrics and getLyricContent both join through this table, so a lyric without a link row
	   * is missing from category listings and returns no content.
	   */
	  public void createLyricLink(int id, int category_id, int lyric_id, int orderval) {
		  
		  ContentValues values = new ContentValues();
		  values.put("_id", id);
		  values.put("category_id", category_id);
		  values.put("lyric_id", lyric_id);
		  values.put("orderval", orderval);
		  this.database.insert("lyric_links", null, values);
		  
	  }
	  
	  /**
	   * language, content, credits and weblink are declared not null, so passing null for any of
	   * them makes the insert fail.
	   */
	  public void createLyricContent(int id, int lyric_id, String language, String content, String credits, String weblink, int modified) {
		  
		  ContentValues values = new ContentValues();
		  values.put("_id", id);
		  values.put("lyric_id", lyric_id);
		  values.put("language", language);
		  values.put("content", content);
		  values.put("credits", credits);
		  values.put("weblink", weblink);
		  values.put("modified", modified);
		  this.database.insert("lyric_content", null, values);
		  
	  }


  public void createCategory(int id, String name, int order) {
	  
	  ContentValues values = new ContentValues();
	  values.put("_id", id);
	  values.put("categoryName", name);
	  values.put("orderval", order);
	  this.database.insert("categories", null, values);
	  
	  Log.i(TAG, "Created Category "+name);
	  
  }
  
  public void createSubcategory(int id, String name, int categoryID, int order) {
	  
	  ContentValues values = new ContentValues();
	  values.put("_id", id);
	  values.put("subcategoryName", name);
	  values.put("category_id", categoryID);
	  values.put("orderval", order);
	  this.database.insert("subcategories", null, values);
	  
  }
  
  public void createTrack(int id, String name, int subcategoryID, int order) {
	  
	  ContentValues values = new ContentValues();
	  values.put("_id", id);
	  values.put("tracksName", name);
	  values.put("subcategory_id", subcategoryID);
	  values.put("orderval", order);
	  this.database.insert("tracks", null, values);
	  
  }
  
  public void createLyric(int id, int trackID, String language, String title, String text, String credits, String image, String modified, int order) {

	  ContentValues values = new ContentValues();
	  values.put("_id", id);
	  values.put("track_id", trackID);
	  values.put("titleLanguage", language);
	  values.put("trackTitle", title);
	  values.put("trackText", text);
	  values.put("credits", credits);
	  values.put("imageRemoteURL", image);
	  values.put("modified", modified);
	  values.put("orderval",order);
	  this.database.insert("lyrics", null, values);
	  
  }
  
  /**
   * Clears the four content tables but keeps lyric_favourites, so favourites come back once lyrics
   * are reloaded with the same _id values.
   */
  public void emptyDatabase(){
	  this.database.delete("categories", null, null);
	  this.database.delete("lyrics", null, null);
	  this.database.delete("lyric_links", null, null);
	  this.database.delete("lyric_content", null, null);
  }
  
  public void emptyCategories(){
	  this.database.delete("categories", null, null);
  }

  public void emptySubcategories(){
	  this.database.delete("subcategories", null, null);
  }

  public void emptyTracks(){
	  this.database.delete("tracks", null, null);
  }

  public void emptyLyrics(){
	  this.database.delete("lyrics", null, null);
  }

  /**
   * A batch of inserts between beginTransaction and endTransaction commits only if
   * setTransactionSuccessful is called before endTransaction; otherwise endTransaction rolls it
   * back.
   */
  public void beginTransaction(){
	  this.database.beginTransaction();
  }

  public void setTransactionSuccessful(){
	  this.database.setTransactionSuccessful();
  }

  public void endTransaction(){
	  this.database.endTransaction();
  }

}
