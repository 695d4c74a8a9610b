/*
 * Returns the tapped route's start and end times to the calling screen as StartDt and EndDt with
 * RESULT_OK, then leaves the date picker.
 */
package com.zalrovio.frm.roadbook;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.entity.Cs_car_route;

final class RouteItemClickListener implements AdapterView.OnItemClickListener {
	
	final DateWidgetActivity activity;

	RouteItemClickListener(final DateWidgetActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemClick(final AdapterView<?> a, final View w, final int p, final long id) {
		// 获得选中的列表项
		final Cs_car_route route = (Cs_car_route) activity.routes.get(p);
		// 使用intent传递起始、结束时间的参数
		final Intent intent = new Intent();
		// Index p matches routes because RouteListAdapter counts and draws its rows from the same
		// list.
		intent.putExtra("StartDt", route.getStartDt());
		intent.putExtra("EndDt", route.getEndDt());
		// 返回添加路书界面，并回传当前行车里程的信息
		activity.setResult(Activity.RESULT_OK, intent);
		activity.onBackPressed();

	}

}
