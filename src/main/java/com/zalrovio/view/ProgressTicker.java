/*
 * Background loop that runs while the owner is loading. It posts a tick message to the owner's
 * handler below progress 90 and a finish message from 90 on, sleeping progressDelay between posts.
 */
package com.zalrovio.view;

import android.os.Message;

final class ProgressTicker implements Runnable {
	final ProgressWebView owner;
	
	ProgressTicker( ProgressWebView owner ) {
		this.owner = owner;
	}
	
	public final void run( ) {
	    while( this.owner.loading ) {
	    	if( this.owner.progress < 90 ){
        		Message message = this.owner.handler.obtainMessage( );
        		message.what = 0;
	        	this.owner.handler.sendMessage( message );
	    	} else {
        		Message message = this.owner.handler.obtainMessage( );
        		message.what = 1;
	        	this.owner.handler.sendMessage( message );
	    	}
	    	try{
		        Thread.sleep( this.owner.progressDelay );
	    	} catch( InterruptedException exception ) {
	    		exception.printStackTrace( );
	    	}
        }
	}
}
