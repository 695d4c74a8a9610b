/*
 * Click handler for a route item's toggle button. When the toggle is checked after the click, it
 * delegates to the adapter's handleEdogToggle with a tag string and the clicked view.
 */
package com.zalrovio.animation.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

final class EdogToggleClickListener
  implements View.OnClickListener
{
  final RouteAdapter adapter;
  private final ToggleButton toggle;

  EdogToggleClickListener(RouteAdapter adapter, ToggleButton toggle)
  {
    this.adapter = adapter;
    this.toggle = toggle;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.toggle.isChecked())
    {
      this.adapter.handleEdogToggle("PublicActivityAdapter:btnEdog", (ToggleButton)view);
      return;
    }
    // Unchecking does not leave the toggle off here: the stop request goes out as the
    // "km.location.stopEdog" broadcast, and the button is re-checked right after.
    Intent intent = new Intent();
    intent.setAction("km.location.stopEdog");
    this.adapter.context.sendBroadcast(intent);
    ((ToggleButton)view).setChecked(true);
  }
}
