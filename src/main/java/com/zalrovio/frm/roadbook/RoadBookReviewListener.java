/*
 * Opens the review page for a shared road book. A click resets the book's review time to now and
 * its stored count under the share URL to 0, then saves the time. If a user record is found, the
 * URL is the forum login URL carrying the user id and the keys parameter; otherwise it is the
 * plain thread URL. Both URLs end with the share URL.
 */
package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.view.View;

import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_user_info;

import java.util.Date;

final class RoadBookReviewListener
  implements View.OnClickListener
{
  final RoadBookAdapter adapter;
  private final Cs_myroutebook book;
  RoadBookReviewListener(RoadBookAdapter adapter, Cs_myroutebook book)
  {
    this.adapter = adapter;
    this.book = book;
  }

  public final void onClick(View view)
  {
    book.setReviewTime(new Date().getTime() / 1000L);
    // Zeroing the count together with the new reviewTime means ReviewTimeThread adds only reviews
    // made after this moment.
    adapter.activity.preferencesEditor.putInt(this.book.getShareUrl(), 0);
    adapter.activity.preferencesEditor.commit();
    adapter.activity.roadBookDao.updateReviewTime(this.book);
    String keysParam = adapter.activity.fileManager.buildKeysParam(adapter.activity.getUserId());
    Intent intent = new Intent();
    Cs_user_info userInfo = new UserInfoDao().findUserById(adapter.activity.getUserId());
    if (userInfo != null)
      intent.putExtra("url", adapter.activity.forumLoginUrl + userInfo.getUser_id() + adapter.activity.forumLoginSuffix + keysParam + adapter.activity.forumUrlSuffix + this.book.getShareUrl());
    else
      intent.putExtra("url", adapter.activity.forumThreadUrl + this.book.getShareUrl());
    intent.setClass(adapter.activity.getActivity(), RoadBookReviewActivity.class);
    adapter.activity.startActivity(intent);
  }
}
