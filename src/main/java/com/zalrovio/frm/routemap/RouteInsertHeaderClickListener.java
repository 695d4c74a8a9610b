/*
 * Handles the footer popup's insert button. It stores a blank entry for the current route at
 * dataindex 0, opens EditRoadBookDataActivity on it as an insert, broadcasts "refreshroute" and
 * dismisses the popup.
 */
package com.zalrovio.frm.routemap;

import android.content.Intent;
import android.view.View;

import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.frame.R;
import com.zalrovio.frm.roadbookdata.EditRoadBookDataActivity;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.TimeUtil;

final class RouteInsertHeaderClickListener implements View.OnClickListener {

	final RouteAddClickListener outer;

	RouteInsertHeaderClickListener(RouteAddClickListener routeAddClickListener) {
		outer = routeAddClickListener;
	}

	public final void onClick(View v) {
		// Only btn_insert_up is handled here; a click from any other popup button leaves the popup
		// open.
		switch (v.getId()) {
		case R.id.btn_insert_up:
			Cs_routebookdata data = new Cs_routebookdata();
			data.setData_id(IdGenerator.newId());
			data.setRoute_id(outer.adapter.activity.routeId);
			data.setAddress("");
			// Addtime and inputdate each call formatNow, so they can differ by a second if the
			// clock ticks between the two calls.
			data.setAddtime(TimeUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
			data.setChange_status(0);
			data.setCloud_state(0);
			data.setData_content("");
			data.setDetailList(null);
			data.setInputdate(TimeUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
			data.setShareUrl("");
			data.setSite_mapx(0);
			data.setSite_mapy(0);
			data.setUsid(outer.adapter.activity.userId);
			data.setDataindex(0);
			outer.adapter.activity.routeBookDao.insert(data);

			Intent intent = new Intent(outer.adapter.activity, EditRoadBookDataActivity.class);
			intent.putExtra("DataID", data.getData_id());
			intent.putExtra("IsInsert", true);
			// Unlike the inserts from the item menu, share_del_routeid here carries the route id
			// rather than an entry id.
			intent.putExtra("share_del_routeid", outer.adapter.activity.routeId);
			outer.adapter.activity.startActivity(intent);

			// This broadcast has no "index" extra, unlike the ones sent from the item menu.
			outer.adapter.activity.sendBroadcast(new Intent().setAction("refreshroute"));
			outer.adapter.activity.roadbookAdapter.dismiss();
			break;
		}
	}

}
