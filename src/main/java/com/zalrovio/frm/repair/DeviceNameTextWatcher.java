/*
 * Highlights the fifth step (lin5 in #F08300, img5 as repair_img5_0) while the watched field holds
 * text, and grays it when the field is empty. onTextChanged keeps the latest text in a field, and
 * afterTextChanged decides from that copy; the framework calls afterTextChanged after
 * onTextChanged for the same edit.
 */
package com.zalrovio.frm.repair;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.zalrovio.frame.R;

final class DeviceNameTextWatcher
    implements TextWatcher
{

    DeviceNameTextWatcher(RepairJudgeActivity repairjudgeactivity)
    {
        super();
        activity = repairjudgeactivity;
    }

    public final void afterTextChanged(Editable editable)
    {
        if(text.length() > 0)
        {
            activity.lin5.setBackgroundColor(Color.parseColor("#F08300"));
            activity.img5.setImageResource(R.drawable.repair_img5_0);
            return;
        } else
        {
            activity.lin5.setBackgroundColor(activity.getResources().getColor(R.color.gray_bac));
            activity.img5.setImageResource(R.drawable.repair_img5);
            return;
        }
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        text = charsequence;
    }

    final RepairJudgeActivity activity;
    /**
     * Holds the latest text from onTextChanged; deleting the last character leaves it empty, which
     * grays the step.
     */
    CharSequence text;
}
