/*
 * Menu action bound to a list position given at construction. Its onProceed passes that position
 * to the adapter's openCamera, as DeleteRouteMenuAction and RemoveItemMenuAction also do.
 */
package com.zalrovio.animation.adapters;

import android.content.Context;

import com.zalrovio.frm.help.ActionHandler;

final class EditRouteMenuAction extends ActionHandler
{
  final RouteAdapter adapter;
  private final int position;

  EditRouteMenuAction(RouteAdapter adapter, Context context, String text, int position)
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
