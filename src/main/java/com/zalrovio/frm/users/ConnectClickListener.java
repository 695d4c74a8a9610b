package com.zalrovio.frm.users;

import android.view.Gravity;
import android.view.View;

import com.zalrovio.entity.Cs_cars;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.InfoDialog;

import java.util.ArrayList;

/**
 * Lists the user's cars, and a last "no car" row, to pick the car linked to the user;
 * CarItemClickListener handles the choice.
 */
final class ConnectClickListener implements View.OnClickListener {

	ConnectClickListener(final UserInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.carList = activity.carDao.findByUserId(activity.userId);
		activity.stringList = new ArrayList<String>();
		for (Cs_cars car : activity.carList) {
			try {
				activity.stringList.add(activity.getString(R.string.carlist_platenum)
						+ car.getCsjcKey().substring(6) + StringUtils2.toUpperAscii(car.getCar_no()));
			} catch (Exception e) {
				activity.stringList.add(StringUtils2.toStringSafe(car.getCar_no()));
			}
		}
		activity.stringList.add("不关联车辆");
		if (activity.infoDialog == null) {
			activity.infoDialog = new InfoDialog(activity);
			activity.infoDialog.setTitle("关联车辆");
			activity.infoDialog.setOnItemClickListener(activity.itemClickListener);
		}
		activity.infoDialog.setItems(activity.stringList);
		activity.infoDialog.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	final UserInfoActivity activity;
}
