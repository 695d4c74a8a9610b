/*
 * Reacts to a pick in the spinner backed by fctList by loading the list one level down and
 * toggling the first two step indicators. Row 0 resets them: it shows the br hint and grays lin0,
 * lin1 and img1. Any other row loads level 2 for that fctList entry, refills the br spinner and
 * highlights both steps in #F08300.
 */
package com.zalrovio.frm.repair;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalrovio.entity.Bs_fct_info;
import com.zalrovio.frame.R;

final class CarSeriesSelectedListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    CarSeriesSelectedListener(RepairJudgeActivity repairjudgeactivity)
    {
        super();
        activity = repairjudgeactivity;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        TextView textview = (TextView)view;
        if(textview != null)
            textview.setTextColor(activity.getResources().getColor(R.color.font2));
        if(i != 0)
        {
            // brList is emptied for every row past 0, even when the bounds check below then skips
            // the load, e.g. row 3 with a three-entry fctList.
            activity.brList.clear();
            if(activity.fctList.size() > i && activity.fctList.get(i) != null)
            {
                // The fct_id is passed as text, e.g. 12 becomes "12".
                RepairJudgeActivity.loadNextLevel(activity, 2, (new StringBuilder(String.valueOf(((Bs_fct_info)activity.fctList.get(i)).getFct_id()))).toString());
                activity.fillBrSpinner();
                activity.lin0.setBackgroundColor(Color.parseColor("#F08300"));
                activity.lin1.setBackgroundColor(Color.parseColor("#F08300"));
                activity.img1.setImageResource(R.drawable.repair_img1_0);
            }
        } else
        {
            activity.showBrHint();
            activity.lin0.setBackgroundColor(activity.getResources().getColor(R.color.gray_bac));
            activity.lin1.setBackgroundColor(activity.getResources().getColor(R.color.gray_bac));
            activity.img1.setImageResource(R.drawable.repair_img1);
        }
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }

    final RepairJudgeActivity activity;
}
