/*
 * Opens the photo album screen when the grid's last tile is clicked. It passes the adapter's
 * photoCount as "count" and sets the type "addmorepic".
 */
package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.view.View;

import com.zalrovio.frm.roadbookdata.PhotoAlbumActivity;

final class AddMorePicClickListener implements View.OnClickListener
{

    private final PicGridAdapter adapter;

    AddMorePicClickListener(PicGridAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(adapter.activity, PhotoAlbumActivity.class);
        intent.putExtra("count", adapter.photoCount);
        intent.putExtra("type", "addmorepic");
        adapter.activity.startActivity(intent);
    }
}
