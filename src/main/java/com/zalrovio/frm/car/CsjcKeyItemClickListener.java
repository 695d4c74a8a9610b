/*
 * Returns the tapped category's full name as the "csjcKey" extra with RESULT_OK and closes the
 * picker. The setClass target does not decide where the result goes: Android delivers it to
 * whichever activity started this one for a result.
 */
package com.zalrovio.frm.car;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.entity.Categories;

final class CsjcKeyItemClickListener implements AdapterView.OnItemClickListener {

    final CarCsjcKeyActivity activity;

    CsjcKeyItemClickListener(CarCsjcKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v,
                                         int position, long id) {
        Categories curCategory = activity.categories.get(position);
        Intent intent = new Intent();

        intent.putExtra("csjcKey", curCategory.getName());
        intent.setClass(activity, CarDetailActivity.class);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
