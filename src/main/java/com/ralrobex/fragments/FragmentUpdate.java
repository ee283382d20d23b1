/*
 * Shows progress through a sequence of update steps, each a label with a progress bar, revealed
 * one step at a time. onCreateView stores the views in static fields, hides them all and shows
 * step 0. Callers then drive setProgressLevel with levels 0 to 4. Each level hides the previous
 * step's bar and shows the next label and bar, and level 4 also sets the bar's max and progress.
 * Calls made before a view exists, or after onDestroyView has cleared the fields, do nothing,
 * because setProgressLevel first checks txtVersion.
 */
package com.ralrobex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrobex.exolyrics.R;

public class FragmentUpdate extends Fragment {
private static String TAG = "FragmentUpdate";
	private int _position;
	/**
	 * These fields are static, so all instances share them. setProgressLevel always acts on the
	 * views inflated most recently, by whichever instance, until onDestroyView lets them go.
	 */
	private static TextView txtVersion, txtCategories, txtLyrics, txtLyricLinks, txtLyricContent;
	private static ProgressBar progressVersion, progressCategories, progressLyrics, progressLyricLinks, progressLyricContent;
	
	public FragmentUpdate() {}
	
	public FragmentUpdate(int pos) {
		_position = pos;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		Log.e(TAG, "Creating new update fragment");
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_update, container, false);
		txtVersion = (TextView) view.findViewById(R.id.txtUpdateVersion);
		txtCategories = (TextView) view.findViewById(R.id.txtUpdateCategories);
		txtLyrics = (TextView) view.findViewById(R.id.txtUpdateLyrics);
		txtLyricLinks = (TextView) view.findViewById(R.id.txtUpdateLyricLinks);
		txtLyricContent = (TextView) view.findViewById(R.id.txtUpdateLyricContent);
		progressVersion = (ProgressBar) view.findViewById(R.id.updateProgressVersion);
		progressCategories = (ProgressBar) view.findViewById(R.id.updateProgressCategories);
		progressLyrics = (ProgressBar) view.findViewById(R.id.updateProgressLyrics);
		progressLyricLinks = (ProgressBar) view.findViewById(R.id.updateProgressLyricLinks);
		progressLyricContent = (ProgressBar) view.findViewById(R.id.updateProgressLyricContent);
		hideAll();
		// Starts at level 0, so right after creation only the version label and its bar are
		// visible.
		setProgressLevel(0, 0, 1);
		Log.e(TAG, "fragment oncreateview");
		return view;
	}
	
	/**
	 * Levels build on each other, since no case hides an earlier label. Example: calling levels 0,
	 * 1 and 2 in turn leaves the version and categories labels visible, hides both of their bars,
	 * and shows the lyrics label and bar. Skipping a level leaves that level's predecessor bar
	 * showing. Levels outside 0 to 4 change nothing. At level 4, page 3 and maxpage 10 set the
	 * last bar's max to 10 and its progress to 3.
	 */
	public void setProgressLevel(int level, int page, int maxpage) {
		// Checks only txtVersion, relying on all ten fields being set together in onCreateView and
		// cleared together in onDestroyView.
		if (txtVersion != null) {
			Log.e(TAG, "settitng fragment progress level");
			switch(level) {
				case 0:
					txtVersion.setVisibility(TextView.VISIBLE);
					progressVersion.setVisibility(ProgressBar.VISIBLE);
					break;
				case 1:
					progressVersion.setVisibility(ProgressBar.INVISIBLE);
					txtCategories.setVisibility(TextView.VISIBLE);
					progressCategories.setVisibility(ProgressBar.VISIBLE);
					break;
				case 2:
					progressCategories.setVisibility(ProgressBar.INVISIBLE);
					txtLyrics.setVisibility(TextView.VISIBLE);
					progressLyrics.setVisibility(ProgressBar.VISIBLE);
					break;
				case 3:
					progressLyrics.setVisibility(ProgressBar.INVISIBLE);
					txtLyricLinks.setVisibility(TextView.VISIBLE);
					progressLyricLinks.setVisibility(ProgressBar.VISIBLE);
					break;
				case 4:
					progressLyricLinks.setVisibility(ProgressBar.INVISIBLE);
					txtLyricContent.setVisibility(TextView.VISIBLE);
					progressLyricContent.setVisibility(ProgressBar.VISIBLE);
					progressLyricContent.setMax(maxpage);
					progressLyricContent.setProgress(page);
					break;
			}
		}
		
	}
	
	/**
	 * INVISIBLE rather than GONE keeps each row's space in the layout, so rows do not shift as
	 * later steps appear.
	 */
	private void hideAll() {
		txtVersion.setVisibility(TextView.INVISIBLE);
		txtCategories.setVisibility(TextView.INVISIBLE);
		txtLyrics.setVisibility(TextView.INVISIBLE);
		txtLyricLinks.setVisibility(TextView.INVISIBLE);
		txtLyricContent.setVisibility(TextView.INVISIBLE);
		progressVersion.setVisibility(ProgressBar.INVISIBLE);
		progressCategories.setVisibility(ProgressBar.INVISIBLE);
		progressLyrics.setVisibility(ProgressBar.INVISIBLE);
		progressLyricLinks.setVisibility(ProgressBar.INVISIBLE);
		progressLyricContent.setVisibility(ProgressBar.INVISIBLE);
	}
	
	public void test(int section) {
		Log.e(TAG, "test works " + section);
	}
	
	@Override
	public void setMenuVisibility(boolean visible) {
		super.setMenuVisibility(visible);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG,"Fragment Destroyed");
        // Clearing the shared fields turns later setProgressLevel calls into no-ops and stops the
        // static fields from holding the destroyed views. Because the fields are static, this also
        // affects views inflated by any other instance.
        txtVersion = txtCategories = txtLyrics = txtLyricLinks = txtLyricContent = null;
        progressVersion = progressCategories = progressLyrics = progressLyricLinks = progressLyricContent = null;
    }
	
	
	public interface OnDataPass {
	    public void onDataPass(String data);
	}
}
