/*
 * Applies the options checked in the location dialog by opening the matching system settings
 * screens, then always dismisses the dialog. Which setting an option index means depends on which
 * providers are off.
 */
package com.zalrovio.frame;

import android.content.DialogInterface;
import android.content.Intent;

final class LocationDialogClickListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  LocationDialogClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // With GPS off, option 0 opens the location source settings and option 1 opens network
    // settings if network is also off. With only network off, option 0 opens network settings;
    // with both on, nothing opens.
    if (!this.activity.gpsEnabled)
    {
      if (this.activity.checkedOptions[0])
      {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        this.activity.startActivityForResult(intent, 0);
      }
      if ((!this.activity.networkEnabled) && (this.activity.checkedOptions[1]))
        this.activity.openNetworkSettings();
    }
    else if ((!this.activity.networkEnabled) && (this.activity.checkedOptions[0]))
    {
      this.activity.openNetworkSettings();
    }
    dialog.dismiss();
  }
}
