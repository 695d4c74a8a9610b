/*
 * Toggles select-all for the quote list each time the bound view is clicked, keeping checkAll, the
 * checkAllFlag icon and the shown quotes together.
 */
package com.zalrovio.frm.repair;

import android.view.View;

import com.zalrovio.frame.R;

final class CheckToggleClickListener
    implements android.view.View.OnClickListener
{

    CheckToggleClickListener(RepairJudgeActivity repairjudgeactivity)
    {
        super();
        activity = repairjudgeactivity;
    }

    /**
     * Flips checkAll and sets the header icon to match. showQuotes then runs with
     * the new state.
     */
    public final void onClick(View view)
    {
        if(activity.checkAll)
        {
            activity.checkAll = false;
            activity.checkAllFlag.setImageResource(R.drawable.repair_judge_item_check_1);
            RepairJudgeActivity.showQuotes(activity);
            return;
        } else
        {
            activity.checkAll = true;
            activity.checkAllFlag.setImageResource(R.drawable.repair_judge_item_check);
            RepairJudgeActivity.showQuotes(activity);
            return;
        }
    }

    /**
     * Shared with RepairQueryThread, which sets checkAll back to true whenever a type 6 or type 7
     * quote search succeeds.
     */
    final RepairJudgeActivity activity;
}
