/*
 * Pager adapter that serves the hosted activities' decor views from CheckTabActivity.pageViews.
 * Each view is its own page key, so isViewFromObject compares by identity.
 */
package com.zalrovio.frm.check;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class TabPagerAdapter extends PagerAdapter {
	final CheckTabActivity activity;

	TabPagerAdapter(CheckTabActivity activity) {
		this.activity = activity;
	}

	/**
	 * 销毁页（当滑动到其他页时）
	 */
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public final void finishUpdate(View container) {
	}

	/**
	 * 得到当前控件页的个数
	 */
	@Override
	public final int getCount() {
		return this.activity.pageViews.size();
	}

	/**
	 * 得到当前index的位置
	 */
	@Override
	public final int getItemPosition(Object object) {
		// The default reports every page as unchanged, so notifyDataSetChanged only picks up a
		// changed count, which suits addTab appending at the end.
		return super.getItemPosition(object);
	}

	/**
	 * 动态增加页（当滑动到下一页时）
	 */
	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) this.activity.pageViews.get(position));
		// Returns the same view that was added, matching the identity check in isViewFromObject.
		return this.activity.pageViews.get(position);
	}

	/**
	 * 判断出去的view是否等于进来的view
	 */
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		// Nothing is saved, so pages come back from pageViews rather than from restored state.
		return null;
	}

	@Override
	public final void startUpdate(View container) {
	}
}
