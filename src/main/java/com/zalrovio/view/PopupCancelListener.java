/*
 * Dismisses the InfoDialog it was built with; InfoDialog attaches it to its cancel view.
 */
package com.zalrovio.view;

import android.view.View;

final class PopupCancelListener implements View.OnClickListener {
	final InfoDialog popup;

	PopupCancelListener( InfoDialog popup ) {
		this.popup = popup;
	}

	public final void onClick( View v ) {
		this.popup.dismiss( );
	}

}
