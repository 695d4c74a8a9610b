/*
 * Pager adapter that shows the adapter's bannerViews list, one page per view. Pages are added to
 * the ViewPager in instantiateItem and removed in destroyItem. The view itself is returned as the
 * page key, so isViewFromObject is a plain identity test, and no page state is saved or restored.
 */
package com.zalrovio.animation.adapters;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class PagePagerAdapter extends PagerAdapter
{
  final RouteAdapter adapter;

  PagePagerAdapter(RouteAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void destroyItem(View view, int position, Object object)
  {
    ((ViewPager)view).removeView((View)object);
  }

  @Override
  public final void finishUpdate(View view)
  {
  }

  @Override
  public final int getCount()
  {
    // The count is read on every call, so any change to bannerViews must be followed by
    // notifyDataSetChanged on this adapter.
    return this.adapter.bannerViews.size();
  }

  @Override
  public final int getItemPosition(Object object)
  {
    // The PagerAdapter default returns POSITION_UNCHANGED, so existing pages stay in place after
    // notifyDataSetChanged, even if the views behind them changed.
    return super.getItemPosition(object);
  }

  @Override
  public final Object instantiateItem(View view, int position)
  {
    ((ViewPager)view).addView((View)this.adapter.bannerViews.get(position));
    return this.adapter.bannerViews.get(position);
  }

  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

  @Override
  public final void restoreState(Parcelable state, ClassLoader loader)
  {
  }

  @Override
  public final Parcelable saveState()
  {
    return null;
  }

  @Override
  public final void startUpdate(View view)
  {
  }
}
