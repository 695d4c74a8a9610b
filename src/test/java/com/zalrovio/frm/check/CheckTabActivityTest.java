package com.zalrovio.frm.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalrovio.HostedPages;
import com.zalrovio.dao.BsObdErrInfoDao;
import com.zalrovio.dao.CheckHistoryDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.dao.UserSettingDao;
import com.zalrovio.entity.Bs_obd_err_info;
import com.zalrovio.entity.CheckHistory;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.MainActivity;
import com.zalrovio.frame.R;
import com.zalrovio.frm.services.DataServiceRig;
import com.zalrovio.frm.services.KmDataService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.ObdAdapter;
import standin.ServiceStandIn;

/** The fault check: tap the car, the link reads the codes, the result page explains them. */
@RunWith(RobolectricTestRunner.class)
public class CheckTabActivityTest {
	private final ObdAdapter car = new ObdAdapter();
	private ServiceController<KmDataService> service;

	@Before
	public void start() {
		HostedPages.allow();
		ServiceStandIn.start();
		ExitApplication.getInstance().setUserSetting(new User_setting());
		ExitApplication.getInstance().getRouteHelper().setConnectState(0);
		ExitApplication.getInstance().getRouteHelper().setErrorCodes("");
	}

	@After
	public void stop() throws InterruptedException {
		if (service != null) {
			DataServiceRig.stop(service);
		}
		DataServiceRig.leaveCarUnlinked();
	}

	/** The tab host with its first page, the check list; Robolectric leaves hosted pages without their parent. */
	private static CheckListActivity openCheck(CheckTabActivity tab) {
		CheckListActivity list = (CheckListActivity) tab.pageViews.get(0).findViewById(R.id.check_list_car_bg).getContext();
		shadowOf(list).setParent(tab);
		return list;
	}

	private static ExpandableListView resultList(CheckTabActivity tab) {
		return (ExpandableListView) tab.pageViews.get(1).findViewById(R.id.MylistView);
	}

	@Test
	public void checkShowsTheCarsFaultCodesWithTheirMeaningAndKeepsThem() throws Exception {
		car.storedCodes.add("P0133");
		car.storedCodes.add("P1256");
		service = DataServiceRig.start(car);
		CheckTabActivity tab = Robolectric.buildActivity(CheckTabActivity.class).setup().get();
		openCheck(tab).findViewById(R.id.check_list_car_bg).performClick();
		DataServiceRig.waitFor(() -> tab.getTabCount() == 2 && resultList(tab).getExpandableListAdapter() != null);

		CheckResultActivity result = ((FaultCodeListAdapter) resultList(tab).getExpandableListAdapter()).activity;
		assertEquals(2, result.errorInfos.size());
		assertEquals("氧传感器响应过慢（第1排传感器1）", result.errorInfos.get(0).getErr_inf_cn());
		// a code the service does not know asks the user to contact a repair shop
		assertEquals(tab.getString(R.string.checkresult_contactshop), result.errorInfos.get(1).getErr_inf_cn());
		assertEquals("P0133\nP1256", new CheckHistoryDao().listPending("-1").get(0).getContent());
	}

	/** During a scan the known codes run past one a tick; a table of one code comes round again on every tick. */
	@Test
	public void aSingleKnownCodeRunsPastOnEveryTickOfTheScan() throws Exception {
		car.storedCodes.add("P0133");
		service = DataServiceRig.start(car);
		CheckTabActivity tab = Robolectric.buildActivity(CheckTabActivity.class).setup().get();
		CheckListActivity list = openCheck(tab);
		BsObdErrInfoDao dao = new BsObdErrInfoDao();
		int known = dao.findErrors().size() + dao.findOtherErrors().size();
		DataServiceRig.waitFor(() -> list.errorInfos != null && list.errorInfos.size() == known);
		Bs_obd_err_info code = new Bs_obd_err_info();
		code.setErr_id("P0133");
		list.errorInfos = new ArrayList<>(Collections.singletonList(code));
		list.findViewById(R.id.check_list_car_bg).performClick();
		DataServiceRig.waitFor(() -> tab.getTabCount() == 2);
		assertEquals(1, list.errorItems.size());
		assertEquals("故障码P0133", list.errorItems.get(0).get("err_id"));
	}

	@Test
	public void withoutTheAdapterLinkedTheUserIsAskedToConnectIt() {
		CheckTabActivity tab = Robolectric.buildActivity(CheckTabActivity.class).setup().get();
		openCheck(tab).findViewById(R.id.check_list_car_bg).performClick();
		DataServiceRig.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(tab.getString(R.string.checklist_connect_carman), ShadowToast.getTextOfLatestToast());
		assertEquals(1, tab.getTabCount());
	}

	private static String resultShown() {
		TextView message = ShadowDialog.getLatestDialog() == null ? null
				: (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
		return message == null ? "" : message.getText().toString();
	}

	/** With automatic checks on, the start checks a linked car's codes, shows them and reports them to the user's shop. */
	@Test
	public void theStartsAutoCheckShowsTheCodesAndReportsThemToTheShop() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("zalrovio", Context.MODE_PRIVATE).edit().putBoolean("firststart", true)
				.putString("userid", "u7").commit();
		Cs_user_info user = new Cs_user_info();
		user.setUser_id("u7");
		user.setCar_id("c7");
		new UserInfoDao().insertUser(user);
		User_setting setting = new User_setting();
		setting.setUserId("u7");
		setting.setAutoCheck("1");
		new UserSettingDao().save(setting);
		ExitApplication.getInstance().getRouteHelper().setConnectState(2);
		ExitApplication.getInstance().getRouteHelper().setErrorCodes("P0300\nP1256");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		DataServiceRig.waitFor(() -> ExitApplication.getInstance().getUserSetting().getAutoCheck2());
		// what the start's AutoCheckThread runs 11 s after the start
		ReflectionHelpers.callInstanceMethod(main, "startAutoCheck");
		DataServiceRig.waitFor(() -> resultShown().contains("P1256"));
		String fault = main.getString(R.string.fault);
		assertEquals("1.(" + fault + "P0300)\n2." + main.getString(R.string.checkresult_cannot_resolved) + "(" + fault + "P1256)\n",
				resultShown());
		List<String[]> reports = ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(), "standin.RepairService"), "REPORTS");
		String[] report = reports.get(reports.size() - 1);
		assertEquals("u7", report[1]);
		assertEquals("c7", report[2]);
		assertEquals("[\"P0300\",\"P1256\"]", report[3]);
	}

	/** The history button opens the history once a check is kept, and says so while there is none. */
	@Test
	public void closingTheCheckClosesItsPages() {
		org.robolectric.android.controller.ActivityController<CheckTabActivity> tab =
				Robolectric.buildActivity(CheckTabActivity.class).setup();
		CheckListActivity list = openCheck(tab.get());
		tab.get().finish();
		tab.pause().stop().destroy();
		assertTrue(list.isDestroyed());
	}

	@Test
	public void historyOpensOnlyWithAKeptCheck() {
		CheckTabActivity tab = Robolectric.buildActivity(CheckTabActivity.class).setup().get();
		tab.findViewById(R.id.qa_left).performClick();
		assertEquals(tab.getString(R.string.checktab_history), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(tab).getNextStartedActivity());
		CheckHistory check = new CheckHistory();
		check.setId("t1");
		check.setContent("P0300");
		check.setUsid("-1");
		new CheckHistoryDao().insertIfAbsent(check);
		tab.findViewById(R.id.qa_left).performClick();
		assertEquals(CheckHistoryActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
	}
}
