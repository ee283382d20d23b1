/*
 * Shows search results from MainActivity in a list, using the same layout, adapter and row layout
 * as the category pages. A load runs when the view is created at position 0, when the page becomes
 * visible after its view exists, or when doSearch is called, and each load fetches the results
 * again. The first load after each view creation builds the adapter and click listener, and later
 * loads refill that adapter. Only lyric results act on a click. onDestroyView clears both flags so
 * the next view starts over.
 */
package com.ralrobex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.activities.MainActivity;
import com.ralrobex.adapters.CategoryAdapter;
import com.ralrobex.classes.ObjectCategory;
import com.ralrobex.exolyrics.R;

import java.util.ArrayList;

public class FragmentSearch extends Fragment {
	private static String TAG = "FragmentCategories";
	private CategoryAdapter adapterCategory;
	private ArrayList<ObjectCategory> list;
	private TextView txtResults;
	/**
	 * True while a view exists, so a visibility change may load into it.
	 */
	private boolean lvInit = false;
	/**
	 * True once the adapter and listener are attached to the current view; decides between
	 * building and refilling.
	 */
	private boolean lvLoaded = false;
	private ListView lvCategory;

	private int _position;
	
	public FragmentSearch() {}
	
	/**
	 * The position is kept only in the field, not in arguments, so a fragment rebuilt through the
	 * empty constructor has position 0.
	 */
	public FragmentSearch(int pos) {
		_position = pos;
	}
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list = new ArrayList<ObjectCategory>();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_albums, container, false);	
		lvCategory = (ListView) view.findViewById(R.id.listviewCategories);
		txtResults = (TextView) view.findViewById(R.id.txtNoResults);
		txtResults.setVisibility(TextView.GONE);
		
		lvInit = true;
		Log.i(TAG,"Fragment " + _position + " loading categories");
		lvLoaded = false;
		// Only position 0 loads straight away; other positions wait for setUserVisibleHint or
		// doSearch.
		if (_position == 0) {
			loadListviewCategories();
		}

		return view;
	}
	
	/**
	 * Public entry for a new search. It must run after onCreateView, because loading writes to the
	 * list view and the no-results text.
	 */
	public void doSearch() {
		loadListviewCategories();
		
	}
	
	
	
	@Override
	public void setMenuVisibility(boolean visible) {
		super.setMenuVisibility(visible);
		if (visible) {
			//we're visible!
			MainActivity mainA = (MainActivity) this.getActivity();
			if (mainA == null) return; //dont do anything if main activity not ready
		}
	}
	

	 
	 private int getListviewPosition() {
			return ((MainActivity) getActivity()).FragmentGetLVPosition(0);
	 }
	
	 
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.w(TAG, "fragment " + _position  + " visibility: " + isVisibleToUser);
		// Loads only once the view exists; a hint that arrives earlier does nothing here, and
		// onCreateView loads only for position 0.
		if (isVisibleToUser && lvInit) {
				Log.i(TAG, "isVisibleToUser = true");
				loadListviewCategories();

			//load category from fragment when switching
		} else if (!isVisibleToUser) {
			Log.i(TAG, "isVisibleToUser = false");
		}
	}
	
	private void loadListviewCategories() {
		final MainActivity mainA = (MainActivity) this.getActivity();
		// Without an activity nothing is fetched, and the list and views keep their previous
		// state.
		if (mainA == null) {
			Log.e(TAG, "error: no activity found");
		} else {
			if (lvLoaded) {
				//already loaded, so now just add new data into it
				Log.i(TAG, "fragment " + _position  + " lvLoaded = true, list size is " + list.size() );
				if (list.size() > 0) {
					Log.i(TAG, "fragment " + _position  + " first item is " + list.get(0).getTitle());
				}
			
				// Fresh results are copied into the existing adapter, so the listener attached on
				// the first load keeps working with them.
				list = mainA.fragmentGetSearchLyrics(); //fetch search results
				setResultVisibility(list.size());
				adapterCategory.clear();
				for(ObjectCategory cat : list) adapterCategory.add(cat);		
				adapterCategory.notifyDataSetChanged();
				Log.e(TAG,"Adapter has " + adapterCategory.getCount() + " itemcount");
				lvCategory.setAdapter(adapterCategory);
	
			} else {
				//first time loading it
				Log.i(TAG, "Fragment attempting categories");
				list = mainA.fragmentGetSearchLyrics(); //fetch search results
				setResultVisibility(list.size());
				Log.i(TAG,"Fragment found categories" );
				Log.i(TAG,"** Loading Categories into Listview Adapter");
				
				//attach adapter and click listener
				adapterCategory = new CategoryAdapter(getActivity(), R.layout.listview_itemrow, list);
				lvCategory.setAdapter(adapterCategory);
				lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						Log.i(TAG,"Got click on item " + position);
						// Only lyric results do anything on a click: they open the lyric with its
						// lyric number. Any other item is just logged.
						if (adapterCategory.getItem(position).isLyric()) {
							//open lyric
							((MainActivity)getActivity()).FragmentClick("lyric", _position, adapterCategory.getItem(position).getId(), adapterCategory.getItem(position).getLyricNumber());
						} else {
							Log.e(TAG,"Error, not supposed to have regular categories in search results");
						}
					}
				});			
			lvLoaded = true;		
			}
			// Scrolls to the row MainActivity reports for 0, the same call the category pages use.
			lvCategory.setSelectionFromTop(getListviewPosition(), 0);			
		}

	}
	
	/**
	 * Zero results show the no-results text and hide the list; any positive count does the
	 * reverse.
	 */
	private void setResultVisibility(int size) {
		Log.w(TAG,"setting visibility for list size " + size);
		if (size > 0) {
			txtResults.setVisibility(TextView.GONE);
			lvCategory.setVisibility(ListView.VISIBLE);
		} else {
			txtResults.setVisibility(TextView.VISIBLE);
			lvCategory.setVisibility(ListView.GONE);
		}
	}
	
	

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG,"View Destroyed");
        // The next load builds a new adapter and listener for the new view, and waits until that
        // view exists.
        lvLoaded = false;
        lvInit = false;
    }	
}
