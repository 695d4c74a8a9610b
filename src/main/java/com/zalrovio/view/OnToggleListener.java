/*
 * Receives SlipButton's checked state when it is set, or when a touch changes it.
 */
package com.zalrovio.view;

public interface OnToggleListener {
	public void onChanged( boolean checked );
}
