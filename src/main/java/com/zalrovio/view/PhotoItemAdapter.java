/*
 * Shows the photos of one album as a grid of PhotoGridItem cells, each with a check state. getView
 * tags each cell with its position string. When the cell is new or showed another position, it
 * clears the cell and asks MainActivity.imageLoader to load the photo by id into the cell's image
 * view. Both branches set the check mark from the item's select flag. setItemSelected changes that
 * flag and refreshes the grid.
 */
package com.zalrovio.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.zalrovio.util.StringUtils2;
import com.zalrovio.entity.PhotoAibum;
import com.zalrovio.entity.PhotoItem;
import com.zalrovio.frame.MainActivity;

public final class PhotoItemAdapter extends BaseAdapter {
	private PhotoAibum album;
	private Context context;
	private GridView gridView;
	
	/**
	 * Counts consecutive getView calls for position 0; a call for any other position resets it to
	 * 0.
	 */
	private int zeroPositionCount = 0;
	
    public PhotoItemAdapter(Context context, PhotoAibum album, GridView gridView) {
        this.context = context;
        this.album = album;
        this.gridView = gridView;
    }
    
    private PhotoItem getPhotoItem(int position) {
        return (PhotoItem) album.getBitList().get(position);
    }
    
    public final void setItemSelected(int position, boolean isChecked) {
        getPhotoItem(position).setSelect(isChecked);
        // Makes the grid call getView again, which redraws the check marks.
        this.notifyDataSetChanged();
    }
    
    @Override
    public final int getCount() {
        return this.album.getBitList().size();
    }

    @Override
    public final Object getItem(int position) {
        return getPhotoItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

	@Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
    	PhotoGridItem gridItem;
    	if (convertView == null) {
    		gridItem = new PhotoGridItem(context);
			gridItem.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			gridItem = (PhotoGridItem) convertView;
		}
    	
    	if(position == 0) {
			zeroPositionCount += 1;
		} else {
			zeroPositionCount = 0;
		}
    	
    	// On a repeated call for position 0 only the check state is refreshed, so no new image
    	// load starts.
    	if(zeroPositionCount > 1) {
    		gridItem.setChecked(((PhotoItem) album.getBitList().get(position)).isSelect());
    	} else {
    		// A tag equal to the position means the cell already holds this photo, so the load is
    		// skipped.
    		if (gridItem.getTag() == null || (!StringUtils2.isEmpty(gridItem.getTag().toString()) && (!gridItem.getTag().toString().equals(position+"")))) {
    			gridItem.setTag(position+"");
        		gridItem.clearImage();
        		MainActivity.imageLoader.get(((PhotoItem)album.getBitList().get(position)).getPhotoID()+"", gridItem.getPhotoImageView());
        	}
    		gridItem.setChecked(((PhotoItem)album.getBitList().get(position)).isSelect());
    	}
    	
        

        return gridItem;
    }
}
