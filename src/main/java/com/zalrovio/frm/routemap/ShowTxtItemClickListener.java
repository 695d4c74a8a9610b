/*
 * Acts on the activity's showType. With 1 it opens the road book data editor for the tapped entry.
 * With 2 it returns the entry's data id to the caller and closes. Any other value ignores the tap.
 */
package com.zalrovio.frm.routemap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.frm.roadbookdata.AddRoadBookDataActivity;

import java.io.Serializable;

final class ShowTxtItemClickListener implements AdapterView.OnItemClickListener {
    final ShowTxtActivity activity;

    ShowTxtItemClickListener(final ShowTxtActivity that) {
        this.activity = that;
    }


    @SuppressWarnings({"rawtypes", "unchecked"})

    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        switch (activity.showType) {
            case 1:
                Intent intent = new Intent();
                intent.putExtra("routeid", activity.routeDataList.get(position).getRoute_id());
                intent.putExtra("routeBookDataId", activity.routeDataList.get(position).getData_id());
                // The detail list is cast to Serializable, so it must be a serializable list such
                // as ArrayList, or the cast throws ClassCastException.
                intent.putExtra("list_image_data", (Serializable) activity.routeDataList.get(position).getDetailList());
                intent.setClass(activity, AddRoadBookDataActivity.class);
                // Started for a result with request code 0.
                activity.startActivityForResult(intent, 0);
                break;
            case 2:
                Intent intent2 = new Intent();
                intent2.putExtra("dataId", activity.routeDataList.get(position).getData_id());
                // Returns the id to the calling activity as the dataId extra with RESULT_OK.
                activity.setResult(Activity.RESULT_OK, intent2);
                activity.finish();
                break;
            default:
                break;
        }

    }
}
