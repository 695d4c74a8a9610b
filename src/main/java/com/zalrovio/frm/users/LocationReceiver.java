/*
 * Listens on UserRegActivity for the "km.location.weather" broadcast. If ExitApplication then
 * holds a non-empty city name, location counts as done: setValidated is called and code 119 is
 * posted so RegHandler shows the address. A broadcast with an empty city is ignored, so the
 * blinking text stays.
 */
package com.zalrovio.frm.users;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.zalrovio.frame.ExitApplication;
import com.zalrovio.util.MapManager;
import com.zalrovio.util.StringUtils2;

final class LocationReceiver extends BroadcastReceiver {
  private LocationReceiver(UserRegActivity activity) {
    super();
    this.activity = activity;
  }

  LocationReceiver(UserRegActivity activity, byte unused) {
    this(activity);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if ("km.location.weather".equals(intent.getAction())) {
      String _dist = ExitApplication.getInstance().getCityName();

      if (!StringUtils2.isEmpty(_dist)){
        activity.setValidated();
        
        Message message = activity.messageHandler.obtainMessage();
        message.what = 119;
        activity.messageHandler.sendMessage(message);
        
        // MapManager resources kept under "UserRegActivity" are cleared only when the activity's
        // logger is set.
        if(activity.logger != null){
          MapManager.clearResource("UserRegActivity");
        }
      }
    }
  }

  final UserRegActivity activity;
}
