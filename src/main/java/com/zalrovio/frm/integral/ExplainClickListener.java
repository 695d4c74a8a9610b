/*
 * Opens the in-app web page that explains points when the description text is tapped, passing its
 * address and a localized title to the web view screen as intent extras.
 */
package com.zalrovio.frm.integral;

import android.content.Intent;
import android.view.View;

import com.zalrovio.frame.R;
import com.zalrovio.frame.WebViewActivity;

final class ExplainClickListener implements View.OnClickListener {
	final MyIntegralActivity activity;

	ExplainClickListener(MyIntegralActivity ma) {
		activity = ma;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", "http://s.vendor.example/explain/point.php");
		intent.putExtra("title", activity.getString(R.string.description_jf));
		activity.startActivity(intent);
	}
}
