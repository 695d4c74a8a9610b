package com.zalrovio.frame;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.service.impl.ImageCache;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zalrovio.dao.CarDao;
import com.zalrovio.dao.CollisionDao;
import com.zalrovio.dao.CollisionHistoryDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.dao.UserSettingDao;
import com.zalrovio.dao.WeatherHistoryDao;
import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.entity.Location;
import com.zalrovio.entity.User_setting;
import com.zalrovio.entity.WeatherHistory;
import com.zalrovio.frm.bluetooth.CarState;
import com.zalrovio.frm.check.CheckTabActivity;
import com.zalrovio.frm.driver.DriverTab4Service0;
import com.zalrovio.frm.repair.RepairShopTabActivity;
import com.zalrovio.frm.services.KmDataService;
import com.zalrovio.frm.update.SysUpdateService;
import com.zalrovio.util.CarUtil;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.FileUtil;
import com.zalrovio.util.LoginState;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.SmsSender;
import com.zalrovio.util.SoundManager;
import com.zalrovio.util.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：四个标签页、侧滑用户菜单、车辆状态通知、天气播报和碰撞求助。
 */
public class MainActivity extends TabActivity {
	static final int notificationId = 1;
	/** 新增违章条数 */
	static int illegalCount = 0;
	/** 通话中不播报天气 */
	static boolean inCall = false;
	/** 本地图片缓存（路径、媒体库ID或“标志@路径”） */
	public static ImageCache imageCache = new ImageCache();
	public static ImageCache imageLoader = imageCache;

	final Handler handler = new MainHandler(this);
	final Handler alarmHandler = new SmsCodeHandler(this);
	View loadingView;
	View notificationView;
	View voiceButton;
	View tipView;
	View routePanel;
	TextView orderCountText;
	TextView firstCountText;
	TextView secondCountText;
	TextView thirdCountText;
	TextView gpsCountText;
	NotificationManager notificationManager;
	OrderCountThread orderCountThread;
	boolean loading = false;
	String updatePath;
	SlidingMenu slidingMenu;
	TabHost tabHost;
	RadioGroup tabGroup;
	String currentPageName = "";

	boolean[] checkedOptions;
	boolean gpsEnabled;
	boolean networkEnabled;

