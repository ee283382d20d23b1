/*
 * Displays one lyric, taken from LyricsActivity by position: title, content, underlined language,
 * optional credits, track number and a favourite icon. onCreateView fetches the lyric, fills the
 * views and then sets ready. After that, setUserVisibleHint refetches the lyric each time the page
 * becomes visible and refreshes only the favourite icon. A click on the icon tells the activity to
 * add or remove the favourite, flips the local flag and redraws the icon to match.
 */
package com.ralrobex.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.activities.LyricsActivity;
import com.ralrobex.classes.ObjectLyricContent;
import com.ralrobex.exolyrics.R;

public class FragmentLyrics extends Fragment  {
	private static String TAG = "FragmentLyrics";
	private int position;
	private ObjectLyricContent lyrics;
	/**
	 * Set at the end of onCreateView; setUserVisibleHint refreshes only when it is true, because
	 * before that btnFav does not exist yet.
	 */
	private boolean ready = false;
	private ImageView btnFav;
	
	public FragmentLyrics() {
	}
	
	public FragmentLyrics(int pos)
	{
		position = pos;
		// Kept in the arguments, which a fragment rebuilt through the empty constructor gets back.
		Bundle args = new Bundle();
		args.putInt("position", pos);
		setArguments(args);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reading from the arguments lets a fragment rebuilt through the empty constructor recover
		// its position.
		position = getArguments().getInt("position");
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_lyrics, container, false);	
		
		//get the lyrics, set the values
		lyrics = ((LyricsActivity) getActivity()).getLyrics(position);
		
		//set title
		TextView txtLyricTitle = (TextView) view.findViewById(R.id.txtLyricTitle);
		txtLyricTitle.setText(lyrics.Title());
		
		//and lyrics
		TextView txtLyrics = (TextView) view.findViewById(R.id.txtLyrics);
		txtLyrics.setText(lyrics.Content());
		
		//language
		TextView txtLanguage = (TextView) view.findViewById(R.id.txtLanguage);
		txtLanguage.setPaintFlags(txtLanguage.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		txtLanguage.setText(lyrics.Language());
		
		//credits
		if (lyrics.Credits() == null || lyrics.Credits().equalsIgnoreCase("null")) {
			TextView txtCredits = (TextView) view.findViewById(R.id.txtCredits);
			txtCredits.setVisibility(TextView.GONE);
		} else {
			TextView txtCredits = (TextView) view.findViewById(R.id.txtCredits);
			txtCredits.setText("Credits: " + lyrics.Credits());
		}
		
		//field number
		TextView txtLyricNumber = (TextView) view.findViewById(R.id.txtLyricFragmentNumber);
		// Converted to a String because TextView.setText(int) would treat the number as a resource
		// id.
		txtLyricNumber.setText(String.valueOf(lyrics.getTrackNumber()));
		
		//favourite
		btnFav = (ImageView) view.findViewById(R.id.imgLyricFavourite);
		setFavouriteVisibility();
		btnFav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LyricsActivity mainA = (LyricsActivity) getActivity();
				// getActivity() returns null once the fragment is detached, so the click is
				// ignored then.
				if (mainA == null) return; //dont do anything if main activity not ready or is null
				// The activity calls take no lyric argument. Only this fragment's own lyrics
				// object has its favourite flag flipped, and the icon is then redrawn from that
				// flag.
				if (lyrics.isFavourite() == true) {
					((LyricsActivity)getActivity()).favouriteRemove();
					lyrics.setFavourite(false);
				} else {
					((LyricsActivity)getActivity()).favouriteAdd();
					lyrics.setFavourite(true);
				}
				setFavouriteVisibility();
				
				
			}
		});
		
		ready = true;
		return view;
	}
	
	private void setFavouriteVisibility() {
		if (lyrics.isFavourite() == true) {
			btnFav.setImageResource(R.drawable.lyrics_favicon_selected);
		} else {
			btnFav.setImageResource(R.drawable.lyrics_favicon);
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.w(TAG, "lyric fragment " + position + " visibility: " + isVisibleToUser);
		if (isVisibleToUser && ready) {
			Log.i(TAG, "isVisibleToUser = true, fetching new lyric for " + position);
			// Replaces the lyric object and refreshes only the favourite icon; the title, content
			// and other text views keep what onCreateView set.
			lyrics = ((LyricsActivity) getActivity()).getLyrics(position);
			setFavouriteVisibility();
		} else if (!isVisibleToUser) {
			Log.i(TAG, "isVisibleToUser = false");
		}
	}
	
	/**
	 * Changes only the field, not the arguments, so a later onCreate restores the constructor's
	 * position.
	 */
	public void setPosition(int pos) {
		position = pos;
	}
}
