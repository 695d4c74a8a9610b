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
    if ((RouteAdapter.loadingDialog != null) && (RouteAdapter.loadingDialog.isShowing()))
      RouteAdapter.loadingDialog.dismiss();
    switch (message.what)
    {
    case -1:
      Toast.makeText((PublicActivity)this.adapter.activity, R.string.roadbook1_xml_12, 0).show();
      break;
    case 1:
      try
      {
        PublicActivity publicActivity = (PublicActivity)this.adapter.activity;
        View decorView = publicActivity.getParent().getWindow().getDecorView();
        publicActivity.socialShare.show(decorView, ((PublicActivity)this.adapter.activity).shareContent, FrontiaSocialShare.FrontiaTheme.DARK, new ShareListener(this.adapter, (byte)0));
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
      }
      ((PublicActivity)this.adapter.activity).loadRoutes();
      break;
    case 2:
      Toast.makeText(this.adapter.activity, R.string.post_07, 1).show();
      ((PublicActivity)this.adapter.activity).loadRoutes();
      ((PublicActivity)this.adapter.activity).listView.setSelection(this.adapter.selectedPosition);
      break;
    case 5:
      if (RouteAdapter.currentHolder != null)
        RouteAdapter.currentHolder.pager.setCurrentItem(((Integer)message.obj).intValue());
      break;
    case 8:
      this.adapter.dataItems = this.adapter.dataProvider.loadItems();
      this.adapter.refreshBanner();
      if (this.adapter.pageCount > 0)
      {
        if (this.adapter.expanded)
        {
          RouteAdapter.currentHolder.collapsedPanel.setVisibility(0);
          RouteAdapter.currentHolder.expandArrow.setVisibility(4);
        }
        else
        {
          RouteAdapter.currentHolder.expandArrow.setVisibility(0);
          RouteAdapter.currentHolder.collapsedPanel.setVisibility(4);
        }
        RouteAdapter.currentHolder.collapseArrow.setOnClickListener(new CollapseClickListener(this));
        RouteAdapter.currentHolder.expandArrow.setOnClickListener(new ExpandClickListener(this));
        break;
      }
      RouteAdapter.currentHolder.expandArrow.setVisibility(4);
      RouteAdapter.currentHolder.collapsedPanel.setVisibility(4);
      break;
    default:
      break;
    }
  }
}
