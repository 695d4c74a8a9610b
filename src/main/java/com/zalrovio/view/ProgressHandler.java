/*
 * Turns ProgressTicker messages into progress bar updates on the looper of the thread that created
 * it. Message what 0 advances progress by one and sets the next tick delay; what 1 calls
 * finishProgress.
 */
package com.zalrovio.view;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	final ProgressWebView owner;
	
	ProgressHandler( ProgressWebView owner ) {
		super( );
		this.owner = owner;
	}
	
	public final void handleMessage( Message msg ) {
		super.handleMessage( msg );
        switch( msg.what ) {
            case 0: {
            	// Later progress ticks more slowly: at 30 the delay is 20 ms, at 50 it is 40 ms
            	// and at 70 it is 60 ms.
            	if( this.owner.progress < 40 ) {
                    this.owner.progressDelay = 20L;
            	} else if ( this.owner.progress > 40 && this.owner.progress < 60 ){
            		this.owner.progressDelay = 40L;
            	} else if ( this.owner.progress > 60 ){
            		this.owner.progressDelay = 60L;
            	}
            	this.owner.progress++;
            	this.owner.progressBar.setProgress( this.owner.progress );
                break;
            }
            case 1: {
            	this.owner.finishProgress( );
                break;
            }
            default: {
            	break;
            }
        }
	}

}
