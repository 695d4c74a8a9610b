/*
 * Background thread that turns each colon-separated path into a saved JPEG and a grid thumbnail
 * for the edit activity. Each file, or the nomap drawable when the file is missing, is written out
 * under a time-stamped name and then scaled down. The result goes to the main thread, which
 * records the detail and inserts the thumbnail. The handler gets what 1 once all paths are done,
 * or what 2 and an early stop when a picture cannot be loaded.
 */
package com.zalrovio.frm.roadbook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.zalrovio.frame.R;
import com.zalrovio.util.FileStorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

final class PhotoLoadThread extends Thread
{

    private final Edit_RoadBookDataActivity activity;
    private String timeStamp;
    private String paths;

    public PhotoLoadThread(Edit_RoadBookDataActivity activity, String paths)
    {
        this.activity = activity;
        this.paths = paths;
    }

    public void run()
    {
        super.run();
        long now = System.currentTimeMillis();
        String[] separaPaths = paths.split(":");
        for (String path : separaPaths)
        {
            // Each photo's stamp is one second after the previous one, starting one second after
            // the thread began.
            now += 1000;
            Bitmap bitmap = null;
            File file = new File(path);
            if (file.exists())
            {
                try
                {
                    bitmap = FileStorageUtil.loadScaledBitmap(path, 300);
                }
                catch (OutOfMemoryError e)
                {
                    // An out-of-memory error leaves bitmap null, which ends the run below.
                    e.printStackTrace();
                }
            }
            else
            {
                bitmap = BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.nomap);
            }

            if (bitmap == null)
            {
                // Stops at the first picture that yields no bitmap: later paths are skipped and
                // the completion message what 1 is not sent.
                Message msg = activity.handler.obtainMessage();
                msg.what = 2;
                activity.handler.sendMessage(msg);
                return;
            }
            else
            {
                timeStamp = new SimpleDateFormat(
                        activity.getString(R.string.dateformat07))
                        .format(now);
                FileOutputStream out = null;
                try
                {
                    // The first 14 characters of the formatted stamp name the picture file.
                    out = new FileOutputStream(activity.getPicFile(timeStamp.substring(0, 14)));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (file.exists())
            {
                try
                {
                    // The thumbnail comes from scaleBitmap with 80; when the file was missing,
                    // nomap is decoded again instead.
                    bitmap = FileStorageUtil.scaleBitmap(bitmap, 80);
                }
                catch (OutOfMemoryError e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                bitmap = BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.nomap);
            }
            final String fileName = timeStamp;
            final Bitmap thumb = bitmap;
            // the grid reads both lists on the main thread, so they change there
            activity.handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    activity.addDetail(fileName);
                    // Inserts ahead of the two trailing tiles. With 3 photos the list has 5
                    // entries, so index 3 puts the new thumbnail after the last photo.
                    int index = activity.bitmaps.size() - 2;
                    activity.bitmaps.add(index, thumb);
                }
            });
        }

        // Posted after all the per-photo Runnables on the same handler queue, so the completion
        // message is handled after every addition.
        Message msg = activity.handler.obtainMessage();
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }
}
