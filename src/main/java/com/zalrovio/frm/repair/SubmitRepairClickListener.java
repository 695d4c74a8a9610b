/*
 * Checks the four car spinners in order (spnFct, spnBr, spnYear, spnSpl) and stops at the first
 * one still on row 0 with a toast naming it. With all four chosen, it starts a quote search by
 * device class or by typed name, depending on activity.flag. A loading dialog kept in
 * progressDialog is shown before the search starts.
 */
package com.zalrovio.frm.repair;

import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

final class SubmitRepairClickListener
    implements android.view.View.OnClickListener
{

    SubmitRepairClickListener(RepairJudgeActivity repairjudgeactivity)
    {
        super();
        activity = repairjudgeactivity;
    }

    public final void onClick(View view)
    {
        // Only the first unset spinner is reported; e.g. with both spnBr and spnYear at 0, only
        // the series message appears.
        if(activity.spnFct.getSelectedItemPosition() == 0)
            Toast.makeText(activity, R.string.select_car_brand, 0).show();
        else
        if(activity.spnBr.getSelectedItemPosition() == 0)
            Toast.makeText(activity, R.string.select_car_series, 0).show();
        else
        if(activity.spnYear.getSelectedItemPosition() == 0)
            Toast.makeText(activity, R.string.select_year_models, 0).show();
        else
        if(activity.spnSpl.getSelectedItemPosition() == 0)
        {
            Toast.makeText(activity, R.string.select_car_models, 0).show();
        } else
        {
            // flag is true when the device list layout is shown and false when the name input
            // is shown. ShowDeviceListClickListener and ShowDeviceInputClickListener set it.
            if(activity.flag)
            {
                // Query by the chosen device class
                if(StringUtils2.isEmpty((new StringBuilder()).append(activity.test.getText()).toString()))
                    Toast.makeText(activity, R.string.select_device_sort, 0).show();
                else
                {
                    // Type 7 receives the selectedClass id between commas, e.g. id 15 becomes
                    // ",15,"; selectedClass is set by DeviceSortPickListener.
                    RepairJudgeActivity judgeActivity = activity;
                    RepairJudgeActivity dialogOwner = activity;
                    judgeActivity.progressDialog = RepairJudgeActivity.createLoadingDialog(dialogOwner, activity.getString(R.string.wait_loading));
                    // The dialog is shown before the thread starts, so it is already on screen
                    // however soon the reply comes.
                    activity.progressDialog.show();
                    (new RepairQueryThread(activity, 7, (new StringBuilder(",")).append(activity.selectedClass.getClassId()).append(",").toString(), true)).start();
                }
            } else
            {
                // Query by the typed device name
                if(StringUtils2.isEmpty((new StringBuilder()).append(activity.edtProject.getText()).toString()))
                    Toast.makeText(activity, R.string.enter_device_name, 0).show();
                else
                {
                    // Type 6 reads the name from edtProject itself, so no param is passed.
                    RepairJudgeActivity judgeActivity = activity;
                    RepairJudgeActivity dialogOwner = activity;
                    judgeActivity.progressDialog = RepairJudgeActivity.createLoadingDialog(dialogOwner, activity.getString(R.string.wait_loading));
                    activity.progressDialog.show();
                    (new RepairQueryThread(activity, 6, null, true)).start();
                }
            }
        }
    }

    /**
     * All state read and written here lives on this activity: the four spinners, flag, test,
     * edtProject, selectedClass and progressDialog.
     */
    final RepairJudgeActivity activity;
}
