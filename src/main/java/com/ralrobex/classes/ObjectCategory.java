/*
 * Holds one list entry that is either a lyric or a category, chosen by which constructor is used.
 * It also holds a new flag, worked out from the modified value at construction.
 */
package com.ralrobex.classes;

import com.ralrobex.utilities.CommonHelper;

public class ObjectCategory {

	private int _id;
	private String _title;
	private boolean _isLyric;
	private int _parent_id;
	private String _name;
	private boolean _isNew = false;
	/**
	 * Stays 0 until setLyricNumber is called, and CategoryAdapter shows it only for lyric entries.
	 */
	private int lyricNumber;
	
	/**
	 * Constructor
	 * @param id The id of the category
	 * @param title The title
	 */
	public ObjectCategory(int id, String title, int modified)
	{
		this._id = id;
		this._title = title;
		// The three-argument form marks a lyric entry, and its parent id stays 0.
		this._isLyric = true;
		CommonHelper ch = new CommonHelper();
		this._isNew = ch.checkLyricsNew(modified);
	}
	
	/**
	 * Constructor
	 * @param id
	 * @param title
	 * @param parent_id Only specify if this is an ObjectCategory
	 */
	public ObjectCategory(int id, String title, int parent_id, int modified)
	{
		this._id = id;
		this._title = title;
		this._parent_id = parent_id;
		// The four-argument form marks a category entry under parent_id.
		this._isLyric = false;
		CommonHelper ch = new CommonHelper();
		this._isNew = ch.checkLyricsNew(modified);
	}
	
	public void setLyricNumber(int number)
	{
		lyricNumber = number;
	}
	
	public int getParentId() {
		return _parent_id;
	}
	
	public String getTitle() {
		return _title;
	}
	
	public int getId() {
		return _id;
	}
	
	public boolean isNew() {
		return _isNew;
	}
	

	public boolean isLyric() {
		return _isLyric;
	}
	
	public int getLyricNumber() {
		return lyricNumber;
	}
	
	public int Id()
	{
		return this._id;
	}
	
	public String Name()
	{
		return this._name;
	}
}
