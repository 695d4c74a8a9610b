package com.zalrovio.frm.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.zalrovio.HostedPages;
import com.zalrovio.MainLooperWait;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.util.verify.AppVerifier;
import com.zalrovio.animation.adapters.RouteAdapter;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.frame.MainActivity;
import com.zalrovio.frame.PublicActivity;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.ActionCallback;
import com.zalrovio.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.ServiceStandIn;

/** Find repair shops by brand and area, see one, its map and route, its reviews; rate, estimate and book. */
@RunWith(RobolectricTestRunner.class)
public class RepairShopsTest {
	private Context app;

	@Before
	public void loggedInInBeijing() {
		HostedPages.allow();
		ServiceStandIn.start();
		app = RuntimeEnvironment.getApplication();
		Cs_user_info user = new Cs_user_info();
		user.setUser_id("r" + System.nanoTime());
		user.setUser_nickname("修车人");
		new UserInfoDao().insertUser(user);
		PrefsUtil.putString(app, "userid", user.getUser_id());
		app.getSharedPreferences("zalrovio", Context.MODE_PRIVATE).edit().putString("province", "北京市")
				.putString("city", "北京市").putString("district", "海淀区").commit();
		// the last fix: at Zhongguancun
		PrefsUtil.putString(app, "longitude", "116.327");
		PrefsUtil.putString(app, "latitude", "39.971");
		ExitApplication.getInstance().setLongitude(116.327);
		ExitApplication.getInstance().setLatitude(39.971);
	}

	@Test
	public void searchListsTheBrandsShopsInTheAreaNearestFirst() {
		RepairShopTabActivity tab = searchReady();
		tab.brandSpinner.setSelection(indexOf(tab.brandSpinner, "A 奥迪"));
		tab.areaSpinner.setSelection(indexOf(tab.areaSpinner, "海淀区"));
		press(tab.searchButton);
		// Robolectric's activity shadow answers getParent() from its own field: give the new page its host
		LocalActivityManager pages = ReflectionHelpers.getField(tab, "activityManager");
		shadowOf(pages.getActivity("c")).setParent(tab);
		idle();
		ListView list = (ListView) tab.pageViews.get(0).findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("中关村汽车快修", text(first, R.id.shopname));
		assertEquals("京诚奥迪4S店", text(list.getAdapter().getView(1, null, list), R.id.shopname));
		first.performClick();
		Intent open = shadowOf((android.app.Application) app).getNextStartedActivity();
		assertEquals(RepairShopDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2, open.getIntExtra("shopId", 0));
	}

