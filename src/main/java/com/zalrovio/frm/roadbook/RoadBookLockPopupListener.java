/*
 * Click handler for a locked row's overlay. It builds a PopupHelper from the captured position,
 * the "roadbook1" tag and the book's id, type and lock values. It stores that helper in
 * activity.popupHelper, replacing any earlier one held there, and shows it centred over the
 * activity's view.
 */
package com.zalrovio.frm.roadbook;

import android.view.Gravity;
import android.view.View;

import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.view.PopupHelper;

final class RoadBookLockPopupListener implements View.OnClickListener {
    final RoadBookAdapter adapter;
    private final Cs_myroutebook book;
    private final int position;

    RoadBookLockPopupListener(RoadBookAdapter adapter, int position,
                              Cs_myroutebook book) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.book = book;
    }

    @Override
    public final void onClick(View view) {
        adapter.activity.popupHelper = new PopupHelper(adapter.activity.getActivity(),
                position, "roadbook1", book.getBook_id(),
                book.getBook_type(), book.getLock(), adapter.activity);
        adapter.activity.popupHelper.showAtLocation(adapter.activity.getView(), Gravity.CENTER,
                0, 0);
    }
}
