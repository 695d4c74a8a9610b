// Stands in for the car type methods of the app's SOAP SearchCarService (findTheFctList,
// findTheBrList, findTheSpecList, findTheSplList) and RepairShopService's findTheAreaAndFctList:
// a small in-memory catalogue of makers, series, model years and models, and the districts of a
// few cities. Each list is answered as the JSON array of the entity the app parses it into.
package standin;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CarService {
	private static final Gson GSON = new Gson();
	/** Makers by id: the name starts with its initial and a space, as the type picker groups them. */
	static final Map<Integer, String[]> FCT = new LinkedHashMap<Integer, String[]>();
	/** Series by id: { maker id, name }. */
	static final Map<Integer, Object[]> BR = new LinkedHashMap<Integer, Object[]>();
	/** Model years by id: { series id, name }. */
	static final Map<Integer, Object[]> SPEC = new LinkedHashMap<Integer, Object[]>();
	/** Models by id: { model year id, name }. */
	static final Map<Integer, Object[]> SPL = new LinkedHashMap<Integer, Object[]>();
	/** Districts by city name. */
	static final Map<String, String[]> AREAS = new LinkedHashMap<String, String[]>();

	private CarService() {
	}

	static void install() {
		if (FCT.isEmpty()) {
			fill();
		}
		ServiceStandIn.soap("findTheFctList", in -> fctList());
		ServiceStandIn.soap("findTheBrList", in -> children(BR, in[0], "br_id", "br_name"));
		ServiceStandIn.soap("findTheSpecList", in -> children(SPEC, in[0], "spec_year_id", "spec_year_name"));
		ServiceStandIn.soap("findTheSplList", in -> children(SPL, in[0], "spl_id", "spl_name"));
		// in0 province, in1 city: the makers and the city's districts, each list as a JSON text
		ServiceStandIn.soap("findTheAreaAndFctList", in -> {
			List<Map<String, Object>> areas = new ArrayList<Map<String, Object>>();
			int city = new ArrayList<String>(AREAS.keySet()).indexOf(in[1]) + 1;
			String[] names = city == 0 ? new String[0] : AREAS.get(in[1]);
			for (int i = 0; i < names.length; i++) {
				areas.add(row("areaId", city * 100 + i + 1, "areaName", names[i]));
			}
			Map<String, String> answer = new LinkedHashMap<String, String>();
			answer.put("fctList", fctList());
			answer.put("areaList", GSON.toJson(areas));
			return GSON.toJson(answer);
		});
	}

	private static String fctList() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map.Entry<Integer, String[]> e : FCT.entrySet()) {
			list.add(row("fct_id", e.getKey(), "fct_name", e.getValue()[0], "fct_imgname", e.getValue()[1]));
		}
		return GSON.toJson(list);
	}

	/** The rows whose parent is the given id, in the fields of the entity the app parses. */
	private static String children(Map<Integer, Object[]> table, String parent, String idKey, String nameKey) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map.Entry<Integer, Object[]> e : table.entrySet()) {
			if (String.valueOf(e.getValue()[0]).equals(parent)) {
				list.add(row(idKey, e.getKey(), nameKey, e.getValue()[1]));
			}
		}
		return GSON.toJson(list);
	}

	private static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static void fill() {
		String[][] makers = { { "A 奥迪", "audi", "A4L", "A6L", "Q5" }, { "C 长城", "greatwall", "哈弗H6", "C30" },
				{ "D 东风", "dongfeng", "风神A60" }, { "F 福特", "ford", "福克斯", "蒙迪欧" },
				{ "J 吉利", "geely", "帝豪EC7" }, { "Q 奇瑞", "chery", "瑞虎3", "艾瑞泽7" },
				{ "X 雪佛兰", "chevrolet", "科鲁兹" }, { "X 雪铁龙", "citroen", "世嘉" }, { "Y 一汽", "faw", "威志V5" } };
		String[] years = { "2013款", "2014款" };
		String[] models = { "1.6L 手动舒适型", "1.8T 自动豪华型" };
		int br = 0, spec = 0, spl = 0;
		for (int f = 0; f < makers.length; f++) {
			FCT.put(f + 1, new String[] { makers[f][0], makers[f][1] });
			for (int b = 2; b < makers[f].length; b++) {
				BR.put(++br, new Object[] { f + 1, makers[f][b] });
				for (String y : years) {
					SPEC.put(++spec, new Object[] { br, y });
					for (String m : models) {
						SPL.put(++spl, new Object[] { spec, y + " " + m });
					}
				}
			}
		}
		AREAS.put("北京市", new String[] { "东城区", "西城区", "朝阳区", "海淀区" });
		AREAS.put("上海市", new String[] { "黄浦区", "徐汇区", "浦东新区" });
		AREAS.put("广州市", new String[] { "越秀区", "天河区", "海珠区" });
	}
}
