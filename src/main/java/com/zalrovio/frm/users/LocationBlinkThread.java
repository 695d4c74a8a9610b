/*
 * Animates the "locating" text while UserRegActivity waits for a location. Until
 * activity.validated is true, it flips countdownSeconds between 0 and 1 once a second. Each pass
 * posts code 120, which RegHandler turns into the longer or shorter dots text.
 */
package com.zalrovio.frm.users;

import android.os.Message;

public final class LocationBlinkThread extends Thread {
  public LocationBlinkThread(UserRegActivity activity) {
    super();
    this.activity = activity;
  }
  
  @Override
  public void run() {
    while(!activity.validated){
      try {
        if(activity.countdownSeconds == 0){
          activity.countdownSeconds = 1;
        }else{
          activity.countdownSeconds = 0;
        }
        // An interrupt is only logged; the loop keeps going until validated is set.
        Thread.sleep(1000);
        Message msg = new Message();
        msg.what = 120;
        activity.messageHandler.sendMessage(msg);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
  
  final UserRegActivity activity;
}
