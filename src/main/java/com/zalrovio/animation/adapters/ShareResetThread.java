/*
 * Background thread that clears a route's share data and resets change status to 0. It resets
 * selectedRoute's share URL, title, image and status, then walks every road book data row of that
 * route and every detail row of each data row, saving each through its DAO. It finishes by posting
 * what 2 to bannerHandler.
 */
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

  /**
   * The byte parameter is ignored; it only selects this package-visible constructor.
   */
  ShareResetThread(RouteAdapter adapter, byte marker)
  {
    this(adapter);
  }

  @Override
  public final void run()
  {
    // The message is obtained before the work, so it can still be sent if the work throws.
    Message message = this.adapter.bannerHandler.obtainMessage();
    try
    {
      this.adapter.selectedRoute.setShareUrl(null);
      this.adapter.selectedRoute.setShareTitle(null);
      this.adapter.selectedRoute.setShareImg(null);
      this.adapter.selectedRoute.setChange_status(0);
      this.adapter.carRouteDao.update(this.adapter.selectedRoute);
      Iterator routebookIterator = this.adapter.routeBookDataDao.findByRouteId(this.adapter.selectedRoute.getId()).iterator();
      while (routebookIterator.hasNext())
      {
        Cs_routebookdata routebookData = (Cs_routebookdata)routebookIterator.next();
        routebookData.setShareUrl(null);
        routebookData.setChange_status(0);
        this.adapter.routeBookDataDao.update(routebookData);
        Iterator detailIterator = this.adapter.routeBookDetailDao.findByDataId(routebookData.getData_id()).iterator();
        while (detailIterator.hasNext())
        {
          Cs_routebookdata_detail detail = (Cs_routebookdata_detail)detailIterator.next();
          detail.setChange_status(0);
          this.adapter.routeBookDetailDao.update(detail);
        }
      }
    }
    catch (Exception exception)
    {
      // An exception stops the remaining updates, while rows saved before it keep their changes.
      // What 2 is still sent, so MessageHandler reloads the list even after a partial reset.
      exception.printStackTrace();
    }
    message.what = 2;
    this.adapter.bannerHandler.sendMessage(message);
  }
}
