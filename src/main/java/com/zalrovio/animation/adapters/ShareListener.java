/*
 * Callback for the social share panel opened by MessageHandler. On success it starts
 * ShareCompleteRunnable on a new thread, so the report call does not run on the callback's thread.
 * Cancel is only logged and failure is ignored.
 */
package com.zalrovio.animation.adapters;

import android.util.Log;

import com.baidu.frontia.api.FrontiaSocialShareListener;

final class ShareListener
  implements FrontiaSocialShareListener
{
  final RouteAdapter adapter;

  private ShareListener(RouteAdapter adapter)
  {
    this.adapter = adapter;
  }

  /**
   * The byte parameter is ignored; it only selects this package-visible constructor over the
   * private one.
   */
  ShareListener(RouteAdapter adapter, byte marker)
  {
    this(adapter);
  }

  @Override
  public final void onCancel()
  {
    Log.d("Test", "cancel ");
  }

  @Override
  public final void onFailure(int errorCode, String errorMessage)
  {
  }

  @Override
  public final void onSuccess()
  {
    new Thread(new ShareCompleteRunnable(this)).start();
  }
}
