/*
 * Removes a photo through the adapter's activity, using the grid position that
 * PhotoGridAdapter.getView stored as the delete button's tag.
 */
package com.zalrovio.view;

import android.view.View;

final class DeletePhotoClickListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;

	DeletePhotoClickListener( PhotoGridAdapter adapter ) {
		this.adapter = adapter;
	}
    @Override
    public final void onClick( View src ) {
        this.adapter.activity.removePhoto( Integer.valueOf(src.getTag( ).toString( )) );
    }
}
