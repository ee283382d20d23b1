package com.ralrobex.classes;

import java.io.Serializable;

/**
 * Keep serialVersionUID unchanged so instances serialised before a compatible field change still
 * deserialise.
 */
public class ObjectLyric implements Serializable {

	/**
	 * Serial Version ID UID
	 */
	private static final long serialVersionUID = -6579538133527048171L;
	private int _id;
	private int _trackId;
	private String _language;
	private String _title;
	private String _trackText;
	private String _credits;
	private String _imageURL;
	
	/**
	 * Constructor
	 * @param id The ID of the lyrics
	 * @param trackId The ID of the Track
	 * @param language The language that this track is written in
	 * @param title The Title of the track
	 * @param text The text or content of the track
	 * @param credits The credits of the track
	 * @param ImageURL The URL of the image
	 */
	public ObjectLyric(int id, int trackId, String language, String title, String text, String credits, String ImageURL)
	{
		this._id = id;
		this._language = language;
		this._title = title;
		this._trackId = trackId;
		this._trackText = text;
		this._credits = credits;
		this._imageURL = ImageURL; 
	}
	
	public int Id()
	{
		return this._id;
	}
	
	/**
	 * CollectionLyrics.setTrack selects lyrics by comparing this value.
	 */
	public int TrackId()
	{
		return this._trackId;
	}
	
	public String Language()
	{
		return this._language;
	}
	
	public String Title()
	{
		return this._title;
	}
	
	public String Text()
	{
		return this._trackText;
	}
	
	public String Credits()
	{
		return this._credits;
	}
	
	public String Image()
	{
		return this._imageURL;
	}
}
