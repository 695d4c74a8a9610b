/*
 * Switches a repair-shop tab between a "search" view and a "no search" view. A receiver for the
 * "loadRepairWelcome" broadcast is registered in onCreate and unregistered in onDestroy, so it
 * lives only as long as the activity.
 */
package com.zalrovio.frm.repair;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMActivity;

public class RepairShopActivity1 extends KMActivity {

	View searchView,noSearchView;//按状态切换显示的两个View
	private ImageView  refresh;//刷新按钮
	/**
	 * Created with this activity so it can switch this activity's views.
	 */
	private BroadcastReceiver receiver = new RepairWelcomeReceiver(this);

	// 0显示nosearch，1显示search
	static void switchView(RepairShopActivity1 activity, int state) {
		// Any state other than 0 or 1 leaves both views as they are.
		if (state == 0) {
			activity.noSearchView.setVisibility(View.VISIBLE);
			activity.searchView.setVisibility(View.GONE);
		} else if (state == 1) {
			activity.searchView.setVisibility(View.VISIBLE);
			activity.noSearchView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repair_shop_tab_1);

		noSearchView = (View) findViewById(R.id.nosearch);
		searchView = (View) findViewById(R.id.search);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("loadRepairWelcome");
		// Must stay paired with the unregisterReceiver call in onDestroy.
		registerReceiver(receiver, intentFilter);
		
		
		refresh = (ImageView) findViewById(R.id.refresh);
		refresh.setOnClickListener(new RefreshClickListener(this));

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
