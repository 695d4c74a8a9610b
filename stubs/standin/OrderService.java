// Stands in for the SOAP OrderService's wallet, order and banner methods (getMoneyKb, getPayOrder,
// getShopOrder, updatePreShopOrder, getBanner) and PostPicService getBannerImg, on an in-memory
// store. No money moves: an order's online part stays unpaid (state 2) whatever the pay screens do.
package standin;

import com.google.gson.Gson;

import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OrderService {
	private static final Gson GSON = new Gson();
	/** Wallet by user id: balance in yuan, coins (kmkb) held. */
	public static final Map<String, double[]> WALLETS = new ConcurrentHashMap<String, double[]>();
	/** Yuan one coin is worth. */
	public static volatile double coinRate = 0.1;
	/** Orders by id: the submitted form plus orderid, user_id, orderstate (kind "recharge" for top-ups). */
	public static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<String, Map<String, String>>();
	/** Banners: img and url of each, with the picture's bytes by img. */
	public static final List<Map<String, String>> BANNERS = new CopyOnWriteArrayList<Map<String, String>>();
	public static final Map<String, byte[]> BANNER_IMAGES = new ConcurrentHashMap<String, byte[]>();

	private OrderService() {
	}

	static void install() {
		// in0 digest, in1 user id
		ServiceStandIn.soap("getMoneyKb", in -> {
			if (!AccountService.USERS.containsKey(in[1])) {
				return "-2";
			}
			double[] w = wallet(in[1]);
			int points = UserMessageService.LOGIN_POINTS.getOrDefault(in[1], 0);
			for (Map.Entry<String, Integer> e : RoadBookService.POINTS.entrySet()) {
				points += e.getKey().startsWith(in[1] + "/") ? e.getValue() : 0;
			}
			return json("moneysum", String.format("%.2f", w[0]), "kmkbsum", String.valueOf((long) w[1]),
					"moneykmkb", String.valueOf(coinRate), "pointsum", String.valueOf(points));
		});
		// in1 user id, in2 amount, in3 channel: a top-up order waiting for its payment
		ServiceStandIn.soap("getPayOrder", in -> {
			if (!AccountService.USERS.containsKey(in[1])) {
				return "-2";
			}
			if (number(in[2]) <= 0) {
				return "-4";
			}
			Map<String, String> order = new HashMap<String, String>();
			order.put("kind", "recharge");
			order.put("onlinepaymoney", in[2]);
			order.put("channel", in[3]);
			return json("orderid", save(in[1], order, "2").get("orderid"));
		});
		// in1 user id, in2 the order form: a new order, or (updatePreShopOrder) the form of an order held
		ServiceStandIn.soap("getShopOrder", in -> submit(in[1], in[2], false));
		ServiceStandIn.soap("updatePreShopOrder", in -> submit(in[1], in[2], true));
		// in0 city number
		ServiceStandIn.soap("getBanner", in -> BANNERS.isEmpty() ? "-1" : GSON.toJson(BANNERS));
		// in0 picture name: { name: base64 of its bytes }
		ServiceStandIn.soap("getBannerImg", in -> BANNER_IMAGES.containsKey(in[0])
				? json(in[0], Base64.getEncoder().encodeToString(BANNER_IMAGES.get(in[0]))) : "-1");
	}

	private static String submit(String user, String form, boolean update) {
		if (!AccountService.USERS.containsKey(user)) {
			return "-2";
		}
		@SuppressWarnings("unchecked")
		Map<String, String> f = form == null ? null : GSON.fromJson(form, Map.class);
		if (f == null || f.get("shopid") == null || f.get("orderprice") == null) {
			return "-4";
		}
		Map<String, String> held = update ? ORDERS.get(String.valueOf(f.get("orderid"))) : null;
		if (update && (held == null || !user.equals(held.get("user_id")))) {
			return "-5";
		}
		if (held != null && !"0".equals(held.get("orderstate")) && !"2".equals(held.get("orderstate"))) {
			return "64";
		}
		double[] w = wallet(user);
		double balance = "1".equals(f.get("userpayflag")) ? number(f.get("userpaymoney")) : 0;
		double coins = "1".equals(f.get("kmkbpayflag")) ? number(f.get("kmkbpaykb")) : 0;
		double coinMoney = "1".equals(f.get("kmkbpayflag")) ? number(f.get("kmkbpaymoney")) : 0;
		double online = "1".equals(f.get("onlinepayflag")) ? number(f.get("onlinepaymoney")) : 0;
		if (balance > w[0] + 0.005) {
			return "61";
		}
		if (coins > w[1]) {
			return "62";
		}
		if (Math.abs(balance + coinMoney + online - number(f.get("orderprice"))) > 0.005) {
			return "63";
		}
		synchronized (w) {
			w[0] -= balance;
			w[1] -= coins;
		}
		Map<String, String> order = save(user, f, online > 0 ? "2" : "1");
		return GSON.toJson(order);
	}

	private static Map<String, String> save(String user, Map<String, String> order, String state) {
		Map<String, String> o = new HashMap<String, String>(order);
		if (o.get("orderid") == null) {
			o.put("orderid", String.valueOf(ORDERS.size() + 1));
		}
		o.put("user_id", user);
		o.put("orderstate", state);
		ORDERS.put(o.get("orderid"), o);
		return o;
	}

	static double[] wallet(String user) {
		return WALLETS.computeIfAbsent(user, k -> new double[2]);
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return -1;
		}
	}

	private static String json(String... kv) {
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return GSON.toJson(m);
	}
}
