// Stands in for the navigation SDK's BNCommonProgressDialog (not served by Maven Central): a
// dialog with a spinner and a message.
package com.baidu.navisdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BNCommonProgressDialog extends Dialog {
	private final TextView mMessage;

	public BNCommonProgressDialog(Activity activity) {
		super(activity);
		LinearLayout layout = new LinearLayout(activity);
		layout.addView(new ProgressBar(activity));
		mMessage = new TextView(activity);
		layout.addView(mMessage);
		setContentView(layout);
	}

	public BNCommonProgressDialog setMessage(String msg) {
		mMessage.setText(msg);
		return this;
	}
}
