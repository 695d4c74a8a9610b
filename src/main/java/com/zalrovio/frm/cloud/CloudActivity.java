/*
 * Shows the signed-in user's cloud backup screen with their name, contact, avatar and last sync
 * time, plus buttons that start a backup or a restore and pick a start and stop date. onCreate
 * looks up the user by the id stored in the "zalrovio" preferences. If no user is found, it
 * broadcasts a request for the registration dialog and finishes. Click listeners call back into
 * the dialog helpers here, and worker code reports back through the handler field. Its
 * CloudMessageHandler reads and replaces progressDialog and loadingDialog, and reads progressMax,
 * progressValue and dialogMessage. The last sync time is kept in milliseconds under the
 * "clouddate" key.
 */
package com.zalrovio.frm.cloud;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.CustomProgressDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMNewActivity;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;
import com.zalrovio.view.wheelview.NumericWheelAdapter;
import com.zalrovio.view.wheelview.WheelView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CloudActivity extends KMNewActivity {

	private Button backupButton, recoverButton;
	private RelativeLayout stopDateLayout, startDateLayout;
	Button startDateButton;
	Button stopDateButton; 
	private TextView nicknameText, userText;
	TextView syncTimeText;
	private ImageView headImage;
	private Cs_user_info userInfo;
	private Button backButton;
	String userId, nickname;
	/**
	 * Spinner dialog for the current step; the handler cancels it on most result messages before
	 * showing anything else.
	 */
	AlertDialog progressDialog = null;
	/**
	 * Horizontal progress dialog, created by handler message 202 and refreshed by 203; the other
	 * handler cases cancel it when it is showing.
	 */
	CustomProgressDialog loadingDialog = null;
	/**
	 * 头像文件目录
	 */
	private String avatarDir = Environment.getExternalStorageDirectory()
			.toString() + "/.zalrovio/";
	//args传值
	int progressMax, progressValue;
	/**
	 * Kept so showDatePickerDialog does not open a second picker while one is showing; otherwise a
	 * new Dialog is built on each call.
	 */
	Dialog datePickerDialog;
	String startDate, stopDate, dialogMessage;
	/**
	 * Text size for all three wheels, set in onCreate to 24 when the screen is wider than 240
	 * pixels and 12 otherwise.
	 */
	int wheelTextSize;
	/**
	 * Year wheel bounds; a year's item index is year minus minYear, so 2024 sits at index 11.
	 */
	int minYear = 2013, maxYear = 2100;
	//上传、下载和同步功能类
	CloudSyncData backupStore = new CloudSyncData();
	DbDataCloud recoverStore = new DbDataCloud();
	WebServiceDao syncStore = new WebServiceDao();
	boolean dateSelected = false;
	private final String KEY_START_DATE = "startDateString";
	private final String KEY_STOP_DATE = "stopDateString";
	
	/**
	 * Message codes equal to the case values CloudMessageHandler switches on; the handler compares
	 * msg.what against literal numbers, so a change here must be repeated there.
	 */
	private final int MSG_SYNC_DONE = 10;
	private final int MSG_NO_BACKUP_DATA = 11;
	private final int MSG_BACKUP_CONFIRM = 12;
	private final int MSG_BACKUP_PROGRESS = 13;
	private final int MSG_ERROR = 15;
	private final int MSG_NETWORK_ERROR = 20;
	private final int MSG_RESTORE_DONE = 50;
	private final int MSG_RESTORE_CONFIRM = 51;
	private final int MSG_NO_RESTORE_DATA = 52;
	private final int MSG_SAVE_FAILED = 55;
	private final int MSG_TIMEOUT = 60;
	private final int MSG_SERVICE_ERROR = 100;
	private final int MSG_DISMISS_DIALOGS = 200;
	private final int MSG_SHOW_PROGRESS = 202;
	private final int MSG_UPDATE_PROGRESS = 203;
	
	/**
	 * With setCancelable(false) the back key does not close the dialog, so whoever shows it must
	 * cancel it, as the handler does on its result messages.
	 */
	final CustomProgressDialog createAlertDialog(String message, int leftStyle) {
		CustomProgressDialog ad = new CustomProgressDialog(this);
		//最终进度条样式，0：loading；1:水平进度条
		ad.setProgressStyle(leftStyle);
		ad.setTitle(R.string.dialogtitle);
		ad.setMessage(message);
		ad.setIcon(R.drawable.alert_dialog_flag);
		ad.setIndeterminate(false);
		ad.setCancelable(false);
		return ad;
	}

	/**
	 * 设置起止日期，结束日期早于开始日期时提示
	 */
	final void updateDateRange(String start, String stop) {
		try {
			// Both dates must be in yyyy-MM-dd, and the stop date may equal the start date because
			// a compareTo result of 0 is accepted. For example, 2024-03-10 to 2024-03-10 is kept,
			// while 2024-03-10 to 2024-03-09 only shows the toast and leaves the fields and button
			// labels unchanged.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date startDay = format.parse(start);
			if (format.parse(stop).compareTo(startDay) >= 0) {
				this.startDate = start;
				this.stopDate = stop;
				this.startDateButton.setText(this.startDate);
				this.stopDateButton.setText(this.stopDate);
			} else {
				Toast.makeText(this, R.string.cloud_string20, Toast.LENGTH_SHORT).show();
			}
		} catch (ParseException e) {
			// An unparseable date leaves startDate, stopDate and both button labels unchanged and
			// shows no message to the user.
			e.printStackTrace();
		}
	}

	final void showCloudDialog1() {
		AlertDialogBuilder dialog = new AlertDialogBuilder(this);
		dialog.setFlagIcon();
		dialog.setTitleRes(R.string.dialogtitle).setMessageRes(R.string.dialogcloud1).setCancelableFlag(false)
		.setPositiveResButton(R.string.continue_use, new ConfirmUploadListener(this))
		.setNegativeResButton(R.string.cancel_use, new CancelDialogListener(this));
		dialog.show();
	}

	final void showProgressPdCloud2() {
		this.progressDialog = createAlertDialog(getString(R.string.pdcloud2), 0);
		this.progressDialog.show();
	}

	final void showCloudDialog2() {
		AlertDialogBuilder dialog = new AlertDialogBuilder(this);
		dialog.setFlagIcon();
		dialog.setTitleRes(R.string.dialogtitle).setMessageRes(R.string.dialogcloud2).setCancelableFlag(false)
		.setPositiveResButton(R.string.continue_use, new ConfirmDownloadListener(this))
		.setNegativeResButton(R.string.cancel_use, new CancelDialogListener2(this));
		dialog.show();
	}

	final void showProgressCloudString10() {
		this.progressDialog = createAlertDialog(getString(R.string.cloud_string10), 0);
		this.progressDialog.show();
	}

	/**
	 * 弹出年月日选择框，默认选中今天
	 */
	final void showDatePickerDialog() {
		// A picker is built only when none exists yet or the previous one is no longer showing.
		if (this.datePickerDialog == null || !this.datePickerDialog.isShowing()) {
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based (January is 0), so the month wheel uses it directly as
			// the item index of its 1..12 adapter, while the month lists below are checked with
			// month + 1.
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			String[] bigMonths = {"1", "3", "5", "7", "8", "10", "12"};
			String[] littleMonths = {"4", "6", "9", "11"};
			List<String> bigMonthList = Arrays.asList(bigMonths);
			List<String> littleMonthList = Arrays.asList(littleMonths);
			this.datePickerDialog = new Dialog(this, R.style.dialog);
			this.datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.time_layout, null);
			((TextView) view.findViewById(R.id.title)).setText(R.string.select_date);
			WheelView yearWheel = (WheelView) view.findViewById(R.id.year);
			yearWheel.setAdapter(new NumericWheelAdapter(this.minYear, this.maxYear));
			yearWheel.enableCyclic();
			yearWheel.setLabel(getString(R.string.year));
			yearWheel.setCurrentItem(year - this.minYear);
			WheelView monthWheel = (WheelView) view.findViewById(R.id.month);
			monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
			monthWheel.enableCyclic();
			monthWheel.setLabel(getString(R.string.month));
			monthWheel.setCurrentItem(month);
			WheelView dayWheel = (WheelView) view.findViewById(R.id.day);
			dayWheel.enableCyclic();
			// 按大小月和闰年决定当月天数
			if (bigMonthList.contains(String.valueOf(month + 1))) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
			} else if (littleMonthList.contains(String.valueOf(month + 1))) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
			} else if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
			}
			dayWheel.setLabel(getString(R.string.day));
			// Day wheel indexes are zero-based, so the 15th of the month is item 14.
			dayWheel.setCurrentItem(day - 1);
			// The year and month listeners share the month lists and the wheels so the day range
			// can be recomputed when either wheel changes; the day wheel has no changing listener
			// of its own.
			DayWheelChangeListener yearListener = new DayWheelChangeListener(this, bigMonthList, monthWheel, dayWheel, littleMonthList);
			DayCountUpdater monthListener = new DayCountUpdater(this, bigMonthList, dayWheel, littleMonthList, yearWheel);
			yearWheel.addChangingListener(yearListener);
			monthWheel.addChangingListener(monthListener);
			dayWheel.textSize = this.wheelTextSize;
			monthWheel.textSize = this.wheelTextSize;
			yearWheel.textSize = this.wheelTextSize;
			Button sureButton = (Button) view.findViewById(R.id.btn_datetime_sure);
			Button cancelButton = (Button) view.findViewById(R.id.btn_datetime_cancel);
			sureButton.setOnClickListener(new DateConfirmListener(this, yearWheel, monthWheel, dayWheel));
			cancelButton.setOnClickListener(new DismissDialogListener2(this));
			this.datePickerDialog.setContentView(view);
			Window window = this.datePickerDialog.getWindow();
			// Blurs the activity behind the picker and makes the picker 90% opaque.
			window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
			WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.alpha = 0.9F;
			window.setAttributes(attributes);
			this.datePickerDialog.show();
		}
	}
	
	/**
	 * Static pass-throughs that open the matching dialog on the given activity.
	 */
	static void access$4600(CloudActivity activity) {
		activity.showCloudDialog1();
	}

	static void access$4700(CloudActivity activity) {
		activity.showProgressPdCloud2();
	}

	static void access$4800(CloudActivity activity) {
		activity.showCloudDialog2();
	}

	static void access$4900(CloudActivity activity) {
		activity.showProgressCloudString10();
	}

	static void access$5000(CloudActivity activity) {
		activity.showDatePickerDialog();
	}

	/**
	 * commit() writes synchronously, so the next read of "clouddate" in onCreate sees this value.
	 */
	public final void saveCloudDate(long time) {
		SharedPreferences preferences = getSharedPreferences("zalrovio", MODE_PRIVATE);
    	preferences.edit().putLong("clouddate",time).commit();
	}
	
	/**
	 * The dialog is built on the passed context rather than on this activity; SetupConfirmListener
	 * receives both, and the negative button is handled by NetworkErrorListener.
	 */
	public final void showSetupDialog(Context context) {
		AlertDialogBuilder dialog = new AlertDialogBuilder(context, (byte) 0);
		dialog.setFlagIcon();
		dialog.setTitleRes(R.string.dialogtitle).setMessageRes(R.string.dialogcon)
		.setPositiveResButton(R.string.setup, new SetupConfirmListener(this, context))
		.setNegativeResButton(R.string.cancel, new NetworkErrorListener(this)).show();
	}

	/**
	 * 启动界面
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences preferences = getSharedPreferences("zalrovio", MODE_PRIVATE);
		// A missing id reads as "-1"; the avatar step below skips that value.
		userId = preferences.getString("userid", "-1");

		this.userInfo = new UserInfoDao().findUserById(userId);
		// Without a stored user the layout is never set and no view field is assigned; the
		// activity broadcasts action.showregsdialog and finishes.
		if (this.userInfo != null) {
			setContentView(R.layout.cloud);
			this.backupButton = (Button) findViewById(R.id.cloud_btn_backup);
			this.recoverButton = (Button) findViewById(R.id.cloud_btn_recover);
			this.startDateButton = (Button) findViewById(R.id.btnTime);
			this.stopDateButton = (Button) findViewById(R.id.cloud_btn_stopDate);
			this.nicknameText = (TextView) findViewById(R.id.nickname);
			this.userText = (TextView) findViewById(R.id.txtUser);
			this.syncTimeText = (TextView) findViewById(R.id.txtTime);
			this.stopDateLayout = (RelativeLayout) findViewById(R.id.cloud_relativeLayout_stopDate);
			this.startDateLayout = (RelativeLayout) findViewById(R.id.cloud_relativeLayout_startDate);
			this.headImage = (ImageView) findViewById(R.id.cloud_head_image);
			this.backButton = (Button) findViewById(R.id.cloud_button_back);
			
			//设置返回按钮大小
			Drawable[] drawables = backButton.getCompoundDrawables();
			// Sizes the left compound drawable to 30 dp square. setCompoundDrawables uses the
			// bounds already on each drawable, which is why setBounds must run first.
			drawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F), StringUtils2.dpToPx(this, 30.0F));
			backButton.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);		
			
			backupButton.setOnClickListener(new UploadConfirmTask(this, this, "CloudActivity:cloud_btn_backup"));
			recoverButton.setOnClickListener(new DownloadConfirmTask(this, this, "CloudActivity:cloud_btn_recover"));
			startDateLayout.setOnClickListener(new StartDateClickListener(this));
			stopDateLayout.setOnClickListener(new StopDateClickListener(this));
			
			backButton.setOnClickListener(new BackClickListener(this));
			
			DisplayMetrics dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			if (dm.widthPixels > 240) {
				this.wheelTextSize = 24;
			} else {
				this.wheelTextSize = 12;
			}
			
			nicknameText.setText(this.userInfo.getUser_nickname());
			// Shows the first non-empty value of phone, email and nickname; if all three are
			// empty, the text view keeps its layout text.
			if(!StringUtils2.isEmpty(this.userInfo.getUser_phone()))
				userText.setText(this.userInfo.getUser_phone());
			else if(!StringUtils2.isEmpty(this.userInfo.getUser_email()))
				userText.setText(this.userInfo.getUser_email());
			else if(!StringUtils2.isEmpty(this.userInfo.getUser_nickname()))
				userText.setText(this.userInfo.getUser_nickname());
			
			// A value of -1 means saveCloudDate has never stored a time, so the label shows the
			// "now" text instead of a date.
			long currentTime = getSharedPreferences("zalrovio", MODE_PRIVATE).getLong("clouddate", -1L);
			if(currentTime == -1L) {
				this.syncTimeText.setText(new StringBuilder(getString(R.string.cloud_xml_01)).append(" ").append(getString(R.string.common_cloudsync_now)));
			} else {
				this.syncTimeText.setText(new StringBuilder(getString(R.string.cloud_xml_01)).append(" ").append(TimeUtil.formatTime(currentTime, "yyyy-MM-dd HH:mm:ss")));
			}
			
			try {
				// The avatar is <avatarDir><userId>.jpg; for example, user 42 loads 42.jpg from
				// the .zalrovio folder on external storage. Without that file, the default head
				// drawable is set as the background.
				if(!StringUtils2.isEmpty(userId) && !"-1".equals(userId)) {
					String avatar = userId + ".jpg";
					File file = new File(avatarDir + avatar);
					if (file.exists()) {
						Bitmap avatarBitmap = BitmapFactory.decodeFile(file.toString());
						headImage.setImageBitmap(avatarBitmap);
					} else {
						headImage.setImageBitmap(null);
						headImage.setBackgroundResource(R.drawable.head);
					}
				}
			} catch (Exception e) {
				System.out.println("设置用户头像失败");
			}
		} else {
			Intent broadlogin = new Intent();
			broadlogin.setAction("action.showregsdialog");
			sendBroadcast(broadlogin);
			this.finish();
		}
		
		
	}
	
	/**
	 * Created while the activity is being constructed, so the no-argument Handler binds to the
	 * constructing thread's looper and handleMessage runs there. Worker code sends its results
	 * through this handler instead of touching views directly.
	 */
	Handler handler = new CloudMessageHandler(this);
}
