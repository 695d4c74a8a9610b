/*
 * Updates the fourth step indicator whenever a spinner it is attached to changes. The picked row's
 * text is first recolored with font2. Then lin4 and img4 switch to the highlight color #F08300 and
 * repair_img4_0 only when spnYear and spnSpl both have a row past 0, and otherwise go back to
 * gray_bac and repair_img4.
 */
package com.zalrovio.frm.repair;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalrovio.frame.R;

final class CarSelectionListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    CarSelectionListener(RepairJudgeActivity repairjudgeactivity)
    {
        super();
        activity = repairjudgeactivity;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        TextView textview = (TextView)view;
        // With no row view the whole update is skipped, the step indicator included.
        if(textview != null)
        {
            textview.setTextColor(activity.getResources().getColor(R.color.font2));
            // Row 0 counts as nothing chosen, so one spinner still at 0 is enough to keep the step
            // gray.
            if(activity.spnYear.getSelectedItemPosition() == 0 || activity.spnSpl.getSelectedItemPosition() == 0)
            {
                if(activity.spnYear.getSelectedItemPosition() == 0 || activity.spnSpl.getSelectedItemPosition() == 0)
                {
                    activity.lin4.setBackgroundColor(activity.getResources().getColor(R.color.gray_bac));
                    activity.img4.setImageResource(R.drawable.repair_img4);
                }
            } else
            {
                activity.lin4.setBackgroundColor(Color.parseColor("#F08300"));
                activity.img4.setImageResource(R.drawable.repair_img4_0);
                return;
            }
        }
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }

    final RepairJudgeActivity activity;
}
