/*
 * Keeps the page indicator dot and the title in step with whichever user tab page has been swiped
 * to.
 */
package com.zalrovio.frm.users;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class UserTabPageChangeListener implements OnPageChangeListener {

    UserTabPageChangeListener(final UserTabActivity activity) {
    	this.activity = activity;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
    	activity.highlightDot(position);	
    	// Page 0 is titled "用户信息" (user info); page n shows car number n, so position 2 gives
    	// "第2辆车车辆信息".
    	switch(position){
		case 0 :
			activity.titleText.setText("用户信息");
			break;
		default:
			activity.titleText.setText("第"+position+"辆车车辆信息");
			break;
		}

    }

    
    final UserTabActivity activity;
}
