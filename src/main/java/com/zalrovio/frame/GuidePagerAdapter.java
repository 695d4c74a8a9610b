/*
 * Gives a ViewPager a fixed list of prebuilt page views, where position N is the view at list
 * index N. A page's view is added to the pager when it is instantiated and removed when it is
 * destroyed. The view itself is the page key, so isViewFromObject matches pages by reference, and
 * no pager state is saved or restored.
 */
package com.zalrovio.frame;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 类说明：启动页滑动适配器
 */
final class GuidePagerAdapter extends PagerAdapter {

	final GuideActivity activity;
	private List<View> pages; // 滑动页面
	private Activity hostActivity;

	/**
	 * 启动页滑动适配器
	 * 
	 * @param activity
	 * @param pages
	 * @param hostActivity
	 */
	public GuidePagerAdapter(GuideActivity activity, List pages, Activity hostActivity) {
		this.activity = activity;
		this.pages = pages;
		this.hostActivity = hostActivity;
	}

	/**
	 * 销毁view
	 */
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	/* 位置调整结束 */
	@Override
	public final void finishUpdate(View arg0) {
	}

	/* 该函数用来获取viewpager中的界面数 */
	@Override
	public final int getCount() {
		// A null list counts as zero pages instead of throwing.
		return pages != null ? pages.size() : 0;
	}

	/* 初始化位置 */
	@Override
	public final Object instantiateItem(View container, final int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		// Returning the same view that was added is what lets isViewFromObject find it by
		// identity.
		return pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public final void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View arg0) {
	}
}
