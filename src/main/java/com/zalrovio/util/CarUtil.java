/*
 * Serves two jobs through static state. For violations, syncViolations finds the user's default
 * car, gets query parameters from WebServiceDao and passes them to queryViolations, which picks
 * the web-form or JSON reader. Both readers turn replies into maps with illegal_* keys, which are
 * appended to illegalRecords; computeTotals then sums them into summaryTotals. For camera alerts,
 * collectNearby keeps a cached camera list, reloads it in the background after a large enough
 * move, and queues cameras that are in range and near the heading.
 */
package com.zalrovio.util;

import android.content.Context;
import android.util.Log;

import com.zalrovio.dao.CameraDao;
import com.zalrovio.dao.CarDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.entity.Camera;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.entity.Cs_user_info;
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
	private static WebServiceClient holder = new WebServiceClient();
	
	static List<Camera> cameras = Collections.synchronizedList(new ArrayList<Camera>());
	
	/**
	 * 上次加载摄像头的位置
	 */
	public static Location lastLocation = null;

	/**
	 * Records of the last violation query, keyed illegal_time, illegal_sites, illegal_xingwei,
	 * illegal_points and illegal_amount.
	 */
	public static List<Map<String, String>> illegalRecords = new ArrayList<Map<String, String>>();

	/** Sums of the last query's records, under "money" and "score". */
	public static Map<String, String> summaryTotals = new HashMap<String, String>();

	/** 清空上次查询的违章记录 */
	public static void resetCache() {
		// Needed before a fresh query, because queryViolations appends to illegalRecords and
		// syncViolations counts the whole list.
		illegalRecords.clear();
		summaryTotals.clear();
	}

	/**
	 * Runs the query the server describes: its reply holds the query page as "url", "type" 1
	 * for a web form (any other type answers JSON), and the form values under their own names.
	 * Returns the message for the search screen: 10 when records were found, 11 when none, 50
	 * when the query failed.
	 */
	public static int queryViolations(String response) {
		// Copied into a new HashMap so that url and type can be removed, leaving only the form
		// values that are sent.
		Map<String, String> values = new HashMap<String, String>(JsonUtil.jsonToMap(response));
		String url = values.remove("url");
		String type = values.remove("type");
		// Returns 50 without any network call when StringUtils2 reports the url empty.
		if (StringUtils2.isEmpty(url)) {
			return 50;
		}
		// Example: type "1" uses queryIllegalHtml; "2", null or any other value uses
		// queryIllegalJson.
		List<Map<String, String>> records = "1".equals(type) ? queryIllegalHtml(url, values)
				: queryIllegalJson(url, values);
		// A reader returns null when its request or the outer parse of the reply fails; an empty
		// list is a successful query without records and gives 11.
		if (records == null) {
			return 50;
		}
		illegalRecords.addAll(records);
		return records.size() > 0 ? 10 : 11;
	}

	/** Adds up the fines and points of illegalRecords; "-" or other text counts as 0. */
	public static void computeTotals() {
		// Each point value is truncated to int before it is added, while money is truncated only
		// once at the end; e.g. two amounts of "50.5" give 101.
		double money = 0;
		int score = 0;
		for (Map<String, String> record : illegalRecords) {
			money += StringUtils2.parseDoubleSafe(record.get("illegal_amount"));
			score += (int) StringUtils2.parseDoubleSafe(record.get("illegal_points"));
		}
		summaryTotals.put("money", String.valueOf((long) money));
		summaryTotals.put("score", String.valueOf(score));
	}

	/**
	 * Queries the violations of the user's default car into illegalRecords. Returns their
	 * number, or -1 when the user has no car or the query is refused or fails.
	 */
	public static int syncViolations(String userId) {
		Cs_user_info user = new UserInfoDao().findUserById(userId);
		// A missing user short-circuits to a null car, so both cases return -1.
		Cs_cars car = user == null ? null : new CarDao().findByCarId(user.getCar_id(), userId);
		if (car == null) {
			return -1;
		}
		// When csjcKey is longer than six characters, its text from index 6 on is put before the
		// car number; otherwise the car number is used alone.
		String plate = car.getCsjcKey().length() > 6 ? car.getCsjcKey().substring(6) + car.getCar_no()
				: car.getCar_no();
		String response = new WebServiceDao().getParametersMap(plate, car.getClsbdm(), car.getEngine_no());
		// The reply codes "-2" and "-5" are refused before parsing; a result of 11, meaning no
		// records, still counts as success.
		if ("-2".equals(response) || "-5".equals(response) || queryViolations(response) == 50) {
			return -1;
		}
		// Counts the whole list, so records from earlier queries are included unless resetCache
		// ran first.
		return illegalRecords.size();
	}

	/**
	 * Keeps the user's default car valid after the cars were synced: when it is not among the
	 * user's cars any more, the first car becomes the default, or "-1" when none is left.
	 */
	public static void refreshUserCar(String userId) {
		UserInfoDao userDao = new UserInfoDao();
		Cs_user_info user = userDao.findUserById(userId);
		CarDao carDao = new CarDao();
		if (user == null || carDao.findByCarId(user.getCar_id(), userId) != null) {
			return;
		}
		List<Cs_cars> cars = carDao.findByUserId(userId);
		userDao.updateCarId(userId, cars.size() > 0 ? cars.get(0).getCar_id() : "-1");
	}

	/**
	 * Works on clones, so distance and angle are never written into the cached cameras; returns 1
	 * whenever it finishes normally.
	 */
	public static int collectNearby(PriorityBlockingQueue<Camera> queue, Location location, double angle) throws CloneNotSupportedException {
		// 没有加载过摄像头
		if(cameras == null || cameras.size() == 0){
			// With no cached cameras the list is loaded synchronously on the caller's thread, so
			// this call waits for CameraDao.
			CameraDao dao = new CameraDao();
			lastLocation = new Location(location.getLon(), location.getLat());
			cameras = dao.findNearby(location);
		}

		// Example: a last load at longitude 116.30 and a fix at 116.43 differ by 0.13, above 0.12,
		// so a reload starts; latitude is tested on its own.
		if(lastLocation != null && (Math.abs(lastLocation.getLon() - location.getLon()) > 0.12 || Math.abs(lastLocation.getLat() - location.getLat()) > 0.12)){//行车范围改变了一定距离
			// lastLocation is moved before the thread starts, so the next calls do not start
			// another reload for the same move; until the thread finishes, they keep using the old
			// list.
			lastLocation = new Location(location.getLon(), location.getLat());
			//加载摄像头到内存
			new CameraLoadThread(location).start();
		}
		for (Camera camera : cameras) {
			if(camera != null){
				Camera tempCamera = (Camera) camera.clone();
				tempCamera.setDistance(GeoUtil.distanceBetween(location, tempCamera.getL()));
				tempCamera.setAngle(angle);
				// rangeMode 0 keeps distances above 60 up to 504, and any other mode up to 1004;
				// e.g. 504 passes in mode 0, while 505 passes only in the wider mode.
				if(CameraQueryManager.rangeMode == 0){ //60-504之间
					if (tempCamera.getDistance() > 504 || tempCamera.getDistance() <= 60){// 距离大于504米或不大于60米
						continue;
					}
				}else{//60-1004之间
					if (tempCamera.getDistance() > 1004 || tempCamera.getDistance() <= 60){// 距离大于1004米或不大于60米
						continue;
					}
				}
				double tangle = GeoUtil.bearingBetween(location, tempCamera.getL());
				// range is the smaller of the two arc differences between the bearing to the
				// camera and the travel angle; e.g. a bearing of 350 and an angle of 10 differ by
				// 340, so range is 20.
				double range = Math.abs(tangle - tempCamera.getAngle()) > (360 - Math.abs(tangle - tempCamera.getAngle())) ? (360 - Math.abs(tangle - tempCamera.getAngle())) : Math.abs(tangle - tempCamera.getAngle());
				// 视线之外
				if (range > GeoUtil.angleThreshold(tempCamera.getDistance())) {
					continue;
				}
				// contains uses Camera.equals, so a camera at a location already queued is not
				// added again, and the queued copy keeps its older distance.
				if(queue.contains(tempCamera)){// 检测是否存在
					// 队列中已存在
					if(CameraQueryManager.rangeMode == 0){ //只保持504米以内的摄像头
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
		List<Map> lists;
		try {
			// Posts the form values with a 10000 ms timeout; a connection or HTTP error lands in
			// the catch below and returns null.
			Document doc = Jsoup.connect(url).timeout(10000).data(values).post();
			Log.i("CarIllegalUtil", "搜狐 违章查询结果：\r\n"+doc);
			String wzAll = doc.getElementsByTag("body").text();
			wzAll = wzAll.replace("&quot;", "\"");
			// When the body holds neither key, lists stays empty and an empty list is returned,
			// which the caller reads as no records.
			lists = new ArrayList<Map>();
			if(wzAll.contains("WZCX")){
				// Keeps the text after the first "WZCX": key and drops its last character; e.g.
				// [{...}]} becomes [{...}], so exactly one closing character is expected after the
				// array.
				String weizhangjson = wzAll.split("\"WZCX\":")[1];
				weizhangjson = weizhangjson.substring(0, weizhangjson.length()-1);
				lists = JsonUtil.parseJsonArray(weizhangjson);
			}else if(wzAll.contains("ERRCODE")){
				// An ERRCODE reply is turned into an exception carrying ERRMSG, so it returns null
				// just like a network failure.
				Map<String, String> errmap = JsonUtil.jsonToMap(wzAll);
				throw new Exception(errmap.get("ERRMSG"));
			}
			
			list = new ArrayList<Map<String, String>>();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// 解析出错时返回已解析的记录
		try {
			// A record without content, deductScore, penalty or status, or whose content is too
			// short after its "(", throws and ends the loop; records added before it are kept.
			for (int i = 0; i < lists.size(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("illegal_time", (String) lists.get(i).get("datestr"));
				map.put("illegal_sites", (String) lists.get(i).get("area"));
				String illegal_xingwei = (String) lists.get(i).get("content");
				map.put("illegal_xingwei", illegal_xingwei);
				// Points are one character after "(" and the amount three characters starting three
				// after it; e.g. "...(3分200元)" gives "3" and "200". Requires "(" after index 0.
				int startIndex = illegal_xingwei.indexOf("(");
				String points = "-";
				String amount = "-";
				if (startIndex > 0) {
					points = illegal_xingwei.substring(startIndex + 1,
							startIndex + 2);
					amount = illegal_xingwei.substring(startIndex + 3,
							startIndex + 6);
				}
				// A deductScore of "-" falls back to the points cut from the content, and a
				// penalty of "-" falls back to the cut amount; other values are kept as given.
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
			if (jsonData != null && !"".equals(jsonData) && !"-1".equals(jsonData) && !"-2".equals(jsonData)) {
				List<Map> urllist = JsonUtil.parseJsonArray(jsonData);
				if(urllist==null || urllist.size()==0) return;	
	
				try {
					for (int i = 0; i < urllist.size(); i++) {
						String url = urllist.get(i).get("url").toString();
						String type = urllist.get(i).get("type").toString();
						// An empty url ends the whole method, so the entries after it are not
						// preloaded.
						if(url == null || "".equals(url)) {
							return;
						}
						// 类型1仅在WiFi下预加载
						if ("1".equals(type)) {
							// Type 1 entries are opened only on WiFi, type 2 entries always, and
							// any other type is skipped.
							if(CommonUtils.isWifiConnected(context)) {
								URL mURL = new URL(url);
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
			// The whole entity is read into responseText; with no entity it stays empty, and
			// without a "[" the list then stays null.
			if (entity != null) {
				InputStream instreams = entity.getContent();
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
			// Only the text from the first "[" to the first "]" is parsed; e.g.
			// {"data":[{"time":"t"}],"n":1} yields [{"time":"t"}].
			int nused = responseText.indexOf("[");
			StringBuilder sb = new StringBuilder();
			if (nused != -1) {
				sb.append(responseText.substring(nused,
						responseText.indexOf("]")+1));
				List<Map> lists = JsonUtil.parseJsonArray(sb.toString());
				// Stays null when there is no array, as on any exception.
				if(lists!=null){
					list = new ArrayList<Map<String, String>>();
					for (int i = 0; i < lists.size(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("illegal_time", (String) lists.get(i).get("time"));
						map.put("illegal_sites", (String) lists.get(i).get("address"));
						map.put("illegal_xingwei", (String) lists.get(i).get("content"));
						// An empty score or price is stored as "0", so computeTotals adds zero for
						// it.
						String temp = (String) lists.get(i).get("score");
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
			// A failure after the list is created returns the rows added so far instead of null.
			e.printStackTrace();
		}
		return list;
	}
}