	@Test
	public void searchWithoutAnAreaAsksForOne() {
		RepairShopTabActivity tab = searchReady();
		tab.brandSpinner.setSelection(indexOf(tab.brandSpinner, "A 奥迪"));
		press(tab.searchButton);
		idle();
		assertEquals(app.getString(R.string.select_area), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailsShowTheShopItsMapAndRouteButNavigationNeedsTheKey() {
		RepairShopDetailActivity detail = open(RepairShopDetailActivity.class, new Intent().putExtra("shopId", 1));
		waitFor(() -> detail.shop != null && detail.addressText.getText().length() > 3);
		assertEquals("地址：北京市海淀区西三环北路21号", detail.addressText.getText().toString());
		assertEquals("50.0%", detail.positiveText.getText().toString());
		detail.findViewById(R.id.addr).performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		app.getSharedPreferences("currentMsg", Context.MODE_PRIVATE).edit().putFloat("lat", 39.971f)
				.putFloat("lon", 116.327f).commit();
		RepairShopDetailActivity4 route = open(RepairShopDetailActivity4.class, map);
		Point shop = route.baiduMap.getProjection().toScreenLocation(new LatLng(39.9563, 116.3106));
		press(route.mapView, shop.x, shop.y - StringUtils2.dpToPx(route, 44.0F) - 4);
		waitFor(() -> route.naviButton.getVisibility() == View.VISIBLE);
		route.naviButton.performClick();
		waitFor(AppVerifier::isVerifyFail);
		idle();
		assertNull(shadowOf(route).getNextStartedActivity());
	}

	@Test
	public void aBannerNamingAShopOpensThatShop() throws Exception {
		// the home page's route list shows the banners
		PublicActivity page = Robolectric.buildActivity(PublicActivity.class).create().get();
		RouteAdapter home = new RouteAdapter(page, new ArrayList<>(), true);
		ReflectionHelpers.<List<String>>getField(home, "bannerUrls").add("http://repairshop.example?3-北京市-朝阳区");
		ActionCallback link = ReflectionHelpers.callConstructor(
				Class.forName("com.zalrovio.animation.adapters.LinkClickHandler").asSubclass(ActionCallback.class),
				ClassParameter.from(RouteAdapter.class, home));
		link.onAction();
		RepairShopDetailActivity detail = open(RepairShopDetailActivity.class,
				shadowOf(page).getNextStartedActivity());
		waitFor(() -> detail.shop != null);
		assertEquals(3, detail.shop.getShopId().intValue());
	}

	@Test
	public void aNewReviewIsSentAndTheReviewListReloads() {
		RepairShopDetailActivity detail = open(RepairShopDetailActivity.class, new Intent().putExtra("shopId", 3));
		waitFor(() -> detail.shop != null);
		detail.findViewById(R.id.shop_review).performClick();
		RepairShopDetailActivity3 reviews = open(RepairShopDetailActivity3.class, shadowOf(detail).getNextStartedActivity());
		waitFor(() -> reviews.pageIndex == 1);
		int before = reviews.reviews.size();
		review(detail, 4, "换刹车片很快");
		assertEquals(app.getString(R.string.evaluate_success), ShadowToast.getTextOfLatestToast());
		waitFor(() -> reviews.reviews.size() == before + 1);
		assertEquals("换刹车片很快", reviews.reviews.get(0).getReviewContent());
		assertEquals("修车人", reviews.reviews.get(0).getUserName());
	}

	@Test
	public void twoReviewsInARowFromOneDetailScreenAreBothCounted() {
		RepairShopDetailActivity detail = open(RepairShopDetailActivity.class, new Intent().putExtra("shopId", 5));
		waitFor(() -> detail.shop != null);
		review(detail, 5, "服务好");
		waitFor(() -> detail.shop.getReviewNum() == 1);
		review(detail, 2, "等太久");
		waitFor(() -> detail.shop.getReviewNum() == 2);
		assertEquals(3.5f, detail.shop.getSeScore(), 1e-6f);
		assertEquals("100.0%", detail.positiveText.getText().toString());
	}

	/** Rates the detail screen's shop from its review screen, which hands its result back to the detail screen. */
	private static void review(RepairShopDetailActivity detail, float stars, String text) {
		detail.findViewById(R.id.review).performClick();
		Intent sent = shadowOf(detail).getNextStartedActivityForResult().intent;
		RepairShopReviewActivity write = open(RepairShopReviewActivity.class, sent);
		rate(write, stars);
		write.contentText.setText(text);
		write.findViewById(R.id.addReview).performClick();
		waitFor(write::isFinishing);
		shadowOf(detail).receiveResult(sent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
	}

	@Test
	public void aReviewWithoutTextIsNotSent() {
		RepairShopDetailActivity detail = open(RepairShopDetailActivity.class, new Intent().putExtra("shopId", 1));
		waitFor(() -> detail.shop != null);
		detail.findViewById(R.id.review).performClick();
		RepairShopReviewActivity write = open(RepairShopReviewActivity.class, shadowOf(detail).getNextStartedActivity());
		rate(write, 5);
		write.findViewById(R.id.addReview).performClick();
		assertEquals(app.getString(R.string.enter_content), ShadowToast.getTextOfLatestToast());
		assertNull(write.review);
	}

	@Test
	public void judgeEstimatesANamedRepairForTheChosenCar() {
		RepairShopTabActivity tab = open(RepairShopTabActivity.class, new Intent());
		tab.findViewById(R.id.btnJudge).performClick();
		RepairJudgeActivity judge = open(RepairJudgeActivity.class, shadowOf(tab).getNextStartedActivity());
		String[] car = { "F 福特", "福克斯", "2014款", "2014款 1.8T 自动豪华型" };
		Spinner[] spinners = { judge.spnFct, judge.spnBr, judge.spnYear, judge.spnSpl };
		for (int i = 0; i < car.length; i++) {
			Spinner s = spinners[i];
			String name = car[i];
			int level = i;
			long[] retry = { System.currentTimeMillis() + 3000 };
			waitFor(() -> {
				if (indexOf(s, name) > 0) {
					return true;
				}
				if (System.currentTimeMillis() > retry[0]) {
					retry[0] += 3000;
					chooseAgain(spinners, car, level);
				}
				return false;
			});
			s.setSelection(indexOf(s, name));
			idle();
		}
		// a level's list may load twice (the screen restores the user's car too): the chosen car must still stand
		waitFor(() -> {
			for (int i = 0; i < car.length; i++) {
				int at = indexOf(spinners[i], car[i]);
				if (spinners[i].getSelectedItemPosition() != at) {
					if (at > 0) {
						spinners[i].setSelection(at);
					}
					return false;
				}
			}
			return true;
		});
		judge.edtProject.setText("刹车");
		judge.findViewById(R.id.btnSearch).performClick();
		waitFor(() -> judge.detail.getVisibility() == View.VISIBLE);
		assertEquals("最高价:500.00元", judge.cost_high.getText().toString());
		assertEquals("最低价:320.00元", judge.cost_low.getText().toString());
		assertEquals(1, judge.listview.getAdapter().getCount());
	}

	@Test
	public void judgeWithoutABrandAsksForIt() {
		RepairJudgeActivity judge = open(RepairJudgeActivity.class, new Intent());
		waitFor(() -> judge.spnFct.getCount() > 1);
		judge.findViewById(R.id.btnSearch).performClick();
		assertEquals(app.getString(R.string.select_car_brand), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bookingSendsTheChosenServicesForToday() {
		ShopServiceListActivity book = chooseServices();
		book.timeButton.performClick();
		book.timeWheel.findViewById(R.id.btn_datetime_sure).performClick();
		book.steerKmText.setText("32000");
		book.bookingLayout.getChildAt(2).performClick();
		waitFor(book::isFinishing);
		assertEquals(app.getString(R.string.pay_01), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aBookingDayBeforeTodayIsRefused() {
		ShopServiceListActivity book = chooseServices();
		book.timeButton.performClick();
		WheelView year = (WheelView) book.timeWheel.findViewById(R.id.year);
		year.setCurrentItem(year.getCurrentItem() - 1);
		book.timeWheel.findViewById(R.id.btn_datetime_sure).performClick();
		assertEquals(app.getString(R.string.shopServiceLit_error_string01), ShadowToast.getTextOfLatestToast());
		assertNull(book.bookingTime);
	}

	@Test
	public void anAccidentIsReportedToTheUsersShop() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		List<String[]> reports = ReflectionHelpers.getStaticField(Class.forName("standin.RepairService"), "REPORTS");
		int before = reports.size();
		// the collision alarm's count-down ran out without being cancelled
		ReflectionHelpers.<Handler>getField(main, "alarmHandler").sendEmptyMessage(-1);
		idle();
		waitFor(() -> reports.size() > before);
		assertEquals(PrefsUtil.getUserId(app), reports.get(before)[1]);
	}

	/** The shop's service page, opened from its details, hands the chosen services over in a link to the shop site. */
	private ShopServiceListActivity chooseServices() {
		RepairShopDetailActivity detail = open(RepairShopDetailActivity.class, new Intent().putExtra("shopId", 1));
		waitFor(() -> detail.shop != null);
		detail.findViewById(R.id.servicelist).performClick();
		ShopServiceListActivity book = open(ShopServiceListActivity.class, shadowOf(detail).getNextStartedActivity());
		ShadowWebView web = shadowOf(book.webView);
		web.getWebViewClient().shouldOverrideUrlLoading(book.webView, "http://www.repairshop.example/order?s=11,12&x=1");
		assertEquals(View.VISIBLE, book.bookingLayout.getVisibility());
		return book;
	}

	private RepairShopTabActivity searchReady() {
		RepairShopTabActivity tab = open(RepairShopTabActivity.class, new Intent());
		waitFor(() -> indexOf(tab.areaSpinner, "海淀区") > 0 && indexOf(tab.brandSpinner, "A 奥迪") > 0);
		// the screen loads its lists on create and again on resume: let both answers land
		long end = System.currentTimeMillis() + 500;
		while (System.currentTimeMillis() < end) {
			idle();
		}
		return tab;
	}

	private static void rate(RepairShopReviewActivity write, float stars) {
		for (RatingBar bar : new RatingBar[] { write.serviceRatingBar, write.environmentRatingBar, write.techRatingBar }) {
			bar.setRating(stars);
		}
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	private static int indexOf(Spinner spinner, String item) {
		for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
			if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
				return i;
			}
		}
		return -1;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void press(View view) {
		press(view, 1, 1);
	}

	private static void press(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * The judge screen's own loads for the user's car may end after a choice and refill a level or
	 * reset a choice above it: the first level that lost its list has the level above chosen again,
	 * the first choice that was reset is made again.
	 */
	private static void chooseAgain(Spinner[] spinners, String[] car, int level) {
		for (int j = 0; j <= level; j++) {
			int at = indexOf(spinners[j], car[j]);
			if (at <= 0) {
				if (j > 0) {
					choose(spinners[j - 1], indexOf(spinners[j - 1], car[j - 1]));
				}
				return;
			}
			if (j < level && spinners[j].getSelectedItemPosition() != at) {
				choose(spinners[j], at);
				return;
			}
		}
	}

	/** Selects the row and tells the spinner's listener, as a user's choice does, even when the row was selected already. */
	private static void choose(Spinner spinner, int at) {
		spinner.setSelection(at);
		spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getSelectedView(), at, 0);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the app's background threads have brought about the condition. */
	private static void waitFor(BooleanSupplier condition) {
		MainLooperWait.until(condition, 20000);
	}
}
