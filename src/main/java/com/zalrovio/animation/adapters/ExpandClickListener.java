/*
 * Expands the banner area on click. bannerLayout becomes visible, the openBanner control is
 * hidden, the adapter's bannerSwitcher is started and the PublicActivity's show flag is set to
 * true, mirroring CollapseClickListener.
 */
package com.zalrovio.animation.adapters;

import android.view.View;

import com.zalrovio.frame.PublicActivity;

final class ExpandClickListener
  implements View.OnClickListener
{
  final MessageHandler holder;

  ExpandClickListener(MessageHandler holder)
  {
    this.holder = holder;
  }

  @Override
  public final void onClick(View view)
  {
    RouteAdapter.coverHolder.openBanner.setVisibility(4);
    RouteAdapter.coverHolder.bannerLayout.setVisibility(0);
    this.holder.adapter.bannerSwitcher.start();
    ((PublicActivity)this.holder.adapter.context).setShowFlag(true);
  }
}
