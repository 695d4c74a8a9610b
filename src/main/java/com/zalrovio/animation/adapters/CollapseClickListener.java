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
    RouteAdapter.currentHolder.expandArrow.setVisibility(0);
    RouteAdapter.currentHolder.collapsedPanel.setVisibility(4);
    this.holder.adapter.panelController.collapse();
    ((PublicActivity)this.holder.adapter.activity).setShowFlag(false);
  }
}
