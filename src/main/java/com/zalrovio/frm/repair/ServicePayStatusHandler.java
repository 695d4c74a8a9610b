/*
 * Handles the result of an order status check for ShopServiceListActivity. On code 1 it reads
 * orderinfo from the message's map and shows a toast chosen by orderstate; on 0 or -3 it shows an
 * error toast. In these three cases the activity then closes, while any other code is ignored and
 * the screen stays open.
 */
package com.zalrovio.frm.repair;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.StringUtils2;

import java.util.Map;

final class ServicePayStatusHandler extends Handler {
	final ShopServiceListActivity activity;
	
	ServicePayStatusHandler(ShopServiceListActivity activity) {
		super();
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = null;
		switch(msg.what) {
		case 1:
			//获取订单状态
			Map dataSet = (Map) msg.obj;
			// msg.obj must be a Map whose "orderinfo" value is a JSON string containing an
			// "orderstate" field.
			Map tmpMap = JsonUtil.jsonToMap((String) dataSet.get("orderinfo"));
			//解析数据
			String orderstate = (String) tmpMap.get("orderstate");
			//根据订单状态设置页的显示
			if("0".equals(orderstate)) {
				content = activity.getString(R.string.pay_01);
			}else if("1".equals(orderstate)) {
				content = activity.getString(R.string.pay_02);
			}
			else if("2".equals(orderstate)) {
				// State "2", and any state not listed, leaves content null, so no toast appears
				// but the screen still closes.
				content = null;
			}else if("3".equals(orderstate)) {
				content = activity.getString(R.string.pay_03);
			}else if("4".equals(orderstate)) {
				content = activity.getString(R.string.pay_04);
			}
			if(!StringUtils2.isEmpty(content)) {
				Toast.makeText(activity, content, 3000).show();
			}
			activity.finish();
			break;
		case 0:
			//异常提示
			Toast.makeText(activity, activity.getString(R.string.toastservice), 2000)
			.show();
			activity.finish();
			break;
		case -3:
			Toast.makeText(activity, R.string.shopServiceLit_error_string01, 2000)
			.show();
			activity.finish();
			break;
		}
		
	}
}
