/*
 * Updates the route screen based on the broadcast action. refreshMapOver redraws one visible row's
 * map photo and addresses; Refres and action_seleteDate reload the list; the message update sets
 * the unread badge; and the two login actions reset the title. After that, the id extra is checked
 * on every broadcast, including action_updateMessage, which skips the action branches entirely. An
 * id of -3 reloads routes and 1 refreshes the driving route.
 */
package com.zalrovio.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrovio.entity.Cs_car_route;

import java.io.File;

final class UpdateReceiver extends BroadcastReceiver
{

    final PublicActivity activity;

    UpdateReceiver(PublicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (!action.equals("action_updateMessage"))
        {
            if (action.equals("refreshMapOver"))
            {
                // objIndex is a position in routes, and subtracting the first visible position
                // gives the child index: with objIndex 12 and first visible 10, child 2 is used. A
                // row that is off screen gives null, and then nothing in this branch runs, not
                // even the address update.
                int objIndex = intent.getIntExtra("objIndex", -1);
                activity.selectedView = activity.listView.getChildAt(objIndex - activity.listView.getFirstVisiblePosition());
                if (activity.selectedView != null)
                {
                    ImageView photoView = (ImageView) activity.selectedView.findViewById(R.id.photo);
                    TextView mapNameView = (TextView) activity.selectedView.findViewById(R.id.mapName);
                    TextView txtNomapView = (TextView) activity.selectedView.findViewById(R.id.txtNomap);
                    txtNomapView.setVisibility(View.GONE);
                    // The photo file is storagePath/zalrovio/ plus the row's map name text.
                    File photoFile = new File((new StringBuilder(String.valueOf(activity.storagePath))).append("/zalrovio/").append(mapNameView.getText()).toString());
                    if (photoFile.exists())
                    {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A sample size of 4 decodes at a quarter of the width and height, which
                        // is one sixteenth of the pixels.
                        options.inSampleSize = 4;
                        Bitmap photoBitmap = BitmapFactory.decodeFile((new StringBuilder(String.valueOf(activity.storagePath))).append("/zalrovio/").append(mapNameView.getText()).toString(), options);
                        photoBitmap = PublicActivity.rotateBitmap(photoBitmap);
                        photoView.setImageBitmap(photoBitmap);
                    }
                    else
                    {
                        // Without the file, the placeholder image and the no-map text are shown
                        // instead.
                        photoView.setImageResource(R.drawable.nomap);
                        ((TextView) activity.selectedView.findViewById(R.id.txtNomap)).setText((CharSequence) activity.getString(R.string.public_activity_03));
                        ((TextView) activity.selectedView.findViewById(R.id.txtNomap)).setVisibility(android.widget.LinearLayout.VISIBLE);
                    }

                    String addr = intent.getStringExtra("addr");
                    String addr2 = intent.getStringExtra("addr2");
                    // Both addresses are stored on the route as well as in the visible row.
                    Cs_car_route route = (Cs_car_route) activity.routes.get(objIndex);
                    route.setAddress(addr);
                    route.setAddress2(addr2);
                    ((TextView) activity.selectedView.findViewById(R.id.comment)).setText(addr);
                    ((TextView) activity.selectedView.findViewById(R.id.comment2)).setText(addr2);
                }
            }
            else
            if (!action.equals("action.user_info"))
            {
                // action.user_info skips this whole group of checks and reaches only the id switch
                // below.
                if (action.equals("Refres"))
                {
                    activity.reload();
                    // The list is reloaded before the jump, and a missing objIndex jumps to the
                    // top row.
                    int objIndex = intent.getIntExtra("objIndex", 0);
                    activity.listView.setSelection(objIndex);
                }
                else
                if (action.equals("broadcast.public.message.update"))
                {
                    int messageNum = intent.getIntExtra("messageNum", 0);
                    // A count of 0 or less hides the badge rather than showing 0.
                    if (messageNum > 0)
                    {
                        activity.messageNumText.setVisibility(View.VISIBLE);
                        activity.messageNumText.setText((new StringBuilder(String.valueOf(messageNum))).toString());
                    }
                    else
                    {
                        activity.messageNumText.setVisibility(View.GONE);
                    }
                }
                else
                if ("action_seleteDate".equals(action))
                {
                    // The index extra, 0 when absent, is stored in pageIndex before the reload.
                    activity.pageIndex = intent.getIntExtra("index", 0);
                    activity.reload();
                }
                else
                if (!"broadcast.cxb.switch".equals(action))
                {
                    // broadcast.cxb.switch skips this pair; km.user.login and loginorout both
                    // redraw the page title the same way.
                    if ("km.user.login".equals(action))
                    {
                        TextView tv = (TextView) activity.findViewById(R.id.page_title_text);
                        PublicActivity.applyTitle(activity, tv);
                    }
                    else
                    if ("loginorout".equals(action))
                    {
                        TextView tv = (TextView) activity.findViewById(R.id.page_title_text);
                        PublicActivity.applyTitle(activity, tv);
                    }
                }
            }
        }
        // A missing id defaults to 0, which matches no case.
        switch (intent.getIntExtra("id", 0))
        {
        case -3: 
            activity.loadRoutes();
            break;
        case 1: 
            PublicActivity.refreshDrivingRoute(activity);
        }
    }
}
