// Stands in for the SOAP methods of feedback, score, weather, hints, messages and the update
// check, the addresses the update check preloads (findTheUrlData), and serves the update file, on
// an in-memory store.
package standin;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InfoService {
	private static final Gson GSON = new Gson();
	/** Feedback received: tel, type and content of each. */
	public static final List<String[]> SUGGESTIONS = new CopyOnWriteArrayList<String[]>();
	/** City number by position key (latitude followed by longitude). */
	public static final Map<String, String> CITY_BY_POSITION = new ConcurrentHashMap<String, String>();
	/** Weather text by city number. */
	public static final Map<String, String> WEATHER = new ConcurrentHashMap<String, String>();
	/** Hint records (JSON objects of KmToast) with their update time. */
	public static final List<Map<String, Object>> TOASTS = new CopyOnWriteArrayList<Map<String, Object>>();
	/** Unread order, account and forum message counts by user id. */
	public static final Map<String, int[]> MESSAGE_COUNTS = new ConcurrentHashMap<String, int[]>();
	/** The addresses to preload: url and type (1: only on Wi-Fi, 2: always) of each. */
	public static final List<Map<String, String>> PRELOAD_URLS = new CopyOnWriteArrayList<Map<String, String>>();
	/** The published version: name, "@@@"-separated notes (fifth field "大小:xM") and file. */
	public static volatile String version;
	public static volatile String notes;
	public static volatile byte[] file;
	static final String FILE_PATH = "/update/km.apk";

	private InfoService() {
	}

	/** Publishes a version whose file the update check hands out. */
	public static void publish(String name, String text, byte[] bytes) {
		version = name;
		notes = text;
		file = bytes;
	}

	static void install() {
		// in0 key, in1 tel, in2 type, in3 content
		ServiceStandIn.soap("Suggestion", in -> {
			if (in.length < 4 || in[3] == null || in[3].trim().isEmpty()) {
				return "-1";
			}
			SUGGESTIONS.add(new String[] { in[1], in[2], in[3] });
			return String.valueOf(SUGGESTIONS.size());
		});
		ServiceStandIn.soap("findTheUrlData", in -> PRELOAD_URLS.isEmpty() ? "-1" : GSON.toJson(PRELOAD_URLS));
		// in0 key, in1 user id: the number of users ranked
		ServiceStandIn.soap("getConstumCount", in -> String.valueOf(AccountService.USERS.size()));
		ServiceStandIn.soap("getWeatherKeyValue", in -> CITY_BY_POSITION.getOrDefault(String.valueOf(in[0]), "-1"));
		// in0 yyyyMMddHH, in1 position key
		ServiceStandIn.soap("getWeatherInfo2", in -> {
			String city = CITY_BY_POSITION.get(String.valueOf(in[1]));
			String text = city == null ? null : WEATHER.get(city);
			if (text == null) {
				return "-1";
			}
			Map<String, String> info = new HashMap<String, String>();
			info.put("cityno", city);
			info.put("time", in[0].substring(0, 8));
			info.put("content", text);
			info.put("inputdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			Map<String, String> out = new HashMap<String, String>();
			out.put("delaytime", "1800000");
			out.put("weatherinfo", GSON.toJson(info));
			return GSON.toJson(out);
		});
		// in0 digest, in1 time of the newest hint held: the hints changed after it
		ServiceStandIn.soap("updateToastString", in -> {
			List<Map<String, Object>> newer = new CopyOnWriteArrayList<Map<String, Object>>();
			for (Map<String, Object> t : TOASTS) {
				if (in[1] == null || String.valueOf(t.get("updatetime")).compareTo(in[1]) > 0) {
					newer.add(t);
				}
			}
			return newer.isEmpty() ? "-1" : GSON.toJson(newer);
		});
		// in0 key, in1 device, in2 current version, in3 place: the file's address, or -1
		ServiceStandIn.soap("GetUpdate_city", in -> version == null || version.equals(in[2]) ? "-1"
				: "http://api1.example:8011" + FILE_PATH);
		// in0 current version, in1 place
		ServiceStandIn.soap("getTheVerdionTxt_city", in -> version == null || version.equals(in[0]) ? "" : notes);
		// in0 digest, in1 user id
		ServiceStandIn.soap("userGetMessage", in -> {
			if (!AccountService.USERS.containsKey(in[1])) {
				return "-2";
			}
			int[] c = MESSAGE_COUNTS.getOrDefault(in[1], new int[3]);
			return "{\"ordermescount\":\"" + c[0] + "\",\"moneymescount\":\"" + c[1] + "\",\"kmkbmescount\":\"" + c[2] + "\"}";
		});
		ServiceStandIn.file(FILE_PATH, () -> file);
	}
}
