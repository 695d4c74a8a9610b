/*
 * Handles a tap on a statistics menu item by matching its text against the same string resources
 * MenuClickListener used to build the list. Settings starts SystemStepActivity for a result, which
 * makes the activity refresh its summary in onActivityResult. Day, month and year reload that
 * chart's data and then call showChart with 1, 2 or 3. Each matched branch dismisses the menu; a
 * null or unmatched item does nothing.
 */
package com.zalrovio.frm.carStatistics;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.frame.R;
import com.zalrovio.frm.sys.SystemStepActivity;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final StatisticsymdActivity activity;
	
	MenuItemClickListener(StatisticsymdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		String item = (String) activity.menu.getItems().get(position);
		
		if (item == null) {
			
		} else if (activity.getString(R.string.statistics_set).equals(item)) {
			Intent intent = new Intent(activity, SystemStepActivity.class);
			activity.startActivityForResult(intent,0);
			if (activity.menu != null) {
				activity.menu.dismiss();
			}
		} else if(activity.getString(R.string.statistics_day).equals(item)) {
			activity.loadDayChart();
			activity.webView.loadUrl("javascript:showChart(1)");
			if (activity.menu != null) {
				activity.menu.dismiss();
			}
		} else if(activity.getString(R.string.statistics_month).equals(item)) {
			activity.loadMonthChart();
			activity.webView.loadUrl("javascript:showChart(2)");
			if (activity.menu != null) {
				activity.menu.dismiss();
			}
		} else if(activity.getString(R.string.statistics_year).equals(item)) {
			activity.loadYearChart();
			activity.webView.loadUrl("javascript:showChart(3)");
			if (activity.menu != null) {
				activity.menu.dismiss();
			}
		}
	}
}
