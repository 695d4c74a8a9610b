/*
 * Handles taps on the last tile of a PhotoGridAdapter grid. It opens the photo album screen with
 * the adapter's count, unless nine photos are already present, in which case it shows a toast.
 */
package com.zalrovio.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.frm.roadbookdata.PhotoAlbumActivity;

final class AddMorePhotoClickListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;

	AddMorePhotoClickListener( PhotoGridAdapter adapter ) {
		super( );
		this.adapter = adapter;
	}
    @Override
    public final void onClick( View view ) {
        	
        // The adapter's list ends with two non-photo tiles, so size minus 2 is the photo count;
        // with 11 entries there are 9 photos, and the toast is shown instead of the album.
        if( this.adapter.photos.size( ) - 2 < 9 ) {
            Intent intent = new Intent( );
            intent.setClass( this.adapter.activity, PhotoAlbumActivity.class );
            intent.putExtra( "count", this.adapter.count );
            intent.putExtra( "type", "addmorepic" );
            this.adapter.activity.startActivity( intent );
        } else {
        	StringBuffer read = new StringBuffer( )
        	.append( this.adapter.activity.getString( R.string.roadbookdata_activity_1 ) )
        	.append( "9" )
        	.append( this.adapter.activity.getString( R.string.roadbookdata_activity_2 ) );
        	Toast.makeText( this.adapter.activity, read.toString( ), Toast.LENGTH_SHORT ).show( );
        }
    }
}
