package com.zalrovio.animation.adapters;

import android.os.Message;

import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.entity.Cs_routebookdata_detail;

import java.util.Iterator;

final class ShareResetThread extends Thread
{
  final RouteAdapter adapter;

  private ShareResetThread(RouteAdapter adapter)
  {
    this.adapter = adapter;
  }

  ShareResetThread(RouteAdapter adapter, byte marker)
  {
    this(adapter);
  }

  @Override
  public final void run()
  {
    Message message = this.adapter.handler.obtainMessage();
    try
    {
      this.adapter.routebook.setShareUrl(null);
      this.adapter.routebook.setShareTitle(null);
      this.adapter.routebook.setShareImg(null);
      this.adapter.routebook.setChange_status(0);
      this.adapter.routeRepository.updateRoute(this.adapter.routebook);
      Iterator routebookIterator = this.adapter.roadbookDao.findByRouteId(this.adapter.routebook.getId()).iterator();
      while (routebookIterator.hasNext())
      {
        Cs_routebookdata routebookData = (Cs_routebookdata)routebookIterator.next();
        routebookData.setShareUrl(null);
        routebookData.setChange_status(0);
        this.adapter.roadbookDao.updateRoadbook(routebookData);
        Iterator detailIterator = this.adapter.roadbookDetailDao.findDetails(routebookData.getData_id()).iterator();
        while (detailIterator.hasNext())
        {
          Cs_routebookdata_detail detail = (Cs_routebookdata_detail)detailIterator.next();
          detail.setChange_status(0);
          this.adapter.roadbookDetailDao.updateDetail(detail);
        }
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    message.what = 2;
    this.adapter.handler.sendMessage(message);
  }
}
