/*
 * Click handler for a road book row that first stores the row's book id in userIdText. For book
 * type 1 it stops at once if the user id is "-1". Otherwise it shows a wait dialog, makes sure
 * fileHelper exists, refreshes messages and server data, and hands off to RoadBookOpenThread.
 * Other types open RoadBookActivity2 directly with the book id and lastPosition.
 */
package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.view.View;

import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.frame.R;
import com.zalrovio.util.FileHelper;

final class RoadBookOpenListener
  implements View.OnClickListener
{
  final RoadBookAdapter adapter;
  private final int position;
  private final Cs_myroutebook book;
  RoadBookOpenListener(RoadBookAdapter adapter, int position, Cs_myroutebook book)
  {
    this.adapter = adapter;
    this.position = position;
    this.book = book;
  }

  public final void onClick(View view)
  {
    // Read from roadBookList by position, and kept on the activity because RoadBookOpenThread
    // later reads userIdText.
    adapter.activity.userIdText = adapter.activity.roadBookList.get(this.position).getBook_id();
    Intent intent;
    if (book.getBook_type() == 1)
    {
      if ("-1".equals(adapter.activity.getUserId()))
        return;
      // The shared static progressDialog is replaced by a fresh dialog on each click.
      RoadBookActivity1.progressDialog = null;
      RoadBookActivity1.progressDialog = RoadBookActivity1.createProgressDialog(adapter.activity.getActivity(), this.adapter.activity.getString(R.string.wait_update));
      RoadBookActivity1.progressDialog.show();
      // Created lazily and only once; RoadBookOpenThread calls sync on it, so it must exist
      // before the thread starts.
      if (adapter.activity.fileHelper == null)
        adapter.activity.fileHelper = new FileHelper(adapter.activity.getUserId(), adapter.activity.currentUser.getOilPrice() + "");
      adapter.activity.refreshUpdateMessages();
      adapter.activity.refreshFromServer();
      new RoadBookOpenThread(adapter.activity, this.position).start();
      return;
    }
    intent = new Intent();
    intent.putExtra("bookid", adapter.activity.userIdText);
    // A direct open passes lastPosition as index, while the thread path passes this row's
    // position.
    intent.putExtra("index", adapter.activity.lastPosition);
    intent.setClass(adapter.activity.getActivity(), RoadBookActivity2.class);
    adapter.activity.startActivity(intent);
  }
}
