package com.ralrobex.classes;

import android.util.Log;

import java.util.ArrayList;

/**
 * Holds all lyrics plus a selection filtered by track id.
 */
public class CollectionLyrics {

	private static boolean debug = true;
	private static String TAG = "CollectionLyrics";
	private ArrayList<ObjectLyric> lyrics;
	private ArrayList<ObjectLyric> selected;
	
	/**
	 * Constructor. Creates an empty collection with the ability to add items
	 */
	public CollectionLyrics() {
		lyrics = new ArrayList<ObjectLyric>();
		init();
	}
	
	/**
	 * Constructor 
	 * @param lyric The list of lyrics to hold
	 */
	public CollectionLyrics(ArrayList<ObjectLyric> lyric) {
		// Keeps the caller's list by reference, so add and clear also change that list.
		lyrics = lyric;
		init();
	}
	
	/**
	 * Called by the constructor to initialise class
	 */
	private void init() {
		this.selected = new ArrayList<ObjectLyric>();
	}

	/**
	 * Get a single ObjectLyric from the list
	 * @param i The index of the object
	 * @return ObjectLyric The object
	 */
	public ObjectLyric getItem(int i) {
		// An out-of-range index returns null instead of throwing.
		if (i < lyrics.size() && i >= 0) {
			return lyrics.get(i);
		} else {
			return null;
		}
	}
	
	/**
	 * Add a new entry
	 * @param obj The new object to add
	 */
	public void add(ObjectLyric obj)
	{
		lyrics.add(obj);
	}
	
	/**
	 * Select the lyrics belonging to a certain track
	 * @param track_id The ID of the track to select
	 */
	public void setTrack(int track_id)
	{
		// The selection is rebuilt from scratch; it stays empty when no lyric matches.
		selected.clear();
		for (int i = 0; i < lyrics.size(); i++)
		{
			if (lyrics.get(i).TrackId() == track_id)
			{
				selected.add(lyrics.get(i));
			}
		}
	}
	
	/**
	 * Get the currently selected list of lyrics
	 * @return The selected lyrics
	 */
	public ArrayList<ObjectLyric> getList()
	{
		// Returns the live list, which the next setTrack clears and refills in place.
		return selected;
	}
	
	/**
	 * Select the lyrics of a track and return them
	 * @param track_id The ID of the track to select
	 * @return The selected lyrics
	 */
	public ArrayList<ObjectLyric> getList(int track_id)
	{
		if (debug) {
			Log.i(TAG, "Getting list for track " + track_id);
		}
		setTrack(track_id);
		if (debug) {
			if (selected == null) {
				Log.i(TAG, "Selected List is null");
			} else {
				Log.i(TAG, "Selected List size is " + selected.size());
			}
		}
		return selected;
	}
	
	/**
	 * Clear all entries from the collection
	 */
	public void clear()
	{
		// Only the full list is cleared; the selection keeps old entries until the next setTrack.
		lyrics.clear();
	}
	
	/**
	 * Get the number of entries in the collection
	 * @return The number of entries
	 */
	public int size() {
		return lyrics.size();
	}
}
