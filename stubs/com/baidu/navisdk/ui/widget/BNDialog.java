// Stands in for the navigation SDK's BNDialog (not served by Maven Central): a dialog with a
// title, a message and up to two buttons; a button runs its listener and closes the dialog.
package com.baidu.navisdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BNDialog extends Dialog {
	public interface OnNaviClickListener {
		void onClick();
	}

	private final TextView mTitle;
	private final TextView mMessage;
	private final Button mFirstBtn;
	private final Button mSecondBtn;

	public BNDialog(Activity activity) {
		super(activity);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		mTitle = new TextView(activity);
		mMessage = new TextView(activity);
		mFirstBtn = new Button(activity);
		mSecondBtn = new Button(activity);
		mFirstBtn.setVisibility(View.GONE);
		mSecondBtn.setVisibility(View.GONE);
		layout.addView(mTitle);
		layout.addView(mMessage);
		layout.addView(mFirstBtn);
		layout.addView(mSecondBtn);
		setContentView(layout);
	}

	public BNDialog enableBackKey(boolean enable) {
		setCancelable(enable);
		return this;
	}

	public BNDialog setTitleText(String text) {
		mTitle.setText(text);
		return this;
	}

	public BNDialog setContentMessage(String text) {
		mMessage.setText(text);
		return this;
	}

	public BNDialog setFirstBtnText(String text) {
		mFirstBtn.setText(text);
		mFirstBtn.setVisibility(View.VISIBLE);
		return this;
	}

	public BNDialog setSecondBtnText(String text) {
		mSecondBtn.setText(text);
		mSecondBtn.setVisibility(View.VISIBLE);
		return this;
	}

	public BNDialog setOnFirstBtnClickListener(OnNaviClickListener listener) {
		bind(mFirstBtn, listener);
		return this;
	}

	public BNDialog setOnSecondBtnClickListener(OnNaviClickListener listener) {
		bind(mSecondBtn, listener);
		return this;
	}

	private void bind(Button btn, final OnNaviClickListener listener) {
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick();
				}
				dismiss();
			}
		});
	}
}
