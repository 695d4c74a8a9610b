/*
 * Shows one of three loan detail layouts and sets up a resized back button. The layout is chosen
 * by the "cheyoudai_content" extra, which CarLoadItemClickListener fills from the same string
 * resources that are compared here.
 */
package com.zalrovio.frm.cyd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;

import com.zalrovio.util.StringUtils2;
import com.zalrovio.frame.R;

public class CarLoadDiyaActivity extends Activity {
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String content = intent.getStringExtra("cheyoudai_content");
		// With no extra, no layout is set and the back button setup is skipped.
		if (content != null) {
			if (getString(R.string.cyd_string1).equals(content)) {
				setContentView(R.layout.activity_car_loan_diya);
			} else if (getString(R.string.cyd_string2).equals(content)) {
				setContentView(R.layout.activity_car_loan_liuliang);
			} else if (getString(R.string.cyd_string3).equals(content)) {
				setContentView(R.layout.activity_car_loan_jishi);
			}

			backButton = (Button) findViewById(R.id.carLoan_btn_back);
			// 设置图像高度
			Drawable[] drawable = backButton.getCompoundDrawables();
			// This is the same as in CarLoadActivity: the left drawable becomes a 30dp square
			// before setCompoundDrawables uses its bounds.
			drawable[0].setBounds(0, 0,
					StringUtils2.dpToPx(this, 30.0F),
					StringUtils2.dpToPx(this, 30.0F));
			backButton.setCompoundDrawables(drawable[0], drawable[1], drawable[2],
					drawable[3]);

			backButton.setOnClickListener(new DiyaBackClickListener(this));
		}
	}

}
