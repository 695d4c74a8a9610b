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
     * Flips selectAllState and sets the header icon to match. refreshCheckStates then runs with
     * the new state.
     */
    public final void onClick(View view)
    {
        if(activity.selectAllState)
        {
            activity.selectAllState = false;
            activity.checkAllFlag.setImageResource(R.drawable.repair_judge_item_check_1);
            RepairJudgeActivity.refreshCheckStates(activity);
            return;
        } else
        {
            activity.selectAllState = true;
            activity.checkAllFlag.setImageResource(R.drawable.repair_judge_item_check);
            RepairJudgeActivity.refreshCheckStates(activity);
            return;
        }
    }

    final RepairJudgeActivity activity;
}
