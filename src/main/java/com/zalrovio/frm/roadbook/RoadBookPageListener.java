/*
 * Keeps the tab bar and the activity's tabIndex in step with the pager. Selecting page 1 also
 * shows the title panel through the static setTitleVisibility. Page 0 and other pages leave the
 * panel as it is, and the scroll callbacks do nothing.
 */
package com.zalrovio.frm.roadbook;

import android.support.v4.view.ViewPager;

/**
 * 滑动页面更改内容
 * 
 * 
 */
final class RoadBookPageListener implements ViewPager.OnPageChangeListener {

    final RoadBookActivity activity;

    RoadBookPageListener(RoadBookActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {

	activity.selectTab(position);
	activity.tabIndex = position;
	switch (position) {

	    case 0:
		break;
	    case 1:
		RoadBookActivity.setTitleVisibility(PanelVisibility.VISIBLE);
		break;
	    default:
		break;
	}

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
	    int positionOffsetPixels) {
    }
}
