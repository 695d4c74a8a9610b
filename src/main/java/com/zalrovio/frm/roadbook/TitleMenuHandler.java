/*
 * Opens the action popup for the cover row, with TitleMenuClickListener handling its buttons. The
 * constructor passes the context and tag to ActionHandler, and onProceed does the work.
 */
package com.zalrovio.frm.roadbook;

import android.content.Context;
import android.view.Gravity;

import com.zalrovio.frm.help.ActionHandler;
import com.zalrovio.util.StringUtils2;

/**
 * 封面处理器
 */
final class TitleMenuHandler extends ActionHandler {
	
	//适配器
	TitleMenuHandler(RoadBookListAdapter adapter,
			Context context, String tag) {
		super(context, tag);
		this.adapter = adapter;
	}
    // 适配器
	final RoadBookListAdapter adapter;

    @Override
    public final void onProceed() {
        // Flag for ActionPopup: 0 when the road book has no explanation and 1 otherwise, the same
        // rule the day menu uses.
        byte i = StringUtils2.isEmpty(adapter.activity.routeBook.getBook_explain()) ? (byte) 0
                : (byte) 1;
        TitleMenuClickListener roadbookClick = new TitleMenuClickListener(this);
        adapter.activity.actionPopup = new ActionPopup(
                adapter.activity,
                "RoadBookActivity2",
                        roadbookClick,
                        i);
        adapter.activity.actionPopup.showAtLocation(
                adapter.activity.getWindow().getDecorView(), Gravity.CENTER,
                0, 0);
        return;
    }
}
