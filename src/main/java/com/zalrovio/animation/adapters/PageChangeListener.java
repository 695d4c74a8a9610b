/*
 * Keeps the adapter's currentBanner equal to the page the user lands on and redraws the indicator
 * dots. As a result, PageSwitchTask's automatic paging continues from the visible page; scroll
 * callbacks are ignored.
 */
package com.zalrovio.animation.adapters;

import android.support.v4.view.ViewPager;

final class PageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final RouteAdapter adapter;

  PageChangeListener(RouteAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public final void onPageSelected(int position)
  {
    this.adapter.currentBanner = position;
    this.adapter.updateDots();
  }
}
