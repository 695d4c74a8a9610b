/*
 * Adapts the tab activity's pageViews list for the pager. Each position adds the stored view to
 * the pager and uses that same view as the page key, so isViewFromObject is an identity check. The
 * page count follows the list size, and no page state is saved or restored.
 */
package com.zalrovio.frm.carillegal;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class CarIllegalTabPagerAdapter extends PagerAdapter {

	final CarIllegalTabActivity activity;
	
	CarIllegalTabPagerAdapter(CarIllegalTabActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Removes the key object, which is the very view that instantiateItem added.
	 */
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public final int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(activity.pageViews.get(position));

		return activity.pageViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View container) {
	}

}
