/*
 * Forwards a tap to the tab-2 activity's onBackPressed, so the view acts like the system back key.
 */
package com.zalrovio.frm.driver;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
	
	final DriverTab2Activity activity;
	
	BackClickListener2(DriverTab2Activity dt2a){
		this.activity = dt2a;
	}
	
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
