/*
 * Timer task that steps the banner pager back and forth, using the owner's enabled flag as the
 * direction: true steps forward, false steps backward. Each run posts what 5 with the new index to
 * bannerHandler, so the page change is applied on that handler's thread rather than the timer
 * thread.
 */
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
      adapter.currentBanner = (adapter.currentBanner + 1);
      if (this.owner.adapter.currentBanner < this.owner.adapter.bannerCount)
      {
        this.owner.enabled = true;
      }
      else
      {
        // Example with bannerCount 3: from page 2 the index becomes 3, is clamped back to 2 and
        // the direction flips, so page 2 is posted twice in a row. The low end does the same at 0.
        // With bannerCount 0, the clamp gives -1.
        this.owner.adapter.currentBanner = (this.owner.adapter.bannerCount - 1);
        this.owner.enabled = false;
      }
    }
    else
    {
      RouteAdapter adapter = this.owner.adapter;
      adapter.currentBanner = (adapter.currentBanner - 1);
      if (this.owner.adapter.currentBanner < 0)
      {
        this.owner.adapter.currentBanner = 0;
        this.owner.enabled = true;
      }
      else
      {
        this.owner.enabled = false;
      }
    }
    Message message = this.owner.adapter.bannerHandler.obtainMessage();
    message.what = 5;
    message.obj = Integer.valueOf(this.owner.adapter.currentBanner);
    this.owner.adapter.bannerHandler.sendMessage(message);
  }
}
