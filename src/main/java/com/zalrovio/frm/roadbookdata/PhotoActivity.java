/*
 * Shows the photos of one album, passed in the "aibum" extra, in a grid and tracks how many are
 * chosen. onCreate reads the pick limit from "count" and a type string from "type", counts items
 * already marked selected and shows that number. Item clicks, the back button and the OK button
 * are handled by listener classes that share this activity's fields, such as selectedCount,
 * selectedPaths and selectedNames.
 */
package com.zalrovio.frm.roadbookdata;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.zalrovio.entity.PhotoAibum;
import com.zalrovio.entity.PhotoItem;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.PhotoItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends KMOtherActivity {
	private GridView gridView;
	PhotoItemAdapter adapter;
	private Button backButton = null;
	private Button okButton = null;
	int selectedCount = 0;
	TextView countText;
	PhotoAibum album;
	/**
	 * Largest number of photos that may be picked, from the "count" extra; 0 when the extra is
	 * absent.
	 */
	int maxCount;
	String pickType;
	ArrayList<String> selectedPaths = new ArrayList<String>();
	ArrayList<String> selectedNames = new ArrayList<String>();

	// Joins the entries with ":" as separator
	static String joinPaths(List<String> list) {
		StringBuffer buffer = new StringBuffer();
		for (String s : list) {
			buffer.append(s + ":");
		}
		return buffer.toString().substring(0, buffer.length() - 1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoactivity);
		Intent i = getIntent();
		maxCount = i.getIntExtra("count", 0);
		pickType = i.getStringExtra("type");
		backButton = (Button) findViewById(R.id.btnBack);
		Drawable[] ds = backButton.getCompoundDrawables();
		ds[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30),
				StringUtils2.dpToPx(this, 30));
		backButton.setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
		backButton.setOnClickListener(new PhotoBackClickListener(this));
		okButton = (Button) findViewById(R.id.btnOK);
		okButton.setOnClickListener(new PhotoOkClickListener(this));
		countText = (TextView) findViewById(R.id.photo_album_chooseNum);
		album = (PhotoAibum) getIntent().getExtras().get("aibum");
		// Items arriving already selected are counted, so the counter starts from them rather than
		// from zero.
		for (int j = 0; j < album.getBitList().size(); j++) {
			if (((PhotoItem) album.getBitList().get(j)).isSelect()) {
				selectedCount++;
			}
		}
		gridView = (GridView) findViewById(R.id.photo_gridview);
		adapter = new PhotoItemAdapter(this, album, gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		countText.setText(selectedCount + "");
	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when onCreate
	 * attaches it to the grid.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PhotoItemClickListener(
			this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
