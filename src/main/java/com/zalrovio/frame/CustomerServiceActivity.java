/*
 * Shows the customer service screen with a back button whose left icon is resized to 30dp and
 * whose click listener receives this activity.
 */
package com.zalrovio.frame;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;

import com.zalrovio.frm.myactivity.KMNewActivity;
import com.zalrovio.util.StringUtils2;

public class CustomerServiceActivity extends KMNewActivity {
	private Button backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_customer_service);
		backButton = (Button) findViewById(R.id.customerService_btn_back);
		// Index 0 is the left drawable and the layout must provide one; it is re-set so the new
		// bounds take effect.
		Drawable[] ds = backButton.getCompoundDrawables();
		ds[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F),
				StringUtils2.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
		backButton.setOnClickListener(new CustomerServiceBackClickListener(this));
	}
}
