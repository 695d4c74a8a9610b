/*
 * Runs MainActivity UI updates posted as messages with codes in what, on the looper thread this
 * handler was created on. Each code updates some of the activity's views or state: it shows or
 * hides views, refreshes badges, starts an OrderCountThread or starts loading. Badge codes read
 * their numbers from static or application-wide state rather than from the message. Codes not
 * listed fall through to default and are ignored.
 */
package com.zalrovio.frame;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler
{
  final MainActivity activity;

  MainHandler(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 1:
      // Visibility 8 is View.GONE, so the view is removed from layout; 0, used below, is
      // View.VISIBLE.
      this.activity.loadingView.setVisibility(8);
      break;
    case 2:
      // The route helper is marked as prompted before the two activity calls that follow.
      ExitApplication.getInstance().getRouteHelper().setPrompted(true);
      MainActivity.access$4300(this.activity, 1);
      MainActivity.access$5000(this.activity, this.activity.getString(R.string.car_info_01), this.activity.getString(R.string.car_info_02), this.activity.getString(R.string.car_info_03));
      break;
    case 3:
      // Cancels the status-bar notification with the activity's static id and hides the matching
      // in-app view.
      this.activity.notificationManager.cancel(MainActivity.notificationId);
      MainActivity.access$4300(this.activity, 2);
      this.activity.notificationView.setVisibility(8);
      break;
    case 4:
      MainActivity.access$5100(this.activity, false);
      break;
    case 5:
      MainActivity.access$5100(this.activity, true);
      break;
    case 6:
      this.activity.refreshView();
      break;
    case 7:
      MainActivity.access$4900(this.activity, ExitApplication.getInstance().getDistrictName());
      break;
    case 8:
      this.activity.voiceButton.setVisibility(0);
      break;
    case 10:
      this.activity.refreshState();
      break;
    case 11:
      MainActivity.access$9500(this.activity);
      break;
    case 50:
      // The badge is shown only for a positive count, with the count as its text. For example, 3
      // shows "3", while 0 or a negative value hides it.
      if (MainActivity.illegalCount > 0)
      {
        this.activity.orderCountText.setText(new StringBuilder().append(MainActivity.illegalCount).toString());
        this.activity.orderCountText.setVisibility(0);
      }
      else
      {
        this.activity.orderCountText.setVisibility(8);
      }
      this.activity.refreshCountViews();
      break;
    case 100:
      this.activity.voiceButton.setBackgroundResource(R.drawable.voice_play1);
      break;
    case 120:
    {
      // All three numbers are read from the application singleton at handling time, so the badges
      // show the current values rather than those at posting time.
      int startIndex = ExitApplication.getInstance().getStartIndex();
      int zoomLevel = ExitApplication.getInstance().getZoomLevel();
      int endIndex = ExitApplication.getInstance().getEndIndex();
      // Each counter follows the same rule as code 50: a positive value is shown as text and zero
      // or less hides that badge.
      if (startIndex > 0)
      {
        this.activity.firstCountText.setText(new StringBuilder().append(startIndex).toString());
        this.activity.firstCountText.setVisibility(0);
      }
      else
      {
        this.activity.firstCountText.setVisibility(8);
      }
      if (zoomLevel > 0)
      {
        this.activity.secondCountText.setText(new StringBuilder().append(zoomLevel).toString());
        this.activity.secondCountText.setVisibility(0);
      }
      else
      {
        this.activity.secondCountText.setVisibility(8);
      }
      if (endIndex > 0)
      {
        this.activity.thirdCountText.setText(new StringBuilder().append(endIndex).toString());
        this.activity.thirdCountText.setVisibility(0);
      }
      else
      {
        this.activity.thirdCountText.setVisibility(8);
      }
      this.activity.refreshCountViews();
      break;
    }
    case 333:
      // A new thread object is created every time, since a Java Thread can be started only once.
      this.activity.orderCountThread = new OrderCountThread(this.activity, (byte) 0);
      this.activity.orderCountThread.start();
      break;
    case 1111:
      this.activity.startLoading();
      break;
    default:
      break;
    }
  }
}
