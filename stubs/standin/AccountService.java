// Stands in for the account methods of the app's SOAP UserService and PostPicService, and the
// forum's head-image update flag (acts checkupdate, updatestate): users, their settings, cars,
// contacts, head images and serial numbers kept in memory. Codes the real service sends by SMS or
// mail go to ServiceStandIn's outbox (ServiceStandIn.sentTo).
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountService {
	private static final Gson GSON = new Gson();
	private static final Random RANDOM = new Random();
	static final Map<String, Map<String, String>> USERS = new ConcurrentHashMap<String, Map<String, String>>();
	static final Map<String, String> SETTINGS = new ConcurrentHashMap<String, String>();
	static final Map<String, List<String>> CARS = new ConcurrentHashMap<String, List<String>>();
	static final Map<String, List<String>> CONTACTS = new ConcurrentHashMap<String, List<String>>();
	public static final Map<String, String> HEAD_IMAGES = new ConcurrentHashMap<String, String>();
	static final Map<String, String> SERIALS = new ConcurrentHashMap<String, String>();
	/** Serial numbers of the devices made, in upper case; a test adds the device it binds. */
	public static final java.util.Set<String> DEVICES = ConcurrentHashMap.newKeySet();
	static final Map<String, String> STATES = new ConcurrentHashMap<String, String>();
	/** Users whose head image changed since their app last fetched it (the forum's flag). */
	static final Set<String> NEW_HEAD_IMAGES = ConcurrentHashMap.newKeySet();

	private AccountService() {
	}

	static void install() {
		ServiceStandIn.soap("registerUsernoSNCode", in -> register(map(in[2])));
		ServiceStandIn.soap("loginUser", in -> login(in[1], in[2]));
		ServiceStandIn.soap("getPhoneVerifyCode", in -> find(in[1]) != null ? "0" : sendCode(in[1]));
		ServiceStandIn.soap("getPhoneVerifyCode3", in -> find(in[1]) == null ? "0" : sendCode(in[1]));
		ServiceStandIn.soap("checkNickNameUnique", in -> empty(in[1]) ? "-1"
				: findBy("nickName", in[1], null) != null ? "0" : "1");
		// in1 email, in2 user id, in3 nickname, in4 phone: each must belong to no other user
		ServiceStandIn.soap("checkEmailUnique", in -> findBy("email", in[1], in[2]) != null ? "-5"
				: findBy("nickName", in[3], in[2]) != null ? "-6"
						: findBy("phone", in[4], in[2]) != null ? "-7" : "1");
		ServiceStandIn.soap("updatePwd", in -> update(find(in[2]), "pwd", in[1]));
		ServiceStandIn.soap("getBackThePwd", in -> mailPassword(find(in[1])));
		ServiceStandIn.soap("uploadUserInfo", in -> uploadUser(map(in[1])));
		ServiceStandIn.soap("uploadUserSettingInfo", in -> {
			Map<String, String> setting = stamp(map(in[1]));
			SETTINGS.put(setting.get("userId"), GSON.toJson(setting));
			return "1";
		});
		ServiceStandIn.soap("uploadUserCarInfo", in -> putList(CARS, in[1], "userid", "car_id"));
		ServiceStandIn.soap("uploadUserCollisionInfo", in -> putList(CONTACTS, in[1], "userId", "id"));
		ServiceStandIn.soap("getUserHeadImg", in -> HEAD_IMAGES.getOrDefault(in[0], "-1"));
		ServiceStandIn.soap("updataUserHeadImg", in -> {
			if (!USERS.containsKey(in[0]) || empty(in[1])) {
				return "-1";
			}
			HEAD_IMAGES.put(in[0], in[1]);
			NEW_HEAD_IMAGES.add(in[0]);
			return "1";
		});
		ServiceStandIn.forum("checkupdate", p -> "{\"code\":\""
				+ (NEW_HEAD_IMAGES.contains(p.get("username")) ? "00053" : "00054") + "\"}");
		ServiceStandIn.forum("updatestate", p -> "{\"code\":\""
				+ (NEW_HEAD_IMAGES.remove(p.get("username")) ? "00055" : "00056") + "\"}");
		ServiceStandIn.soap("getInvitingMobile", in -> USERS.containsKey(in[1])
				? USERS.get(in[1]).get("invitingMobile") : "-2");
		ServiceStandIn.soap("changeTheUserstate", in -> {
			if (!USERS.containsKey(in[0])) {
				return "-2";
			}
			STATES.put(in[0], in[1]);
			return "1";
		});
		ServiceStandIn.soap("getSNbyUserId", in -> SERIALS.getOrDefault(in[1], "0"));
		ServiceStandIn.soap("saveSNByUserId", in -> saveSerial(in[1], in[2]));
		ServiceStandIn.soap("cancelSNByUserId", in -> in[2] != null
				&& SERIALS.remove(in[1], in[2]) ? "1" : "0");
	}

	/** -4: phone or password missing, -6: phone taken, -5: nickname taken; else the new user id. */
	private static synchronized String register(Map<String, String> reg) {
		if (empty(reg.get("phone")) || empty(reg.get("password"))) {
			return "-4";
		}
		if (find(reg.get("phone")) != null) {
			return "-6";
		}
		if (findBy("nickName", reg.get("nickName"), null) != null) {
			return "-5";
		}
		String id = UUID.randomUUID().toString().replace("-", "");
		Map<String, String> user = new HashMap<String, String>(reg);
		user.put("pwd", user.remove("password"));
		user.put("id", id);
		user.put("name", id);
		user.put("AddTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		USERS.put(id, stamp(user));
		return id;
	}

	/** -2: no such account, -5: wrong password; else user$contacts$cars$setting. */
	private static String login(String account, String pwd) {
		Map<String, String> user = find(account);
		if (user == null) {
			return "-2";
		}
		if (!user.get("pwd").equals(pwd)) {
			return "-5";
		}
		String id = user.get("id");
		return GSON.toJson(user) + "$" + String.join("#", CONTACTS.getOrDefault(id, new ArrayList<String>()))
				+ "$" + String.join("#", CARS.getOrDefault(id, new ArrayList<String>())) + "$"
				+ SETTINGS.getOrDefault(id, "");
	}

	private static String sendCode(String phone) {
		if (empty(phone)) {
			return "-1";
		}
		String code = String.format("%05d", RANDOM.nextInt(100000));
		ServiceStandIn.send(phone, code);
		return code;
	}

	/** -2: no such account, -3: no mail address to send the password to; 1: sent. */
	private static String mailPassword(Map<String, String> user) {
		if (user == null) {
			return "-2";
		}
		if (empty(user.get("email"))) {
			return "-3";
		}
		ServiceStandIn.send(user.get("email"), user.get("pwd"));
		return "1";
	}

	private static String uploadUser(Map<String, String> fields) {
		Map<String, String> user = USERS.get(String.valueOf(fields.get("id")));
		if (user == null) {
			return "-2";
		}
		for (Map.Entry<String, String> e : fields.entrySet()) {
			if (e.getValue() != null) {
				user.put(e.getKey(), e.getValue());
			}
		}
		stamp(user);
		return "1";
	}

	private static String update(Map<String, String> user, String key, String value) {
		if (user == null) {
			return "-2";
		}
		if (empty(value)) {
			return "-1";
		}
		user.put(key, value);
		stamp(user);
		return "1";
	}

	/**
	 * Each item of the JSON list is one record, all of one user; they replace that user's list. The
	 * app sends one record without an id when the user has none left: the list becomes empty.
	 */
	private static String putList(Map<String, List<String>> store, String json, String userKey, String idKey) {
		List<String> items = Arrays.asList(GSON.fromJson(json, String[].class));
		if (items.isEmpty()) {
			return "-1";
		}
		List<String> kept = new ArrayList<String>();
		for (String item : items) {
			if (!empty(map(item).get(idKey))) {
				kept.add(item);
			}
		}
		store.put(map(items.get(0)).get(userKey), kept);
		return "1";
	}

	/** -1: no serial, -2: bound to another user; 1: bound to this user. */
	/** -2: no serial, -4: unknown user, -5: no device made with it, -18: bound to another user; 1: bound. */
	private static synchronized String saveSerial(String userId, String sn) {
		if (empty(sn)) {
			return "-2";
		}
		if (!USERS.containsKey(userId)) {
			return "-4";
		}
		if (!DEVICES.contains(sn.toUpperCase())) {
			return "-5";
		}
		for (Map.Entry<String, String> e : SERIALS.entrySet()) {
			if (e.getValue().equalsIgnoreCase(sn) && !e.getKey().equals(userId)) {
				return "-18";
			}
		}
		SERIALS.put(userId, sn);
		return "1";
	}

	/** The user whose id, name, phone or email is this account. */
	static Map<String, String> find(String account) {
		for (Map<String, String> user : USERS.values()) {
			if (account != null && (account.equals(user.get("id")) || account.equals(user.get("name"))
					|| account.equals(user.get("phone")) || account.equals(user.get("email")))) {
				return user;
			}
		}
		return null;
	}

	private static Map<String, String> findBy(String key, String value, String exceptId) {
		for (Map<String, String> user : USERS.values()) {
			if (!empty(value) && value.equals(user.get(key)) && !user.get("id").equals(exceptId)) {
				return user;
			}
		}
		return null;
	}

	private static Map<String, String> stamp(Map<String, String> record) {
		record.put("updateflag", new Timestamp(System.currentTimeMillis()).toString());
		return record;
	}

	private static Map<String, String> map(String json) {
		Map<String, String> m = GSON.fromJson(json, new TypeToken<Map<String, String>>() {
		}.getType());
		return m != null ? m : new HashMap<String, String>();
	}

	private static boolean empty(String s) {
		return s == null || s.length() == 0;
	}
}
