package com.zalrovio.frm.users;

import static org.junit.Assert.assertTrue;

import com.zalrovio.MainLooperWait;
import android.content.Context;

import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.ServerClient;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared steps of the users tests: a fresh phone number, a user on the server, waiting for the app's threads. */
public final class UsersTestSupport {
	private UsersTestSupport() {
	}

	public static String newPhone() {
		return "139" + String.format("%08d", System.nanoTime() % 100000000L);
	}

	/** Registers a user on the service stand-in through the app's client and returns its id. */
	public static String registerOnServer(String phone, String password) {
		Map<String, String> reg = new HashMap<String, String>();
		reg.put("phone", phone);
		reg.put("password", password);
		reg.put("nickName", "n" + phone);
		Cs_user_info user = new Cs_user_info();
		user.setUser_phone(phone);
		String id = new ServerClient().registerUser(user, reg);
		assertTrue(id, id.length() > 10);
		return id;
	}

	/** Logs the user in as the app does after a login: the user row and the saved user id. */
	public static Cs_user_info storeLocally(Context context, String id, String phone) {
		Cs_user_info user = new Cs_user_info();
		user.setUser_id(id);
		user.setUser_name(id);
		user.setUser_phone(phone);
		user.setUser_nickname("n" + phone);
		new com.zalrovio.dao.UserInfoDao().insertUser(user);
		PrefsUtil.putString(context, "userid", id);
		return user;
	}

	/** Runs the main looper until the app's background threads have brought about the condition. */
	static void waitFor(BooleanSupplier condition) {
		MainLooperWait.until(condition, 30000);
	}
}