	final String photoDir = Environment.getExternalStorageDirectory().getPath() + "/.zalrovio/";
	Uri photoUri;
	com.zalrovio.view.InfoDialog photoPopup;
	final AdapterView.OnItemClickListener photoPickItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			photoPopup.dismiss();
			// 0 拍照，1 从相册选择
			if (position == 0) {
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri), 1);
			} else {
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
			}
		}
	};

	User_setting userSetting;
	final UserSettingDao userSettingStore = new UserSettingDao();
	boolean voicePlaying = false;
	/** 待播放的语音文件 */
	final List<String> voiceQueue = new ArrayList<String>();
	final SoundManager soundManager = SoundManager.getInstance();
	private TextToSpeech speech;

	// 碰撞求助
	AlertDialog alarmDialog;
	boolean alarmShowing = false;
	boolean alarmCancelled = false;
	String alarmTime;
	String alarmResultMessage;
	String locationText = "";
	String carNo = "";
	String speed;
	String address;
	int mapX;
	int mapY;
	final Location accidentLocation = new Location(0, 0);
	final CollisionDao collisionDao = new CollisionDao();
	final CollisionHistoryDao historyDao = new CollisionHistoryDao();
	final CarDao carsDao = new CarDao();
	final SmsSender smsSender = new SmsSender(this);

	/** 数据服务的状态提示，由km.dataservice(-2)取出显示 */
	final StringBuffer modeListBuffer = ExitApplication.getInstance().getStatusMessage();
	boolean gpsLocateEnabled = false;
	Location lastGpsLocation;
	final StringBuffer faultResult = new StringBuffer();
	final WebServiceDao webService = new WebServiceDao();

	private final BroadcastReceiver mainReceiver = new MainBroadcastReceiver(this);
	private final BroadcastReceiver carInfoReceiver = new CarInfoReceiver(this);
	private final PhoneStateListener phoneListener = new PhoneCallListener(this);

	static void access$4300(MainActivity activity, int state) {
		// 上报用户状态：1 车辆已连接，2 已断开
		new CarUploadThread(activity, state).start();
	}

	static void access$4900(MainActivity activity, String district) {
		activity.textToSpeech(district);
	}

	static void access$5000(MainActivity activity, String ticker, String title, String text) {
		if (Build.VERSION.SDK_INT >= 26) {
			activity.notificationManager.createNotificationChannel(new NotificationChannel("car", ticker, NotificationManager.IMPORTANCE_DEFAULT));
		}
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(activity, "car") : new Notification.Builder(activity);
		PendingIntent intent = PendingIntent.getActivity(activity, 0, new Intent(activity, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(android.R.drawable.stat_sys_data_bluetooth).setTicker(ticker).setContentTitle(title)
				.setContentText(text).setContentIntent(intent).setOngoing(true);
		activity.notificationManager.notify(notificationId, builder.build());
		activity.notificationView.setVisibility(View.VISIBLE);
	}

	static void access$5100(MainActivity activity, boolean enabled) {
		// 只有GPS开启时才用设备位置定位
		activity.gpsLocateEnabled = enabled;
	}

	static void access$9500(MainActivity activity) {
		// 序列号无效：提示添加
		activity.findViewById(R.id.serial_tip).setVisibility(View.VISIBLE);
	}

	public final String getUserId() {
		return PrefsUtil.getUserId(this);
	}

	final boolean checkAuthLogin(String userId) {
		return LoginState.isLogin(userId);
	}

	final void showLoginPrompt() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setFlagIcon();
		builder.setTitle(R.string.dialogtitle).setMessage(R.string.toastreguser)
				.setPositiveButton(R.string.ok, new LoginPromptListener(this))
				.setNegativeButton(R.string.cancel, new AlertCancelListener(this));
		builder.show();
	}

	final void logoutAction(String message) {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setFlagIcon();
		builder.setTitle(R.string.dialogtitle).setMessage(message)
				.setPositiveButton(R.string.ok, new LogoutConfirmListener(this))
				.setNegativeButton(R.string.cancel, new ConfirmCancelListener(this));
		builder.show();
	}

	/** 退出登录：清除用户和序列号，计数归零 */
	final void clearSession() {
		PrefsUtil.remove(this, "userid");
		PrefsUtil.remove(this, "serialNo");
		illegalCount = 0;
		ExitApplication.getInstance().setStartIndex(0);
		ExitApplication.getInstance().setZoomLevel(0);
		ExitApplication.getInstance().setEndIndex(0);
		handler.sendEmptyMessage(50);
		handler.sendEmptyMessage(120);
	}

	final void toggle() {
		slidingMenu.toggle();
	}

	final void closeMenu() {
		slidingMenu.showContent();
	}

	final void onTabSwitched() {
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
		}
	}

	final void openNetworkSettings() {
		startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	/** 数据服务启动后开始加载 */
	final void startLoading() {
		startService(new Intent(this, KmDataService.class));
		startService(new Intent(this, SysUpdateService.class));
		startService(new Intent(this, DriverTab4Service0.class));
		new AutoCheckThread(this).start();
		refreshData();
		// 定位方式未开启时提示设置
		gpsEnabled = CommonUtils.isGpsEnabled(this);
		networkEnabled = CommonUtils.isNetworkAvailable(this);
		List<String> items = new ArrayList<String>();
		if (!gpsEnabled) {
			items.add("GPS定位");
		}
		if (!networkEnabled) {
			items.add("移动网络");
		}
		if (items.size() > 0) {
			checkedOptions = new boolean[items.size()];
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setFlagIcon();
			builder.setTitle(R.string.dialogtitle)
					.setMultiChoiceItems(items.toArray(new String[0]), checkedOptions, new MultiChoiceListener(this))
					.setPositiveButton(R.string.setup, new LocationDialogClickListener(this))
					.setNegativeButton(R.string.cancel, new CloseDialogListener(this));
			builder.show();
		}
	}

	final void stopServices() {
		stopService(new Intent(this, KmDataService.class));
		stopService(new Intent(this, SysUpdateService.class));
		stopService(new Intent(this, DriverTab4Service0.class));
		finish();
	}

	final void refreshData() {
		if (!loading) {
			new MainLoadThread(this, (byte) 0).start();
		}
	}

	/** 后台加载用户设置，登录用户再同步序列号、违章和消息数 */
	final void loadData() {
		User_setting setting = userSettingStore.findByUserId(getUserId());
		userSetting = setting != null ? setting : userSettingStore.findByUserId("-1");
		ExitApplication.getInstance().setUserSetting(userSetting);
		if (checkAuthLogin(getUserId())) {
			new Thread(new UserInfoSyncRunnable(this)).start();
			new SerialNoThread(this).start();
			new IllegalCheckThread(this).start();
			handler.sendEmptyMessage(333);
		}
		loading = false;
	}

	final void loadLocalIllegals() {
		CarUtil.computeTotals();
	}

	final void initMainActivity() {
		tabHost.setCurrentTab(0);
		tabGroup.check(R.id.main_tab_addExam);
		refreshMenu();
		refreshData();
	}

	/** 侧滑菜单按登录状态显示 */
	final void refreshMenu() {
		boolean login = checkAuthLogin(getUserId());
		findViewById(R.id.menu_login_layout).setVisibility(login ? View.GONE : View.VISIBLE);
		findViewById(R.id.menu_exit).setVisibility(login ? View.VISIBLE : View.GONE);
		Cs_user_info user = login ? new UserInfoDao().findUserById(getUserId()) : null;
		((TextView) findViewById(R.id.menu_name)).setText(user != null ? user.getUser_nickname() : getString(R.string.km_nologin));
		ImageView head = (ImageView) findViewById(R.id.menu_head);
		File file = new File(photoDir + getUserId() + ".jpg");
		if (login && file.exists()) {
			head.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
		} else {
			head.setImageResource(R.drawable.head);
		}
	}

	/** 各项计数之和显示在首页菜单按钮上 */
	final void refreshCountViews() {
		ExitApplication app = ExitApplication.getInstance();
		int count = Math.max(illegalCount, 0) + Math.max(app.getStartIndex(), 0) + Math.max(app.getZoomLevel(), 0)
				+ Math.max(app.getEndIndex(), 0);
		sendBroadcast(new Intent("broadcast.public.message.update").putExtra("messageNum", count));
	}

	/** 刷新计数，有检测结果时显示 */
	final void refreshView() {
		refreshCountViews();
		if (faultResult.length() > 0) {
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setFlagIcon();
			builder.setTitle(R.string.check_check_over).setMessage(faultResult.toString())
					.setPositiveButton(R.string.ok, new OpenCheckResultClickListener(this))
					.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
			builder.show();
			faultResult.setLength(0);
		}
	}

	/** 序列号有效时去掉提示；车辆连接时通知，断开时取消 */
	final void refreshState() {
		if (!StringUtils2.isEmpty(PrefsUtil.getString2(this, "serialNo", null))) {
			findViewById(R.id.serial_tip).setVisibility(View.GONE);
		}
		CarState state = ExitApplication.getInstance().getRouteHelper();
		if (state.isConnected() && !state.isPrompted()) {
			handler.sendEmptyMessage(2);
		} else if (!state.isConnected() && state.isPrompted()) {
			state.setPrompted(false);
			handler.sendEmptyMessage(3);
		}
	}

	/** 开机11秒后：设置了自动检测且车辆已连接时检测 */
	final void startAutoCheck() {
		if (userSetting != null && userSetting.getAutoCheck2()
				&& ExitApplication.getInstance().getRouteHelper().isConnected()) {
			updateCheckState();
		}
	}

	final void handleAutoStartCheck(int state) {
		new SoundPlayThread(this, R.raw.e, state).start();
	}

	final void finishCheckAlert() {
		soundManager.releaseResource("check");
	}

	/** 查询车辆当前故障码 */
	final void updateCheckState() {
		String codes = ExitApplication.getInstance().getRouteHelper().getErrorCodes();
		if (!StringUtils2.isEmpty(codes)) {
			new FaultCheckThread(this, codes.split("\n")).start();
		}
	}

	final void showUpdateDialog() {
		tipView.setVisibility(View.VISIBLE);
		refreshView();
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setFlagIcon();
		builder.setTitle(R.string.update_info).setMessage(R.string.software_update)
				.setPositiveButton(R.string.immediately_update, new OpenAboutClickListener(this))
				.setNegativeButton(R.string.later_update, new AlertDismissListener(this));
		builder.show();
	}

	/** 地图页把 mapX、mapY 解析成详细地址，用 getLocationBack 送回 */
	final void requestLocation() {
		startActivity(new Intent(this, com.zalrovio.frm.map.MyMapActivity.class).putExtra("xmap", mapX).putExtra("ymap", mapY));
	}

	final void updateGpsLocation(Location location) {
		if (location != null) {
			mapX = (int) (location.getLon() * 1e5);
			mapY = (int) (location.getLat() * 1e5);
		}
	}

	/** 数据服务的状态提示（查找设备、连接成功等），随后刷新连接状态 */
	final void handleModeList(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		refreshState();
	}

	/** 写入日志文件 */
	final void save(String fileName, String content) {
		new File(photoDir).mkdirs();
		FileUtil.appendLine(photoDir + fileName, content);
	}

	/** 把所在区县的天气合成语音后播放 */
	final void textToSpeech(final String district) {
		final WeatherHistory weather = new WeatherHistoryDao().findById(ExitApplication.getInstance().getWeatherId());
		if (weather == null || inCall || !soundManager.requestResource("playWeatherThread", 3)) {
			return;
		}
		voicePlaying = true;
		voiceQueue.clear();
		final File file = new File(getCacheDir(), "weather.wav");
		if (speech != null) {
			speech.shutdown();
		}
		speech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				speech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
					@Override
					public void onStart(String utteranceId) {
					}

					@Override
					public void onDone(String utteranceId) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								voiceQueue.add(file.getPath());
								playNextVoice();
							}
						});
					}

					@Override
					public void onError(String utteranceId) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								playNextVoice();
							}
						});
					}
				});
				String text = StringUtils2.isEmpty(district) ? weather.getContent() : district + "，" + weather.getContent();
				if (status != TextToSpeech.SUCCESS || speech.synthesizeToFile(text, null, file, "weather") != TextToSpeech.SUCCESS) {
					playNextVoice();
				}
			}
		});
	}

	/** 播放队首语音；队列空或已停止时结束播放 */
	final void playNextVoice() {
		if (soundManager.player != null) {
			soundManager.player.release();
			soundManager.player = null;
		}
		if (!voicePlaying || voiceQueue.isEmpty()) {
			voicePlaying = false;
			voiceQueue.clear();
			soundManager.releaseResource("playWeatherThread");
			handler.sendEmptyMessage(100);
			return;
		}
		try {
			soundManager.player = new MediaPlayer();
			soundManager.player.setDataSource(voiceQueue.get(0));
			soundManager.player.setOnCompletionListener(new PlayerCompletionListener(this));
			soundManager.player.prepare();
			soundManager.player.start();
		} catch (Exception e) {
			e.printStackTrace();
			voicePlaying = false;
			playNextVoice();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(this));
		setContentView(R.layout.main);
		ExitApplication.getInstance().setMainActivity(this);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		loadingView = findViewById(R.id.main_loading);
		notificationView = findViewById(R.id.notification_icon);
		voiceButton = findViewById(R.id.voice_button);
		routePanel = findViewById(R.id.route_panel);
		gpsCountText = (TextView) findViewById(R.id.gps_count);
		voiceButton.setOnClickListener(new VoiceToggleClickListener(this));
		findViewById(R.id.serial_tip).setOnClickListener(new StartAddSerialListener(this));
		if (ExitApplication.getInstance().isFirstLaunch()) {
			routePanel.setVisibility(View.VISIBLE);
			ExitApplication.getInstance().setFirstLaunch(false);
		}

		// 标签页读取用户设置
		userSetting = userSettingStore.findByUserId(getUserId());
		ExitApplication.getInstance().setUserSetting(userSetting);
		// 标签页
		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec(getString(R.string.addexam_nav)).setIndicator(getString(R.string.addexam_nav))
				.setContent(new Intent(this, PublicActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(getString(R.string.myexam_nav)).setIndicator(getString(R.string.myexam_nav))
				.setContent(new Intent(this, CheckTabActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(getString(R.string.message_nav)).setIndicator(getString(R.string.message_nav))
				.setContent(new Intent(this, RepairShopTabActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(getString(R.string.more)).setIndicator(getString(R.string.more))
				.setContent(new Intent(this, FunctionListActivity.class)));
		// 电子狗雷达：没有底部按钮的标签页，由侧滑菜单打开（它的 GPS 对话框建在标签宿主上）
		tabHost.addTab(tabHost.newTabSpec("driver4").setIndicator("driver4")
				.setContent(new Intent(this, com.zalrovio.frm.driver.DriverTab4Activity.class)));
		tabGroup = (RadioGroup) findViewById(R.id.main_radio);
		tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));

		// 侧滑用户菜单
		slidingMenu = new SlidingMenu(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setBehindOffset(StringUtils2.dpToPx(this, 80));
		slidingMenu.setMenu(R.layout.main_menu);
		slidingMenu.setOnOpenedListener(new SlidingOpenListener(this));
		slidingMenu.setOnClosedListener(new SlidingCloseListener(this));
		firstCountText = (TextView) findViewById(R.id.first_count);
		secondCountText = (TextView) findViewById(R.id.second_count);
		thirdCountText = (TextView) findViewById(R.id.third_count);
		orderCountText = (TextView) findViewById(R.id.illegal_count);
		tipView = findViewById(R.id.about_tip);
		findViewById(R.id.menu_head).setOnClickListener(new PhotoPickClickListener(this));
		findViewById(R.id.menu_login).setOnClickListener(new OpenUserLoginClickListener(this));
		findViewById(R.id.menu_reg).setOnClickListener(new OpenUserRegClickListener(this));
		findViewById(R.id.menu_user).setOnClickListener(new UserTabClickListener(this));
		findViewById(R.id.menu_order).setOnClickListener(new MyOrderClickListener(this));
		findViewById(R.id.menu_money).setOnClickListener(new MyMoneyClickListener(this));
		findViewById(R.id.menu_integral).setOnClickListener(new MyIntegralClickListener(this));
		findViewById(R.id.menu_financial).setOnClickListener(new MyFinancialClickListener(this));
		findViewById(R.id.menu_insurance).setOnClickListener(new InsuranceClickListener(this));
		findViewById(R.id.menu_collision).setOnClickListener(new CollisionSetClickListener(this));
		findViewById(R.id.menu_illegal).setOnClickListener(new CarIllegalTabClickListener(this));
		findViewById(R.id.menu_serial).setOnClickListener(new OpenAddSerialClickListener(this));
		findViewById(R.id.menu_system).setOnClickListener(new OpenSystemStepClickListener(this));
		findViewById(R.id.menu_service).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, CustomerServiceActivity.class));
			}
		});
		findViewById(R.id.menu_message).setOnClickListener(v -> startActivity(new Intent(this, com.zalrovio.frm.message.MessageActivity.class)));
		findViewById(R.id.menu_loan).setOnClickListener(v -> startActivity(new Intent(this, com.zalrovio.frm.cyd.CarLoadActivity.class)));
		findViewById(R.id.menu_radar).setOnClickListener(v -> {
			tabGroup.clearCheck();
			tabHost.setCurrentTabByTag("driver4");
		});
		findViewById(R.id.menu_pos).setOnClickListener(v -> startActivity(new Intent(this, com.zalrovio.frm.ipos.IPosActivity.class)));
		findViewById(R.id.menu_about).setOnClickListener(new OpenAboutHideClickListener(this));
		findViewById(R.id.menu_refresh).setOnClickListener(new MainRefreshClickListener(this));
		findViewById(R.id.menu_exit).setOnClickListener(new ExitConfirmClickListener(this));

		imageCache.setOnImageCallbackListener(new ImageLoadCallback(this));
		imageCache.setCompressListener(new ImageCompressSizeListener());
		imageCache.setOnGetDataListener(new BitmapLoader(this));

		IntentFilter filter = new IntentFilter();
		for (String action : new String[] { "action_autoUpdate", "initMainActivity", "getLocationBack", "autoStartCheck",
				"changeTabHostPosition", "km.obderrcode", "broadcast.menu.refresh", "action_weather", "action.autoCarIll",
				"action_weather_btn", "action_startservice", "action_stopservice", "uploadcars.action",
				"uploadcollision.action", "km.location.gpscount", "km.user.login" }) {
			filter.addAction(action);
		}
		registerReceiver(mainReceiver, filter);
		IntentFilter carFilter = new IntentFilter("km.dataservice");
		carFilter.addAction("km.location");
		registerReceiver(carInfoReceiver, carFilter);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

		refreshMenu();
		new WelcomeDelayThread(this).start();
		// 已同意用户协议则直接启动，否则先显示协议
		if (getSharedPreferences("zalrovio", MODE_PRIVATE).getBoolean("firststart", false)) {
			startLoading();
		} else {
			startActivity(new Intent(this, StatementActivity.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.sendEmptyMessage(10);
		handler.sendEmptyMessage(((LocationManager) getSystemService(LOCATION_SERVICE))
				.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 5 : 4);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
		case 2:
			// 头像：拍照已写入photoUri，相册图片复制过去
			try {
				if (requestCode == 2 && data != null && data.getData() != null) {
					FileUtil.copyStreamToFile(getContentResolver().openInputStream(data.getData()),
							new File(photoDir + getUserId() + ".jpg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (resultCode == RESULT_OK) {
				new HeadImageUploadThread(this, (byte) 0).start();
				refreshMenu();
			}
			break;
		case 30000:
		case 30001:
		case 30002:
			// 已查看的消息标记为已读，再重新计数
			new UserDataSaveThread(this, requestCode == 30000 ? "order" : requestCode == 30002 ? "money" : "kmkb").start();
			handler.sendEmptyMessage(333);
			break;
		case 30010:
			handler.sendEmptyMessage(10);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mainReceiver);
		unregisterReceiver(carInfoReceiver);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		handler.removeCallbacksAndMessages(null);
		notificationManager.cancel(notificationId);
		if (speech != null) {
			speech.shutdown();
		}
		super.onDestroy();
	}
}
