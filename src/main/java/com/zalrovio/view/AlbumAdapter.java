/*
 * Fills a grid of photo albums, one cell per album, with a thumbnail, a count and a name. getView
 * reuses cells through an ItemHolder stored as the view's tag. It also tags the image view with
 * its position as a string, so that thumbnails arriving later can find their cell. A thumbnail is
 * taken from bitmapCache's soft reference while that bitmap is still live; otherwise it is
 * requested through loadThumbnail with imageCallback. The constructor registers
 * AlbumScrollListener on the grid, which pauses, resumes and trims the cache as scrolling changes.
 */
package com.zalrovio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.ThumbnailCache;
import com.zalrovio.util.ThumbnailCallback;
import com.zalrovio.entity.PhotoAibum;
import com.zalrovio.frame.R;

import java.lang.ref.SoftReference;
import java.util.List;

public final class AlbumAdapter extends BaseAdapter {
    List<PhotoAibum> albums;
    
    /**
     * Counts consecutive getView calls for position 0; a call for any other position resets it to
     * 0.
     */
    private int firstCount = 0;
    
    private Context context;
    private ItemHolder holder;
    GridView gridView;
    
	ThumbnailCallback imageCallback = new AlbumImageLoadListener(this);
	
	/**
	 * Keyed by album position; both listeners reach into it to deliver, pause, resume and trim
	 * thumbnails.
	 */
	public ThumbnailCache bitmapCache = new ThumbnailCache();
	
	public AlbumAdapter(List<PhotoAibum> albums, Context context,
				GridView gridView) {
		this.albums = albums;
		this.context = context;
		this.gridView = gridView;

		gridView.setOnScrollListener(new AlbumScrollListener(this));
	}

    @Override
    public final int getCount() {
        return albums.size();
    }

    @Override
    public final Object getItem(int position) {
        return (PhotoAibum) albums.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

	@Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.photoalbumactivity_item, null);
            holder.imageView = (MyImageView) convertView.findViewById(R.id.photoalbum_item_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.photoalbum_item_num);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.photoalbum_item_name);
            convertView.setTag(holder);
        } else {
        	holder = (ItemHolder) convertView.getTag();
        }
        
        // Repeated calls for position 0 leave the cell untouched: calls for 0, then 0 again give
        // firstCount 1 and then 2, so the second call skips binding.
        if(position == 0) {
			firstCount += 1;
		} else {
			firstCount = 0;
		}
        
        if(firstCount > 1) {
        	
        } else {
        	
        	// Rebinds only when the image view has no tag or a non-empty tag naming another
        	// position; a tag equal to this position means the cell already shows this album.
        	if (holder.imageView.getTag() == null || (!StringUtils2.isEmpty(holder.imageView.getTag().toString()) && (!holder.imageView.getTag().toString().equals(position+"")))) {
        		holder.imageView.setTag(position+"");
        		// Clears the previous image so that a recycled cell does not show another album's
        		// thumbnail while the new one loads.
        		holder.imageView.setImageBitmap(null);
        		
        		SoftReference<Bitmap> soft = bitmapCache.thumbnailMap.get(position);
        		if (soft != null && soft.get() != null && !soft.get().isRecycled()) {
        			holder.imageView.setImageBitmap(soft.get());
        		} else {
        			try {
        				// On OutOfMemoryError every cached bitmap is recycled and the load is
        				// tried once more; a second failure propagates out of getView.
        				bitmapCache.loadThumbnail(context, position,albums.get(position).getBitmap(), imageCallback);
        			} catch (OutOfMemoryError e) {
        				e.printStackTrace();
        				bitmapCache.recycleAll();
        				bitmapCache.loadThumbnail(context, position,albums.get(position).getBitmap(), imageCallback);
	    			}
        			
        		}
        		
            	holder.titleView.setText(albums.get(position).getCount());
            	holder.subtitleView.setText(albums.get(position).getName());
        	}
        }
        
        return convertView;
    }
    
}
