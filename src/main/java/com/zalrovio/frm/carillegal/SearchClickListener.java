/*
 * Handles the search button. It validates the area, plate, VIN and engine number and stores them
 * on the activity. When the network is up, it shows a loading dialog and starts queryRunnable on a
 * new thread.
 */
package com.zalrovio.frm.carillegal;

import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.StringUtils2;

final class SearchClickListener implements View.OnClickListener {

	final CarIllegalSearchActivity activity;
	
	SearchClickListener(CarIllegalSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The old result area is hidden before any check, so even a rejected search clears it.
		activity.resultLayout.setVisibility(View.INVISIBLE);
		// An empty area, or one still equal to the fixed label "区域", stops the search with the
		// select_area toast.
		String area = activity.areaButton.getText().toString();
		// 区域信息不能为空
		if (StringUtils2.isEmpty(area) || "区域".equals(area)) {
			Toast.makeText(activity, R.string.select_area, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// 车牌号数据检验
		activity.vin = activity.vinEdit.getText().toString();
		activity.plateNumber = activity.plateEdit.getText().toString();
		activity.engineNumber = activity.engineEdit.getText().toString();
		boolean flag = true;
		// The checks run in the order plate, VIN, engine, and only the first failure is reported.
		// The plate must be non-empty, pass isAlnum6 and not start with a digit.
		if (StringUtils2.isEmpty(activity.plateNumber)
				|| !StringUtils2.isAlnum6(activity.plateNumber)
				|| StringUtils2.isAllDigits(activity.plateNumber.substring(0, 1))) {
			Toast.makeText(activity, R.string.enter_correct_platenum,
					Toast.LENGTH_SHORT).show();
			flag = false;
		} else if (StringUtils2.isEmpty(activity.vin)
				|| !StringUtils2.isAlnum(activity.vin)) {
			Toast.makeText(activity, R.string.enter_correct_vehiclenumber,
					Toast.LENGTH_SHORT).show();
			flag = false;
		} else if (StringUtils2.isEmpty(activity.engineNumber)
				|| !StringUtils2.isAlnum(activity.engineNumber)) {
			Toast.makeText(activity, R.string.enter_correct_enginenumber,
					Toast.LENGTH_SHORT).show();
			flag = false;
		}
		// 获取完整车牌号
		activity.plateNumber = area + activity.plateNumber;
		// By here plateNumber carries the area prefix even if a check failed, and only a true flag
		// starts the query. For example, area "X" with plate "A1234" gives "XA1234" for both query
		// and upload.
		if (flag) {
			// 网络检查
			if (!CommonUtils.isNetworkAvailable(activity)) {
				activity.showNetworkSetupDialog(activity);
			} else {
				// The handler dismisses this dialog when the result code arrives.
				activity.progressDialog = CarIllegalSearchActivity.createLoadingDialog(activity,
						activity.getString(R.string.wait_loading));
				activity.progressDialog.show();
				new Thread(activity.queryRunnable).start();
			}
		}

	}

}
