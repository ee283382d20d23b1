/*
 * Fills each list row from a list of ObjectCategory entries, showing either a lyric row or a
 * category row. getView inflates a row only when no recycled view is given, and keeps a
 * GroupHolder in the row's tag for reuse. The entry's isLyric flag then picks which images, number
 * and new marker are shown.
 */
package com.ralrobex.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.classes.ObjectCategory;
import com.ralrobex.exolyrics.R;

import java.util.ArrayList;

public class CategoryAdapter extends ArrayAdapter<ObjectCategory> {

	int layoutResourceId;
	Context context;
	ArrayList<ObjectCategory> data = null;
	private static String TAG = "CategoryAdapter";
	
	/**
	 * Constructor
	 * @param context The Context of the application
	 * @param layoutResourceId The ID of the Layout Resource
	 * @param data The lyric listing data
	 */
	public CategoryAdapter(Context context, int layoutResourceId,
			ArrayList<ObjectCategory> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
		
		// data must not be null here, and getView reads entries from this same list by position.
		Log.i(TAG,  "Got " + data.size() + " entries for adapter");
	}
	
	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        GroupHolder holder = null;
       
        if(row == null)
        {
            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
           
            holder = new GroupHolder();
            holder.txtTitle = (TextView)row.findViewById(R.id.txtTitle);
            // The holder rides in the tag, so a recycled row skips the title lookup.
            row.setTag(holder);
        }
        else
        {
            holder = (GroupHolder)row.getTag();
        }
       
        ObjectCategory object = data.get(position);
        holder.txtTitle.setText(object.getTitle());
        // These views are looked up on every call, not just when the row is inflated.
        holder.txtNumber = (TextView)row.findViewById(R.id.txtListrowNumber);
        holder.imgNew = (ImageView)row.findViewById(R.id.imgNewLyric);
        // Each branch sets the visibility of both the new marker and the number, so a recycled row
        // never keeps the previous entry's state.
        if (object.isLyric()) {
            holder.imgArrow = (ImageView)row.findViewById(R.id.imgArrow);
            
            if (object.isNew()) {
	        	holder.imgArrow.setImageResource(R.drawable.new_item);
	        } else {
	        	holder.imgArrow.setImageResource(R.drawable.note);
	        }
            
        	// Lyric rows show their number in place of the new marker, and a new lyric is flagged
        	// by the arrow image instead.
        	holder.imgNew.setVisibility(View.GONE);
            holder.txtNumber.setText(String.valueOf(object.getLyricNumber()));
            holder.txtNumber.setVisibility(View.VISIBLE);
        } else {
        	if (object.isNew()) {
	        	holder.imgNew.setVisibility(View.VISIBLE);
	        } else {
	        	// INVISIBLE, unlike GONE, keeps the marker's space in the layout.
	        	holder.imgNew.setVisibility(View.INVISIBLE);
	        }
            holder.imgArrow = (ImageView)row.findViewById(R.id.imgArrow);
            holder.imgArrow.setImageResource(R.drawable.category_arrow);
            holder.txtNumber.setVisibility(View.GONE);
        }
        return row;
    }
   
    /**
     * Utility class to help with the display
     */
    static class GroupHolder
    {
    	ImageView imgArrow;
    	ImageView imgNew;
        TextView txtTitle;
        TextView txtNumber;
        @SuppressWarnings("unused")
		TextView txtHeader;
        @SuppressWarnings("unused")
		TextView txtDescription;
    }
}
