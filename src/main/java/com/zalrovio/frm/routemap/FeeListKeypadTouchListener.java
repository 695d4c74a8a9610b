/*
 * Handles presses on fee type image buttons. A button whose key contains "fee" is highlighted on
 * ACTION_DOWN and recorded as the selected type. The key is the resource entry name, lowercased,
 * with its first three characters dropped. It returns false, so the button's normal handling still
 * runs.
 */
package com.zalrovio.frm.routemap;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class FeeListKeypadTouchListener implements View.OnTouchListener {
    final FeeListActivity activity;

    FeeListKeypadTouchListener(FeeListActivity activity) {
        this.activity = activity;
    }


    public boolean onTouch(View v, MotionEvent event) {
        ImageButton tempBtn = (ImageButton) v;
        String fullName = activity.getResources().getResourceName(tempBtn.getId()).toLowerCase();
        String tempStr = fullName.substring(fullName.lastIndexOf("/") + 1 + 3);
        // 判断是否是费用类型按钮
        if (tempStr.indexOf("fee") != -1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Every type button is reset first, so only one shows as selected.
                    activity.resetTypeSelection();
                    // The highlighted image is the drawable named by the key plus "_1".
                    Drawable d = activity.getResources().getDrawable(activity.getResources().getIdentifier(tempStr + "_1", "drawable", activity.getPackageName()));
                    tempBtn.setImageDrawable(d);
                    // The digits after "fee" become selectedTypeIndex; for example the key "fee3"
                    // gives 3, which is later used as a 1-based index into acTypes.
                    activity.selectedTypeIndex = Integer.parseInt(tempStr.substring(3));
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
        }
        return false;
    }
}
