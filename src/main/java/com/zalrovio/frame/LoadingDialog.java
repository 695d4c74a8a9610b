/*
 * Builds a centered loading dialog with an animated car image and keeps the most recent one in a
 * static field, so updateMessage can change its text later. showLoading builds the dialog but does
 * not show it; the caller must do that.
 */
package com.zalrovio.frame;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

public final class LoadingDialog extends Dialog
{
    private static LoadingDialog instance = null;
    /**
     * The constructor is private, so dialogs come only from showLoading, always with the
     * progressdialog style.
     */
    private LoadingDialog(Context context)
    {
        super(context, R.style.progressdialog);
    }
    public static LoadingDialog showLoading(Context context)
    {
        // Each call builds a new dialog and replaces the static instance, so updateMessage reaches
        // only the latest one.
        LoadingDialog l = new LoadingDialog(context);
        instance = l;
        instance.setContentView(R.layout.waitload_layout);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        ImageView carman = (ImageView) instance.findViewById(R.id.imgCarman);
        Animation leftAnim = AnimationUtils.loadAnimation(context, R.anim.route_car_tip);
        leftAnim.setInterpolator(new LinearInterpolator());
        // The 750 ms set here replaces any duration from the animation resource, and the timing is
        // linear.
        leftAnim.setDuration(750);
        carman.setAnimation(leftAnim);
        leftAnim.start();
        return instance;
    }
    /**
     * Before any showLoading call this changes nothing and returns null; a missing message3 view
     * is skipped.
     */
    public static LoadingDialog updateMessage(String message)
    {
        if (instance != null)
        {
            TextView t = (TextView) instance.findViewById(R.id.message3);
            if (t != null)
                t.setText(message);
        }
        return instance;
    }
    @Override
    public final void onWindowFocusChanged(boolean hasFocus)
    {
        if (instance == null)
        {
        }
    }
}
