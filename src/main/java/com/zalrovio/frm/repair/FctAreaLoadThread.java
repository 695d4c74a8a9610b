/*
 * A background thread that fetches brand and area lists for the activity's current province and
 * city from the web service. It stores them on the activity and reports the outcome to
 * activity.dataHandler by message code: -1 for an error result or exception, -2 for a server
 * access failure, -3 for an empty result, and 3 for success.
 */
package com.zalrovio.frm.repair;

import android.os.Message;

import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.entity.Bs_fct_info;
import com.zalrovio.entity.DsParameterAreaone;
import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 *
 * <pre>
 * 加载维修店品牌及地区信息
 * </pre>
 */

final class FctAreaLoadThread extends Thread {
	final RepairShopTabActivity activity;

	FctAreaLoadThread(RepairShopTabActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		//消息
		Message dMessage =activity.dataHandler.obtainMessage();
		try{
			//获取品牌及区域信息
			WebServiceDao wsDao = new WebServiceDao();
			String result = wsDao.findAreaAndFctList(activity.province, activity.city);
			
			if("-1".equals(result)) {
				dMessage.what = -1;
				//将消息添加到消息队列
				activity.dataHandler.sendMessage(dMessage);
			}
			//访问服务器出现异常
			else if("-2".equals(result)) {
				dMessage.what = -2;
				//将消息添加到消息队列
				activity.dataHandler.sendMessage(dMessage);
			}
			//结果异常
			else if("anyType{}".equals(result)||"{}".equals(result)||StringUtils2.isEmpty(result)) {
				dMessage.what = -3;
				//将消息添加到消息队列
				activity.dataHandler.sendMessage(dMessage);
			}
			else{
				//清空数据
				activity.brands.clear();
				activity.areas.clear();
				
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap = JsonUtil.jsonToMap(result);
				
				//设置品牌
				activity.brands = JsonUtil.parseJsonArrayAs(dataMap.get("fctList"), Bs_fct_info.class);
				//设置区域
				activity.areas = JsonUtil.parseJsonArrayAs(dataMap.get("areaList"), DsParameterAreaone.class);
				
				//更新界面
				dMessage.what = 3;
				activity.dataHandler.sendMessage(dMessage);
			}
		}catch(Exception e) {
			e.printStackTrace();
			dMessage.what = -1;
			//将消息添加到消息队列
			activity.dataHandler.sendMessage(dMessage);
		}
	}
}
