// Stands in for the backup methods of the app's SOAP UpDownDataService: backUpData (the rows of the
// user's tables), backUpDate_Statistics (car statistics with their speed details) and
// backUpData_Statistics2 (month and year statistics) keep what is sent, by user, in memory;
// getCloudSize, getCloudData, getThePhotoDownKFile and getCloudPic hand back the rows backed up in
// a period with their route files and pictures (pictures come from uploadPicListBackup, in
// PhotoService), and getCloudData_Statistics/_Statistics2 hand back the statistics.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudService {
	private static final Gson GSON = new Gson();
	private static final Type TEXTS = new TypeToken<Map<String, String>>() {
	}.getType();
	private static final Type ROWS = new TypeToken<List<Map<String, JsonElement>>>() {
	}.getType();
	/** The tables backUpData takes and the key column of each. */
	private static final List<String> TABLES = Arrays.asList("checkhistory", "collisionhistory",
			"cs_car_route", "km_cs_routebookdata", "km_cs_routebookdata_detail", "km_cs_myroutebook",
			"km_cs_myroutebook_data", "km_cs_myroutebook_data_detail", "km_cs_myroutebook_detail",
			"km_cs_myroutebook_route", "km_cs_myroutebook_title", "km_statistics_month",
			"km_statistics_year", "km_car_statistics");
	private static final String[] KEYS = { "id", "id", "Id", "DataID", "DataDetailID", "BookID",
			"BookDataID", "BookDetailID", "BookDetailID", "BookRouteID", "BookTitleID", "id", "id", "id" };
	/** Backed-up rows by user id + "/" + table, then by key: the row's columns. */
	public static final Map<String, Map<String, Map<String, String>>> STORE = new ConcurrentHashMap<String, Map<String, Map<String, String>>>();

	private CloudService() {
	}

	static void install() {
		// in0 user id, in1 {"dbJson": {table: rows}, ...}
		ServiceStandIn.soap("backUpData", in -> {
			Map<String, String> sent = in[1] == null ? null : GSON.<Map<String, String>>fromJson(in[1], TEXTS);
			if (in[0] == null || sent == null || sent.get("dbJson") == null) {
				return "-1";
			}
			Map<String, String> tables = GSON.fromJson(sent.get("dbJson"), TEXTS);
			for (Map.Entry<String, String> e : tables.entrySet()) {
				keep(in[0], e.getKey(), e.getValue());
			}
			return "1";
		});
		// in0 user id, in1 car statistics rows, each with its details under km_car_statistics_detail
		ServiceStandIn.soap("backUpDate_Statistics", in -> in[0] == null || in[1] == null ? "-1"
				: keep(in[0], "km_car_statistics", in[1]));
		// in0 user id, in1 [{"km_statistics_month": rows, "km_statistics_year": rows}]
		ServiceStandIn.soap("backUpData_Statistics2", in -> {
			List<Map<String, String>> sent = in[1] == null ? null
					: GSON.<List<Map<String, String>>>fromJson(in[1], new TypeToken<List<Map<String, String>>>() {
					}.getType());
			if (in[0] == null || sent == null) {
				return "-1";
			}
			for (Map<String, String> tables : sent) {
				for (Map.Entry<String, String> e : tables.entrySet()) {
					keep(in[0], e.getKey(), e.getValue());
				}
			}
			return "1";
		});
		// in0 key, in1 user id, in2 first day, in3 last day (yyyy-MM-dd): the route files and
		// pictures of the rows backed up in the period, with their total sizes
		ServiceStandIn.soap("getCloudSize", in -> {
			List<String> names = new ArrayList<String>();
			List<String> images = new ArrayList<String>();
			long size = 0, imageSize = 0;
			for (String table : TABLES.subList(0, 11)) {
				for (Map<String, String> row : rows(in[1], table, in[2], in[3])) {
					if (row.get("photo") != null && routeFile(row) != null && !names.contains(routeFile(row))) {
						names.add(routeFile(row));
						size += row.get("photo").getBytes("UTF-8").length;
					}
					for (String field : new String[] { "MapName", "FileName", "TitleImg" }) {
						byte[] picture = picture(in[1], row.get(field));
						if (picture != null && !images.contains(row.get(field))) {
							images.add(row.get(field));
							imageSize += picture.length;
						}
					}
				}
			}
			Map<String, String> answer = new LinkedHashMap<String, String>();
			answer.put("name", GSON.toJson(names));
			answer.put("size", String.valueOf(size));
			answer.put("imgname", GSON.toJson(images));
			answer.put("imgsize", String.valueOf(imageSize));
			return GSON.toJson(answer);
		});
		// in0 key, in1 user id, in2 first day, in3 last day: {table: rows} backed up in the period
		ServiceStandIn.soap("getCloudData", in -> {
			if (in[1] == null) {
				return "-1";
			}
			Map<String, String> answer = new LinkedHashMap<String, String>();
			for (String table : TABLES.subList(0, 11)) {
				List<Map<String, String>> list = new ArrayList<Map<String, String>>();
				for (Map<String, String> row : rows(in[1], table, in[2], in[3])) {
					Map<String, String> out = new LinkedHashMap<String, String>(row);
					out.remove("photo");
					if (out.containsKey("Lock")) {
						out.put("Lock1", out.remove("Lock"));
					}
					if (!"Id".equals(key(table))) {
						out.put("id", out.remove(key(table)));
					}
					list.add(out);
				}
				if (!list.isEmpty()) {
					answer.put(table, GSON.toJson(list));
				}
			}
			return GSON.toJson(answer);
		});
		// in0 user id, in1 a route file's name: its content
		ServiceStandIn.soap("getThePhotoDownKFile", in -> {
			for (Map<String, String> row : rows(in[0], "cs_car_route", null, null)) {
				if (String.valueOf(in[1]).equals(routeFile(row)) && row.get("photo") != null) {
					return row.get("photo");
				}
			}
			return "-1";
		});
		// in0 key, in1 user id, in2 a picture's name: the picture as base64
		ServiceStandIn.soap("getCloudPic", in -> {
			byte[] picture = picture(in[1], in[2]);
			return picture == null ? "-1" : Base64.getEncoder().encodeToString(picture);
		});
		// in0 key, in1 user id: the car statistics as parallel lists, speeds and oil use by speed key
		ServiceStandIn.soap("getCloudData_Statistics", in -> {
			List<Map<String, String>> statistics = new ArrayList<Map<String, String>>();
			List<Map<String, String>> oilUse = new ArrayList<Map<String, String>>();
			for (Map<String, String> row : rows(in[1], "km_car_statistics", null, null)) {
				Map<String, String> sta = new LinkedHashMap<String, String>(row);
				Map<String, String> det = new LinkedHashMap<String, String>();
				sta.remove("km_car_statistics_detail");
				sta.put("cloud_state", "1");
				for (Map<String, String> d : texts(row.get("km_car_statistics_detail"))) {
					sta.put("speed" + d.get("key"), d.get("speed"));
					det.put("speed" + d.get("key"), d.get("oiluse"));
				}
				statistics.add(sta);
				oilUse.add(det);
			}
			if (statistics.isEmpty()) {
				return "{}";
			}
			Map<String, String> answer = new LinkedHashMap<String, String>();
			answer.put("t_km_statistics", GSON.toJson(statistics));
			answer.put("t_km_statistics2", GSON.toJson(oilUse));
			return GSON.toJson(answer);
		});
		// in0 key, in1 user id: {"km_statistics_month": rows, "km_statistics_year": rows}
		ServiceStandIn.soap("getCloudData_Statistics2", in -> {
			Map<String, String> answer = new LinkedHashMap<String, String>();
			for (String table : TABLES.subList(11, 13)) {
				List<Map<String, String>> list = rows(in[1], table, null, null);
				if (!list.isEmpty()) {
					answer.put(table, GSON.toJson(list));
				}
			}
			return GSON.toJson(answer);
		});
	}

	private static String key(String table) {
		int i = TABLES.indexOf(table);
		return i < 0 ? "id" : KEYS[i];
	}

	/** Keeps the rows sent for a table: a row marked deleted (cloud_state 3) is dropped. */
	private static String keep(String userId, String table, String json) {
		List<Map<String, JsonElement>> sent = GSON.fromJson(json, ROWS);
		if (sent == null || !TABLES.contains(table)) {
			return "-1";
		}
		Map<String, Map<String, String>> kept = STORE.computeIfAbsent(userId + "/" + table,
				k -> new ConcurrentHashMap<String, Map<String, String>>());
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		for (Map<String, JsonElement> row : sent) {
			Map<String, String> columns = new LinkedHashMap<String, String>();
			for (Map.Entry<String, JsonElement> e : row.entrySet()) {
				if (e.getValue() != null && !e.getValue().isJsonNull()) {
					columns.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString()
							: e.getValue().toString());
				}
			}
			String id = columns.get(key(table));
			if (id == null) {
				continue;
			}
			if ("3".equals(columns.get("cloud_state"))) {
				kept.remove(id);
				continue;
			}
			columns.put("cloud_state", "1");
			if (columns.get("inputdate") == null || columns.get("inputdate").isEmpty()) {
				columns.put("inputdate", now);
			}
			kept.put(id, columns);
		}
		return "1";
	}

	/** The user's rows of a table backed up from the first to the last day (null: any day). */
	private static List<Map<String, String>> rows(String userId, String table, String from, String to) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, Map<String, String>> kept = STORE.get(userId + "/" + table);
		for (Map<String, String> row : kept == null ? new ArrayList<Map<String, String>>() : kept.values()) {
			String day = row.get("inputdate").length() < 10 ? row.get("inputdate") : row.get("inputdate").substring(0, 10);
			if ((from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)) {
				list.add(row);
			}
		}
		return list;
	}

	/** A route's file: its map picture's name with ".k" for its four-letter ending. */
	private static String routeFile(Map<String, String> row) {
		String map = row.get("MapName");
		return map == null || map.length() <= 4 ? null : map.substring(0, map.length() - 4) + ".k";
	}

	private static byte[] picture(String userId, String name) {
		String url = name == null ? null : PhotoService.BACKUP_NAMES.get(userId + "/" + name);
		return url == null ? null : PhotoService.PICTURES.get(url);
	}

	private static List<Map<String, String>> texts(String json) {
		List<Map<String, String>> list = json == null ? null
				: GSON.<List<Map<String, String>>>fromJson(json, new TypeToken<List<Map<String, String>>>() {
				}.getType());
		return list == null ? new ArrayList<Map<String, String>>() : list;
	}
}
