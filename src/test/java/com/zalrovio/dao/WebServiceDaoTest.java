package com.zalrovio.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.util.ServerClient;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ServiceStandIn;

/** The SOAP calls go through ksoap2 and the app's HttpServiceConnection to the service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceDaoTest {
	private final ServerClient client = new ServerClient();

	@Before
	public void startService() {
		ServiceStandIn.start();
	}

	@Test
	public void registeredUserLogsInOnlyWithHisPassword() {
		String phone = "139" + (System.nanoTime() % 100000000L);
		Cs_user_info user = new Cs_user_info();
		user.setUser_phone(phone);
		Map<String, String> reg = new HashMap<String, String>();
		reg.put("phone", phone);
		reg.put("password", "secret1");
		reg.put("nickName", "n" + phone);
		String userId = client.registerUser(user, reg);
		assertTrue(userId, userId.length() > 10);
		assertEquals("-6", client.registerUser(user, reg));

		String reply = client.loginUser(new String[] { phone, "secret1" });
		Map<?, ?> info = new Gson().fromJson(reply.split("\\$", 4)[0], Map.class);
		assertEquals(userId, info.get("id"));
		assertEquals(phone, info.get("phone"));
		assertEquals("-5", client.loginUser(new String[] { phone, "wrong1" }));
		assertEquals("-2", client.loginUser(new String[] { "13000000000", "secret1" }));

		WebServiceDao dao = new WebServiceDao();
		standin.AccountService.DEVICES.add("SN20140001");
		assertEquals("1", dao.saveSnByUserId(userId, "SN20140001"));
		assertEquals("SN20140001", dao.getSnByUserId(userId));
		assertEquals(-3, dao.getBackPassword("-1", phone));
	}
}
