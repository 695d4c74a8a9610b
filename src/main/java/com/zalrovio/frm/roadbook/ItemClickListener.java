/*
 * Callback whose execute starts a new background thread running RoadBookRefreshTask, so the reload
 * happens off the calling thread and then signals loadHandler.
 */
package com.zalrovio.frm.roadbook;

import com.zalrovio.view.SimpleCallback;

final class ItemClickListener implements SimpleCallback {
    final RoadBookActivity1 activity;

    ItemClickListener(RoadBookActivity1 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void execute() {
        new Thread(new RoadBookRefreshTask(this)).start();
    }
}
