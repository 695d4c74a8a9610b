/*
 * Inserts a new empty trip data entry for the selected route from the list-footer popup, then
 * opens it for editing. Only the insert-up button is handled.
 */
package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalrovio.entity.Cs_myroutebook_data;
import com.zalrovio.frame.R;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.TimeUtil;

/**
 * 
 * <p>
 * 行程编辑页面，底部增加数据
 *
 */
final class FooterInsertClickListener implements View.OnClickListener {
	final FooterPopupTask owner;
	FooterInsertClickListener(FooterPopupTask param) {
		owner = param;
	}

	@Override
	public final void onClick(View view) {
		// Any other button id matches no case, so the popup stays open and nothing is inserted.
		switch (view.getId()) {
		case R.id.btn_insert_up:
			// 进入编辑页面新增行程
			Cs_myroutebook_data newRoadBookDetail = new Cs_myroutebook_data();
			// The new record takes its route id, address and user id from selectedRoute. Its map
			// coordinates, content and lock are zeroed or blank, and its add and input times are
			// set to now.
			newRoadBookDetail.setBook_data_id(IdGenerator.newId());
			newRoadBookDetail.setBook_route_id(owner.owner.activity.selectedRoute.getBook_route_id());
			newRoadBookDetail.setAddress(owner.owner.activity.selectedRoute.getAddress());
			newRoadBookDetail.setAddtime(TimeUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
			newRoadBookDetail.setChange_status(0);
			newRoadBookDetail.setCloud_state(0);
			newRoadBookDetail.setData_content("");
			newRoadBookDetail.setData_content_lock(0);
			newRoadBookDetail.setDetailList(null);
			newRoadBookDetail.setInputdate(TimeUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
			newRoadBookDetail.setShareUrl("");
			newRoadBookDetail.setSite_mapx(0);
			newRoadBookDetail.setSite_mapy(0);
			newRoadBookDetail.setUsid(owner.owner.activity.selectedRoute.getUsid());
			// The new record gets index 0. Unlike the row-level inserts, the route's other entries
			// are not renumbered here.
			newRoadBookDetail.setDataIndex(0);
			// The record is saved before the editor starts, so Edit_RoadBookDataActivity can load
			// it by its id.
			owner.owner.activity.dataDetailDao.insert(newRoadBookDetail);
			// 插入完成节点后进入该节点的编辑页面
			Intent routeIntent = new Intent(owner.owner.activity,
					Edit_RoadBookDataActivity.class);
			Bundle routeBundle = new Bundle();
			routeBundle.putBoolean("IsInsert", true);
			routeBundle.putString("routeBookDataId",
					newRoadBookDetail.getBook_data_id());
			// Here share_del_routeid carries the route id, whereas ItemMenuClickListener puts a
			// data id under the same key.
			routeBundle.putString("share_del_routeid", owner.owner.activity.selectedRoute.getBook_route_id());

			routeIntent.putExtras(routeBundle);
			// The list is refreshed and scrolled back before the editor is started.
			owner.owner.activity.loadData();
			owner.owner.activity.detailList.setSelection(owner.owner.activity.selectedPosition );
			owner.owner.activity.helper.dismiss();
			owner.owner.activity.startActivity(routeIntent);
			break;
		}
	}
}
