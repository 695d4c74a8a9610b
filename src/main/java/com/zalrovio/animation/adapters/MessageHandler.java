/*
 * Applies the adapter's background results to the UI on the handler's thread. The what codes match
 * those posted to the adapter's bannerHandler: ShareRouteThread sends 1 or -1, ShareResetThread
 * sends 2, PageSwitchTask sends 5 and StatusBroadcastReceiver sends 8. Each message first closes
 * the shared loading dialog if it is showing. It then shows toasts, reloads the route list, opens
 * the share panel or updates the banner pager.
 */
package com.zalrovio.animation.adapters;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.baidu.frontia.api.FrontiaSocialShare;
import com.zalrovio.frame.PublicActivity;
import com.zalrovio.frame.R;

final class MessageHandler extends Handler
{
  final RouteAdapter adapter;

  MessageHandler(RouteAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    // Dismissal comes before the switch, so every code, including unknown ones, ends the loading
    // state.
    if ((RouteAdapter.loadingDialog != null) && (RouteAdapter.loadingDialog.isShowing()))
      RouteAdapter.loadingDialog.dismiss();
    switch (message.what)
    {
    // Failure from ShareRouteThread: either the road book sync returned a negative result or an
    // exception was thrown.
    case -1:
      Toast.makeText((PublicActivity)this.adapter.context, R.string.roadbook1_xml_12, 0).show();
      break;
    case 1:
      // The share panel is anchored to the decor view of the PublicActivity's parent activity. Any
      // failure there is only printed, and loadRoutes still runs afterwards.
      try
      {
        PublicActivity publicActivity = (PublicActivity)this.adapter.context;
        View decorView = publicActivity.getParent().getWindow().getDecorView();
        publicActivity.socialShare.show(decorView, ((PublicActivity)this.adapter.context).shareContent, FrontiaSocialShare.FrontiaTheme.DARK, new ShareListener(this.adapter, (byte)0));
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
      }
      ((PublicActivity)this.adapter.context).loadRoutes();
      break;
    // Sent by ShareResetThread after it clears the share data. The list is reloaded and scrolled
    // back to selectedPosition, the item the share menu was opened for.
    case 2:
      Toast.makeText(this.adapter.context, R.string.post_07, 1).show();
      ((PublicActivity)this.adapter.context).loadRoutes();
      ((PublicActivity)this.adapter.context).listView.setSelection(this.adapter.selectedPosition);
      break;
    case 5:
      // obj must be an Integer page index. coverHolder is null-checked here, so a page message
      // that arrives without a header view is dropped.
      if (RouteAdapter.coverHolder != null)
        RouteAdapter.coverHolder.viewPager.setCurrentItem(((Integer)message.obj).intValue());
      break;
    case 8:
      // Banners are re-read from the DAO. With at least one banner, showBanner picks the expanded
      // or collapsed state and the collapse and expand listeners are attached again; with none,
      // both views are hidden.
      this.adapter.banners = this.adapter.bannerDao.getAll();
      this.adapter.loadBanners();
      if (this.adapter.bannerCount > 0)
      {
        if (this.adapter.showBanner)
        {
          RouteAdapter.coverHolder.bannerLayout.setVisibility(0);
          RouteAdapter.coverHolder.openBanner.setVisibility(4);
        }
        else
        {
          RouteAdapter.coverHolder.openBanner.setVisibility(0);
          RouteAdapter.coverHolder.bannerLayout.setVisibility(4);
        }
        RouteAdapter.coverHolder.bannerExit.setOnClickListener(new CollapseClickListener(this));
        RouteAdapter.coverHolder.openBanner.setOnClickListener(new ExpandClickListener(this));
        break;
      }
      RouteAdapter.coverHolder.openBanner.setVisibility(4);
      RouteAdapter.coverHolder.bannerLayout.setVisibility(4);
      break;
    default:
      break;
    }
  }
}
