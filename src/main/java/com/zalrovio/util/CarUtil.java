package com.zalrovio.util;

import android.content.Context;
import android.util.Log;

import com.zalrovio.dao.CameraDao;
import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.entity.Camera;
import com.zalrovio.entity.Location;
import com.zalrovio.frm.map.GeoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * 摄像头筛选与违章查询工具类
 */
public final class CarUtil {
	/**
	 * Not referenced by any method in this class.
	 */
	private static WebServiceClient holder = new WebServiceClient();
	
	/**
	 * Shared with CameraLoadThread, which replaces the whole list from another thread; the loop in
	 * collectNearby iterates whatever list was current when it started.
	 */
	static List<Camera> cameras = Collections.synchronizedList(new ArrayList<Camera>());
	
	/**
	 * 上次加载摄像头的位置
	 */
	public static Location lastLocation = null;

	/**
	 * Adds cameras within range and within the view cone ahead to the queue, as clones carrying
	 * this fix's distance and heading. Always returns 1.
	 */
	public static int collectNearby(PriorityBlockingQueue<Camera> queue, Location location, double angle) throws CloneNotSupportedException {
		// 没有加载过摄像头
		if(cameras == null || cameras.size() == 0){
			CameraDao dao = new CameraDao();
			// Records where the list was loaded so later calls can tell when the car has moved far
			// enough to reload.
			lastLocation = new Location(location.getLon(), location.getLat());
			cameras = dao.findNearby(location);
		}

		// A shift of more than 0.12 degrees in longitude or latitude triggers a background reload;
		// this call still filters the old list.
		if(lastLocation != null && (Math.abs(lastLocation.getLon() - location.getLon()) > 0.12 || Math.abs(lastLocation.getLat() - location.getLat()) > 0.12)){//行车范围改变了一定距离
			lastLocation = new Location(location.getLon(), location.getLat());
			//加载摄像头到内存
			new CameraLoadThread(location).start();
		}
		for (Camera camera : cameras) {
			if(camera != null){
				// Clones so the cached camera's distance and angle are never overwritten by
				// per-fix values.
				Camera tempCamera = (Camera) camera.clone();
				tempCamera.setDistance(GeoUtil.getDistance(location, tempCamera.getL()));
				tempCamera.setAngle(angle);
				if(CameraQueryManager.rangeMode == 0){ //60-504之间
					// Cameras at 60 m or closer are dropped too, so a camera being passed is not
					// re-added.
					if (tempCamera.getDistance() > 504 || tempCamera.getDistance() <= 60){// 距离大于504米或不大于60米
						continue;
					}
				}else{//60-1004之间
					if (tempCamera.getDistance() > 1004 || tempCamera.getDistance() <= 60){// 距离大于1004米或不大于60米
						continue;
					}
				}
				double tangle = GeoUtil.getAngle(location, tempCamera.getL());
				// Smallest angle between bearing and heading across the 0/360 wrap, e.g. bearing
				// 350 and heading 10 give 20, not 340.
				double range = Math.abs(tangle - tempCamera.getAngle()) > (360 - Math.abs(tangle - tempCamera.getAngle())) ? (360 - Math.abs(tangle - tempCamera.getAngle())) : Math.abs(tangle - tempCamera.getAngle());
				// 视线之外
				if (range > GeoUtil.getViewAngle(tempCamera.getDistance())) {
					continue;
				}
				// contains and remove use Camera.equals, which compares only location.
				if(queue.contains(tempCamera)){// 检测是否存在
					// 队列中已存在
					if(CameraQueryManager.rangeMode == 0){ //只保持504米以内的摄像头
						 // Distance is already capped at 504 (or 1004) by the filter above, so
						 // this removal never triggers for cameras reaching here.
						 if (tempCamera.getDistance() > 504) {// 比较距离
							 queue.remove(tempCamera);
						 }
					}else{//保持到1004米
						 if (tempCamera.getDistance() > 1004) {// 比较距离
							 queue.remove(tempCamera);
						 }
					}
				} else {
					// 队列中不存在，加入队列
					queue.add(tempCamera);
				}
				
			}
		}
		return 1;
	}
	
