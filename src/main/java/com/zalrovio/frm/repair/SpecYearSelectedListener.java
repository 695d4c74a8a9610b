/*
 * Handles a pick in the spinner backed by yearList. A row past 0 empties splList, loads level 4
 * for that row's spec_year_id, refills the spl spinner and highlights the third step. Row 0 grays
 * that step and shows the hint for the spl spinner.
 */
package com.zalrovio.frm.repair;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalrovio.entity.Bs_spec_year_info;
import com.zalrovio.frame.R;

final class SpecYearSelectedListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    SpecYearSelectedListener(RepairJudgeActivity repairjudgeactivity)
    {
        super();
        activity = repairjudgeactivity;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        TextView textview = (TextView)view;
        if(textview != null)
            textview.setTextColor(activity.getResources().getColor(R.color.font2));
        // With a known car (carId set and not "-1", and car set), selections are ignored
        // unless carLoaded is true.
        if(activity.carId != null && !activity.carId.equals("-1") && activity.car != null && !activity.carLoaded)
            return;
        // The text recolor above runs even when the early return is taken; only the loading and
        // the step changes are held back.
        if(i != 0)
        {
            activity.splList.clear();
            // A row past yearList's end does nothing further, though splList has already been
            // emptied.
            if(activity.yearList.size() > i && activity.yearList.get(i) != null)
            {
                // The spec_year_id is passed as text, e.g. 7 becomes "7".
                RepairJudgeActivity.loadNextLevel(activity, 4, (new StringBuilder(String.valueOf(((Bs_spec_year_info)activity.yearList.get(i)).getSpec_year_id()))).toString());
                activity.fillSplSpinner();
                activity.lin3.setBackgroundColor(Color.parseColor("#F08300"));
                activity.img3.setImageResource(R.drawable.repair_img3_0);
            }
        } else
        {
            activity.lin3.setBackgroundColor(activity.getResources().getColor(R.color.gray_bac));
            activity.img3.setImageResource(R.drawable.repair_img3);
            activity.showSplHint();
        }
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }

    final RepairJudgeActivity activity;
}
