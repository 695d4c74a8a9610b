/*
 * Handles the result of creating a road book on the main thread. Every message closes any progress
 * dialog, broadcasts "updateRoadbook" and finishes the activity. Before that, what 1 opens the map
 * screen for the new book and -1 shows the creation-failure toast. Any other value, 0 included,
 * only does the common steps.
 */
package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.frm.map.MapResultActivity2;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;

final class RoadBookHandler extends Handler
{

    private final AddRoadBookActivity activity;

    RoadBookHandler(AddRoadBookActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if (activity.progressDialog != null)
        {
            activity.progressDialog.cancel();
            activity.clearProgressDialog();
        }

        Intent intent = new Intent();
        intent.setAction("updateRoadbook");
        activity.sendBroadcast(intent);

        String strError = "";
        // Cleared so that only case 1 builds a fresh intent, for the map screen.
        intent = null;
        switch (msg.what)
        {
            case 1: //显示地图
                intent = new Intent();
                intent.putExtra("startday", activity.roadBook.getBegin_day());
                intent.putExtra("endday", activity.roadBook.getEnd_day());
                intent.putExtra("bookid", activity.roadBook.getBook_id());
                intent.putExtra("mapAllName", activity.roadBook.getMap_name());
                intent.putExtra("activityname", "AddRoadBookActivity");
                ArrayList<String> bookids = new ArrayList<String>();
                // The book id list is sent empty.
                intent.putStringArrayListExtra("bookIdList", bookids);
                intent.setClass(activity, MapResultActivity2.class);
                activity.startActivity(intent);
                break;
            case 0:              
                break;
            case -1:
                strError = activity.getString(R.string.common_createdata_fail);
                break;
        }

        if (!StringUtils2.isEmpty(strError))
            Toast.makeText(activity, strError, Toast.LENGTH_LONG).show();
        // Finishes in every case, including after starting the map screen.
        activity.finish();
    }
}
