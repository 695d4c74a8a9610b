// Stands in for the repair-shop methods of the app's SOAP RepairShopService (shops by brand, area
// and distance, a shop's details, its reviews and adding one, service classes and price quotes),
// OrderService's getPreShopOrder (booking a shop's services) and ShopService's saveCheckCode2Shop
// and saveAccident2Shop (faults and accidents sent to the user's shop): shops, reviews, classes,
// quotes, bookings and reports kept in memory. Lists are answered as JSON text inside a JSON map
// of strings, as the app parses them.
package standin;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class RepairService {
	private static final Gson GSON = new Gson();
	/** Shops by id, each as the fields of the app's RepairShop plus "brands" and "city"/"area"/"address". */
	static final Map<Integer, Map<String, Object>> SHOPS = new LinkedHashMap<Integer, Map<String, Object>>();
	static final List<Map<String, Object>> REVIEWS = new CopyOnWriteArrayList<Map<String, Object>>();
	/** Classes: { id, father id, name }. */
	static final List<Object[]> CLASSES = new ArrayList<Object[]>();
	/** Quotes: { id, class id, maker ("" fits all), device, car model, device model, start price, trade price, market price }. */
	static final List<Object[]> QUOTES = new ArrayList<Object[]>();
	static final List<Map<String, Object>> ORDERS = new CopyOnWriteArrayList<Map<String, Object>>();
	static final List<String[]> REPORTS = new CopyOnWriteArrayList<String[]>();

	private RepairService() {
	}

	static synchronized void install() {
		if (SHOPS.isEmpty()) {
			fill();
		}
		// in0 maker name, in1 area id, in2 page (from 1), in3 page size, in4 "longitude,latitude"
		ServiceStandIn.soap("findTheRepairShopListDis", in -> shopList(in[0], in[1], num(in[2]), num(in[3]), in[4]));
		ServiceStandIn.soap("getTheRepairShopInfo2", in -> {
			Map<String, Object> shop = SHOPS.get(num(in[0]));
			return shop == null ? "{}" : GSON.toJson(shopRow(shop, true));
		});
		// in0 shop id, in1 page (from 1), in2 page size: newest first
		ServiceStandIn.soap("findTheRepairShopDiscussList", in -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> r : REVIEWS) {
				if (String.valueOf(r.get("shopId")).equals(in[0])) {
					list.add(0, r);
				}
			}
			return list.isEmpty() ? "{}" : answer("discussList", page(list, num(in[1]), num(in[2])), "total", list.size());
		});
		// in0 the review, in1..in4 the shop's new service, environment, skill and shop scores,
		// in5 its positive reviews, in6 its reviews
		ServiceStandIn.soap("AddRepairShopReview", in -> {
			@SuppressWarnings("unchecked")
			Map<String, Object> review = GSON.fromJson(in[0], Map.class);
			Map<String, Object> shop = review == null ? null : SHOPS.get(num(String.valueOf(review.get("shopId"))));
			if (shop == null) {
				return "{}";
			}
			synchronized (RepairService.class) {
				String[] keys = { "seScore", "enScore", "teScore", "shopScore" };
				for (int i = 0; i < keys.length; i++) {
					shop.put(keys[i], Float.parseFloat(in[i + 1]));
				}
				shop.put("posNum", num(in[5]));
				shop.put("reviewNum", num(in[6]));
				review.put("shopId", num(String.valueOf(review.get("shopId"))));
				review.put("score", num(String.valueOf(review.get("score"))));
				review.put("reviewId", REVIEWS.size() + 1);
				review.put("reviewTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				REVIEWS.add(review);
				return String.valueOf(review.get("reviewId"));
			}
		});
		ServiceStandIn.soap("findTheFirstLevelClassList", in -> classes(0));
		// in0 app key, in1 the class whose sub-classes are wanted
		ServiceStandIn.soap("findAllDsClassList", in -> classes(num(in[1])));
		// in0 maker id, in1 series code, in2 part of the device name
		ServiceStandIn.soap("findTheQuoteList", in -> {
			String[] maker = CarService.FCT.get(num(in[0]));
			return quotes(maker == null ? null : maker[0].substring(2), null, in[2]);
		});
		// in0 maker name, in1 series name, in2 class ids between commas
		ServiceStandIn.soap("findTheQuoteListByClass", in -> quotes(in[0], in[2], null));
		// in0 key, in1 user id, in2 { shopid, ordertime, serviceinfo, length, kmensure }
		ServiceStandIn.soap("getPreShopOrder", in -> {
			@SuppressWarnings("unchecked")
			Map<String, Object> order = GSON.fromJson(in[2], Map.class);
			String day = String.valueOf(order.get("ordertime"));
			if (day.length() < 10 || day.substring(0, 10).compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
				return "-3";
			}
			if (in[1] == null || "-1".equals(in[1]) || !SHOPS.containsKey(num(String.valueOf(order.get("shopid"))))) {
				return "-1";
			}
			order.put("userid", in[1]);
			order.put("orderid", String.valueOf(ORDERS.size() + 1));
			order.put("orderstate", "0");
			ORDERS.add(order);
			return answer("orderinfo", GSON.toJson(order));
		});
		// in0 key, in1 user id, in2 the user's car, in3 the fault codes
		ServiceStandIn.soap("saveCheckCode2Shop", in -> report(in));
		// in0 key, in1 user id, in2 the user's car, in3 longitude, in4 latitude, in5 speed, in6 address
		ServiceStandIn.soap("saveAccident2Shop", in -> report(in));
	}

	private static String report(String[] in) {
		if (in[1] == null || "-1".equals(in[1])) {
			return "-1";
		}
		REPORTS.add(in);
		return "1";
	}

	private static String shopList(String maker, String area, int page, int size, String lonLat) {
		String[] at = String.valueOf(lonLat).split(",");
		double lon = at.length == 2 ? Double.parseDouble(at[0]) : 0, lat = at.length == 2 ? Double.parseDouble(at[1]) : 0;
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> shop : SHOPS.values()) {
			if (String.valueOf(shop.get("areaId")).equals(area) && maker != null
					&& ((String) shop.get("brands")).contains(maker)) {
				Map<String, Object> row = shopRow(shop, false);
				row.put("dis", km(lon, lat, (Double) shop.get("lon"), (Double) shop.get("lat")));
				found.add(row);
			}
		}
		if (found.isEmpty()) {
			return "{}";
		}
		found.sort(Comparator.comparingDouble(r -> (Double) r.get("dis")));
		List<Map<String, Object>> onPage = page(found, page, size);
		return answer("repairshopList", onPage, "count", onPage.size(), "total", found.size());
	}

	/** A shop as the app reads it: its address as a JSON map in the details, as plain text in the list. */
	private static Map<String, Object> shopRow(Map<String, Object> shop, boolean details) {
		Map<String, Object> row = new LinkedHashMap<String, Object>(shop);
		row.remove("brands");
		String city = (String) row.remove("city"), area = (String) row.remove("area"), address = (String) row.remove("address");
		row.put("corpAddress", details ? GSON.toJson(map("city", city, "area", area, "address", address)) : city + area + address);
		return row;
	}

	private static String classes(int father) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Object[] c : CLASSES) {
			if ((Integer) c[1] == father) {
				list.add(map("classId", c[0], "fatherId", c[1], "classLevel", father == 0 ? "1" : "2", "className", c[2]));
			}
		}
		return GSON.toJson(list);
	}

	/** Quotes fitting the maker, in one of the classes (",id,...") or with the name part; high and low are their totals. */
	private static String quotes(String maker, String classIds, String name) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		double high = 0, low = 0;
		for (Object[] q : QUOTES) {
			boolean fits = maker != null && ("".equals(q[2]) || maker.equals(q[2]));
			if (fits && (classIds != null ? classIds.contains("," + q[1] + ",")
					: name != null && !name.isEmpty() && ((String) q[3]).contains(name))) {
				list.add(map("quoteId", q[0], "deviceName", q[3], "carModel", q[4], "deviceModel", q[5],
						"sprice", q[6], "comPrice", q[7], "marketPrice", q[8]));
				high += (Double) q[6];
				low += (Double) q[7];
			}
		}
		return list.isEmpty() ? "{}" : answer("quoteList", list, "high", high, "low", low);
	}

	private static <T> List<T> page(List<T> list, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
	}

	/** A JSON map whose values are all text: lists as their JSON. */
	private static String answer(Object... kv) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1] instanceof String ? (String) kv[i + 1] : GSON.toJson(kv[i + 1]));
		}
		return GSON.toJson(m);
	}

	private static double km(double lon1, double lat1, double lon2, double lat2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return Math.round(6371 * 2 * Math.asin(Math.sqrt(a)) * 1000) / 1000.0;
	}

	private static int num(String s) {
		try {
			return (int) Double.parseDouble(s);
		} catch (Exception e) {
			return -1;
		}
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static void fill() {
		// { name, brands, area id, district, address, longitude, latitude, phone, grade }
		Object[][] shops = { { "京诚奥迪4S店", "奥迪", 104, "海淀区", "西三环北路21号", 116.3106, 39.9563, "010-68412345", 1 },
				{ "中关村汽车快修", "奥迪,福特,雪佛兰,长城", 104, "海淀区", "中关村南大街8号", 116.3269, 39.9713, "010-62534567", 0 },
				{ "亚运村福特特约维修站", "福特", 103, "朝阳区", "北辰西路3号", 116.3917, 40.0012, "010-64912233", 1 },
				{ "东四综合修理厂", "奥迪,吉利,奇瑞,东风", 101, "东城区", "东四北大街55号", 116.4237, 39.9350, "", 0 },
				{ "徐家汇汽修中心", "雪佛兰,雪铁龙,福特", 202, "徐汇区", "漕溪北路88号", 121.4375, 31.1950, "021-64381122", 0 } };
		for (int i = 0; i < shops.length; i++) {
			Object[] s = shops[i];
			Map<String, Object> shop = map("shopId", i + 1, "corpName", s[0], "brands", s[1], "repairBrand", s[1],
					"areaId", s[2], "city", s[2].toString().startsWith("2") ? "上海市" : "北京市", "area", s[3],
					"address", s[4], "lon", s[5], "lat", s[6], "mapSite", s[5] + "," + s[6], "tel", s[7],
					"linkMan", "王师傅", "linkHandset", "1390000000" + (i + 1), "shopGrade", s[8],
					"repairClass", "保养,维修", "openingTime", "2015-01-01 08:30:00", "closingTime", "2015-01-01 18:00:00",
					"shopExplain", "", "shopPic", "", "shopactivity", "", "shopremark", "",
					"seScore", 0f, "enScore", 0f, "teScore", 0f, "shopScore", 0f, "posNum", 0, "reviewNum", 0);
			SHOPS.put(i + 1, shop);
		}
		Object[][] reviews = { { 1, "u1", "老张", 2, "服务周到，价格透明", 5f, 4f, 5f }, { 1, "u2", "小李", 1, "等的时间有点长", 3f, 4f, 4f } };
		for (Object[] r : reviews) {
			Map<String, Object> shop = SHOPS.get(r[0]);
			int n = (Integer) shop.get("reviewNum");
			String[] keys = { "shopScore", "seScore", "enScore", "teScore" };
			Object[] scores = { ((Integer) r[3]).floatValue(), r[5], r[6], r[7] };
			for (int k = 0; k < keys.length; k++) {
				shop.put(keys[k], ((Float) shop.get(keys[k]) * n + (Float) scores[k]) / (n + 1));
			}
			shop.put("reviewNum", n + 1);
			shop.put("posNum", (Integer) shop.get("posNum") + ((Integer) r[3] == 2 ? 1 : 0));
			REVIEWS.add(map("reviewId", REVIEWS.size() + 1, "shopId", r[0], "userId", r[1], "userName", r[2], "score", r[3],
					"reviewTime", "2015-03-0" + (REVIEWS.size() + 1) + " 10:00:00", "reviewContent", r[4],
					"seScore", r[5], "enScore", r[6], "teScore", r[7]));
		}
		Object[][] classes = { { 1, 0, "保养" }, { 2, 0, "维修" }, { 3, 0, "美容" }, { 11, 1, "机油机滤" }, { 12, 1, "空气滤芯" },
				{ 21, 2, "刹车系统" }, { 22, 2, "电瓶" } };
		for (Object[] c : classes) {
			CLASSES.add(c);
		}
		Object[][] quotes = { { 1, 11, "", "机油", "通用", "5W-40 4L", 380.0, 260.0, 420.0 },
				{ 2, 11, "", "机油滤芯", "通用", "标准型", 60.0, 35.0, 70.0 },
				{ 3, 12, "", "空气滤芯", "通用", "标准型", 120.0, 80.0, 130.0 },
				{ 4, 21, "奥迪", "前刹车片", "奥迪A4L", "陶瓷", 900.0, 650.0, 980.0 },
				{ 5, 21, "福特", "前刹车片", "福克斯", "陶瓷", 500.0, 320.0, 560.0 },
				{ 6, 22, "", "蓄电池", "通用", "60Ah", 700.0, 520.0, 760.0 } };
		for (Object[] q : quotes) {
			QUOTES.add(q);
		}
	}
}
