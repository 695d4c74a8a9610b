/*
 * Handles the edit screen's save button. It writes the content and details to routeBookData,
 * deleting the record when both are empty and otherwise updating it with change status 1. For a
 * newly inserted entry whose route has a share URL, it may lower the route's ShareUrlDelete to a
 * smaller share value. It then finishes the activity and broadcasts refresh actions.
 */
package com.zalrovio.frm.roadbookdata;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.dao.CarRouteDao;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

final class EditSaveClickListener implements View.OnClickListener {
	final EditRoadBookDataActivity activity;

	EditSaveClickListener(EditRoadBookDataActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.routeBookData.setData_content(StringUtils2.toStringSafe(this.activity.contentEdit
				.getText().toString()));

		this.activity.routeBookData.setDetailList(this.activity.routeDetails);
		if ((StringUtils2.isEmpty(this.activity.contentEdit.getText().toString().trim()))
				&& (this.activity.routeDetails.size() == 0)) {
			// With nothing left to keep, the record is removed by its data id instead of being
			// updated.
			this.activity.routeDao.delete(this.activity.routeBookData.getData_id());
		} else {
			Cs_routebookdata routeBookData2 = this.activity.routeBookData;
			if (routeBookData2 != null) {
				routeBookData2.setChange_status(1);
				this.activity.routeDao.update(routeBookData2);
			}
		}
		if (this.activity.isInsert) {
			CarRouteDao carRouteDao = new CarRouteDao();
			Cs_car_route routeTemp = carRouteDao.findByIdAndUsid(this.activity.routeBookData
					.getRoute_id(), this.activity.getUserId());
			if (!StringUtils2.isEmpty(routeTemp.getShareUrl())) {
				Cs_routebookdata detail = this.activity.routeDao
						.findByDataId(this.activity.shareDelRouteId);
				// When no record exists for shareDelRouteId, that id is looked up as a car route
				// and that route's share URL is used instead.
				if ((detail == null) || (StringUtils2.isEmpty(detail.getData_id()))) {
					Cs_car_route shareRoute = carRouteDao.findByIdAndUsid(
							this.activity.shareDelRouteId, this.activity.getUserId());
					// Share values are compared as ints, so both must parse. With ShareUrlDelete
					// "120" and a share URL of "85" the field becomes "85", while "160" would
					// leave it at "120".
					if (StringUtils2.isEmpty(routeTemp.getShareUrlDelete()))
						routeTemp.setShareUrlDelete(shareRoute.getShareUrl());
					else if ((!StringUtils2.isEmpty(routeTemp.getShareUrlDelete())) &&
							(Integer.parseInt(routeTemp.getShareUrlDelete()) > Integer
									.parseInt(shareRoute.getShareUrl())))
						routeTemp.setShareUrlDelete(shareRoute.getShareUrl());
				}
				// detail is only read here when the lookup above found it.
				if ((detail != null) && !StringUtils2.isEmpty(detail.getShareUrl())) {
					if (StringUtils2.isEmpty(routeTemp.getShareUrlDelete()))
						routeTemp.setShareUrlDelete(detail.getShareUrl());
					else if ((!StringUtils2.isEmpty(routeTemp.getShareUrlDelete())) &&
							(Integer.parseInt(routeTemp.getShareUrlDelete()) > Integer
									.parseInt(detail.getShareUrl())))
						routeTemp.setShareUrlDelete(detail.getShareUrl());
				}
				carRouteDao.update(routeTemp);
			}
		}

		Toast.makeText(this.activity, this.activity.getString(R.string.save_success), 1).show();

		// The entry is saved, so finish() must not delete it as an unsaved insert.
		EditRoadBookDataActivity.resetInsertFlag(this.activity);

		this.activity.finish();

		// These broadcasts follow finish(), which only schedules the close, so they are still
		// sent.
		Intent intent = new Intent();
		intent.putExtra("index", this.activity.index);
		intent.setAction("refreshroute");
		this.activity.sendBroadcast(intent);
		this.activity.sendBroadcast(new Intent().setAction("updateRouteData"));
	}
}
