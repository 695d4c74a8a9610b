package com.zalrovio.frm.myactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalrovio.util.ActivityStack;

/**
 * Base of the screens that page support fragments; like KMOtherActivity it registers itself in
 * ActivityStack on create and leaves it on destroy.
 */
public class MyFragementActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.finishActivity(this);
		super.onDestroy();
	}
}
