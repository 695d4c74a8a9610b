/*
 * Feeds an auto-complete drop-down with e-mail suggestions. The package-private items list is
 * filled from outside, and getCount, getItem and getView read straight from it. Each entry is the
 * typed text plus one suffix from StringUtils2.splitRegionSuffix. getFilter hands out one lazily
 * built filter whose performFiltering builds the same prefix-plus-suffix list from its constraint.
 */
package com.zalrovio.frm.users;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public final class EmailSuggestAdapter extends BaseAdapter implements Filterable {
	
	private ArrayFilter emailFilter ;
	private Context context ;
	/**
	 * Left package-private so other classes can clear and refill it in place. The adapter keeps no
	 * copy, so each change must be followed by notifyDataSetChanged.
	 */
	List<String> items ;
	
	public EmailSuggestAdapter(Context context){
		this.context  = context ;
		this.items = new ArrayList<String>() ;
	}
	
	public final int getCount() {
		return items == null ? 0 : items.size() ;
	}

	public final Filter getFilter() {
		// Created on the first request and reused afterwards, so every caller shares one filter.
		if(emailFilter == null){
			emailFilter = new ArrayFilter() ;
		}
		
		return emailFilter ;
	}

	public final Object getItem(int index) {
		return items == null ? null : items.get(index) ;
	}

	public final long getItemId(int index) {
		return index;
	}

	public final View getView(int index, View view, ViewGroup group) {
		View convertView ;
		LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		TextView textView ;
		// Only the final position uses email_item_all. With three items, indexes 0 and 1 get
		// email_item and index 2 gets email_item_all.
		if(index != items.size() - 1){
			convertView = inflator.inflate(R.layout.email_item, null) ;
			textView = (TextView) convertView.findViewById(R.id.itemtext) ;
		}else{
			convertView = inflator.inflate(R.layout.email_item_all, null) ;
			textView = (TextView) convertView.findViewById(R.id.itemtext) ;
		}
		
		textView.setText(items.get(index)) ;
		
		return convertView ;
	}
	
	private class ArrayFilter extends Filter{

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			
			// A null or empty constraint, or a null suffix array, returns results with count 0 and
			// no values.
			if(constraint != null && !StringUtils2.isEmpty(constraint.toString())){
				String prefix = constraint.toString() ;
				String[] suffixes = StringUtils2.splitRegionSuffix(prefix);
				if(suffixes != null){
					
					List<String> suggestions = new ArrayList<String>();  

					for(String suffix : suffixes){
						suggestions.add(prefix + suffix) ; 
					} 
					  
					results.values = suggestions;  
		            results.count = suggestions.size();  
				}
			}
			
			return results;
		}  
	}

}
