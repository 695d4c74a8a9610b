package com.zalrovio.animation.adapters;

import android.os.Message;

import java.util.TimerTask;

final class PageSwitchTask extends TimerTask
{
  final AutoScrollTimer owner;

  PageSwitchTask(AutoScrollTimer owner)
  {
    this.owner = owner;
  }

  // Moves the banner one page forward or back, turning around at either end
  @Override
  public final void run()
  {
    if (this.owner.enabled)
    {
      RouteAdapter adapter = this.owner.adapter;
      adapter.pagePosition = (adapter.pagePosition + 1);
      if (this.owner.adapter.pagePosition < this.owner.adapter.pageCount)
      {
        this.owner.enabled = true;
      }
      else
      {
        this.owner.adapter.pagePosition = (this.owner.adapter.pageCount - 1);
        this.owner.enabled = false;
      }
    }
    else
    {
      RouteAdapter adapter = this.owner.adapter;
      adapter.pagePosition = (adapter.pagePosition - 1);
      if (this.owner.adapter.pagePosition < 0)
      {
        this.owner.adapter.pagePosition = 0;
        this.owner.enabled = true;
      }
      else
      {
        this.owner.enabled = false;
      }
    }
    Message message = this.owner.adapter.handler.obtainMessage();
    message.what = 5;
    message.obj = Integer.valueOf(this.owner.adapter.pagePosition);
    this.owner.adapter.handler.sendMessage(message);
  }
}
