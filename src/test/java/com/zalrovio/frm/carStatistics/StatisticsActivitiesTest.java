package com.zalrovio.frm.carStatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.dao.CarStatisticsDao;
import com.zalrovio.dao.StatisticsDayDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.dao.UserSettingDao;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.entity.StatisticsDay;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.PublicActivity;
import com.zalrovio.frame.R;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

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
	public void theWeeksCoverOpensBothStatisticsScreens() {
		PublicActivity home = Robolectric.buildActivity(PublicActivity.class).setup().get();
		ListView list = (ListView) home.findViewById(R.id.list_view);
		ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
		View cover = adapter.getView(0, null, list);
		cover.findViewById(R.id.btnCarState).performClick();
		assertEquals(CarStatisticsActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		cover.findViewById(R.id.btnJifen).performClick();
		assertEquals(StatisticsymdActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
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
		// the page's script calls, in order, through the options menu's day, month and year items
		List<String> calls = new ArrayList<String>();
		screen.webView = new WebView(screen) {
			@Override
			public void loadUrl(String url) {
				calls.add(url);
			}
		};
		screen.findViewById(R.id.more_btn).performClick();
		for (int item = 1; item <= 3; item++) {
			screen.itemClickListener.onItemClick(null, null, item, item);
		}
		assertTrue(calls.contains("javascript:updateData(1," + Integer.parseInt(TimeUtil.formatNow("dd")) + ",12.5)"));
		assertTrue(calls.contains("javascript:updateData(2," + Integer.parseInt(TimeUtil.formatNow("MM")) + ",12.5)"));
		assertTrue(calls.contains("javascript:updateData(3," + TimeUtil.formatNow("yyyy") + ",12.5)"));
		assertEquals("javascript:showChart(3)", calls.get(calls.size() - 1));
	}
}
