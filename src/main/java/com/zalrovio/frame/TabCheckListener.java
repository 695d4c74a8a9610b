/*
 * Handles bottom tab selection by switching the TabHost to the chosen tab. It allows the sliding
 * menu to be dragged only on the first tab, and hides the route panel and GPS count on every other
 * tab. It ends the previous page key with b_2.b, starts the new one with b_2.a, and tracks the key
 * in currentPageName.
 */
package com.zalrovio.frame;

import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import com.f.a.b_2;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zalrovio.util.StringUtils2;

final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

	final MainActivity activity;

	TabCheckListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Touch is disabled first and re-enabled only in the main_tab_addExam case, so every other
		// tab leaves the menu locked.
		activity.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		activity.onTabSwitched();
		if (checkedId != R.id.main_tab_addExam) {
			activity.routePanel.setVisibility(View.GONE);
			activity.gpsCountText.setVisibility(View.GONE);
		}
		// Skipped while no page key has been recorded.
		if (!StringUtils2.isEmpty(activity.currentPageName)) {
			b_2.b(activity.currentPageName);
			Log.i("MobclickAgent", "onPageEnd-" + activity.currentPageName);
		}
		switch (checkedId) {
		// 首页 event
		case R.id.main_tab_addExam:
			activity.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			activity.tabHost.setCurrentTabByTag(activity
					.getString(R.string.addexam_nav));
			activity.currentPageName = "routeView";
			break;
		// 我的车况
		case R.id.main_tab_myExam:
			activity.tabHost.setCurrentTabByTag(activity
					.getString(R.string.myexam_nav));
			activity.currentPageName = "checkView";
			break;
		// 维修店
		case R.id.main_tab_message:
			activity.tabHost.setCurrentTabByTag(activity
					.getString(R.string.message_nav));
			activity.currentPageName = "repairShopView";
			break;
		// 显示更多
		case R.id.main_tab_settings:
			activity.tabHost.setCurrentTabByTag(activity.getString(R.string.more));
			activity.currentPageName = "functionMoreView";
			break;
		}
		// An unmatched id keeps the old key, so b_2.a receives the page that was just ended.
		b_2.a(activity.currentPageName);
		Log.i("MobclickAgent", "onPageStart-" + activity.currentPageName);
	}
}
