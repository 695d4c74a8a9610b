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
    RouteAdapter.currentHolder.expandArrow.setVisibility(4);
    RouteAdapter.currentHolder.collapsedPanel.setVisibility(0);
    this.holder.adapter.panelController.expand();
    ((PublicActivity)this.holder.adapter.activity).setShowFlag(true);
  }
}
