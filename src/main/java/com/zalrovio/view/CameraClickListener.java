/*
 * Handles taps on the second-to-last grid tile by starting CameraActivity for a result, telling it
 * how many more photos may be taken out of nine.
 */
package com.zalrovio.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.CameraActivity;
import com.zalrovio.frame.R;

final class CameraClickListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;

	CameraClickListener( PhotoGridAdapter adapter ) {
		super( );
		this.adapter = adapter;
	}

    @Override
    public final void onClick( View view ) {
    	
        if( this.adapter.photos.size( ) - 2 < 9 ) {
            Intent intent = new Intent( );
            intent.setClass( this.adapter.activity, CameraActivity.class );
            intent.putExtra( "intent.boolean.isFromAddBook", true );
            // Remaining slots are 9 minus the photo count, which is the list size minus the two
            // tiles; with 5 entries, 3 photos exist and 6 may be taken.
            intent.putExtra( "intent.int.imageNum", 9 - ( this.adapter.photos.size( ) - 2 ) );
            intent.putExtra( "routeid", this.adapter.routeId );
            intent.putExtra( "type", "AddRoadBookDataActivity" );
            // Request code 1 routes the camera result back to the activity's onActivityResult.
            this.adapter.activity.startActivityForResult( intent, 1 );
        } else {
        	StringBuffer read = new StringBuffer( )
        	.append( this.adapter.activity.getString( R.string.roadbookdata_activity_1 ) )
        	.append( "9" )
        	.append( this.adapter.activity.getString( R.string.roadbookdata_activity_2 ) );
        	Toast.makeText( this.adapter.activity, read.toString( ), Toast.LENGTH_SHORT ).show( );
        }
    }
}
