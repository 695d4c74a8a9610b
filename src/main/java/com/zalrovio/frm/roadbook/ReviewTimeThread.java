/*
 * Background thread that visits every road book with a share URL. For each one it asks the file
 * manager for the review total since the book's last review time and adds it to a per-URL count in
 * shared preferences. A book with a non-empty total has its review time moved to now and saved.
 * loadHandler then gets what 6. An exception is printed, and the message is not sent.
 */
package com.zalrovio.frm.roadbook;

import android.os.Message;

import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.util.StringUtils2;

import java.util.Date;

final class ReviewTimeThread extends Thread
{
  final RoadBookActivity1 activity;

  ReviewTimeThread(RoadBookActivity1 activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    try
    {
      // Uses seconds since the epoch, the same unit in which reviewTime is stored.
      Long nowSeconds = Long.valueOf(new Date().getTime() / 1000L);
      int i = 0;
      while (i < activity.roadBookList.size())
      {
        Cs_myroutebook book = activity.roadBookList.get(i);
        if (!StringUtils2.isEmpty(book.getShareUrl()))
        {
          // The queried window runs from the stored reviewTime to now. An empty total leaves both
          // the count and reviewTime unchanged, so the next run queries the same window again.
          String total = this.activity.fileManager.getThreadTotal(book.getShareUrl(), Long.valueOf(book.getReviewTime()), nowSeconds);
          if (!StringUtils2.isEmpty(total))
          {
            // add the new review count to the stored one
            int reviewCount = activity.preferences.getInt(book.getShareUrl(), 0) + Integer.parseInt(total);
            // For example, a stored 4 plus a total of 3 saves 7 under the share URL; a non-numeric
            // total throws and ends the whole loop.
            activity.preferencesEditor.putInt(book.getShareUrl(), reviewCount);
            activity.preferencesEditor.commit();
            book.setReviewTime(nowSeconds.longValue());
            activity.roadBookDao.updateReviewTime(book);
          }
        }
        activity.roadBookList.set(i, book);
        i++;
      }
      Message message = activity.loadHandler.obtainMessage();
      message.what = 6;
      activity.loadHandler.sendMessage(message);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
