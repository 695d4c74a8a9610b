/*
 * Keeps the page indicator in step with the pager by resizing and recolouring every dot on each
 * page change.
 */
package com.zalrovio.frm.carillegal;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.zalrovio.frame.R;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final CarIllegalTabActivity activity;
	
	TabPageChangeListener(CarIllegalTabActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// The selected dot becomes 20×20 px with pageview_dot02; the others become 17×17 px with a
		// 3 px top margin and pageview_dot01. With two dots and position 1, dot 0 turns small and
		// dot 1 large. A position past the end of the dot list leaves every dot small.
		for (int i = 0; i < activity.dotViews.size(); i++) {
			LinearLayout.LayoutParams params;
			if (i == position) {
				params = new LinearLayout.LayoutParams(20, 20);
				params.setMargins(5, 0, 5, 0);
			} else {
				params = new LinearLayout.LayoutParams(17, 17);
				params.setMargins(5, 3, 5, 0);
			}

			activity.dotViews.get(i).setLayoutParams(params);

			if (position != i) {
				// 不是当前点则重置为小点
				activity.dotViews.get(i).setBackgroundResource(R.drawable.pageview_dot01);
			} else {
				// 当前选择页点设置为大点
				activity.dotViews.get(position).setBackgroundResource(R.drawable.pageview_dot02);

			}
		}
	}

}
