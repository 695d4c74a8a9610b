/*
 * Callback contract with a single no-argument execute method that returns nothing.
 */
package com.zalrovio.view;

public interface SimpleCallback {
	public void execute( );
}
