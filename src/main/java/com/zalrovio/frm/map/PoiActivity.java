/*
 * Builds a place-search screen with a mode label, thirteen place categories, numbered shortcut
 * buttons and a keyword search, each wired to a listener object that receives this activity. The
 * mode starts as the my-location text. The popup button offers that mode or a map pick in a
 * dialog. A successful result for request code 0 switches the label to the map mode and copies the
 * picked point's coordinates and address parts into the result fields.
 */
package com.zalrovio.frm.map;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;

public class PoiActivity extends KMOtherActivity implements View.OnClickListener {
	ListView poiListView;
	Button searchButton;
	TextView selectLabel, poiInLabel, poiPoiLabel;
	ImageButton popuwindowButton;
	EditText edittext;

	ArrayAdapter<String> typeAdapter;

	String modeText;

	/**
	 * onActivityResult acts only on results returned for this request code.
	 */
	private static final int myRequestCode = 0;
	Intent resultIntent;
	double resultLatitude, resultLongitude;
	/**
	 * These are filled from a map-pick result and keep their earlier values when the result
	 * carries no data.
	 */
	String resultCity, resultDistrict, resultStreet, resultCompleteAdd;

	AdapterView.OnItemClickListener itemClickListener = new PoiItemClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick keeps the current mode and result.
		if (requestCode == myRequestCode && resultCode == RESULT_OK) {
			modeText = getString(R.string.poi_type_map);
			selectLabel.setText(modeText);
			
			// A RESULT_OK without data still switches the mode label but leaves the result fields
			// unchanged. Missing keys read as 0.0 for the coordinates and null for the strings.
			if(data != null){
				Bundle extra = data.getExtras();
				resultLatitude = extra.getDouble("poiLat");
				resultLongitude = extra.getDouble("poiLon");
				resultCity = extra.getString("poiCity");
				resultDistrict = extra.getString("poiDistrict");
				resultStreet = extra.getString("poiStreet");
				resultCompleteAdd = extra.getString("poiCompleteAdd");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poi);

		selectLabel = (TextView) findViewById(R.id.select);
		poiInLabel = (TextView) findViewById(R.id.poi_in);
		poiPoiLabel = (TextView) findViewById(R.id.poi_poi);
		poiInLabel.setText(R.string.poi_in);
		poiPoiLabel.setText(R.string.poi_poi);

		popuwindowButton = (ImageButton) findViewById(R.id.popupwindow);

		edittext = (EditText) findViewById(R.id.word);
		edittext.setHint(R.string.poi_type_edit_tip);
		searchButton = (Button) findViewById(R.id.search);
		poiListView = (ListView) findViewById(R.id.poiList);

		// modeText and selectLabel stay in step: both show the my-location mode here and the map
		// mode after a successful pick.
		modeText = getString(R.string.menu_my_loc);
		selectLabel.setText(modeText);

		popuwindowButton.setOnClickListener(this);

		// The adapter binds each category to the R.id.item view in poi_sortlist_item, and clicks
		// on the list go to itemClickListener.
		String[] typeStrings = new String[] { "快捷酒店", "星级酒店", "医院", "学校", "公交站",
				"美食", "银行", "超市", "ATM", "加油站", "KFC", "网吧", "公园", };

		typeAdapter = new ArrayAdapter<String>(this,
				R.layout.poi_sortlist_item, R.id.item, typeStrings);

		NumberButtonClickListener btnClickListener = new NumberButtonClickListener(this);
		
		// buttons btn1..btn40, except btn30, share one listener
		for (int i = 1; i <= 40; i++) {
			if(i == 30)
				continue;
			((Button) findViewById(this.getResources().getIdentifier("btn" + i, "id",
					getPackageName()))).setOnClickListener(btnClickListener);
		}

		poiListView.setAdapter(typeAdapter);
		poiListView.setOnItemClickListener(itemClickListener);

		searchButton.setOnClickListener(new SearchClickListener(this));

		// 返回
		Button backButton = (Button) findViewById(R.id.btnBack);
		Drawable[] drawables = backButton.getCompoundDrawables();
		drawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F), StringUtils2.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
		backButton.setOnClickListener(new PoiBackClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// Only the popup button is handled here, and any other id falls through the switch
		// unchanged.
		switch (v.getId()) {

		case R.id.popupwindow:
			// These are the same two strings that onCreate and onActivityResult show as the mode.
			String[] dialogArray = new String[] {
					getString(R.string.menu_my_loc),
					getString(R.string.poi_type_map) };

			new AlertDialogBuilder(this)
					.setTitle("请选择位置")
					.setItems(dialogArray, new PoiDialogClickListener(this)).show();

			break;

		}
	}
}
