/*
 * Moves the shared pager when a tab is checked: the web tab shows page 0 and the my tab shows page
 * 1, through the static MyIntegralActivity.viewPager.
 */
package com.zalrovio.frm.integral;

import android.widget.RadioGroup;

import com.zalrovio.frame.R;

final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MyIntegralActivity activity;

	TabCheckListener(MyIntegralActivity ma) {
		activity = ma;
	}

	@Override
	public final void onCheckedChanged(RadioGroup arg0, int arg1) {
		switch (arg1) {
		case R.id.roadbook_tab_web:
			MyIntegralActivity.viewPager.setCurrentItem(0);
			break;
		case R.id.roadbook_tab_my:
			MyIntegralActivity.viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
}
