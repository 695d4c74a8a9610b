/*
 * Removes a picture from the edit activity, using the grid position that PicGridAdapter stored as
 * the clicked button's tag.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;

final class DeletePicClickListener implements View.OnClickListener
{

    private final PicGridAdapter adapter;

    DeletePicClickListener(PicGridAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view)
    {
        adapter.activity.removeItem(Integer.valueOf(view.getTag().toString()));
    }
}
