/*
 * Drives the four-level car-type picker in CarTypeActivity, levels 0 to 3. Each click records the
 * row's id and name in activity.params under level-specific keys. At levels 0 to 2 it shows a
 * loading dialog, raises level and starts a CarTypeLoader for the next list. At level 3 it returns
 * params under "fct_br_specyear_spl_info" with RESULT_OK and finishes. okButton is shown only
 * above level 0.
 */
package com.zalrovio.frm.car;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.frame.R;
import com.zalrovio.util.CommonUtils;

final class CarTypeItemClickListener implements AdapterView.OnItemClickListener {

    final CarTypeActivity activity;

    CarTypeItemClickListener(CarTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                         int position, long id) {
        // Levels 0 to 2 need the network to load the next list; level 3 only returns a result, so
        // it skips the check.
        if ((activity.level != 3)
                && !CommonUtils.isNetworkAvailable(activity)) {
            activity.showNetworkErrorDialog(activity);
        } else {
            String name = activity.items.get(position).get("name");
            // A row's "id" must be a numeric string, or Integer.parseInt throws; header rows never
            // get here because the adapter disables them.
            int key = Integer.parseInt(activity.items.get(position).get("id"));

            switch (activity.level) {
                case 0:
                    // params accumulates across levels, so the bundle returned at level 3 holds
                    // all four ids and names.
                    activity.params.putInt("fct_id", key);
                    activity.params.putString("fct_name", name);

                    if (!CommonUtils.isNetworkAvailable(activity)) {
                        activity.showNetworkErrorDialog(activity);
                        return;
                    } else {
                        activity.loadingDialog = CarTypeActivity.createLoadingDialog(
                                activity, activity.getString(R.string.wait_loading));
                        activity.loadingDialog.show();

                        // level is raised before the loader starts, so it reads the next level.
                        activity.level++;
                        new CarTypeLoader(activity).start();

                        activity.titleText.setText(R.string.cartype_car_series);
                    }
                    break;
                case 1:
                    activity.params.putInt("br_id", key);
                    activity.params.putString("br_name", name);

                    activity.loadingDialog = CarTypeActivity.createLoadingDialog(
                            activity, activity.getString(R.string.wait_loading));
                    activity.loadingDialog.show();
                    activity.level++;
                    new CarTypeLoader(activity).start();

                    activity.titleText.setText(R.string.cartype_year_models);
                    break;
                case 2:
                    activity.params.putInt("spec_year_id", key);
                    activity.params.putString("spec_year_name", name);

                    activity.loadingDialog = CarTypeActivity.createLoadingDialog(
                            activity, activity.getString(R.string.wait_loading));
                    activity.loadingDialog.show();
                    activity.level++;
                    new CarTypeLoader(activity).start();

                    activity.titleText.setText(R.string.cartype_car_models);
                    break;
                case 3:
                    activity.params.putInt("spl_id", key);
                    activity.params.putString("spl_name", name);

                    Intent intent = new Intent();

                    intent.setClass(activity, CarDetailActivity.class);
                    intent.putExtra("fct_br_specyear_spl_info",
                            activity.params);
                    activity.setResult(Activity.RESULT_OK, intent);
                    // Setting level to 0 before finishing makes the visibility check below hide
                    // okButton.
                    activity.level = 0;
                    activity.finish();
                    break;
            }

            // Runs after the switch, so it reflects the level just entered; for example, a click
            // at level 1 leaves level 2 and shows okButton.
            if (activity.level <= 0)
                activity.okButton.setVisibility(View.GONE);
            else
                activity.okButton.setVisibility(View.VISIBLE);
        }
    }
}
