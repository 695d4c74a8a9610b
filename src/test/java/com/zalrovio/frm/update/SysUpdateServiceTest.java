package com.zalrovio.frm.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalrovio.dao.BannerDao;
import com.zalrovio.dao.WeatherHistoryDao;
import com.zalrovio.entity.WeatherHistory;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frm.money.MyMoneyActivityTest;
import com.zalrovio.util.TimeUtil;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.InfoService;
import standin.OrderService;
import standin.ServiceStandIn;

/** The background service the start launches: the day's weather, the banners and the update check, from the position. */
@RunWith(RobolectricTestRunner.class)
public class SysUpdateServiceTest {
	private ServiceController<SysUpdateService> service;

	@Before
	public void start() {
		ServiceStandIn.start();
		ExitApplication.getInstance().setLatitude(22.5);
		ExitApplication.getInstance().setLongitude(114.05);
		InfoService.CITY_BY_POSITION.put("22.5114.05", "101280601");
		InfoService.WEATHER.put("101280601", "晴 20度");
		InfoService.publish("9.9", "新版本@@@导航更快@@@@@@@@@大小:2M", new byte[1]);
		Map<String, String> banner = new HashMap<String, String>();
		banner.put("img", "b1.jpg");
		banner.put("url", "http://repairshop.example?7-深圳-南山");
		OrderService.BANNERS.add(banner);
		OrderService.BANNER_IMAGES.put("b1.jpg", new byte[] { 1, 2, 3 });
		new File("/mnt/sdcard/.zalrovio").mkdirs();
		// an earlier test's download would make the wait for this one's image pass before its banner is stored
		new File("/mnt/sdcard/.zalrovio/banner/b1.jpg").delete();
		service = Robolectric.buildService(SysUpdateService.class).create();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	@After
	public void stop() {
		service.get().updateEnabled = false;
		service.destroy();
		ExitApplication.getInstance().setLatitude(0);
		ExitApplication.getInstance().setLongitude(0);
	}

	@Test
	public void getsTheWeatherAndBanners() {
		WeatherHistoryDao history = new WeatherHistoryDao();
		MyMoneyActivityTest.waitFor(() -> history.findLatest("101280601", TimeUtil.formatNow("yyyyMMdd")) != null);
		WeatherHistory today = history.findLatest("101280601", TimeUtil.formatNow("yyyyMMdd"));
		assertEquals("晴 20度", today.getContent());
		MyMoneyActivityTest.waitFor(() -> new File("/mnt/sdcard/.zalrovio/banner/b1.jpg").exists());
		assertEquals("http://repairshop.example?7-深圳-南山", new BannerDao().getAll().get(0).getUrl());
	}

	@Test
	public void announcesANewVersion() {
		MyMoneyActivityTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "action_autoUpdate".equals(i.getAction())));
		Intent update = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "action_autoUpdate".equals(i.getAction())).findFirst().get();
		assertTrue(update.getStringExtra("path").startsWith("新版本\n导航更快"));
	}
}
