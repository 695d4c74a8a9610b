/*
 * Closes the owning BannerWebViewActivity by calling finish whenever the view it is attached to is
 * clicked.
 */
package com.zalrovio.view;

import android.view.View;

final class BannerBackClickListener implements View.OnClickListener {
	final BannerWebViewActivity activity;

	BannerBackClickListener( BannerWebViewActivity activity ) {
		this.activity = activity;
	}

	public final void onClick( View v ) {
		this.activity.finish( );
	}

}
