/*
 * Menu-button handler for locked rows that builds the same centred PopupHelper as
 * RoadBookLockPopupListener. It does so in onProceed, the hook overridden from ActionHandler, and
 * hands the context and action key to that superclass. The position and book are captured when the
 * row is bound, so they reflect that moment's data.
 */
package com.zalrovio.frm.roadbook;

import android.content.Context;
import android.view.Gravity;

import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.view.PopupHelper;

final class RoadBookMenuListener extends com.zalrovio.frm.help.ActionHandler {
    final RoadBookAdapter adapter;
    private final Cs_myroutebook book;
    private final int position;

    RoadBookMenuListener(RoadBookAdapter adapter, Context context, String key,
                         int position, Cs_myroutebook book) {
        super(context, key);
        this.adapter = adapter;
        this.position = position;
        this.book = book;
    }

    @Override
    public final void onProceed() {
        adapter.activity.popupHelper = new PopupHelper(adapter.activity.getActivity(),
                position, "roadbook1", book.getBook_id(),
                book.getBook_type(), book.getLock(), adapter.activity);
        adapter.activity.popupHelper.showAtLocation(adapter.activity.getView(), Gravity.CENTER,
                0, 0);
    }
}
