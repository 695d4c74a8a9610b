/*
 * Feeds a grid of photo bitmaps whose last two entries are action tiles: the second-to-last opens
 * the camera and the last opens the album, each only when type is "addpic". setBitmaps must be
 * called before the grid asks for views, because it supplies both the list and the inflater. Each
 * photo cell shows a delete button tagged with its position, and DeletePhotoClickListener hands
 * that position to the activity. The click listeners read photos, activity, count and routeId
 * directly from this adapter.
 */
package com.zalrovio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zalrovio.frame.R;
import com.zalrovio.frm.roadbookdata.AddRoadBookDataActivity;

import java.util.List;

public final class PhotoGridAdapter extends BaseAdapter {
	List<Bitmap>			photos;
	AddRoadBookDataActivity activity;
    private LayoutInflater	inflater;
    /**
     * This listener calls dismiss on popupWindow when clicked, so that field must be set first.
     */
    private View.OnClickListener addClickListener = new TakePhotoClickListener(this);
    AppPopupWindow			popupWindow;
    private String			type;
    int   count;
    String				    routeId;
	
	public PhotoGridAdapter( AddRoadBookDataActivity activity, String type, int count, String routeId ) {
		this.activity = activity;
		this.type	  = type;
		this.count    = count;
		this.routeId  = routeId;
	}
	/**
	 * Recycles every bitmap in the list, tile images included, then empties it. setBitmaps must
	 * have been called.
	 */
	public final void release( ) {
        for( Bitmap bitmap : this.photos ) {
            if( bitmap != null ) {
            	bitmap.recycle( );
            }
        }
        this.photos.clear( );
	}
	public final void setBitmaps( List<Bitmap> photos ) {
		this.photos   = photos;
		this.inflater = (LayoutInflater)this.activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	}
	@Override
    public final int getCount( ) {
        return this.photos.size( );
    }
	@Override
    public final Object getItem( int position ) {
        return this.photos.get( position );
    }
	@Override
    public final long getItemId( int position ) {
        return position;
    }
	@Override
    public final View getView( final int position, View view, ViewGroup parent ) {
        PhotoViewHolder holder;
        // A new cell is inflated and its holder stored as the view's tag; recycled cells reuse the
        // holder, so the image view lookup happens only once per cell.
        if( view == null ) {
            view   = this.inflater.inflate( R.layout.gridadapter_item, null );
            holder = new PhotoViewHolder( this );
            holder.imageView = (ImageView)view.findViewById( R.id.imageItem );
            view.setTag( holder );
        } else {
            holder = (PhotoViewHolder)view.getTag( );
        }
        ImageButton delPic = (ImageButton)view.findViewById( R.id.delPic );
        delPic.setTag( position );
        // With 6 entries, positions 4 and 5 are the tiles and hide the delete button, while
        // positions 0 to 3 show it.
        if( position == this.photos.size( ) - 1 || position == this.photos.size( ) - 2 ) {
        	delPic.setVisibility( View.GONE );
        } else {
        	delPic.setVisibility( View.VISIBLE );
        }
        delPic.setOnClickListener( new DeletePhotoClickListener( this ) );
    	Bitmap bitmap = this.photos.get( position );
        holder.imageView.setImageBitmap( bitmap );
        if( position == this.photos.size( ) - 1 ) {
        	if( this.type != null ) {
            	if( this.type.equals( "addpic" ) ) {
                    view.setOnClickListener( new AddMorePhotoClickListener( this ) );
            	}
        	}
        } else if( position == this.photos.size( ) - 2 ) {
        	if( this.type != null ) {
            	if( this.type.equals( "addpic" ) ) {
                    view.setOnClickListener( new CameraClickListener( this ) );
            	}
        	}
        } else {
        	// Photo cells clear any tile listener left on a recycled view, so tapping a photo does
        	// nothing.
        	view.setOnClickListener( null );
        	view.setClickable( false );
        }
        return view;
    }
}
