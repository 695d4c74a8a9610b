/*
 * Starts the camera screen from the grid's camera tile and asks for a result with request code 1,
 * passing the adapter's route id.
 */
package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.view.View;

import com.zalrovio.frame.CameraActivity;

final class CameraClickListener implements View.OnClickListener
{

    private final PicGridAdapter adapter;

    CameraClickListener(PicGridAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(adapter.activity, CameraActivity.class);
        intent.putExtra("intent.boolean.isFromAddBook", true);
        // The grid holds the photos plus two trailing tiles, so size minus 2 is the photo count
        // and the extra is the room left under 9. For example, 5 entries mean 3 photos and 6 more
        // allowed.
        intent.putExtra("intent.int.imageNum", 9
                - (adapter.bitmaps.size() - 2));
        intent.putExtra("routeid", adapter.routeId);
        intent.putExtra("type", "Edit_RoadBookDataActivity");
        adapter.activity.startActivityForResult(intent, 1);
    }
}
