/*
 * Background thread that fetches the list for the activity's current level from the web service
 * and posts the outcome to the activity's handler. A reply of "-1" or any exception sends message
 * -1, and "-2" sends -2. Any other reply is parsed as JSON into name and id rows and sent as
 * message 3.
 */
package com.zalrovio.frm.car;

import android.os.Message;

import com.zalrovio.entity.Bs_br_info;
import com.zalrovio.entity.Bs_fct_info;
import com.zalrovio.entity.Bs_spec_year_info;
import com.zalrovio.entity.Bs_spl_info;
import com.zalrovio.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CarTypeLoader extends Thread {
	final CarTypeActivity activity;

	CarTypeLoader(CarTypeActivity carTypeActivity) {
		super();
		activity = carTypeActivity;
	}

	public final void run() {
		Message message = activity.handler.obtainMessage();

		String tmpString = null;
		try {
			// A level outside 0 to 3 leaves tmpString null, which matches neither error code, so
			// message 3 goes out with two empty lists.
			switch (activity.level) {
			case 0: // 车辆品牌
				tmpString = activity.webServiceDao.findFctList();
				break;
			case 1: // 车辆厂家
				tmpString = activity.webServiceDao.findBrList(activity.params
						.getInt("fct_id") + "");
				break;
			case 2: // 车辆车系
				tmpString = activity.webServiceDao.findSpecList(activity.params
						.getInt("br_id") + "");
				break;
			case 3: // 车辆车型
				tmpString = activity.webServiceDao
						.findSplList(activity.params.getInt("spec_year_id")
								+ "");
				break;
			}

			if ("-1".equals(tmpString)) {
				message.what = -1;
				activity.handler.sendMessage(message);
			} else if ("-2".equals(tmpString)) {
				message.what = -2;
				activity.handler.sendMessage(message);
			} else {
				// The new rows are built in lists of their own, which the handler puts in place of
				// the shown ones on the UI thread with message 3.
				List<Map<String, String>> items = new ArrayList<Map<String, String>>();
				List<String> letters = new ArrayList<String>();
				switch (activity.level) {
				case 0:

					List<Bs_fct_info> tmpInfoList = JsonUtil
							.parseJsonArrayAs(tmpString, Bs_fct_info.class);

					int tmpInt = tmpInfoList.size();
					Bs_fct_info tmpInfo;
					Map<String, String> tmpMap;
					String sbString;
					String tmp = null;
					// Rows are grouped by the first character of fct_name, compared only with the
					// previous row's, so one header per letter needs input sorted by that
					// character. Names starting "A", "A", "B" give header A, item, item, header B,
					// item, and letters becomes [A, B].
					for (int i = 0; i < tmpInt; i++) {
						tmpInfo = tmpInfoList.get(i);

						// The first character is the group letter; the shown names below drop the
						// first two characters.
						sbString = tmpInfo.getFct_name().substring(0, 1);

						if (tmp!=null && tmp.equals(sbString)) {

							tmpMap = new HashMap<String, String>();
							tmpMap.put("name", tmpInfo.getFct_name()
									.substring(2));
							tmpMap.put("imgname", tmpInfo.getFct_imgname());
							tmpMap.put("id", tmpInfo.getFct_id() + "");
							items.add(tmpMap);
						} else {
							tmp = sbString;
							letters.add(sbString);
							// 首字母
							tmpMap = new HashMap<String, String>();
							tmpMap.put("name", sbString);
							tmpMap.put("imgname", tmpInfo.getFct_imgname());
							// Header rows get id "-1" and the image name of the entry that opened
							// the group.
							tmpMap.put("id", "-1");
							items.add(tmpMap);
							// 其他
							tmpMap = new HashMap<String, String>();
							tmpMap.put("name", tmpInfo.getFct_name()
									.substring(2));
							tmpMap.put("imgname", tmpInfo.getFct_imgname());
							tmpMap.put("id", tmpInfo.getFct_id() + "");

							items.add(tmpMap);
						}
					}
					break;
				case 1:
					List<Bs_br_info> tmpInfoList2 = JsonUtil.parseJsonArrayAs(
							tmpString, Bs_br_info.class);

					int tmpInt2 = tmpInfoList2.size();
					Bs_br_info tmpInfo2;
					Map<String, String> tmpMap2;
					// Levels 1 to 3 build plain name and id rows and leave letters empty.
					for (int i = 0; i < tmpInt2; ++i) {
						tmpInfo2 = tmpInfoList2.get(i);

						tmpMap2 = new HashMap<String, String>();
						tmpMap2.put("name", tmpInfo2.getBr_name());
						tmpMap2.put("id", tmpInfo2.getBr_id() + "");

						items.add(tmpMap2);
					}
					break;
				case 2:

					List<Bs_spec_year_info> tmpInfoList3 = JsonUtil
							.parseJsonArrayAs(tmpString,
									Bs_spec_year_info.class);

					int tmpInt3 = tmpInfoList3.size();
					Bs_spec_year_info tmpInfo3;
					Map<String, String> tmpMap3;
					for (int i = 0; i < tmpInt3; i++) {
						tmpInfo3 = tmpInfoList3.get(i);

						tmpMap3 = new HashMap<String, String>();
						tmpMap3.put("name", tmpInfo3.getSpec_year_name());
						tmpMap3.put("id", tmpInfo3.getSpec_year_id() + "");

						items.add(tmpMap3);
					}
					break;
				case 3:

					List<Bs_spl_info> arrayList = JsonUtil.parseJsonArrayAs(
							tmpString, Bs_spl_info.class);

					int arrayInt = arrayList.size();
					Bs_spl_info bs_spl_info;
					Map<String, String> map;
					for (int i = 0; i < arrayInt; ++i) {
						bs_spl_info = arrayList.get(i);

						map = new HashMap<String, String>();
						map.put("name", bs_spl_info.getSpl_name());
						map.put("id", bs_spl_info.getSpl_id()+"");

						items.add(map);
					}
					break;
				}
				// The handler gets both lists in one array, rows at index 0 and letters at index
				// 1.
				message.obj = new List[] { items, letters };
				message.what = 3;
				activity.handler.sendMessage(message);
			}
		} catch (Exception e) {
			// Any exception, from the service call or the parsing, is reported the same way as a
			// "-1" reply.
			message.what = -1;
			activity.handler.sendMessage(message);
		}
	}
}
