/*
 * Callback contract with a single no-argument onAction method that returns nothing.
 */
package com.zalrovio.view;

public interface ActionCallback {
    
	public void onAction( );
}
