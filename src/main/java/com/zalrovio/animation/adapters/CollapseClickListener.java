/*
 * Collapses the banner area on click. It shows the openBanner control, hides bannerLayout, stops
 * the adapter's bannerSwitcher and sets the PublicActivity's show flag to false;
 * ExpandClickListener does the reverse.
 */
package com.zalrovio.animation.adapters;

import android.view.View;

import com.zalrovio.frame.PublicActivity;

final class CollapseClickListener
  implements View.OnClickListener
{
  final MessageHandler holder;

  CollapseClickListener(MessageHandler holder)
  {
    this.holder = holder;
  }

  @Override
  public final void onClick(View view)
  {
    // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden banner layout still keeps its space
    // in the layout.
    RouteAdapter.coverHolder.openBanner.setVisibility(0);
    RouteAdapter.coverHolder.bannerLayout.setVisibility(4);
    this.holder.adapter.bannerSwitcher.stop();
    ((PublicActivity)this.holder.adapter.context).setShowFlag(false);
  }
}
