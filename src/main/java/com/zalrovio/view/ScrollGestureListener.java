/*
 * Decides during a scroll whether ScrollView1 keeps intercepting. A mostly horizontal move, say dx
 * 10 and dy 3, turns interception off, and it stays off until ScrollView1 resets it on ACTION_UP.
 */
package com.zalrovio.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ScrollView1 owner;
	
	ScrollGestureListener( ScrollView1 owner ) {
		super( );
		this.owner = owner;
	}
	@Override
	public final boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY ) {
		if( this.owner.interceptEnabled ) {
			if( Math.abs( distanceY ) >= Math.abs( distanceX ) ) {
				this.owner.interceptEnabled = true;
			} else {
				this.owner.interceptEnabled = false;
			}
		}
		return this.owner.interceptEnabled;
	}
}
