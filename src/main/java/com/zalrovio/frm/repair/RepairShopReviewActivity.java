/*
 * Builds a repair shop review form from intent data: shop object, shop and order ids, amount and a
 * finish flag, plus the user id from preferences. When no shop object was passed, RepairShopLoader
 * is started to obtain it. Three rating bars, a grade radio group, a content field and a submit
 * button are wired to listener classes that receive this activity. ReviewResultHandler is also
 * given this activity.
 */
package com.zalrovio.frm.repair;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalrovio.entity.RepairShop;
import com.zalrovio.entity.RepairShopReview;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMActivity;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.StringUtils2;

public class RepairShopReviewActivity extends KMActivity {
	/**
	 * 返回按钮
	 */
	private Button backButton = null;
	String shopId;
	String orderId;
	String money;
	String userId;
	RatingBar serviceRatingBar, techRatingBar, environmentRatingBar;
	TextView contentText;
	private Button addReviewButton;
	RepairShop shop;
	RepairShopReview review;
	private RadioGroup gradeGroup;

	boolean isFinishOrder;
	/**
	 * Starts at -1 and becomes 2 in onCreate. After that, RatingCheckListener handles changes.
	 */
	int grade = -1;

	Handler handler = new ReviewResultHandler(this);

	Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The whole setup sits in this try block, so any failure is printed and the screen keeps
		// whatever was wired before the throw.
		try{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repair_shop_review);
		backButton = (Button) findViewById(R.id.btnBack);
		Drawable[] icons = backButton.getCompoundDrawables();
		// Left back icon resized to 30dp square, the same as in the other screens; the layout must
		// give it a left drawable.
		icons[0].setBounds(0, 0,
				  StringUtils2.dpToPx(RepairShopReviewActivity.this,30.0F),
				  StringUtils2.dpToPx(RepairShopReviewActivity.this,30.0F));
		backButton.setCompoundDrawables(icons[0], icons[1], icons[2], icons[3]);
		backButton.setOnClickListener(new ReviewBackListener(this));

		shop = (RepairShop) getIntent().getSerializableExtra("shop");
		userId = PrefsUtil.getUserId(this);
		shopId = getIntent().getStringExtra("shopId");
		orderId = getIntent().getStringExtra("orderId");
		money = getIntent().getStringExtra("money");
		// The extra key is capitalized "IsFinishOrder", and it is false when absent.
		isFinishOrder = getIntent().getBooleanExtra("IsFinishOrder", false);
		// The shop is loaded separately only when the intent carried no serialized RepairShop.
		if (shop == null) {
			new RepairShopLoader(this).start(); // 加载修理厂
		}
		

		serviceRatingBar = (RatingBar) findViewById(R.id.seRatingbar);
		environmentRatingBar = (RatingBar) findViewById(R.id.enRatingbar);
		techRatingBar = (RatingBar) findViewById(R.id.teRatingbar);
		addReviewButton = (Button) findViewById(R.id.addReview);
		contentText = (TextView) findViewById(R.id.txtContent);
		gradeGroup = (RadioGroup) findViewById(R.id.grade);
		// Preset so a grade exists even if the radio group is never touched.
		grade = 2;
		gradeGroup.setOnCheckedChangeListener(
				new RatingCheckListener(this));
		
		addReviewButton.setOnClickListener(
				new AddReviewClickListener(this));
		}catch(Exception e){
		e.printStackTrace();
	}

}
}
