/*
 * Opens the statistics menu from the title-bar more button. The dialog is built on the first click
 * only, with settings, day, month and year entries and the activity's item listener. It is kept in
 * activity.menu so later clicks reuse it, and each click shows it with bottom gravity.
 */
package com.zalrovio.frm.carStatistics;

import android.view.Gravity;
import android.view.View;

import com.zalrovio.frame.R;
import com.zalrovio.view.InfoDialog;

import java.util.ArrayList;

final class MenuClickListener implements View.OnClickListener {
	final StatisticsymdActivity activity;
	
	MenuClickListener(StatisticsymdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (activity.menu == null) {
			activity.menu = new InfoDialog(activity);
			
			activity.menu.setTitle(activity.getString(R.string.statistics_yf));
		
			ArrayList<String> data = new ArrayList<String>();
			data.add(activity.getString(R.string.statistics_set));
			data.add(activity.getString(R.string.statistics_day));
			data.add(activity.getString(R.string.statistics_month));
			data.add(activity.getString(R.string.statistics_year));
			activity.menu.setItems(data);
			activity.menu.setOnItemClickListener(activity.itemClickListener);
		}
		if (activity.menu != null) {
			activity.menu.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}
}
