/*
 * Menu action carrying a list position set at construction. Its onProceed passes that position to
 * the adapter's openCamera, the same call made by DeleteRouteMenuAction and EditRouteMenuAction.
 */
package com.zalrovio.animation.adapters;

import android.content.Context;

import com.zalrovio.frm.help.ActionHandler;

final class RemoveItemMenuAction extends ActionHandler
{
  final RouteAdapter adapter;
  private final int position;

  RemoveItemMenuAction(RouteAdapter adapter, Context context, String text, int position)
  {
    super(context, text);
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onProceed()
  {
    this.adapter.openCamera(this.position);
  }
}
