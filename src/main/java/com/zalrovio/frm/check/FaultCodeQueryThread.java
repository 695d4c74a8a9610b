/*
 * Background lookup of fault code descriptions for the check result screen. It takes the
 * manufacturer name from the logged-in user's bound car, sends the activity's errCodeArray as JSON
 * together with that name to the web service, and appends one entry per code to
 * activity.errorInfos, in code order. Codes with no usable answer get a placeholder entry saying
 * the code could not be resolved. It ends by sending activity.handler -1, -2 or -3 for the
 * service's error replies, or 4 once the list is filled.
 */
package com.zalrovio.frm.check;

import android.os.Message;

import com.zalrovio.dao.CarDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.entity.Bs_obd_err_info;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.frame.R;

import java.util.Map;

final class FaultCodeQueryThread extends Thread {
	final CheckResultActivity activity;

	private FaultCodeQueryThread(CheckResultActivity checkresultactivity) {
		super();
		activity = checkresultactivity;
	}

	/**
	 * The byte argument is ignored; this overload only lets package code reach the private
	 * constructor.
	 */
	FaultCodeQueryThread(CheckResultActivity checkresultactivity, byte byte0) {
		this(checkresultactivity);
	}

	/**
	 * 获得故障信息
	 */
	@Override
	public final void run() {
		super.run();
		Message message = new Message();

		// 厂商名称
		String fct_name = "";

		// 得到用户的ID
		String userId = activity.getUserId();
		// User id "-1" means no stored user, so fct_name stays "" and the lookup runs without a
		// brand.
		if (!userId.equals("-1")) {
			UserInfoDao userinfoManager = new UserInfoDao();
			Cs_user_info info = userinfoManager.findUserById(userId);
			if (info != null) {
				// 判断车型绑定是否成功
				if (!StringUtils2.isEmpty(info.getCar_id()) && !"-1".equals(info.getCar_id())) {
					// 根据车辆id和用户id从数据库中获得车辆信息
					CarDao cardao = new CarDao();
					Cs_cars cars = cardao.findByCarId(info.getCar_id(), userId);
					// 取得品牌名称
					if (cars != null) {
						fct_name = cars.getFct_name();
						if (!StringUtils2.isEmpty(fct_name)) {
							// Keeps the name from its third character on; a 5-character name
							// yields its last 3.
							fct_name = fct_name.substring(2);
						}
					}
				}
			}
		}

		// 把所有的故障码都当参数向后台传，由后台做处理，返回故障信息
		WebServiceDao soapClient = new WebServiceDao();
		// All codes go in one request. The checks below treat "-1", "-2" and "-3" as status
		// replies and anything else as a JSON object keyed by fault code.
		String errInfoJson = soapClient.findCheckCodeInfoList2(JsonUtil.toJson(activity.errCodeArray), fct_name);
		if ("-1".equals(errInfoJson)) {
			message.what = -1;
			activity.handler.sendMessage(message);
			return;
		}
		if ("-2".equals(errInfoJson)) {
			message.what = -2;
			activity.handler.sendMessage(message);
			return;
		}
		if ("-3".equals(errInfoJson)) {
			message.what = -3;
			activity.handler.sendMessage(message);
			return;
		}

		// An empty reply, in the SOAP "anyType{}" or JSON "{}" form, means nothing was resolved,
		// so every code gets the placeholder.
		if ("anyType{}".equals(errInfoJson) || "{}".equals(errInfoJson)) {
			for (int i = 0; i < activity.errCodeArray.length; i++) {
				Bs_obd_err_info errInfo = new Bs_obd_err_info();
				errInfo.setErr_id(activity.errCodeArray[i]);
				errInfo.setErr_inf_cn(activity.getString(R.string.checkresult_contactshop));
				errInfo.setErr_inf_en(activity.getString(R.string.checkresult_en));
				errInfo.setErr_range(activity.getString(R.string.checkresult_for_youcar));
				errInfo.setErr_tips("");
				errInfo.setErr_type(activity.getString(R.string.checkresult_cannot_resolved));
				activity.errorInfos.add(errInfo);
			}
			message.what = 4;
			activity.handler.sendMessage(message);
			return;
		}

		// 把故障信息由json转为map
		Map<String, String> errInfoMap = JsonUtil.jsonToMap(errInfoJson);
		// Walks the requested codes rather than the map, so errorInfos keeps request order with
		// one entry per code.
		for (int i = 0; i < activity.errCodeArray.length; i++) {
			String errInfo = errInfoMap.get(activity.errCodeArray[i]);
			if (StringUtils2.isEmpty(errInfo)) {
				Bs_obd_err_info _errInfo = new Bs_obd_err_info();
				_errInfo.setErr_id(activity.errCodeArray[i]);
				_errInfo.setErr_inf_cn(activity.getString(R.string.checkresult_contactshop));
				_errInfo.setErr_inf_en(activity.getString(R.string.checkresult_en));
				_errInfo.setErr_range(activity.getString(R.string.checkresult_for_youcar));
				_errInfo.setErr_tips("");
				_errInfo.setErr_type(activity.getString(R.string.checkresult_cannot_resolved));
				activity.errorInfos.add(_errInfo);
				continue;
			}

			// 把故障信息由json转为故障信息对象
			Bs_obd_err_info errorInfo = (Bs_obd_err_info) JsonUtil.fromJson(errInfo, Bs_obd_err_info.class);
			// A parsed entry is accepted only when its err_id matches the requested code; a null
			// parse or a mismatch falls back to the placeholder.
			if (errorInfo == null || !errorInfo.getErr_id().equals(activity.errCodeArray[i])) {
				Bs_obd_err_info _errInfo = new Bs_obd_err_info();
				_errInfo.setErr_id(activity.errCodeArray[i]);
				_errInfo.setErr_inf_cn(activity.getString(R.string.checkresult_contactshop));
				_errInfo.setErr_inf_en(activity.getString(R.string.checkresult_en));
				_errInfo.setErr_range(activity.getString(R.string.checkresult_for_youcar));
				_errInfo.setErr_tips("");
				_errInfo.setErr_type(activity.getString(R.string.checkresult_cannot_resolved));
				activity.errorInfos.add(_errInfo);
			} else {
				activity.errorInfos.add(errorInfo);
			}
		}
		// Sent only after errorInfos is complete, so the handler can build the list from it.
		message.what = 4;
		activity.handler.sendMessage(message);
	}
}
