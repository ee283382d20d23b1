package com.ralrobex.classes;

import java.io.Serializable;

/**
 * Serializable. It uses the same serialVersionUID as ObjectLyric, but each value is checked only
 * against its own class.
 */
public class ObjectLyricContent implements Serializable {

	/**
	 * Serial Version ID UID
	 */
	private static final long serialVersionUID = -6579538133527048171L;
	private int _id;
	private int _lyric_id;
	private int trackNumber;
	private String _language;
	private String _title;
	private String _content;
	private String _credits;
	private String _weblink;
	private boolean _favourite;
	
	/**
	 * Constructor
	 * @param id The ID of the content
	 * @param lyric_id The ID of the lyrics this content belongs to
	 * @param title The Title of the track
	 * @param language The language that this track is written in
	 * @param content The text or content of the track
	 * @param credits The credits of the track
	 * @param weblink The web link of the track
	 * @param favourite Whether the track is a favourite
	 */
	public ObjectLyricContent(int id, int lyric_id, String title, String language, String content, String credits, String weblink, boolean favourite)
	{
		this._id = id;
		this._lyric_id = lyric_id;
		this._title = title;
		this._language = language;
		this._content = content;
		this._credits = credits;
		this._weblink = weblink;
		this._favourite = favourite;
	}
	
	/**
	 * The constructor does not set this, so the track number reads 0 until it is called.
	 */
	public void setTrackNumber(int id) {
		this.trackNumber = id;
	}
	
	/**
	 * Besides the track number, the favourite flag is the only field that can change after
	 * construction.
	 */
	public void setFavourite(boolean fav) {
		this._favourite = fav;
	}
	
	public int Id()
	{
		return this._id;
	}
	
	public String Language()
	{
		return this._language;
	}
	
	public String Title()
	{
		return this._title;
	}
	
	
	public String Credits()
	{
		return this._credits;
	}
	
	public String Content()
	{
		return this._content;
	}
	
	public String Weblink()
	{
		return this._weblink;
	}
	
	public boolean isFavourite() {
		return this._favourite;
	}
	
	public int getTrackNumber() {
		return this.trackNumber;
	}
}
