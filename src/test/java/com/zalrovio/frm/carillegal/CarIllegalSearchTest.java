package com.zalrovio.frm.carillegal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.zalrovio.HostedPages;
import com.zalrovio.MainLooperWait;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.frame.MainActivity;
import com.zalrovio.frame.R;
import com.zalrovio.util.CarUtil;
import com.zalrovio.util.IdGenerator;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ServiceStandIn;
import standin.ViolationService;

/** The violation search (menu_illegal): province, plate, VIN and engine number, then the records. */
@RunWith(RobolectricTestRunner.class)
public class CarIllegalSearchTest {
	private CarIllegalTabActivity tab;
	private CarIllegalSearchActivity search;

	@Before
	public void start() {
		ServiceStandIn.start();
		ViolationService.CARS.put("京A12345", new String[] { "LSV1234", "EN5678" });
		ViolationService.VIOLATIONS.put("京A12345", Arrays.asList(
				new String[] { "2024-03-01 08:10", "长安街", "闯红灯", "6", "200", "未处理" },
				new String[] { "2024-04-02 17:45", "二环路", "超速行驶", "3", "150", "未处理" }));
		ViolationService.CARS.put("京B54321", new String[] { "LSV0000", "EN0000" });
		CarUtil.resetCache();
		HostedPages.allow();
	}

	private void open(Intent intent) {
		tab = Robolectric.buildActivity(CarIllegalTabActivity.class, intent).setup().get();
		search = (CarIllegalSearchActivity) tab.pageViews.get(0).findViewById(R.id.searchbutton).getContext();
		shadowOf(search).setParent(tab);
	}

	private void query(String plate, String vin, String engine) {
		search.findViewById(R.id.linLayout_provinceSelect).performClick();
		GridView provinces = (GridView) search.provincePopup.getContentView();
		provinces.performItemClick(null, 0, 0);
		((EditText) search.findViewById(R.id.searchedithphm)).setText(plate);
		((EditText) search.findViewById(R.id.searcheditclsbdm)).setText(vin);
		((EditText) search.findViewById(R.id.searchEditEngine)).setText(engine);
		search.findViewById(R.id.searchbutton).performClick();
	}

	/** A user id kept from an earlier login whose user row is gone opens the search with empty fields. */
	@Test
	public void aKeptUserIdWithoutItsUserOpensAnEmptySearch() {
		RuntimeEnvironment.getApplication().getSharedPreferences("zalrovio", Context.MODE_PRIVATE).edit()
				.putString("userid", IdGenerator.newId()).commit();
		open(new Intent());
		assertEquals("", ((EditText) search.findViewById(R.id.searchedithphm)).getText().toString());
	}

	@Test
	public void aCarsViolationsAreFoundAndShown() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.menu_illegal).performClick();
		open(shadowOf(main).getNextStartedActivity());
		query("A12345", "LSV1234", "EN5678");
		// the police's records of 京A12345 (put in start()): 闯红灯 6 points 200 yuan, 超速行驶 3 points 150 yuan
		waitFor(() -> tab.pageViews.size() == 2);
		assertEquals("350" + search.getString(R.string.money), ((TextView) search.findViewById(R.id.txt1)).getText().toString());
		assertEquals("9" + search.getString(R.string.score), ((TextView) search.findViewById(R.id.txt2)).getText().toString());
		ListView list = (ListView) tab.pageViews.get(1).findViewById(R.id.MyListView);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("超速行驶", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.illegalactiveview)).getText().toString());
		search.findViewById(R.id.btn1).performClick();
		assertEquals(1, ((android.support.v4.view.ViewPager) tab.findViewById(R.id.carillegalviewPager)).getCurrentItem());
	}

	@Test
	public void aFineAndPointsTheRecordLacksAreReadFromItsText() {
		ViolationService.CARS.put("京C11111", new String[] { "LSV1111", "EN1111" });
		ViolationService.VIOLATIONS.put("京C11111", Arrays.asList(
				new String[] { "2024-05-03 09:00", "三环路", "不按规定车道行驶(6分200元)", "-", "-", "未处理" },
				new String[] { "2024-05-04 10:00", "四环路", "违反禁令标志", "1", "100", "未处理" }));
		open(new Intent(RuntimeEnvironment.getApplication(), CarIllegalTabActivity.class));
		query("C11111", "LSV1111", "EN1111");
		waitFor(() -> tab.pageViews.size() == 2);
		assertEquals("300" + search.getString(R.string.money), ((TextView) search.findViewById(R.id.txt1)).getText().toString());
		assertEquals("7" + search.getString(R.string.score), ((TextView) search.findViewById(R.id.txt2)).getText().toString());
	}

	@Test
	public void anEmptyPlateIsRefusedBeforeAnyQuery() {
		open(new Intent(RuntimeEnvironment.getApplication(), CarIllegalTabActivity.class));
		query("", "LSV1234", "EN5678");
		assertEquals(search.getString(R.string.enter_correct_platenum), ShadowToast.getTextOfLatestToast());
		assertEquals(null, search.progressDialog);
	}

	@Test
	public void numbersThePoliceDoNotKnowAreReported() {
		open(new Intent(RuntimeEnvironment.getApplication(), CarIllegalTabActivity.class));
		query("A12345", "LSV1234", "WRONG1");
		waitFor(() -> search.getString(R.string.common_carinfo_error).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, tab.pageViews.size());
	}

	@Test
	public void aCarWithoutViolationsShowsNoRecord() {
		open(new Intent(RuntimeEnvironment.getApplication(), CarIllegalTabActivity.class));
		query("B54321", "LSV0000", "EN0000");
		waitFor(() -> search.getString(R.string.common_no_record).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, tab.pageViews.size());
		assertNotNull(search.progressDialog);
	}

	static void waitFor(BooleanSupplier condition) {
		MainLooperWait.until(condition, 30000);
	}
}
