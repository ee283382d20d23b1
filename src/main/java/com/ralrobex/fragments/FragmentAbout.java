/*
 * Inflates the about layout as one page of the main pager. The one-argument constructor stores a
 * position, and nothing shown here reads it. The empty constructor lets the framework re-create
 * the fragment.
 */
package com.ralrobex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.exolyrics.R;

/**
 * The about page of the main pager.
 */
public class FragmentAbout extends Fragment {
	private int _position;

	public FragmentAbout() {}

	public FragmentAbout(int pos) {
		_position = pos;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_about, container, false);
	}
}