	/**
	 * 通过网页表单查询违章记录
	 */
	public static List<Map<String, String>> queryIllegalHtml(String url,
			Map<String, String> values) {
		List<Map<String, String>> list = null;
		// Raw maps from the parser; values are cast to String when copied.
		List<Map> lists;
		try {
			// Posts the form with a 10 second timeout; any failure, including ERRCODE bodies,
			// returns null.
			Document doc = Jsoup.connect(url).timeout(10000).data(values).post();
			Log.i("CarIllegalUtil", "搜狐 违章查询结果：\r\n"+doc);
			String wzAll = doc.getElementsByTag("body").text();
			wzAll = wzAll.replace("&quot;", "\"");
			lists = new ArrayList<Map>();
			if(wzAll.contains("WZCX")){
				// Takes the text after "WZCX": and drops its last character, the closing brace of
				// the wrapping object.
				String weizhangjson = wzAll.split("\"WZCX\":")[1];
				weizhangjson = weizhangjson.substring(0, weizhangjson.length()-1);
				lists = ResponseParser.parseJsonArray(weizhangjson);
			}else if(wzAll.contains("ERRCODE")){
				Map<String, String> errmap = ResponseParser.jsonToMap(wzAll);
				throw new Exception(errmap.get("ERRMSG"));
			}
			
			// A body with neither WZCX nor ERRCODE yields an empty list, not null.
			list = new ArrayList<Map<String, String>>();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// 解析出错时返回已解析的记录
		try {
			for (int i = 0; i < lists.size(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("illegal_time", (String) lists.get(i).get("datestr"));
				map.put("illegal_sites", (String) lists.get(i).get("area"));
				String illegal_xingwei = (String) lists.get(i).get("content");
				map.put("illegal_xingwei", illegal_xingwei);
				// Points are one character after "(" and the amount three characters starting four
				// after it; e.g. "...(3分200元)" gives "3" and "200". Requires "(" after index 0.
				int startIndex = illegal_xingwei.indexOf("(");
				String points = "-";
				String amount = "-";
				if (startIndex > 0) {
					points = illegal_xingwei.substring(startIndex + 1,
							startIndex + 2);
					amount = illegal_xingwei.substring(startIndex + 4,
							startIndex + 7);
				}
				// The record's own value wins unless it is "-", in which case the value taken from
				// the content text is used.
				map.put("illegal_points", ((String) lists.get(i).get("deductScore")).equals("-")?points:(String) lists.get(i).get("deductScore"));
				map.put("illegal_amount", ((String) lists.get(i).get("penalty")).equals("-")?amount:(String) lists.get(i).get("penalty"));
				map.put("illegal_flag", ((String) lists.get(i).get("status")).equals("-")?"-":(String) lists.get(i).get("status"));
				list.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 预加载地址
	 */
	public static void preloadUrls(final Context context) {
			WebServiceDao serviceDao = new WebServiceDao();
			String jsonData = serviceDao.getLocationUrl();
			// "", "-1" and "-2" are treated as no data.
			if (jsonData != null && !"".equals(jsonData) && !"-1".equals(jsonData) && !"-2".equals(jsonData)) {
				List<Map> urllist = ResponseParser.parseJsonArray(jsonData);
				if(urllist==null || urllist.size()==0) return;	
	
				try {
					for (int i = 0; i < urllist.size(); i++) {
						String url = urllist.get(i).get("url").toString();
						String type = urllist.get(i).get("type").toString();
						// An empty url ends the whole loop, skipping the remaining entries.
						if(url == null || "".equals(url)) {
							return;
						}
						// 类型1仅在WiFi下预加载
						if ("1".equals(type)) {
							if(CommonUtils.isWifiConnected(context)) {
								URL mURL = new URL(url);
								// openConnection only creates the connection object; no request is
								// sent here.
								mURL.openConnection();
							}
						}
						
						if ("2".equals(type)) {
							URL mURL = new URL(url);
							mURL.openConnection();
						}
					}
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	}
	/**
	 * 通过JSON接口查询违章记录
	 */
	public static List<Map<String, String>> queryIllegalJson(String url,
			Map<String, String> values) {
		List<Map<String, String>> list = null;
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpRequestBase httpRequest = null;
			HttpResponse response = null;
			// Fixed to "post", so the GET branch never runs.
			String method = "post";
			if (method.equals("get")) {
				if (values != null) {
					if (url.indexOf("?") != -1) {
						url += "&";
					} else {
						url += "?";
					}
					for (String key : values.keySet()) {
						url += key + "=" + values.get(key) + "&";
					}
				}
				httpRequest = new HttpGet(url);
				response = httpClient.execute(httpRequest);
			} else if (method.equals("post")) {
				httpRequest = new HttpPost(url);
				if (values != null) {
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					for (String key : values.keySet()) {
						if (key != null) {
							nameValuePairs.add(new BasicNameValuePair(key,
									values.get(key)));
						}
					}
					UrlEncodedFormEntity myEntity = new UrlEncodedFormEntity(
							nameValuePairs, "UTF-8");
					((HttpPost) httpRequest).setEntity(myEntity);
				}
				response = httpClient.execute(httpRequest);
			}
			String responseText = "";
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream instreams = entity.getContent();
				// Chunks are decoded separately, so a multi-byte UTF-8 character split across a
				// read boundary is garbled.
				byte[] tempbytes = new byte[9192];
				int byteread = -1;
				while (true) {
					byteread = instreams.read(tempbytes);
					if (byteread == -1) {
						break;
					}
					responseText += new String(tempbytes, 0, byteread, "utf-8");
				}
			}
			Log.i("CarIllegalUtil", "46644 违章查询结果：\r\n"+responseText);
			// Takes the text from the first "[" to the first "]"; an array containing nested
			// arrays is cut short.
			int nused = responseText.indexOf("[");
			StringBuilder sb = new StringBuilder();
			if (nused != -1) {
				sb.append(responseText.substring(nused,
						responseText.indexOf("]")+1));
				List<Map> lists = ResponseParser.parseJsonArray(sb.toString());
				// Stays null when there is no array or it is empty, as on any exception.
				if(lists!=null && lists.size() > 0){
					list = new ArrayList<Map<String, String>>();
					for (int i = 0; i < lists.size(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("illegal_time", (String) lists.get(i).get("time"));
						map.put("illegal_sites", (String) lists.get(i).get("address"));
						map.put("illegal_xingwei", (String) lists.get(i).get("content"));
						String temp = (String) lists.get(i).get("score");
						// Missing score or price is reported as "0".
						if(StringUtils2.isEmpty(temp)){
							map.put("illegal_points", "0");
						}else{
							map.put("illegal_points", temp);
						}
						temp = (String) lists.get(i).get("price");
						if(StringUtils2.isEmpty(temp)){
							map.put("illegal_amount", "0");
						}else{
							map.put("illegal_amount", temp);
						}
						list.add(map);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
