/*
 * Shows a loaded bitmap in one ImageView; MessageHandler calls it with the request's url and
 * bitmap.
 */
package com.zalrovio.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zalrovio.frame.R;

final class ImageViewCallback implements LoadCallback
{

    final ImageLoader imageLoader;

    private final ImageView imageView;

    private final int placeholderRes;

    ImageViewCallback(ImageLoader loadManager, ImageView imageView)
    {
        this.imageLoader = loadManager;

        this.imageView = imageView;

        this.placeholderRes = R.drawable.repairshop_shoppic_list;
    }

    @Override
    public final void onLoaded(String url, Bitmap bitmap)
    {
        try
        {
            // A result whose url no longer matches the view's tag is ignored; a null bitmap shows
            // the placeholder.
            if (!url.equals(imageView.getTag().toString()))
            {
                return;
            }
            if (bitmap != null)
            {
                imageView.setImageBitmap(bitmap);
            } else
            {
                imageView.setImageResource(placeholderRes);
            }

        } catch (Exception e)
        {
            // A view with no tag makes getTag().toString() throw; the exception is caught here and
            // nothing is shown.
            e.printStackTrace();
        }
    }
}
