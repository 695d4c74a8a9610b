// Stands in for the fault-check and trip methods of the app's SOAP services: PostPicService's
// findTheCheckCodeInfoList2 (the meaning of each fault code, from an in-memory code table), and
// the data service's AndroidActive (the OBD adapter linked to a user) and getTheUserHabit (a
// finished trip's summary), both kept in memory.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CheckService {
	private static final Gson GSON = new Gson();
	/** Fault codes: code -> { type, meaning, meaning in English, tips }. */
	static final Map<String, String[]> CODES = new LinkedHashMap<String, String[]>();
	/** Adapter (MAC) linked to each user id. */
	public static final Map<String, String> DEVICES = new ConcurrentHashMap<String, String>();
	/** Trips reported: uid, mac, start address, phone, phone number, start, end, lat, lon, end address. */
	public static final List<String[]> TRIPS = new CopyOnWriteArrayList<String[]>();

	private CheckService() {
	}

	static void install() {
		if (CODES.isEmpty()) {
			code("P0100", "发动机", "空气流量计电路故障", "Mass or Volume Air Flow Circuit Malfunction", "检查空气流量计插头及线路");
			code("P0115", "发动机", "冷却液温度传感器电路故障", "Engine Coolant Temperature Circuit Malfunction", "检查水温传感器及线路");
			code("P0133", "排放", "氧传感器响应过慢（第1排传感器1）", "O2 Sensor Circuit Slow Response (Bank 1 Sensor 1)", "检查或更换前氧传感器");
			code("P0171", "燃油", "混合气过稀（第1排）", "System Too Lean (Bank 1)", "检查进气管路是否漏气、喷油嘴是否堵塞");
			code("P0300", "点火", "检测到随机/多缸失火", "Random/Multiple Cylinder Misfire Detected", "检查火花塞、点火线圈及喷油嘴");
			code("P0420", "排放", "三元催化转化器效率低于阈值（第1排）", "Catalyst System Efficiency Below Threshold (Bank 1)", "检查三元催化器及后氧传感器");
			code("P0500", "车速", "车速传感器故障", "Vehicle Speed Sensor Malfunction", "检查车速传感器及线路");
			code("P0562", "电气", "系统电压过低", "System Voltage Low", "检查蓄电池及发电机");
			code("C0035", "底盘", "左前轮速传感器电路故障", "Left Front Wheel Speed Sensor Circuit", "检查左前轮速传感器");
			code("U0100", "网络", "与发动机控制模块通讯中断", "Lost Communication With ECM/PCM", "检查CAN总线及发动机控制模块供电");
		}
		// in0 key, in1 the codes as a JSON array, in2 the car's maker: each known code mapped to
		// the JSON text of its record; "{}" when none is known
		ServiceStandIn.soap("findTheCheckCodeInfoList2", in -> {
			List<String> codes = GSON.fromJson(in[1], new TypeToken<List<String>>() {
			}.getType());
			if (codes == null) {
				return "-1";
			}
			Map<String, String> answer = new LinkedHashMap<String, String>();
			for (String code : codes) {
				String[] row = code == null ? null : CODES.get(code.trim().toUpperCase());
				if (row != null) {
					Map<String, String> info = new LinkedHashMap<String, String>();
					info.put("err_id", code);
					info.put("err_type", row[0]);
					info.put("err_inf_cn", row[1]);
					info.put("err_inf_en", row[2]);
					info.put("err_range", "通用");
					info.put("err_tips", row[3]);
					answer.put(code, GSON.toJson(info));
				}
			}
			return GSON.toJson(answer);
		});
		// in0 key, in1 user id, in2 the adapter's MAC
		ServiceStandIn.soap("AndroidActive", in -> {
			if (in[1] == null || in[2] == null || in[2].length() == 0) {
				return "-1";
			}
			DEVICES.put(in[1], in[2]);
			return "1";
		});
		ServiceStandIn.soap("getTheUserHabit", in -> {
			if (in.length < 10 || in[0] == null) {
				return "-1";
			}
			TRIPS.add(in);
			return "1";
		});
	}

	private static void code(String code, String... row) {
		CODES.put(code, row);
	}
}
