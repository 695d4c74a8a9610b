/*
 * Supplies the activity's pageViews list to a ViewPager as its pages, adding a view when the pager
 * asks for a position and removing it again on destroy. Each page view is returned as its own key
 * object, so isViewFromObject can compare by identity.
 */
package com.zalrovio.frm.routemap;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class RouteMapFeeTabAdapter extends PagerAdapter {
	
	final RouteMapFeeTabActivity activity;

	RouteMapFeeTabAdapter(RouteMapFeeTabActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, so restoreState has nothing to read back.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(activity.pageViews.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
}
