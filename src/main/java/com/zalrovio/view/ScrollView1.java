/*
 * ScrollView that stops taking a gesture from its children once that gesture turns mostly
 * horizontal, using ScrollGestureListener.
 */
package com.zalrovio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollView1 extends ScrollView {
	private GestureDetector gestureDetector = new GestureDetector( new ScrollGestureListener( this ) );
	boolean interceptEnabled = true;

	public ScrollView1( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}
	@Override
	public boolean onInterceptTouchEvent( MotionEvent ev ) {
		if( ev.getAction( ) == MotionEvent.ACTION_UP ) {
			this.interceptEnabled = true;
		}
		// The detector sees an event only when the ScrollView itself would intercept it, because
		// && stops at a false first operand.
		return super.onInterceptTouchEvent( ev ) && gestureDetector.onTouchEvent( ev ) ? true : false;
	}
}
