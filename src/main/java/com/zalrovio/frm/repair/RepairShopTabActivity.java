/*
 * Runs the repair-shop search screen: a brand spinner and an area spinner above a ViewPager, whose
 * page is the view of an activity embedded through LocalActivityManager. On create and on each
 * resume it checks the network, broadcasts "loadRepairWelcome" to the embedded page, then either
 * fills both spinners with failure entries or resolves province, city and district and starts
 * FctAreaLoadThread behind placeholder hints. selectUserCarDefaults later preselects the user's
 * car brand and district, swaps in the RepairShopActivity2 page once, and broadcasts
 * "loadRepairShop" with the selection. Both lists keep a placeholder with id -1 at index 0, so
 * spinner position i matches list index i.
 */
package com.zalrovio.frm.repair;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovio.dao.CarDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Bs_fct_info;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.entity.DsParameterAreaone;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.MapManager;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class RepairShopTabActivity extends KMOtherActivity {

	/**
	 * Created in onCreate with single mode on, and dispatchCreate runs before any embedded
	 * activity is started.
	 */
	private LocalActivityManager activityManager = null;
	private ViewPager viewPager;

	/**
	 * The pager's page views. showTabActivity swaps out index 0, so the list is never expected to
	 * be empty.
	 */
	ArrayList<View> pageViews;
	private TabPagerAdapter pagerAdapter;

	private Button judgeButton = null;
	TextView searchButton = null;
	/**
	 * showLoadFailure and fillSpinnersWithHints each put a placeholder with id -1 at index 0. The
	 * real brands follow it.
	 */
	List<Bs_fct_info> brands; // 品牌
	List<DsParameterAreaone> areas; // 地区
	Spinner brandSpinner;
	Spinner areaSpinner;
	RelativeLayout searchBar;
	RelativeLayout waitLayout;

	/**
	 * Read from the "province", "city" and "district" preferences, or from the application's
	 * location values. broadcastShopQuery builds the address from them.
	 */
	String province;
	String city;
	String district;
	/**
	 * Makes sure the RepairShopActivity2 page is swapped in at most once per instance of this
	 * activity.
	 */
	boolean shopLaunched = false;

	int pageIndex = 0;
	boolean loading = false;
	/**
	 * Obtained under the key "RepairShopTabActivity". onDestroy clears that key only if this was
	 * set.
	 */
	MapManager progressDialog = null;

	/**
	 * Set to 0 by sendWelcomeBroadcast and to 1 once the shop list page replaces the first page.
	 */
	private int pageMode = 0;

	/**
	 * The id keys the embedded activity inside the manager: "b" for the first page and "c" for the
	 * shop list.
	 */
	private View startTabView(String id, Intent intent) {
		return activityManager.startActivity(id, intent).getDecorView();
	}

	/**
	 * Both handlers are created during field initialisation on the UI thread, so they deliver to
	 * its looper.
	 */
	Handler loadHandler = new TabPaddingHandler(this);
	Handler dataHandler = new TabMessageHandler(this);

	private static final String KM_CARMAN_PREF = "zalrovio";

	/**
	 * Returns null when the key is absent. Callers test the result with StringUtils2.isEmpty
	 * rather than for null.
	 */
	private String getPref(String name) {
		SharedPreferences pref = RepairShopTabActivity.this
				.getSharedPreferences(KM_CARMAN_PREF, Context.MODE_PRIVATE);

		return pref.getString(name, null);

	}

	final void showLoadFailure() {
		// A list that is null, empty or has a null first entry is replaced. Otherwise it is
		// cleared. In both cases it ends with exactly one failure entry, so each spinner shows a
		// single item.
		if (areas == null || areas.size() <= 0 || areas.get(0) == null) {
			areas = new ArrayList<DsParameterAreaone>();
		}
		areas.clear();
		DsParameterAreaone areaWhole1 = new DsParameterAreaone();
		areaWhole1.setAreaId(-1);
		areaWhole1.setAreaName(getString(R.string.unable_load_area));
		areas.add(0, areaWhole1);
		String[] areasStr = new String[areas.size()];
		for (int i = 0; i < areas.size(); i++) {
			areasStr[i] = areas.get(i).getAreaName();
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.repair_spinner_item, areasStr);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		areaSpinner.setAdapter(adapter);
		// The refresh variants of the touch listeners are installed here, unlike the normal ones
		// set by fillSpinnersWithHints.
		areaSpinner.setOnTouchListener(new AreaSpinnerRefreshTouchListener(this,
				areasStr));

		if (brands == null || brands.size() <= 0 || brands.get(0) == null) {
			brands = new ArrayList<Bs_fct_info>();
		}
		brands.clear();
		Bs_fct_info whole = new Bs_fct_info();
		whole.setFct_id(-1);
		whole.setFct_name(getString(R.string.unable_load_brand));
		brands.add(0, whole);

		String[] brandsStr = new String[brands.size()];
		for (int i = 0; i < brands.size(); i++) {
			brandsStr[i] = brands.get(i).getFct_name();
		}
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				R.layout.repair_spinner_item, brandsStr);
		adapter2.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		brandSpinner.setAdapter(adapter2);

		brandSpinner.setOnTouchListener(new FctSpinnerRefreshTouchListener(this,
				brandsStr));
	}

	/**
	 * onCreate and onResume pass 1 when the network is available and 0 when it is not.
	 * loadLocation passes 0 when it has no address and no network.
	 */
	final void sendWelcomeBroadcast(int wifitype) {
		pageMode = 0;
		Intent intent = new Intent();
		intent.setAction("loadRepairWelcome");
		intent.putExtra("wifitype", wifitype);
		sendBroadcast(intent);
	}

	final void showTabActivity(Class activity) {
		pageMode = 1;
		// 用指定的页面替换第一个页面
		pageViews.remove(0);
		Intent intent = new Intent();
		intent.setClass(this, activity);
		pageViews.add(startTabView("c", intent));
		// The adapter is set again so the pager rebuilds its pages from the changed list.
		viewPager.setAdapter(pagerAdapter);
		viewPager.getAdapter().notifyDataSetChanged();
		viewPager.setCurrentItem(pageViews.size() - 1);
	}

	final void broadcastShopQuery(String selectedBrand, String selectedAreaId,
			boolean byLocation) {

		Intent intent = new Intent();
		intent.putExtra("pdFlag", byLocation);
		intent.setAction("loadRepairShop");

		String addrStr;
		// A province that contains "区" is used as the city by itself, and the address is just the
		// area name. Otherwise city, or province when city is empty, is the prefix: city "C" with
		// area "D" gives "CD".
		if (province.contains("区")) {
			addrStr = areas.get(areaSpinner.getSelectedItemPosition())
					.getAreaName();
			intent.putExtra("city", province);
		} else {
			if (StringUtils2.isEmpty(city)) {
				addrStr = province
						+ areas.get(areaSpinner.getSelectedItemPosition())
								.getAreaName();
				intent.putExtra("city", province);
			} else {
				addrStr = city
						+ areas.get(areaSpinner.getSelectedItemPosition())
								.getAreaName();
				intent.putExtra("city", city);
			}
		}

		// Brand and area id must both be non-empty, or only a toast is shown. The brand name loses
		// its first two characters, so "AbXyz" is sent as "Xyz".
		if (!StringUtils2.isEmpty(selectedBrand)
				&& !StringUtils2.isEmpty(selectedAreaId)) {
			intent.putExtra("fctName", selectedBrand.substring(2));
			intent.putExtra("areaId", selectedAreaId);
			intent.putExtra("addr", addrStr);
			sendBroadcast(intent);
		} else {
			Toast.makeText(RepairShopTabActivity.this,
					R.string.select_brand_area, Toast.LENGTH_SHORT).show();
		}
	}

	final void loadLocation() {
		// The lists are emptied first so fillSpinnersWithHints shows the "loading" hints instead
		// of the "select" ones.
		if (brands != null) {
			brands.clear();
		}
		if (areas != null) {
			areas.clear();
		}
		province = getPref("province");
		city = getPref("city");
		district = getPref("district");
		// There are three paths. Saved preferences lead to hints, a loader thread and MapManager.
		// With no preferences, the application's start address supplies province, its end address
		// the city and its city name the district. With neither, the screen either gets the
		// offline welcome or shows the wait layout while MapManager is set up.
		if (StringUtils2.isEmpty(province)) {
			if (!StringUtils2.isEmpty(ExitApplication.getInstance().getStartAddress())) {
				// 已定位成功，使用定位结果
				province = ExitApplication.getInstance().getStartAddress();
				city = ExitApplication.getInstance().getEndAddress();
				district = ExitApplication.getInstance().getCityName();
				waitLayout.setVisibility(View.GONE);
				fillSpinnersWithHints();
				FctAreaLoadThread locThread = new FctAreaLoadThread(this);
				locThread.start();
			} else {
				// 地址为空，网络可用时进行定位
				if (!CommonUtils.isNetworkAvailable(this)) {
					sendWelcomeBroadcast(0);
				} else {
					loading = true;
					if (progressDialog == null) {
						progressDialog = MapManager.getInstance(
								"RepairShopTabActivity", this);
					}
					progressDialog.releaseResource("RepairShopTabActivity");
					waitLayout.setVisibility(View.VISIBLE);
				}
			}
		} else {
			waitLayout.setVisibility(View.GONE);
			fillSpinnersWithHints();

			FctAreaLoadThread locThread = new FctAreaLoadThread(this);
			locThread.start();

			loading = true;
			if (progressDialog == null) {
				progressDialog = MapManager.getInstance(
						"RepairShopTabActivity", this);
			}
			progressDialog.releaseResource("RepairShopTabActivity");
		}
	}

	/**
	 * Each list gets a leading hint: a "select" prompt when it already holds entries, a "loading"
	 * prompt when it is empty. Five areas give six spinner strings.
	 */
	final void fillSpinnersWithHints() {
		if (areas == null || areas.size() <= 0 || areas.get(0) == null) {
			areas = new ArrayList<DsParameterAreaone>();
		}

		DsParameterAreaone areaWhole = new DsParameterAreaone();
		areaWhole.setAreaId(-1);
		if (areas.size() > 0) {
			areaWhole.setAreaName(super.getString(R.string.select_add));
		} else {
			areaWhole.setAreaName(super.getString(R.string.load_data_area));
		}
		areas.add(0, areaWhole);
		String[] areasStr = new String[areas.size()];
		for (int i = 0; i < areas.size(); i++) {
			areasStr[i] = areas.get(i).getAreaName();
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				RepairShopTabActivity.this, R.layout.repair_spinner_item,
				areasStr);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		areaSpinner.setAdapter(adapter);
		areaSpinner.setOnTouchListener(new AreaSpinnerTouchListener(this, areasStr));

		if (brands == null || brands.size() <= 0 || brands.get(0) == null) {
			brands = new ArrayList<Bs_fct_info>();
		}

		Bs_fct_info whole = new Bs_fct_info();
		whole.setFct_id(-1);
		if (brands.size() > 0) {
			whole.setFct_name(super.getString(R.string.select_fct));
		} else {
			whole.setFct_name(super.getString(R.string.load_data_brand));
		}
		brands.add(0, whole);

		String[] brandsStr = new String[brands.size()];
		for (int i = 0; i < brands.size(); i++) {
			brandsStr[i] = brands.get(i).getFct_name();
		}
		ArrayAdapter<String> adapter2 = null;
		adapter2 = new ArrayAdapter<String>(RepairShopTabActivity.this,
				R.layout.repair_spinner_item, brandsStr);

		adapter2.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		brandSpinner.setAdapter(adapter2);

		brandSpinner.setOnTouchListener(new FctSpinnerTouchListener(this,
				brandsStr));
	}

	// 按用户车辆的品牌和所在区县自动选择，并加载修理厂
	final void selectUserCarDefaults() {
		// Only runs with network, with both lists holding more than the placeholder, and with both
		// spinners still on position 0, so an existing user choice is never overridden.
		if (CommonUtils.isNetworkAvailable(this) && brands != null
				&& brands.size() != 1 && areas != null && areas.size() != 1
				&& brandSpinner.getSelectedItemPosition() == 0
				&& areaSpinner.getSelectedItemPosition() == 0) {
			String userId = getSharedPreferences(KM_CARMAN_PREF,
					Context.MODE_PRIVATE).getString("userid", "-1");
			if (!StringUtils2.isEmpty(userId) && !"-1".equals(userId)) {
				CarDao carDao = new CarDao();
				Cs_user_info userInfo = new UserInfoDao().findUserById(userId);
				if (userInfo != null) {
					String carId = userInfo.getCar_id();
					if (!StringUtils2.isEmpty(carId) && !"-1".equals(carId)) {
						Cs_cars car = carDao.findByCarId(carId, userId);
						if (car != null) {
							String fctName = car.getFct_name();
							if (!StringUtils2.isEmpty(fctName)) {
								// The first brand whose name contains the car's factory name is
								// chosen: a car name "Xyz" matches the entry "AbXyz".
								for (int i = 0; i < brands.size(); i++) {
									if (brands.get(i).getFct_name()
											.contains(fctName)) {
										brandSpinner.setSelection(i);
										break;
									}
								}
							}
						}
					}
				}
				// An area is matched only after a brand was found. It is the first area whose name
				// is contained in the saved district string.
				if (brandSpinner.getSelectedItemPosition() != 0) {
					String userDistrict = getPref("district");
					if (!StringUtils2.isEmpty(userDistrict)) {
						for (int i = 0; i < areas.size(); i++) {
							if (userDistrict.contains(areas.get(i)
									.getAreaName())) {
								areaSpinner.setSelection(i);
								break;
							}
						}
					}
					// When no area matched, position 1, the first real area, is used.
					if (areaSpinner.getSelectedItemPosition() == 0) {
						areaSpinner.setSelection(1);
					}
					if (brands.get(0) != null) {
						if (!shopLaunched) {
							showTabActivity(RepairShopActivity2.class);
							shopLaunched = true;
						}
						broadcastShopQuery(
								brands.get(
										brandSpinner.getSelectedItemPosition())
										.getFct_name(),
								""
										+ areas.get(
												areaSpinner
														.getSelectedItemPosition())
												.getAreaId(), false);
					}
				}
			}
		}
	}

	/**
	 * Setup opens the SetupClickListener for the given context, and Cancel goes to
	 * NetworkErrorDialogListener.
	 */
	public final void showSetupDialog(Context context) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setFlagIcon();
		builder.setTitle(R.string.dialogtitle).setMessage(R.string.dialogcon)
				.setPositiveButton(R.string.setup, new SetupClickListener(this, context))
				.setNegativeButton(R.string.cancel, new NetworkErrorDialogListener(this)).show();

	}

	/**
	 * Slides the search bar in (true) or out (false) by stepping its top padding.
	 */
	public final void startLoadThread(boolean visible) {
		// Each call starts its own thread, so two calls close together run at the same time.
		if (visible) {
			new Thread(new PaddingIncreaseRunnable(this)).start();
		} else {
			new Thread(new PaddingDecreaseRunnable(this)).start();
		}
	}

	/**
	 * Registered in onCreate for "refreshFctAndAera" and "km.location.weather" and unregistered in
	 * onDestroy. The two calls must stay paired.
	 */
	private BroadcastReceiver refreshReceiver = new LocationWeatherReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repair_shop_tab);
		searchBar = (RelativeLayout) findViewById(R.id.repairshopbar);
		waitLayout = (RelativeLayout) findViewById(R.id.waitLoad);

		judgeButton = (Button) findViewById(R.id.btnJudge);
		judgeButton.setOnClickListener(new JudgeButtonClickListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction("refreshFctAndAera");
		filter.addAction("km.location.weather");
		registerReceiver(refreshReceiver, filter);

		searchButton = (Button) findViewById(R.id.search);
		searchButton.setOnTouchListener(new SearchButtonTouchListener(this));
		brandSpinner = (Spinner) findViewById(R.id.spnFct);
		areaSpinner = (Spinner) findViewById(R.id.spnAddr);

		viewPager = (ViewPager) findViewById(R.id.guidePages);
		activityManager = new LocalActivityManager(this, true);
		activityManager.dispatchCreate(savedInstanceState);
		// 准备数据
		pageViews = new ArrayList<View>();
		Intent meIntent = new Intent(this, RepairShopActivity1.class);
		pageViews.add(startTabView("b", meIntent));

		pagerAdapter = new TabPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.getAdapter().notifyDataSetChanged();

		// Without network the spinners get failure entries. With network the location load starts
		// and the first page is shown.
		if (!CommonUtils.isNetworkAvailable(this)) {
			sendWelcomeBroadcast(0);
			showLoadFailure();
		} else {
			sendWelcomeBroadcast(1);
			// 调位置服务
			loadLocation();
			viewPager.setCurrentItem(0);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Clears the MapManager key only if loadLocation ever obtained an instance.
		unregisterReceiver(refreshReceiver);
		if (progressDialog != null) {
			MapManager.clearResource("RepairShopTabActivity");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume follows onCreate, so the first start runs this branch twice. The lists are
		// cleared each time, which rebuilds the spinners rather than duplicating entries.
		if (!CommonUtils.isNetworkAvailable(this)) {
			sendWelcomeBroadcast(0);
			showLoadFailure();
		} else {
			sendWelcomeBroadcast(1);
			// 调位置服务
			loadLocation();
		}
	};

}
