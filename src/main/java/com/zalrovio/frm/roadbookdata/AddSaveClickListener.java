/*
 * Handles the add screen's save button. It refuses to save when the text is blank and there are no
 * photo details. Otherwise it fills routeBookData with the content, user id, route id and details,
 * gives a new record the next index on its route, marks it changed and saves it through
 * routeBookDataDao. It then finishes the activity and broadcasts refresh actions.
 */
package com.zalrovio.frm.roadbookdata;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

import java.util.List;

final class AddSaveClickListener implements View.OnClickListener {
	final AddRoadBookDataActivity activity;

	AddSaveClickListener(AddRoadBookDataActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View arg0) {
		if ((StringUtils2.isEmpty(this.activity.contentEdit.getText().toString().trim()))
				&& (this.activity.routeBookDetails.size() == 0)) {
			Toast.makeText(this.activity, this.activity.getString(R.string.enter_content), 1).show();
		} else {
			this.activity.routeBookData
					.setData_content(StringUtils2.toStringSafe(this.activity.contentEdit
							.getText().toString()));

			this.activity.routeBookData.setUser_id(this.activity
					.getUserId());

			// While riding, the route id is left as it is. Otherwise a route id already on the
			// record is kept, and a missing one is filled from routeId, or from getCarRouteId()
			// when routeId is empty.
			if (!AddRoadBookDataActivity.isRiding()) {
				if (StringUtils2.isEmpty(this.activity.routeId)) {
					if (StringUtils2.isEmpty(this.activity.routeBookData
							.getRoute_id()))
						this.activity.routeBookData
								.setRoute_id(this.activity.getCarRouteId());
				}
				else if (StringUtils2
						.isEmpty(this.activity.routeBookData
								.getRoute_id())) {
					this.activity.routeBookData
							.setRoute_id(this.activity.routeId);
				}

			}

			if ((this.activity.routeBookDetails != null)
					&& (this.activity.routeBookDetails.size() > 0))
				this.activity.routeBookData
						.setDetailList(this.activity.routeBookDetails);
			else {
				this.activity.routeBookData.setDetailList(null);
			}

			// Only a new record gets an index, equal to the number of records already on its
			// route. Three existing records give index 3, which places it last.
			if (this.activity.routeBookDataId == null) {
				List<Cs_routebookdata> routeBookDataList = this.activity.routeBookDataDao
						.findByRouteId(StringUtils2.toStringSafe(this.activity.routeBookData.getRoute_id()));
				this.activity.routeBookData.setDataindex(routeBookDataList
						.size());
			}

			this.activity.routeBookData.setChange_status(1);
			this.activity.routeBookDataDao
					.save(this.activity.routeBookData);
			// Only an edit of an existing record sends "updatetxtData".
			if (this.activity.routeBookDataId != null) {
				Intent intent1 = new Intent();
				intent1.setAction("updatetxtData");
				this.activity.sendBroadcast(intent1);
			}
			Toast.makeText(this.activity, this.activity.getString(R.string.save_success), 1)
					.show();

			this.activity.finish();

			Intent intent = new Intent();
			intent.setAction("Refres");
			intent.putExtra("objIndex", this.activity.objIndex);
			this.activity.sendBroadcast(intent);
			this.activity.sendBroadcast(new Intent()
					.setAction("updateRouteData"));
		}
	}
}
