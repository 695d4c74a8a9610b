/*
 * Reloads the stored url into the ProgressWebView reached through the given JSNotify's owner.
 */
package com.zalrovio.view;

final class ReloadUrlRunnable implements Runnable {
	final ProgressWebView.JSNotify notify;

	ReloadUrlRunnable( ProgressWebView.JSNotify notify ) {
		super( );
		this.notify = notify;
	}
	
	public final void run( ) {
        this.notify.owner.loadUrl( this.notify.owner.url );
	}
}
