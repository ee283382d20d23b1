/*
 * Shows one page of categories in a list, fetched from MainActivity by the page's position, and
 * passes item clicks back to MainActivity. onCreate reads the position from the arguments.
 * onCreateView inflates the list, then either loads it at once or waits for setUserVisibleHint to
 * report the page visible. The first load after each view creation builds the adapter and click
 * listener, and later loads refill that same adapter. onDestroyView clears both flags so the next
 * view starts over, and every load ends by scrolling the list to the row MainActivity reports.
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

public class FragmentCategories extends Fragment {
	private static String TAG = "FragmentCategories";
	/**
	 * Compared with _position: a fragment at this position loads as soon as its view exists, and
	 * again in every onResume.
	 */
	private static int FRAGMENT_FAVOURITES = 95;
	private CategoryAdapter adapterCategory;
	private ArrayList<ObjectCategory> list;
	private TextView txtResults;
	/**
	 * True from onCreateView until onDestroyView, meaning lvCategory and txtResults belong to a
	 * live view and a load may touch them.
	 */
	private boolean lvInit = false;
	/**
	 * True once the adapter and click listener are attached to the current view; decides whether a
	 * load builds them or only refills them.
	 */
	private boolean lvLoaded = false;
	private ListView lvCategory;

	private int _position;
	
	public FragmentCategories() {}
	
	public FragmentCategories(int pos) {
		_position = pos;
		// Kept in the arguments, which a fragment rebuilt through the empty constructor gets back.
		Bundle args = new Bundle();
		args.putInt("position", pos);
		setArguments(args);
		Log.e(TAG, "Creating fragment for position " + pos);
	}
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the position from the arguments rather than relying on the field, so a fragment
		// rebuilt through the empty constructor keeps its page; this needs arguments set by the
		// one-argument constructor.
		_position = getArguments().getInt("position");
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
		lvLoaded = false;
		// Page 0, favourites and a page already reported visible load at once; every other page
		// waits until setUserVisibleHint reports it visible.
		if (_position == 0 || _position == FRAGMENT_FAVOURITES || getUserVisibleHint()) {
			loadListviewCategories();
		}

		return view;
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
	

	 
	 /**
	  * Asks MainActivity for the row to scroll to, always passing 0 whatever this fragment's
	  * position is.
	  */
	 private int getListviewPosition() {
			return ((MainActivity) getActivity()).FragmentGetLVPosition(0);
	 }
	
	 
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.w(TAG, "fragment " + _position  + " visibility: " + isVisibleToUser);
		// A hint that arrives before onCreateView is not lost: onCreateView checks
		// getUserVisibleHint itself and loads then.
		if (isVisibleToUser && lvInit) {
				Log.i(TAG, "isVisibleToUser = true");
				loadListviewCategories();

			//load category from fragment when switching
		} else if (!isVisibleToUser) {
			Log.i(TAG, "isVisibleToUser = false");
		}
	}
	
	private void loadListviewCategories() {
		getListviewPosition();
		if (lvLoaded) {
			//already loaded, so now just add new data into it
			Log.i(TAG, "fragment " + _position  + " lvLoaded = true, list size is " + list.size() );
			if (list.size() > 0) {
				Log.i(TAG, "fragment " + _position  + " first item is " + list.get(0).getTitle());
			}
		
			// Fetches a fresh list, then clears the existing adapter and re-adds each item, so the
			// adapter and click listener attached on the first load stay in use.
			list = ((MainActivity)getActivity()).fragmentGetCategories(_position);
			setResultVisibility(list.size());
			adapterCategory.clear();
			for(ObjectCategory cat : list) adapterCategory.add(cat);		
			adapterCategory.notifyDataSetChanged();
			Log.e(TAG,"Adapter has " + adapterCategory.getCount() + " itemcount");
			lvCategory.setAdapter(adapterCategory);

		} else {
			//first time loading it
			Log.i(TAG, "Fragment attempting categories");
			list = ((MainActivity)getActivity()).fragmentGetCategories(_position);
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
					// Lyric items open a lyric and pass its lyric number. Any other item opens a
					// nested category and passes the list's first visible row in that argument
					// instead.
					if (adapterCategory.getItem(position).isLyric()) {
						//open lyric
						((MainActivity)getActivity()).FragmentClick("lyric", _position, adapterCategory.getItem(position).getId(), adapterCategory.getItem(position).getLyricNumber());
					} else {
						//open another listview
						((MainActivity)getActivity()).FragmentClick("category", _position, adapterCategory.getItem(position).getId(), lvCategory.getFirstVisiblePosition());
					}
				}
			});
			
			
		lvLoaded = true;		
		}
		// Runs after either branch, so every load ends with the reported row at the top of the
		// list.
		lvCategory.setSelectionFromTop(getListviewPosition(), 0);
	}
	
	/**
	 * An empty result shows the no-results text and hides the list. For example, size 0 makes
	 * txtResults VISIBLE and lvCategory GONE, and size 3 does the reverse.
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
        // Makes the next load build a new adapter and listener for the recreated view, and wait
        // until that view exists.
        lvLoaded = false;
        lvInit = false;
    }	

	
	
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Only the favourites page reloads on resume, which fetches its list from MainActivity
		// again each time the fragment comes back.
		if (_position == FRAGMENT_FAVOURITES) {
			loadListviewCategories();
		}
	}
}
