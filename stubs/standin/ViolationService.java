// Stands in for the app's SOAP CarIllegalSearchService and the traffic police's query page it
// names: getParametersMap tells how a car's violations are queried (the page's address, type 1 =
// a web form, and the form values), the page answers with the car's violations, and
// saveViolationInfo keeps the records a user's query found. Cars and violations are kept in memory
// (filled by the caller).
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ViolationService {
	private static final Gson GSON = new Gson();
	/** Cars the police know, by full plate (province + number): { VIN, engine number }. */
	public static final Map<String, String[]> CARS = new ConcurrentHashMap<String, String[]>();
	/** Violations by full plate: { time, place, what was done, points, fine, state }. */
	public static final Map<String, List<String[]>> VIOLATIONS = new ConcurrentHashMap<String, List<String[]>>();
	/** Records saved with saveViolationInfo, by user id + "/" + plate: the JSON list sent. */
	public static final Map<String, String> SAVED = new ConcurrentHashMap<String, String>();

	private ViolationService() {
	}

	static void install() {
		// in0 plate, in1 VIN, in2 engine number: "-2" when no car with these numbers is known
		ServiceStandIn.soap("getParametersMap", in -> {
			if (!known(in[0], in[1], in[2])) {
				return "-2";
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : in[0].getBytes("UTF-8")) {
				hex.append(String.format("%02x", b));
			}
			String path = "/violations/" + hex;
			final String plate = in[0];
			ServiceStandIn.file(path, () -> page(plate));
			Map<String, String> query = new LinkedHashMap<String, String>();
			query.put("url", "http://api1.example:8011" + path);
			query.put("type", "1");
			query.put("hphm", in[0]);
			query.put("clsbdm", in[1]);
			query.put("fdjh", in[2]);
			return GSON.toJson(query);
		});
		// in0 user id, in1 plate, in2 VIN, in3 engine number, in4 the records as a JSON list
		ServiceStandIn.soap("saveViolationInfo", in -> {
			List<Map<String, String>> records = in[4] == null ? null
					: GSON.<List<Map<String, String>>>fromJson(in[4], new TypeToken<List<Map<String, String>>>() {
					}.getType());
			if (in[0] == null || in[1] == null || records == null) {
				return "-1";
			}
			SAVED.put(in[0] + "/" + in[1], in[4]);
			return "1";
		});
	}

	private static boolean known(String plate, String vin, String engine) {
		String[] car = plate == null ? null : CARS.get(plate);
		return car != null && car[0].equalsIgnoreCase(String.valueOf(vin))
				&& car[1].equalsIgnoreCase(String.valueOf(engine));
	}

	/** The query page: the car's violations under "WZCX" (none: no "WZCX" at all). */
	private static byte[] page(String plate) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (String[] v : VIOLATIONS.getOrDefault(plate, new ArrayList<String[]>())) {
			Map<String, String> record = new LinkedHashMap<String, String>();
			record.put("datestr", v[0]);
			record.put("area", v[1]);
			record.put("content", v[2]);
			record.put("deductScore", v[3]);
			record.put("penalty", v[4]);
			record.put("status", v[5]);
			list.add(record);
		}
		String body = list.isEmpty() ? "{\"WZ\":\"0\"}" : "{\"WZCX\":" + GSON.toJson(list) + "}";
		body = body.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		try {
			return ("<html><body>" + body + "</body></html>").getBytes("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
