/*
 * Maps the two top tab radio buttons to pager pages through the activity's static viewPager: the
 * web tab goes to page 0 and the my tab to page 1. Any other checked id is ignored.
 */
package com.zalrovio.frm.roadbook;

import android.widget.RadioGroup;

import com.zalrovio.frame.R;

/**
 * 顶部标签点击监听器
 * 
 * 
 */
final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final RoadBookActivity activity;

    TabCheckedListener(RoadBookActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

	switch (checkedId) {

	    case R.id.roadbook_tab_web:
		RoadBookActivity.viewPager.setCurrentItem(0);
		break;
	    case R.id.roadbook_tab_my:
		RoadBookActivity.viewPager.setCurrentItem(1);
		break;
	    default:
		break;
	}
    }
}
