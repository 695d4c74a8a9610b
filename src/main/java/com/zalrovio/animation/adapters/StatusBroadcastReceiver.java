/*
 * Turns service broadcasts into route list state. The edog start, GPS and stop actions set the
 * static RouteAdapter.edogState to 0, 1 or -1 and refresh the list. The oil budget action
 * recolours and rewrites oilTextView, and the banner update action posts what 8 to bannerHandler.
 * The first four checks are separate ifs, so each action is tested in turn.
 */
package com.zalrovio.animation.adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;

final class StatusBroadcastReceiver extends BroadcastReceiver
{
  final RouteAdapter adapter;

  private StatusBroadcastReceiver(RouteAdapter adapter)
  {
    this.adapter = adapter;
  }

  StatusBroadcastReceiver(RouteAdapter adapter, byte marker)
  {
    this(adapter);
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if ("km.edog.startService".equals(action))
    {
      RouteAdapter.edogState = 0;
      this.adapter.notifyDataSetChanged();
    }
    // GPS broadcasts only move the state to 1 from 0 or 1. After a stop (-1) they are ignored
    // until a start broadcast resets the state to 0.
    if (("km.location.camera.gps2".equals(action)) && ((RouteAdapter.edogState == 0) || (RouteAdapter.edogState == 1)))
    {
      RouteAdapter.edogState = 1;
      this.adapter.notifyDataSetChanged();
    }
    if ("km.edog.stopService".equals(action))
    {
      RouteAdapter.edogState = -1;
      this.adapter.notifyDataSetChanged();
    }
    if ("km.set.oilbudget".equals(action))
    {
      // A missing "budget" extra is read as 950.0. A positive remaining value gets one colour and
      // zero or below gets another, both at alpha 100 of 255; the text is skipped whenever
      // oilTextView is null.
      int budget = this.adapter.remainingBudget(intent.getDoubleExtra("budget", 950.0D));
      if (budget > 0)
      {
        if (this.adapter.oilTextView != null)
        {
          this.adapter.oilTextView.setTextColor(Color.argb(100, 2, 193, 159));
          this.adapter.oilTextView.setText(String.valueOf(Math.round(budget)));
        }
      }
      else if (this.adapter.oilTextView != null)
      {
        this.adapter.oilTextView.setTextColor(Color.argb(100, 252, 8, 25));
        this.adapter.oilTextView.setText(String.valueOf(Math.round(budget)));
      }
    }
    else if ("update.banner".equals(action))
    {
      Message message = this.adapter.bannerHandler.obtainMessage();
      message.what = 8;
      this.adapter.bannerHandler.sendMessage(message);
    }
  }
}
