/*
 * Lets a logged-in user complete a profile. onCreate binds the views and shows the head image
 * stored as userId.jpg under headImageDir. It also fills in or hides fields from the Cs_user_info
 * row loaded by UserInfoDao and wires a listener class to each control. Static helpers called from
 * those listeners check the nickname, phone and mail with one toast per failure, and open a
 * year-month-day wheel dialog. Head images go through onActivityResult: a result for request 300
 * is sent to a 1:1 crop that writes back to photoUri. Results 301 and 310 load photoUri into the
 * view, start an upload thread and broadcast refresh actions for the menu and the info screen.
 */
package com.zalrovio.frm.users;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.InfoDialog;
import com.zalrovio.view.LoadingView;
import com.zalrovio.view.wheelview.NumericWheelAdapter;
import com.zalrovio.view.wheelview.WheelView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 完善车主信息
 * 
 */
public class UserEditInfoActivity extends KMOtherActivity {

	// 返回按钮
	private Button backButton;

	// 昵称布局
	RelativeLayout nicknameLayout;

	// 手机号码布局
	RelativeLayout phoneLayout;

	// 昵称输入框
	EditText nicknameEdit;

	// 手机号码输入框
	EditText phoneEdit;

	// 邮箱输入框
	EditText mailEdit;

	// 出生年月按钮
	Button birthdayButton;

	// 发证日期按钮
	Button licenseDayButton;

	// 完成按钮
	private Button okButton;
	/**
	 * Child radio buttons 0, 1 and 2 are checked for stored user_sex values 0, 1 and 2.
	 */
	private RadioGroup sexGroup;
	// 头像框
	private ImageView headImage;
	Handler handler = new UserEditInfoHandler(this);
	// 判断选中项
	AdapterView.OnItemClickListener itemClickListener = new UserEditItemClickListener(this);
	// 用户数据DAO
	UserInfoDao userStore = new UserInfoDao();
	// 用户对象
	Cs_user_info userInfo;
	InfoDialog infoDialog;

	// *************时间选择器参数*************
	int pickerStyle;
	/**
	 * Recreated on each showDatePicker call; the confirm and cancel listeners reach it through the
	 * activity.
	 */
	Dialog datePickerDialog;
	public LoadingView wheelDialog = null;
	int wheelTextSize;// 滚动日期的文字大小
	/**
	 * Together with maxYear it gives the year wheel 201 values, 1900 to 2100 inclusive.
	 */
	int minYear = 1900;// 最小年份
	int maxYear = 2100;// 最大年份

	// 当前选择的性别
	int pendingSex = -1;

