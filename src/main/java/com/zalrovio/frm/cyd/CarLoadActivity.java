/*
 * Shows a grid of three car loan entries and a back button. Names and icons come from two parallel
 * arrays passed to CarLoadAdapter. Item clicks go to CarLoadItemClickListener together with a
 * position-to-tag map, and that listener opens CarLoadDiyaActivity for the chosen entry.
 */
package com.zalrovio.frm.cyd;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import com.zalrovio.util.StringUtils2;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;

import java.util.HashMap;
import java.util.Map;

public class CarLoadActivity extends KMOtherActivity {
	private GridView gridView = null;
	private Button backButton;
	/**
	 * Index i pairs with index i in loanIcons. The adapter loops over loanIcons' length, so this
	 * array must be at least as long.
	 */
	private String[] loanNames = { "抵押贷", "流水贷", "及时贷" };
	private int[] loanIcons = { R.drawable.cyd_dy, R.drawable.cyd_ls,
			R.drawable.cyd_js };

	/**
	 * Keyed by grid positions 0 to 2 and handed to the click listener's superclass.
	 */
	private Map<Integer, String> itemTags = new HashMap<Integer, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_loan);

		gridView = (GridView) findViewById(R.id.carLoad_mygridview);

		gridView.setAdapter(new CarLoadAdapter(this,loanNames, loanIcons, this));

		itemTags.put(Integer.valueOf(0), "CarLoadActivity:0");
		itemTags.put(Integer.valueOf(1), "CarLoadActivity:1");
		itemTags.put(Integer.valueOf(2), "CarLoadActivity:2");
		
		gridView.setOnItemClickListener(new CarLoadItemClickListener(this, this, itemTags));
		
		backButton = (Button) findViewById(R.id.carLoan_btn_back);
		// 设置图像高度
		Drawable[] drawable = backButton.getCompoundDrawables();
		// drawable[0] is the left compound drawable, so the layout must give the button one.
		// setCompoundDrawables draws with the bounds as set, which makes the icon a 30dp square.
		drawable[0].setBounds(0, 0,
				StringUtils2.dpToPx(this, 30.0F),
				StringUtils2.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(drawable[0], drawable[1], drawable[2],
				drawable[3]);

		backButton.setOnClickListener(new CarLoadBackClickListener(this));

	}
}
