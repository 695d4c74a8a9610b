/*
 * Caches a grid cell's image view so a recycled cell can skip the findViewById lookup.
 */
package com.zalrovio.frm.roadbook;

import android.widget.ImageView;

final class GridViewHolder
{

    private final PicGridAdapter adapter;
    ImageView image;

    GridViewHolder(PicGridAdapter adapter)
    {
        this.adapter = adapter;
    }
}