	/**
	 * Built once per instance from the external storage path; onCreate looks for userId.jpg here.
	 */
	String headImageDir = Environment.getExternalStorageDirectory().toString() + "/.zalrovio/";
	/**
	 * Target of the crop request and the source read by both result cases; a result arriving while
	 * it is null changes nothing.
	 */
	Uri photoUri;
	Dialog headDialog = null;
	String nickname = null;
	String phone = null;
	String mail = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_edit);

		this.backButton = ((Button) findViewById(R.id.btnBack));
		this.birthdayButton = ((Button) findViewById(R.id.birthday));
		this.licenseDayButton = ((Button) findViewById(R.id.daytime));
		this.okButton = ((Button) findViewById(R.id.btnOk));
		nicknameLayout = ((RelativeLayout) findViewById(R.id.user_edit_nickname_relayout));
		phoneLayout = ((RelativeLayout) findViewById(R.id.user_edit_phone_relayout));
		nicknameEdit = ((EditText) findViewById(R.id.user_edit_nickname_edit));
		phoneEdit = ((EditText) findViewById(R.id.user_edit_phone_edit));
		mailEdit = ((EditText) findViewById(R.id.user_edit_mail_edit));
		sexGroup = ((RadioGroup) findViewById(R.id.radioGroup));
		headImage = ((ImageView) findViewById(R.id.user_edit_head_image));

		try {
			String userId = getUserId();
			// getUserId returns "-1" when no ID is saved, so a logged-out user keeps the layout's
			// default image.
			if (!StringUtils2.isEmpty(userId) && !"-1".equals(userId)) {
				String imageName = userId + ".jpg";
				File file = new File(headImageDir + imageName);
				if (file.exists()) {
					Bitmap iconBitmap = BitmapFactory.decodeFile(file.toString());
					headImage.setImageBitmap(iconBitmap);
				} else {
					Bitmap bitmap = null;
					// With no file, the bitmap is cleared so the default head drawable set as
					// background shows.
					headImage.setImageBitmap(bitmap);
					headImage.setBackgroundResource(R.drawable.head);
				}
			}
		} catch (Exception e) {
			// Any failure here only prints a message, and the screen still opens.
			System.out.println("设置用户头像失败");
		}

		Drawable drawable[] = backButton.getCompoundDrawables();
		// The back button's left drawable is resized to 30 dp square, so the layout must supply
		// one or drawable[0] is null.
		drawable[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F), StringUtils2.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(drawable[0], drawable[1], drawable[2],
                drawable[3]);
		this.backButton.setOnClickListener(new UserEditBackListener(this));
		this.birthdayButton.setOnClickListener(new BirthDateClickListener(this));
		this.licenseDayButton.setOnClickListener(new LicenseDayClickListener(this));
		sexGroup.setOnCheckedChangeListener(new SexCheckedListener(this));
		nicknameEdit.setOnFocusChangeListener(new  NicknameFocusListener(this));
		phoneEdit.setOnFocusChangeListener(new PhoneFocusListener3(this));
		mailEdit.setOnFocusChangeListener(new EmailFocusListener(this));
		this.okButton.setOnClickListener(new UserEditSaveListener(this));
		this.headImage.setOnClickListener(new AvatarPickListener(this));

		// 从数据库读取用户信息
		userInfo = userStore.findUserById(getUserId());
		// With no stored row nothing is filled in and every field stays visible.
		if (userInfo != null) {
			String userNickname = userInfo.getUser_nickname();
			if (!StringUtils2.isEmpty(userNickname)) {
				// Known fields are hidden so only missing data is asked for; a phone number counts
				// as known only if it passes isMobileNumber.
				this.nicknameLayout.setVisibility(View.GONE);
			}

			String phoneNum = userInfo.getUser_phone();
			if (!StringUtils2.isEmpty(phoneNum) && StringUtils2.isMobileNumber(phoneNum)) {
				this.phoneLayout.setVisibility(View.GONE);
			}

			String email = userInfo.getUser_email();
			if (!StringUtils2.isEmpty(email)) {
				this.mailEdit.setText(email);
			}

			String userBirth = userInfo.getUser_birth();
			if (!StringUtils2.isEmpty(userBirth)) {
				// Dashes are dropped for display, so yyyy-MM-dd text shows as eight digits.
				userBirth = userBirth.replace("-", "");
				this.birthdayButton.setText(userBirth);
			}

			String licenseDay = userInfo.getLicense_day();
			if (!StringUtils2.isEmpty(licenseDay)) {
				licenseDay = licenseDay.replace("-", "");
				this.licenseDayButton.setText(licenseDay);
			}

			int sex = userInfo.getUser_sex();
			// Values outside 0 to 2 leave no radio button checked.
			switch (sex) {
			case 0:
				((RadioButton) sexGroup.getChildAt(0)).setChecked(true);
				break;
			case 1:
				((RadioButton) sexGroup.getChildAt(1)).setChecked(true);
				break;
			case 2:
				((RadioButton) sexGroup.getChildAt(2)).setChecked(true);
				break;
			default:
				break;
			}
		}

		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		// widthPixels is in raw pixels, not dp, so the 240 threshold depends on screen density.
		if(dm.widthPixels>240){
			// 宽屏使用较大的滚动字体
			wheelTextSize = 24;
		}else{
			// 窄屏使用较小的滚动字体
			wheelTextSize = 12;
		}
	}
	
	public final String getUserId() {
		SharedPreferences share = getSharedPreferences("zalrovio",
				Activity.MODE_PRIVATE);
		// Falls back to "-1" when no user ID has been saved, the value that onCreate treats as
		// logged out.
		return share.getString("userid", "-1");
	}

	/**
	 * 创建加载框
	 * 
	 * @param context
	 * @param message
	 * @return
	 */
	public static Dialog createDialog(Context context, String message) {
		// The message is set through a static call after the dialog is shown, and the dialog can
		// be dismissed with back.
		LoadingDialog dialog = LoadingDialog.showLoading(context);
		LoadingDialog.updateMessage(message);
		dialog.setCancelable(true);
		return dialog;
	}

	/**
	 * 从URI中加载位图
	 * 
	 * @param target
	 *            图像源
	 * @return 解析后的位图
	 */
	private Bitmap loadBitmap(Uri target) {
		Bitmap bitmap = null;
		try {
			// Returns null when the URI cannot be opened, and the head view then shows no image.
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(target));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 校验昵称，不合法时提示
	 */
	static boolean checkNickname(UserEditInfoActivity activity, String nickname) {
		boolean valid = false;
		// Emptiness is checked first so at most one toast is shown; the result is true only when
		// the nickname also passes isChineseName.
		if (StringUtils2.isEmpty(nickname)) {
			Toast.makeText(activity, R.string.enter_nickName, Toast.LENGTH_SHORT).show();
		} else if (!StringUtils2.isChineseName(nickname)) {
			Toast.makeText(activity, R.string.enter_correct_name, Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * 校验手机号码，不合法时提示
	 */
	static boolean checkPhone(UserEditInfoActivity activity, String phone) {
		boolean valid = false;
		// Same order as checkNickname: empty first, then isMobileNumber, with at most one toast.
		if (StringUtils2.isEmpty(phone)) {
			Toast.makeText(activity, R.string.enter_phone_num, Toast.LENGTH_SHORT).show();
		} else if (!StringUtils2.isMobileNumber(phone)) {
			Toast.makeText(activity, R.string.enter_correct_phone_num, Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * 弹出日期选择框，默认选中今天
	 */
	static void showDatePicker(UserEditInfoActivity activity) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, which matches the item index of the 1 to 12 month wheel;
		// month + 1 is the calendar month tested below.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// 大月与小月
		String[] bigMonths = {"1", "3", "5", "7", "8", "10", "12"};
		String[] smallMonths = {"4", "6", "9", "11"};
		List<String> bigMonthList = Arrays.asList(bigMonths);
		List<String> smallMonthList = Arrays.asList(smallMonths);
		activity.datePickerDialog = new Dialog(activity, R.style.dialog);
		activity.datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The inflated layout supplies the title, the year, month and day wheels, and the two
		// buttons looked up below.
		View view = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.time_layout, null);
		((TextView) view.findViewById(R.id.title)).setText(R.string.select_date);
		// 年
		WheelView yearWheel = (WheelView) view.findViewById(R.id.year);
		yearWheel.setAdapter(new NumericWheelAdapter(activity.minYear, activity.maxYear));
		yearWheel.enableCyclic();
		yearWheel.setLabel(activity.getString(R.string.year));
		// The item index is the year minus minYear, e.g. 2024 is item 124.
		yearWheel.setCurrentItem(year - activity.minYear);
		// 月
		WheelView monthWheel = (WheelView) view.findViewById(R.id.month);
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		monthWheel.enableCyclic();
		monthWheel.setLabel(activity.getString(R.string.month));
		monthWheel.setCurrentItem(month);
		// 日，按大小月与闰年决定天数
		WheelView dayWheel = (WheelView) view.findViewById(R.id.day);
		dayWheel.enableCyclic();
		// February is in neither list and falls through to the leap test: 2000 and 2024 give 29
		// days, 1900 and 2023 give 28.
		if (bigMonthList.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (smallMonthList.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		} else {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
		dayWheel.setLabel(activity.getString(R.string.day));
		// The day of month is 1-based and the items start at 1, hence day - 1.
		dayWheel.setCurrentItem(day - 1);
		// Both change listeners get the day wheel and both month lists, the inputs this day range
		// was built from; the one named MonthWheelListener is attached to the year wheel.
		MonthWheelListener yearListener = new MonthWheelListener(activity, bigMonthList, monthWheel, dayWheel, smallMonthList);
		YearWheelListener monthListener = new YearWheelListener(activity, bigMonthList, dayWheel, smallMonthList, yearWheel);
		yearWheel.addChangingListener(yearListener);
		monthWheel.addChangingListener(monthListener);
		// All three wheels use the text size chosen in onCreate from the screen width.
		dayWheel.textSize = activity.wheelTextSize;
		monthWheel.textSize = activity.wheelTextSize;
		yearWheel.textSize = activity.wheelTextSize;
		Button sureButton = (Button) view.findViewById(R.id.btn_datetime_sure);
		Button cancelButton = (Button) view.findViewById(R.id.btn_datetime_cancel);
		sureButton.setOnClickListener(new BirthDateConfirmListener(activity, yearWheel, monthWheel, dayWheel));
		cancelButton.setOnClickListener(new DialogCancelListener(activity));
		activity.datePickerDialog.setContentView(view);
		Window window = activity.datePickerDialog.getWindow();
		// The dialog blurs what lies behind it and is drawn at 90% opacity.
		window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.alpha = 0.9F;
		window.setAttributes(attributes);
		activity.datePickerDialog.show();
	}

	/**
	 * 校验邮箱输入框内容，不合法时提示
	 */
	static boolean checkMail(UserEditInfoActivity activity) {
		boolean valid = false;
		// Unlike checkNickname and checkPhone, this reads the mail field itself; toStringSafe
		// turns the Editable into a String.
		String mail = StringUtils2.toStringSafe(activity.mailEdit.getText());
		if (StringUtils2.isEmpty(mail)) {
			Toast.makeText(activity, R.string.enter_mail, Toast.LENGTH_SHORT).show();
		} else if (!StringUtils2.isEmail(mail)) {
			Toast.makeText(activity, R.string.enter_correct_mail, Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * 提示进行网络设置 弹出对话框中按钮
	 * 
	 * @param context
	 *            程序上下文
	 */
	public final void showSetupDialog(Context context) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setFlagIcon();
		// The positive button goes to SetupDialogListener with the given context, and the negative
		// one to NetworkErrorDialogListener2.
		builder.setTitle(R.string.dialogtitle)
				.setMessage(R.string.dialogcon)
				.setPositiveButton(R.string.setup,
						new SetupDialogListener(this, context))
				.setNegativeButton(R.string.cancel,
						new NetworkErrorDialogListener2(this)).show();
	}
	
	
	/**
	 * 实现对结果分类进行选择
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, and the head image stays as it was.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 300:{
				Uri src = photoUri;
				//进行裁剪
				Intent intent = new Intent("com.android.camera.action.CROP"); 
				intent.setDataAndType(src, "image/*");
				intent.putExtra("crop", "true");
				//宽高比为1：1 
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				//图片的输出大小
				intent.putExtra("outputX", 200);
				intent.putExtra("outputY", 200);
				//是否保持比例
				intent.putExtra("scale", true);
				intent.putExtra("output", src); 
				intent.putExtra("return-data", false);
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("noFaceDetection", true);
				startActivityForResult(intent, 310);
				break;
			}
			// Cases 301 and 310 are handled the same way: show photoUri, upload it on a new
			// thread, then refresh the menu and the info screen's head image.
			case 301:
				if (photoUri != null) {
					Bitmap bitmap = loadBitmap(photoUri);
					headImage.setImageBitmap(bitmap);
					// 头像上传开启线程
					Thread thread = new UploadHeadImageTask(this);
					// The upload runs off the UI thread, and the broadcasts below are sent without
					// waiting for it.
					thread.start();
					// 刷新菜单
					Intent intent = new Intent();
					intent.setAction("broadcast.menu.refresh");
					this.sendBroadcast(intent);

					// 发送广播：刷新UserInfoActivity中的头像
					Intent infoIntent = new Intent();
					infoIntent.setAction("broadcast.userInfo.headImage.refresh");
					this.sendBroadcast(infoIntent);
					System.out.println("发送广播：刷新UserInfoActivity中的头像");
				}
				break;
			case 310:
				if (photoUri != null) {
					Bitmap bitmap = loadBitmap(photoUri);
					headImage.setImageBitmap(bitmap);
					// 头像上传开启线程
					Thread thread = new UploadHeadImageTask(this);
					thread.start();
					// 刷新菜单
					Intent intent = new Intent();
					intent.setAction("broadcast.menu.refresh");
					this.sendBroadcast(intent);

					// 发送广播：刷新UserInfoActivity中的头像
					Intent infoIntent = new Intent();
					infoIntent.setAction("broadcast.userInfo.headImage.refresh");
					this.sendBroadcast(infoIntent);
					System.out.println("发送广播：刷新UserInfoActivity中的头像");
				}
				break;
			default:
				break;
			}
		}
	}
}
