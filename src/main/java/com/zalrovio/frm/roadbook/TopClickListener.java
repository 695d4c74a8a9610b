/*
 * Click handler for the back-to-top button that jumps the road book list to its first row, then
 * hides and disables the button until ScrollListener shows it again.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;
import android.widget.LinearLayout;

final class TopClickListener implements View.OnClickListener {
    final RoadBookActivity1 activity;

    TopClickListener(RoadBookActivity1 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.roadBookListView.setSelection(0);
        activity.topButton.setVisibility(LinearLayout.GONE);
        activity.topButton.setEnabled(false);
    }
}
