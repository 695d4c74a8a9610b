package com.zalrovio.frm.carStatistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.zalrovio.dao.CarStatisticsDao;
import com.zalrovio.dao.StatisticsDayDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.dao.UserSettingDao;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.entity.StatisticsDay;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.R;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The trip statistics page and the day, month and year spending charts. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivitiesTest {
	private String userId;

	@Before
	public void loggedIn() {
		userId = "u" + System.nanoTime();
		Cs_user_info user = new Cs_user_info();
		user.setUser_id(userId);
		user.setCar_id("c1");
		new UserInfoDao().insertUser(user);
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "userid", userId);
	}

	@Test
	public void tripStatisticsReachThePage() {
		CarStatisticsDao dao = new CarStatisticsDao();
		dao.recordDetail(4, 6.5, userId);
		dao.updateAvgOilUse(7.5, dao.findLatest(TimeUtil.formatNow("yyyy-MM"), "c1", userId));
		CarStatisticsActivity screen = Robolectric.buildActivity(CarStatisticsActivity.class).setup().get();
		WebView page = (WebView) screen.findViewById(R.id.webview);
		assertEquals("file:///android_asset/index.html", shadowOf(page).getLastLoadedUrl());
		shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/index.html");
		assertEquals("javascript:updateData2(7.5)", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void spendingIsSummedUpAndChartedByDayMonthAndYear() {
		User_setting setting = new User_setting();
		setting.setUserId(userId);
		setting.setOilPrice(7.2);
		setting.setPostageBudge("600");
		new UserSettingDao().save(setting);
		StatisticsDay today = new StatisticsDay();
		today.setUserid(userId);
		today.setCarid("c1");
		today.setDate(TimeUtil.formatNow("yyyy-MM-dd"));
		today.setMomey(12.5);
		new StatisticsDayDao().accumulateStatistics(today);

		StatisticsymdActivity screen = Robolectric.buildActivity(StatisticsymdActivity.class).setup().get();
		assertEquals("12.50元  ", ((TextView) screen.findViewById(R.id.statistics_used)).getText().toString());
		assertEquals("7.20元/L", ((TextView) screen.findViewById(R.id.statistics_oilprice)).getText().toString());
		WebView page = screen.webView;
		screen.loadDayChart();
		int day = Integer.parseInt(TimeUtil.formatNow("dd"));
		assertEquals("javascript:updateData(1," + day + ",12.5)", shadowOf(page).getLastLoadedUrl());
		screen.loadYearChart();
		assertEquals("javascript:updateData(3," + TimeUtil.formatNow("yyyy") + ",12.5)", shadowOf(page).getLastLoadedUrl());

		screen.findViewById(R.id.more_btn).performClick();
		screen.itemClickListener.onItemClick(null, null, 2, 2);
		assertEquals("javascript:showChart(2)", shadowOf(page).getLastLoadedUrl());
	}
}
