/*
 * Dismisses an InfoDialog when a touch ends above or below its content area, comparing only
 * vertical position. For example, with the content spanning y 300 to 700, a release at y 100
 * dismisses it.
 */
package com.zalrovio.view;

import android.view.MotionEvent;
import android.view.View;

import com.zalrovio.frame.R;

final class PopupOutsideTouchListener implements View.OnTouchListener {
	final InfoDialog popup;

	PopupOutsideTouchListener( InfoDialog popup ) {
		this.popup = popup;
	}

	public final boolean onTouch( View v, MotionEvent event ) {
		View popupView = this.popup.contentView.findViewById( R.id.km_popupwindow_reLayout_content );
		int top        = popupView.getTop( );
		int bottom     = popupView.getBottom( );
		int y          = (int)event.getY( );
		
		if( event.getAction( ) == MotionEvent.ACTION_UP ) {
			if( y < top || y > bottom ) {
				this.popup.dismiss( );
			}
		}
		return true;
	}

}
