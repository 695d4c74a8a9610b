/*
 * Closes the adapter's popup window on any click. For the take-photo button it then opens MyPhoto
 * with type "takepic"; clicks from any other view only close the popup.
 */
package com.zalrovio.view;

import android.content.Intent;
import android.view.View;

import com.zalrovio.frame.R;
import com.zalrovio.frm.photo.MyPhoto;

final class TakePhotoClickListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;

	TakePhotoClickListener( PhotoGridAdapter adapter ) {
		super( );
		this.adapter = adapter;
	}
    @Override
    public final void onClick( View view ) {
        // popupWindow is dismissed before any check, so it must already be set on the adapter.
        this.adapter.popupWindow.dismiss( );
        Intent intent = new Intent( );
        switch( view.getId( ) ) {
        	case R.id.btn_take_photo: {
                intent.setClass( this.adapter.activity, MyPhoto.class );
                intent.putExtra( "type", "takepic" );
                this.adapter.activity.startActivity( intent );
                break;
        	}
        	default: {
                break;
        	}
        }
    }
}
