/*
 * Packs a user's local database rows and cached file names into JSON payloads for cloud upload,
 * and on the download side imports table JSON and writes route files and roadbook images under
 * external storage. load resets the per-sync fields and queries eleven tables through db. It then
 * collects names of cached roadbook files that exist on disk and attaches route data content to
 * car route rows. Finally it wraps the table JSON in a dbJson envelope, builds car and month/year
 * statistics JSON, and sums their byte lengths. parseFiles resets the same shared fields, then
 * lists route and image files to download with estimated sizes, keeping only ones not yet stored
 * locally.
 */
package com.zalrovio.frm.cloud;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.zalrovio.dao.StatisticsDayDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.StatisticsDay;
import com.zalrovio.util.Base64Util;
import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.StringUtils2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CloudSyncData {
	/**
	 * 多个表的数据
	 */
	public DbDataCloud db = new DbDataCloud();
	/**
	 * 和云端人车相关的
	 */
	private String carJson;
	/**
	 * 和云端人相关的统计数据
	 */
	private String statisticsJson;
	/**
	 * 和云端人车无关的json
	 */
	private String json;
	/**
	 * 要上传或下载的文件名
	 */
	private List<String> fileNames = new ArrayList<String>();
	/**
	 * 路线图的文件名
	 */
	private List<String> routeFileNames = new ArrayList<String>();
	
	/**
	 * 路书的文件名
	 */
	private List<String> roadbookFileNames = new ArrayList<String>();
	/**
	 * 路线文件的容量
	 */
	private long routeSize;
	/**
	 * 路书图片文件的容量
	 */
	private long roadbookSize;
	/**
	 * 要上传或下载的数据总容量，即：{@link #json}，{@link #carJson}，{@link #statisticsJson}的长度
	 */
	private long totalBytes;

	/**
	 * 公用的保存数据的目录的基本路径
	 */
	private String storageDir = Environment.getExternalStorageDirectory().toString();
	
	/**
	 * Rows of each table as column maps, filled by load and kept until the next load;
	 * setPhotoNames adds a photo entry to carRoute rows in place.
	 */
	private List<HashMap> checkHistory;
	private List<HashMap> collisionHistory;
	private List<HashMap> carRoute;
	private List<HashMap> routeBookData;
	private List<HashMap> routeBookDataDetail;
	private List<HashMap> myRouteBook;
	private List<HashMap> myRouteBookData;
	private List<HashMap> myRouteBookDataDetail;
	private List<HashMap> myRouteBookDetail;
	private List<HashMap> myRouteBookRoute;
	private List<HashMap> myRouteBookTitle;
	
	/**
	 * Holds only the day list of the last month row handled by fillStatistics.
	 */
	private List<StatisticsDay> statisticsDays;
	private List<HashMap> statisticsMonth;
	private List<HashMap> statisticsYear;
	
	/**
	 * 把list转成json
	 * @param lst
	 * @param results 格式：{"dbName":json,..}
	 * @param dbName
	 */
	private static void putListJson(List<HashMap> lst, Map<String, String> results, String dbName) {
		// An empty result is not put, so a table that yields no JSON has no key in results.
		String tmpJson = JsonUtil.listToJson(lst);
		if (!StringUtils2.isEmpty(tmpJson)) {
			results.put(dbName, tmpJson);
		}
	}
	
	/**
	 * 获取非空的记录的对应的文件名
	 * @param lst
	 * @param fieldName
	 * @param fileNames
	 */
	private void collectCachedNames(List<HashMap> lst, String fieldName, List<String> fileNames) {
		if (lst == null) {
			return;
		}
		for (HashMap map : lst) {
			String cloudState = StringUtils2.toStringSafe(map.get("cloud_state"));
			String s = StringUtils2.toStringSafe(map.get(fieldName));
			// Empty names, names already listed and rows whose cloud_state is "3" are skipped;
			// since load passes the same list for all five tables, a name found in two tables is
			// added once.
			if (!StringUtils2.isEmpty(s) && !fileNames.contains(s) && !"3".equals(cloudState)) {
				// Every field, including route MapName values, is checked in the roadbookdata
				// directory, and only files present there are kept.
				if (DbDataCloud.fileExists(storageDir + "/.zalrovio/roadbookdata/" + s)) {
					fileNames.add(s);
				}
			}
		}
	}
	
	/**
	 * 把车的行驶照片的名称设置为照片内容
	 */
	private void setPhotoNames() {
		if (carRoute == null) {
			return;
		}
		for (HashMap map : carRoute) {
			try {
				String s = StringUtils2.toStringSafe(map.get("MapName"));
				if (!StringUtils2.isEmpty(s)) {
					// The last four characters are replaced by ".k", so "r12.png" reads "r12.k"; a
					// name shorter than four characters makes substring throw.
					map.put("photo", DbDataCloud.readRouteDataFile(s.substring(0, s.length() - 4) + ".k"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure leaves an empty photo for that row instead of stopping the loop.
				map.put("photo", "");
			}
		}
	}
	
	/**
	 * 初始化字段值
	 */
	private void reset() {
		json = "";
		totalBytes = 0;
		fileNames.clear();
		routeFileNames.clear();
		roadbookFileNames.clear();
		routeSize = 0;
		roadbookSize = 0;
		carJson = "";
		statisticsJson = "";
	}

	/**
	 * 从本地读取数据
	 * @param userid
	 */
	public final void load(String userid) {
		// Resetting first keeps json at "" when no table yields JSON, which hasData relies on.
		reset();
		checkHistory = db.queryByUser("checkhistory", userid);
		collisionHistory = db.queryByUser("collisionhistory", userid);
		carRoute = db.queryByUser("cs_car_route", userid);
		routeBookData = db.queryByUser("km_cs_routebookdata", userid);
		routeBookDataDetail = db.queryByUser("km_cs_routebookdata_detail", userid);
		myRouteBook = db.queryByUser("km_cs_myroutebook", userid);
		myRouteBookData = db.queryByUser("km_cs_myroutebook_data", userid);
		myRouteBookDataDetail = db.queryByUser("km_cs_myroutebook_data_detail", userid);
		myRouteBookDetail = db.queryByUser("km_cs_myroutebook_detail", userid);
		myRouteBookRoute = db.queryByUser("km_cs_myroutebook_route", userid);
		myRouteBookTitle = db.queryByUser("km_cs_myroutebook_title", userid);
		
		this.collectCachedNames(carRoute, "MapName", fileNames);
		this.collectCachedNames(routeBookDataDetail, "FileName", fileNames);
		this.collectCachedNames(myRouteBook, "MapName", fileNames);
		this.collectCachedNames(myRouteBookDataDetail, "FileName", fileNames);
		this.collectCachedNames(myRouteBookTitle, "TitleImg", fileNames);
		
		Map<String, String> results = new HashMap<String, String>();
		putListJson(checkHistory, results, "checkhistory");
		putListJson(collisionHistory, results, "collisionhistory");
		// setPhotoNames changes the carRoute rows, so it must run before cs_car_route is
		// serialized or the photo would be missing.
		setPhotoNames();
		putListJson(carRoute, results, "cs_car_route");
		putListJson(routeBookData, results, "km_cs_routebookdata");
		putListJson(routeBookDataDetail, results, "km_cs_routebookdata_detail");
		putListJson(myRouteBook, results, "km_cs_myroutebook");
		putListJson(myRouteBookData, results, "km_cs_myroutebook_data");
		putListJson(myRouteBookDataDetail, results, "km_cs_myroutebook_data_detail");
		putListJson(myRouteBookDetail, results, "km_cs_myroutebook_detail");
		putListJson(myRouteBookRoute, results, "km_cs_myroutebook_route");
		putListJson(myRouteBookTitle, results, "km_cs_myroutebook_title");
		// The table map is stored as a JSON string under dbJson, next to empty spJson and
		// cs_user_info entries.
		if (results.size() > 0) {
			String s = JsonUtil.toJson(results);
			if (!StringUtils2.isEmpty(s)) {
				Map<String, String> results2 = new HashMap<String, String>();
				results2.put("dbJson", s);
				results2.put("spJson", "");
				results2.put("cs_user_info", "");
				s = JsonUtil.toJson(results2);
				json = s;
			}
		}
		
		this.fillCarStatistics(userid);
		this.fillStatistics(userid);
		
		// Counts encoded bytes in the platform charset, not characters: json of 100 bytes, empty
		// carJson and statisticsJson of 50 bytes give 150.
		int totalLen = json.getBytes().length + carJson.getBytes().length + statisticsJson.getBytes().length;
		totalBytes = totalLen;
	}

	/**
	 * 把json里的数据导入本地数据库
	 * @param json 格式：<pre>"{dbName:json,dbName2:json,...}"</pre>
	 * @param userid 登录用户的id
	 * @throws Exception
	 */
	public final void importJson(String json, String userid) throws Exception {
		try {
			// An empty string, "anyType{}" or "{}" means there is nothing to import; a null json
			// throws inside the try and is rethrown below.
			if (json.length() <= 0 || "anyType{}".equals(json) || "{}".equals(json)) {
				return;
			}
			Map<String, String> map = JsonUtil.jsonToMap(json);
			// Keys are table names; each non-empty table JSON is saved for this user.
			for (String tableName : map.keySet()) {
				String tableJson = map.get(tableName);
				if (!StringUtils2.isEmpty(tableJson)) {
					db.saveDownloadedRecords(tableName, tableJson, userid);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The new Exception has no message or cause; only the printed stack trace shows the
			// failure.
			throw new Exception();
		}
	}

	/**
	 * 还有没有数据需要处理
	 * @return
	 */
	public final boolean hasData() {
		// True when a JSON payload is non-empty or roadbook images remain to download;
		// routeFileNames and fileNames are not checked.
		if ((roadbookFileNames != null && roadbookFileNames.size() > 0) || !StringUtils2.isEmpty(json) || !StringUtils2.isEmpty(carJson) || !StringUtils2.isEmpty(statisticsJson)) {
			return true;
		}
		return false;
	}

	/**
	 * 获取非空的需要上传或更新的文件名
	 * @return
	 */
	public final List<String> getFileNames() {
		// Returns the internal list itself, which the next load or parseFiles clears.
		return this.fileNames;
	}

	/**
	 * 过滤掉指定的文件夹下已经存在的文件
	 * @param src
	 * @param storageDirPath
	 * @return
	 */
	private List<String> filterNotCached(List<String> src, String storageDirPath) {
		// Returns a new list in source order with duplicates dropped, empty for null or empty
		// input.
		List<String> des = new ArrayList<String>();
		if (src == null || src.size() <= 0) {
			return des;
		}
		for (String s : src) {
			// The name is appended directly, so storageDirPath must end with a separator.
			if (!DbDataCloud.fileExists(storageDirPath + s) && !des.contains(s)) {
				des.add(s);
			}
		}
		return des;
	}

	/**
	 * 解析要下载的路线文件和路书图片的文件名及容量，并过滤掉本地已经存在的文件
	 * @param json
	 */
	public final void parseFiles(String json) {
		// Also clears the upload payloads, so getJson, getCarJson and getStatisticsJson return ""
		// afterwards.
		reset();
		if (StringUtils2.isEmpty(json) || "anyType{}".equals(json)) {
			return;
		}
		// Any parse or number error is swallowed, leaving fields assigned before it, for example
		// names set but sizes still zero.
		try {
			Map<String, String> map = JsonUtil.jsonToMap(json);
			// Expects the keys name and imgname for file lists and size and imgsize for their
			// total sizes.
			this.routeFileNames = JsonUtil.parseJsonArrayAs(map.get("name"), String.class);
			this.roadbookFileNames = JsonUtil.parseJsonArrayAs(map.get("imgname"), String.class);
			
			if (this.routeFileNames.size() > 0) {
				// The total is split before filtering and the remainder dropped: size 1000 over 3
				// names gives 333 each, and with one file cached routeSize becomes 666.
				long fileSize = Long.parseLong(StringUtils2.toStringOrZero(map.get("size"))) / this.routeFileNames.size();  // 平均一个文件的大小
				String storageDirPath = storageDir + "/.zalrovio/routedata/";
				this.routeFileNames = this.filterNotCached(this.routeFileNames, storageDirPath);
				this.routeSize = fileSize * this.routeFileNames.size();
			}
			if (this.roadbookFileNames.size() > 0) {
				long fileSize = Long.parseLong(StringUtils2.toStringOrZero(map.get("imgsize"))) / this.roadbookFileNames.size();  // 平均一个文件的大小
				String storageDirPath = storageDir + "/.zalrovio/roadbookdata/";
				this.roadbookFileNames = this.filterNotCached(this.roadbookFileNames, storageDirPath);
				this.roadbookSize = fileSize * this.roadbookFileNames.size();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 把路线图保存在本地
	 * @param filePath
	 * @param fileContent
	 */
	public final void writeRouteFile(String filePath, String fileContent) {
		// The name is joined to this directory, so it may not carry its own leading separator.
		String dir = storageDir + "/.zalrovio/routedata/";
		File file = new File(dir);
		// mkdir creates only the last level, so the .zalrovio parent must already exist for the
		// write to succeed.
		if (!file.exists()) {
			file.mkdir();
		}
		String path = dir + filePath;
		// A name such as "../x" that resolves outside routedata is silently skipped.
		if (!isInsideDir(dir, path)) {
			return;
		}
		FileOutputStream out;
		try {
			out = new FileOutputStream(path);
			try {
				out.write(fileContent.getBytes());
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 打包好的和云端人车无关的json
	 * @return
	 */
	public final String getJson() {
		return this.json;
	}

	/**
	 * 把碰撞记录打包成json，没有数据时返回null
	 * @param userid
	 * @return
	 */
	public final String buildCollisionJson(String userid) {
		// Queries the table again on its own, independent of load, and uses the same dbJson
		// envelope; returns null when there are no rows or serialization is empty.
		String s = null;
		List<HashMap> list = db.queryByUser("collisionhistory", userid);
		if (list.size() > 0) {
			Map<String, String> results = new HashMap<String, String>();
			putListJson(list, results, "collisionhistory");
			String dbJson = JsonUtil.toJson(results);
			if (!StringUtils2.isEmpty(dbJson)) {
				Map<String, String> results2 = new HashMap<String, String>();
				results2.put("dbJson", dbJson);
				results2.put("spJson", "");
				results2.put("cs_user_info", "");
				s = JsonUtil.toJson(results2);
			}
		}
		return s;
	}

	/**
	 * 把路线界面展示需要的图片保存起来
	 * @param fileName
	 * @param content
	 */
	public final void saveRoadbookImage(final String fileName, String content) {
		String dir = storageDir + "/.zalrovio/roadbookdata/";
		byte[] data = Base64Util.decode(content);
		// Returns before creating the directory when the decoded bytes are not an image.
		Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (photo == null) {
			return;
		}
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdir();
		}
		String path = dir + fileName;
		if (!isInsideDir(dir, path)) {
			return;
		}
		BufferedOutputStream bos;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(path));
			// decodeByteArray returns null for data that is not an image; that case has already
			// returned above, before any file is opened.
			photo.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断文件路径是否位于指定目录之内
	 * @param dir
	 * @param path
	 * @return
	 */
	private static boolean isInsideDir(String dir, String path) {
		try {
			// Canonical paths resolve ".." and links, so ".../routedata/../x" becomes
			// ".../.zalrovio/x" and fails the check.
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// The trailing separator rejects the directory itself and siblings sharing its prefix,
			// such as a "routedata2" folder.
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 获取路线图的文件名称
	 * @return
	 */
	public final List<String> getRouteFileNames() {
		// parseFiles replaces this list with a new one, so a reference taken earlier does not
		// follow later downloads.
		return this.routeFileNames;
	}

	/**
	 * 填充保存打包的车统计数据的字段
	 * @param userid
	 */
	public final void fillCarStatistics(String userid) {
		// Each unsynced row gets its detail rows, looked up by the row's id, as a nested JSON
		// string; with no rows carJson keeps its current value.
		List<HashMap> carStatistics = db.queryUnsyncedCarStatistics(userid);
		if (carStatistics == null || carStatistics.size() <= 0) {
			return;
		}
		for (HashMap map : carStatistics) {
			String id = StringUtils2.toStringSafe(map.get("id"));
			List<HashMap> car_statistics_details = db.queryCarStatisticsDetails(id);
			if (car_statistics_details != null && car_statistics_details.size() > 0) {
				map.put("km_car_statistics_detail", JsonUtil.listToJson(car_statistics_details));
			}
		}
		this.carJson = JsonUtil.listToJson(carStatistics);
	}

	/**
	 * 获取路书图片的文件名称
	 * @return
	 */
	public final List<String> getRoadbookFileNames() {
		return this.roadbookFileNames;
	}
	
	/**
	 * 打包当前车的月、年统计数据，月统计里附带每天的金额
	 * @param userid
	 */
	public final void fillStatistics(String userid) {
		List<Object> items = new ArrayList<Object>();
		Map<String, String> results = new HashMap<String, String>();
		UserInfoDao userInfoDao = new UserInfoDao();
		// Statistics are limited to the car currently set on the user's record.
		String carid = userInfoDao.findUserById(userid).getCar_id();
		
		this.statisticsMonth = db.queryByUserAndCar("km_statistics_month", userid, carid);
		this.statisticsYear = db.queryByUserAndCar("km_statistics_year", userid, carid);
		for (HashMap map : statisticsMonth) {
			// Day rows are found by month id, user and the row's carid, then written as momey1,
			// momey2 and so on in returned order; three days give momey1 to momey3.
			statisticsDays = new StatisticsDayDao().findDays(map.get("id").toString(), userid, map.get("carid").toString());
			int i = 1;
			for (StatisticsDay statis : statisticsDays) {
				map.put("momey"+i, statis.getMomey()); 
				i++;
			}
		}
		
		putListJson(statisticsMonth, results, "km_statistics_month");
		putListJson(statisticsYear, results, "km_statistics_year");
		// statisticsJson becomes a one-element array holding the table map, or keeps its value
		// when neither table yields JSON.
		if (results.size() > 0) {
			items.add(results);
		}
		
		if (items.size() > 0) {
			statisticsJson = JsonUtil.listToJson(items);
		}
		
	}

	/**
	 * 要上传或下载的路线文件的数据量的长度
	 * @return
	 */
	public final long getRouteSize() {
		return routeSize;
	}

	/**
	 * 要上传或下载的路书图片文件数据量的长度
	 * @return
	 */
	public final long getRoadbookSize() {
		return roadbookSize;
	}

	/**
	 * 要上传或下载的数据总容量，即：{@link #json}，{@link #carJson}，{@link #statisticsJson}的长度
	 * @return
	 */
	public final long getTotalBytes() {
		// Set only by load; parseFiles leaves it at zero through reset.
		return totalBytes;
	}

	/**
	 * 获取保存打包的车相关的数据
	 * @return
	 */
	public final String getCarJson() {
		return carJson;
	}
	
	/**
	 * 和人相关的统计数据
	 * @return
	 */
	public final String getStatisticsJson() {
		return statisticsJson;
	}
	


}
