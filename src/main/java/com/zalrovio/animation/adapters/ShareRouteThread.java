/*
 * Background job that publishes selectedRoute and fills the PublicActivity's shareContent. It
 * syncs the road book using the adapter's pendingText, optionally marks the share private, and
 * sets the title, image, text and link. It then posts what 1 to bannerHandler so MessageHandler
 * opens the share panel; a negative sync result or any exception posts -1 instead.
 */
package com.zalrovio.animation.adapters;

import android.net.Uri;
import android.os.Message;

import com.zalrovio.frame.PublicActivity;
import com.zalrovio.frame.R;
import com.zalrovio.util.RoadbookSyncTask;
import com.zalrovio.util.StringUtils2;

final class ShareRouteThread extends Thread
{
  final RouteAdapter adapter;
  private boolean privateShare;

  private ShareRouteThread(RouteAdapter adapter, boolean privateShare)
  {
    this.adapter = adapter;
    this.privateShare = privateShare;
  }

  /**
   * The byte parameter is ignored; it only selects this package-visible constructor.
   */
  ShareRouteThread(RouteAdapter adapter, boolean privateShare, byte marker)
  {
    this(adapter, privateShare);
  }

  @Override
  public final void run()
  {
    Message message = this.adapter.bannerHandler.obtainMessage();
    try
    {
      RoadbookSyncTask syncTask = new RoadbookSyncTask(this.adapter.context, this.adapter.selectedRoute, this.adapter.pendingText);
      // A negative sync result stops here, before shareContent is touched.
      if (syncTask.syncRoadbook() < 0)
      {
        message.what = -1;
        this.adapter.bannerHandler.sendMessage(message);
        return;
      }
      // The private-share value is set to "51" and saved only when privateShare is set and
      // moveThread returns true. A false result leaves it unchanged, and sharing carries on.
      if ((this.privateShare) && (syncTask.shareApi.moveThread(this.adapter.getUserId(), "", this.adapter.selectedRoute.getShareUrl())))
      {
        syncTask.route.setShareUrlPrivate("51");
        this.adapter.carRouteDao.update(syncTask.route);
      }
      // Without a stored image, the URI is parsed from an empty string rather than left null.
      Uri imageUri = StringUtils2.isEmpty(this.adapter.selectedRoute.getShareImg()) ? Uri.parse("")
          : Uri.parse(this.adapter.selectedRoute.getShareImg());
      ((PublicActivity)this.adapter.context).shareContent.setTitle(this.adapter.selectedRoute.getShareTitle());
      ((PublicActivity)this.adapter.context).shareContent.setImageUri(imageUri);
      ((PublicActivity)this.adapter.context).shareContent.setContent(this.adapter.context.getString(R.string.about_xml_05));
      ((PublicActivity)this.adapter.context).shareContent.setLinkUrl(this.adapter.forumUrl + this.adapter.selectedRoute.getShareUrl());
      // shareContent is fully set before what 1 is sent, so MessageHandler shows the panel with
      // title, image, text and link. The link is forumUrl directly followed by the route's share
      // URL.
      message.what = 1;
      this.adapter.bannerHandler.sendMessage(message);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      message.what = -1;
      this.adapter.bannerHandler.sendMessage(message);
    }
  }
}
