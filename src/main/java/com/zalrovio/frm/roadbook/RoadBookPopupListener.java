/*
 * Row click handler that builds a popup for the row's book and shows it centered over the
 * activity's view. The popup receives the position, the "roadbook1" tag, and the book's id, type
 * and lock, and it replaces any earlier popup kept in popupHelper.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;

import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.view.PopupHelper;

final class RoadBookPopupListener
  implements View.OnClickListener
{
  final RoadBookAdapter adapter;
  private final int position;
  private final Cs_myroutebook book;
  RoadBookPopupListener(RoadBookAdapter adapter, int position, Cs_myroutebook book)
  {
    this.adapter = adapter;
    this.position = position;
    this.book = book;
  }

  public final void onClick(View view)
  {
    adapter.activity.popupHelper = new PopupHelper(adapter.activity.getActivity(), this.position, "roadbook1", book.getBook_id(), book.getBook_type(), book.getLock(), this.adapter.activity);
    // Gravity 17 is CENTER, placed with zero offsets.
    adapter.activity.popupHelper.showAtLocation(this.adapter.activity.getView(), 17, 0, 0);
  }
}
