/*
 * Feeds the tab-2 grid. Each row is a map whose "text1", "text2" and "text3" values fill the three
 * TextViews of a drivertab2_grid_item view. When the grid passes back a recycled view, it is
 * reused, so only the texts change.
 */
package com.zalrovio.frm.driver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrovio.frame.R;
import com.zalrovio.util.ViewFinder;

import java.util.HashMap;
import java.util.List;

final class GridItemAdapter extends BaseAdapter {
	
	final DriverTab2Activity activity;
	/**
	 * Holds the very list given to the constructor, so getCount and getView always read its
	 * current contents.
	 */
	private List<HashMap<String, String>> items;
	
	public GridItemAdapter(DriverTab2Activity dt2a, List items) {
		this.activity = dt2a;
		this.items = items;
	}
	
	private HashMap<String, String> getRow(int position) {
	    return this.items.get(position);
	}
	
	public final int getCount() {
	    return this.items.size();
	}
	
	public final Object getItem(int position) {
	    return getRow(position);
	}
	
	/**
	 * The position serves as the id, so an id follows the slot, not the item, when the list
	 * changes.
	 */
	public final long getItemId(int position) {
	    return position;
	}
	
	public final View getView(int position, View view, ViewGroup parent) {
	    // A layout is inflated only when there is no recycled view to fill.
	    if (view == null) {
	        view = LayoutInflater.from(activity).inflate(R.layout.drivertab2_grid_item, null);
	    }
	    TextView text1 = (TextView) ViewFinder.findView(view, R.id.text1);
	    TextView text2 = (TextView) ViewFinder.findView(view, R.id.text2);
	    TextView text3 = (TextView) ViewFinder.findView(view, R.id.text3);
	    HashMap<String,String> item = getRow(position);
	    // A row without one of these keys yields null from the map, and that null is passed
	    // straight to setText.
	    String t1 = item.get("text1");
	    text1.setText(t1);
	    String t2 = item.get("text2");
	    text2.setText(t2);
	    String t3 = item.get("text3");
	    text3.setText(t3);
	    return view;
	}
}
