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

  ShareRouteThread(RouteAdapter adapter, boolean privateShare, byte marker)
  {
    this(adapter, privateShare);
  }

  @Override
  public final void run()
  {
    Message message = this.adapter.handler.obtainMessage();
    try
    {
      RoadbookSyncTask syncTask = new RoadbookSyncTask(this.adapter.activity, this.adapter.routebook, this.adapter.privateShareFlag);
      if (syncTask.syncRoadbook() < 0)
      {
        message.what = -1;
        this.adapter.handler.sendMessage(message);
        return;
      }
      if ((this.privateShare) && (syncTask.shareApi.setSharePrivate(this.adapter.getUserId(), "", this.adapter.routebook.getShareUrl())))
      {
        syncTask.route.setShareUrlPrivate("51");
        this.adapter.routeRepository.updateRoute(syncTask.route);
      }
      Uri imageUri = StringUtils2.isEmpty(this.adapter.routebook.getShareImg()) ? Uri.parse("")
          : Uri.parse(this.adapter.routebook.getShareImg());
      ((PublicActivity)this.adapter.activity).shareContent.setTitle(this.adapter.routebook.getShareTitle());
      ((PublicActivity)this.adapter.activity).shareContent.setImageUri(imageUri);
      ((PublicActivity)this.adapter.activity).shareContent.setContent(this.adapter.activity.getString(R.string.about_xml_05));
      ((PublicActivity)this.adapter.activity).shareContent.setLinkUrl(this.adapter.shareUrlPrefix + this.adapter.routebook.getShareUrl());
      message.what = 1;
      this.adapter.handler.sendMessage(message);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      message.what = -1;
      this.adapter.handler.sendMessage(message);
    }
  }
}
