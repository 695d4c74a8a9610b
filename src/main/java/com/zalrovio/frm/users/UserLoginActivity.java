/*
 * Runs the login screen. onCreate binds the views and listeners. login validates the typed account
 * and password, checks connectivity, shows a wait dialog and starts a LoginThread.
 * handleLoginResult takes the server reply, a '$'-joined string of user, collision, car and
 * setting JSON, and reconciles each part with local storage by comparing updateflag timestamps.
 * When the local copy is not older, it uploads that copy instead of overwriting it. It then resets
 * stored user ids, downloads the head image, posts message 11 to loginHandler and sends a point
 * login message.
 */
package com.zalrovio.frm.users;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalrovio.dao.UserIdResetDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.dao.UserSettingDao;
import com.zalrovio.entity.Collision;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.CarUtil;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.NetworkUtil;
import com.zalrovio.util.OrderServiceClient;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.ServerClient;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.LoadingView;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the login and password-change views in package-visible fields, so the listener classes
 * built in onCreate can reach them through the activity reference they receive.
 */
public class UserLoginActivity extends KMOtherActivity{
	private Button loginButton;
	TextView titleText;
	private TextView forgetPwdText;
	private Button backButton;
	TextView registerText;
	EmailSuggestAdapter accountAdapter; 
	LinearLayout loginLayout;
	LinearLayout errorLayout;
	TextView errorText;
	private ToggleButton pwdSwitch;
	LinearLayout pwdChangeLayout;
	LinearLayout pwdChangeLayout1;
	LinearLayout pwdChangeLayout2;
	EditText captchaEdit;
	EditText newPasswordEdit;
	EditText newPassword2Edit;
	private Button pwdChangeOkButton;
	AutoCompleteTextView accountInput; 
	EditText passwordInput;
	AutoCompleteTextView pendingAccountInput;
	private Handler handler; 
	private Dialog progressDialog; 
	/**
	 * handleLoginResult replaces this with the parsed user. If the reply has no user JSON, this
	 * initial empty object stays, and its user id is what the settings fallback, the id reset and
	 * the head image download use.
	 */
	private Cs_user_info userInfo = new Cs_user_info();
	AlertDialog alertDialog;
	public LoadingView progressView = null;
	Dialog waitDialog = null;
	/**
	 * Builds the dialog through LoadingDialog.showLoading and sets its text through the static
	 * updateMessage. It is cancelable, so the back key can dismiss it while the login thread is
	 * still running. login calls show() on the result again.
	 */
	public static Dialog createWaitDialog(Context context, String message){
		LoadingDialog loginWaitDialog = LoadingDialog.showLoading(context);
		LoadingDialog.updateMessage(message);
		loginWaitDialog.setCancelable(true);
		return loginWaitDialog;
	}
	String pendingAccount;
	String pendingPassword;
	String pendingCaptcha;
	/**
	 * Read only by validateAccount. Once disableHints clears it, an empty account still fails but
	 * no error text is shown.
	 */
	boolean showHints = true;
	boolean backPressed = false;
	/**
	 * Receives the message that handleLoginResult sends with what = 11 once the whole reply has
	 * been applied.
	 */
	Handler loginHandler = new LoginHandler(this);
	/**
	 * Validates first, then starts the network work only if a connection exists. Without one, only
	 * the setup dialog appears and no wait dialog is created.
	 */
	static void login(UserLoginActivity activity){
		String account = activity.accountInput.getText().toString();
		String password = activity.passwordInput.getText().toString();
		// The && short-circuits, so an empty account stops here and the password error never
		// replaces the account error in errorText.
		if(activity.validateAccount(account) && activity.validatePassword(password)){
			if(!NetworkUtil.isNetworkAvailable(activity)){
				activity.showSetupDialog(activity);
			}else{
				activity.waitDialog = createWaitDialog(activity, activity.getString(R.string.wait_loading));
				activity.waitDialog.show();
				// The background thread gets the activity itself. The wait dialog stays open until
				// other code dismisses it.
				new LoginThread(activity, (byte) 0).start();
			}
		}
	}
	/**
	 * Empty input shows a toast. Input that is non-empty but fails isMobileNumber returns false
	 * with no message.
	 */
	static boolean checkAccountInput(UserLoginActivity activity, String account){
		boolean valid = false;
		if(StringUtils2.isEmpty(account)){
			Toast.makeText(activity, R.string.user_login_account_isnull, Toast.LENGTH_SHORT).show();
		}else if(StringUtils2.isMobileNumber(account)){
			valid = true;
		}
		return valid;
	}
	/**
	 * Toast version of validatePassword. Empty input gets one message and input rejected by
	 * isAlnum6to16 gets another; only input passing both checks returns true.
	 */
	static boolean checkPasswordInput(UserLoginActivity activity, String password){
		boolean valid = false;
		if(StringUtils2.isEmpty(password)){
			Toast.makeText(activity, R.string.password_unable_null, Toast.LENGTH_SHORT).show();
		}else if(!StringUtils2.isAlnum6to16(password)){
			Toast.makeText(activity, R.string.password_format_error, Toast.LENGTH_SHORT).show();
		}else{
			valid = true;
		}
		return valid;
	}
	static void disableHints(UserLoginActivity activity){
		activity.showHints = false;
	}
	static void markBackPressed(UserLoginActivity activity){
		activity.backPressed = true;
	}
	/**
	 * Shows only the first password-change step (layout1) and hides the other two layouts,
	 * whatever step was visible before.
	 */
	protected final void showPwdChangeStep(){
		pwdChangeLayout.setVisibility(View.GONE);
		pwdChangeLayout1.setVisibility(View.VISIBLE);
		pwdChangeLayout2.setVisibility(View.GONE);
	}
	/**
	 * The positive button hands both this activity and the given context to SetupDialogListener,
	 * and the negative button goes to LoginErrorListener. login calls it with the activity as the
	 * context.
	 */
	public final void showSetupDialog(Context context){
		AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context); 
		alertDialogBuilder.setFlagIcon();
		alertDialogBuilder.setTitle(R.string.dialogtitle)
		.setMessage(R.string.dialogcon)
		.setPositiveButton(R.string.setup,
				new SetupDialogListener(this, context))
		.setNegativeButton(R.string.cancel,
				new LoginErrorListener(this)).show();
	}
	/**
	 * Applies the login reply in a fixed order: user, collisions, cars, settings, then id reset
	 * and notification. The settings fallback and the final steps read userInfo, so the user part
	 * must be handled first.
	 */
	public final void handleLoginResult(String result, Message msg) {
		ServerClient serverClient = new ServerClient();
		String[] args;
		// The limit of 4 keeps any further '$' inside the last part, so "u$c$k$s$x" gives settings
		// "s$x". A reply with fewer than three '$' leaves args shorter than 4, and the indexing
		// below then throws ArrayIndexOutOfBoundsException.
		args = result.split("\\$", 4);
		String userInfoJson = args[0];	//基本信息
		String collisionJson = args[1];	//电话号码
		String CarjsonJson = args[2];	//车
		String settingJson = args[3];	//设置
		if(userInfoJson!=null && userInfoJson.length()>0){
			Map<String, String> userMap = JsonUtil.jsonToMap(userInfoJson);
			Cs_user_info parsedUser;
			if(userMap == null){
				parsedUser = null;
			}else{
				parsedUser = new Cs_user_info();
				parsedUser.setUser_id(userMap.get("id"));
				parsedUser.setUser_name(userMap.get("name"));
				parsedUser.setUser_pwd(userMap.get("pwd"));
				parsedUser.setReg_date(userMap.get("AddTime"));
				parsedUser.setUser_nickname(userMap.get("nickName"));
				parsedUser.setUser_phone(userMap.get("phone"));
				parsedUser.setUser_email(userMap.get("email"));
				parsedUser.setUser_birth(userMap.get("brithday"));
				parsedUser.setLicense_day(userMap.get("licence"));
				parsedUser.setCar_id(userMap.get("carId"));
				parsedUser.setUserType(userMap.get("userType"));
				String sex = userMap.get("sex");
				if(sex != null){
					// Integer.parseInt throws NumberFormatException if the sex value is not a
					// plain integer, and that aborts the whole reply handling.
					parsedUser.setUser_sex(Integer.parseInt(sex));
				}
				String updateflag = userMap.get("updateflag");
				if(updateflag != null){
					// Timestamp.valueOf only accepts the yyyy-[m]m-[d]d hh:mm:ss[.f...] form and
					// throws IllegalArgumentException otherwise. The same holds for every
					// updateflag parsed below.
					parsedUser.setUpdateflag(Timestamp.valueOf(updateflag));
				}
			}
			// If the user JSON did not parse to a map, userInfo becomes null here.
			this.userInfo = parsedUser;
			PrefsUtil.putString(this, "userid", userInfo.getUser_id());
			PrefsUtil.putString(this, "km_userType", userInfo.getUserType());
			if(userInfo != null){
				UserInfoDao userDao = new UserInfoDao();
				Cs_user_info servUser = userInfo;
				Cs_user_info localUser = userDao.findUserById(servUser.getUser_id());
				// A new user is inserted as is. Otherwise the newer side wins: for a server time
				// of 10:05 and a local time of 10:00 the local row is updated. For 10:00 against
				// 10:05 the local row is uploaded instead. If both times are null, nothing
				// happens.
				if(localUser == null){
					userDao.insertUser(servUser);
				}else{
					Timestamp servTimestamp = servUser.getUpdateflag();
					Timestamp localTimestamp = localUser.getUpdateflag();
					if(servTimestamp == null){
						if(localTimestamp != null){
							serverClient.uploadUserInfo(ServerClient.toUserMap(localUser), localUser.getUser_id());
						}
					}else{
						if(localTimestamp != null){
							// after() is strict, so equal timestamps take the upload branch and
							// the server copy is not written locally.
							if(servTimestamp.after(localTimestamp)){
								userDao.updateUser(servUser);
							}else{
								serverClient.uploadUserInfo(ServerClient.toUserMap(localUser), localUser.getUser_id());
							}
						}else{
							userDao.updateUser(servUser);
						}
					}
				}
			}
		}
		if(collisionJson!=null && collisionJson.length()>0){
			Collision collision = null;
			List<Collision> list = new ArrayList<Collision>();
			// Entries are '#'-separated and empty segments are skipped. A segment whose JSON gives
			// a null map still adds a null element, so the list size counts every non-empty
			// segment.
			String[] col = collisionJson.split("\\#");
			for(int i=0;i<col.length;i++){
				if(!StringUtils2.isEmpty(col[i])){
					Map<String, String> collisionMap = JsonUtil.jsonToMap(col[i]);
					if(collisionMap == null){
						collision = null;
					}else{
						collision = new Collision();
						collision.setId(collisionMap.get("id"));
						collision.setUserid(collisionMap.get("userId"));
						collision.setName(collisionMap.get("name"));
						String phone = collisionMap.get("phone");
						if(phone != null){
							collision.setPhone(Long.parseLong(phone));
						}
						String updateflag = collisionMap.get("updateflag");
						if(updateflag != null){
							collision.setUpdateflag(Timestamp.valueOf(updateflag));
						}
					}
					list.add(collision);
				}
			}
			// Only a list with at least one element is passed to syncCollisions.
			if(list.size()>0)
				serverClient.syncCollisions(list);
		}
		if(CarjsonJson!=null && CarjsonJson.length()>0){
			Cs_cars cars = null;
			List<Cs_cars> list = new ArrayList<Cs_cars>();
			String[] Carjson = CarjsonJson.split("\\#");
			for(int i=0;i<Carjson.length;i++){
				if(!StringUtils2.isEmpty(Carjson[i])){
					Map<String, String> carMap = JsonUtil.jsonToMap(Carjson[i]);
					if(carMap == null){
						cars = null;
					}else{
						cars = new Cs_cars();
						cars.setCar_id(carMap.get("car_id"));
						cars.setUserId(carMap.get("userid"));
						cars.setEngine_no(carMap.get("engine_no"));
						cars.setBuy_date(carMap.get("buy_date"));
						cars.setCar_no(carMap.get("car_no"));
						cars.setHpzl(carMap.get("hpzl"));
						cars.setCsjcKey(carMap.get("csjcKey"));
						cars.setClsbdm(carMap.get("clsbdm"));
						cars.setSpl_name(carMap.get("spl_name"));
						cars.setSpec_year_name(carMap.get("spec_year_name"));
						cars.setBr_name(carMap.get("br_name"));
						String splId = carMap.get("spl_id");
						cars.setFct_name(carMap.get("fct_name"));
						if(splId != null){
							// Each numeric id is parsed only when its key is present. A present
							// but non-numeric value throws NumberFormatException.
							cars.setSpl_id(Integer.parseInt(splId));
						}
						String specYearId = carMap.get("spec_year_id");
						if(specYearId != null){
							cars.setSpec_year_id(Integer.parseInt(specYearId));
						}
						String brId = carMap.get("br_id");
						if(brId != null){
							cars.setBr_id(Integer.parseInt(brId));
						}
						String fctId = carMap.get("fct_id");
						if(fctId != null){
							cars.setFct_id(Integer.parseInt(fctId));
						}
						String updateflag = carMap.get("updateflag");
						if(updateflag != null){
							cars.setUpdateflag(Timestamp.valueOf(updateflag));
						}
					}
					list.add(cars);
				}
			}
			if(list.size()>0){
				serverClient.syncCars(list);
				// Reads the user id back from preferences, which this same call wrote above when
				// the reply carried user JSON.
				CarUtil.refreshUserCar(PrefsUtil.getUserId(this));
			}
		}
		if(settingJson!=null && settingJson.length()>0){
			User_setting settingInfo = null;
			Map<String, String> settingMap = JsonUtil.jsonToMap(settingJson);
			if(settingMap != null){
				settingInfo = new User_setting();
				settingInfo.setId(StringUtils2.toStringSafe(settingMap.get("id")));
				settingInfo.setUserId(StringUtils2.toStringSafe(settingMap.get("userId")));
				settingInfo.setRepairName(StringUtils2.toStringSafe(settingMap.get("repairName")));
				settingInfo.setRepairPhone(StringUtils2.toStringSafe(settingMap.get("repairPhone")));
				settingInfo.setRepairInfo(StringUtils2.toStringSafe(settingMap.get("repairInfo")));
				settingInfo.setBluetooth(StringUtils2.toStringSafe(settingMap.get("bluetooth")));
				settingInfo.setSound(StringUtils2.toStringSafe(settingMap.get("sound")));
				settingInfo.setAutoCheck(StringUtils2.toStringSafe(settingMap.get("autoCheck")));
				settingInfo.setAutoNet(StringUtils2.toStringSafe(settingMap.get("autoNet")));
				settingInfo.setAutoHelp(StringUtils2.toStringSafe(settingMap.get("autoHelp")));
				settingInfo.setCheckTest(StringUtils2.toStringSafe(settingMap.get("checkTest")));
				settingInfo.setAutoBackup(StringUtils2.toStringSafe(settingMap.get("autoBackup")));
				settingInfo.setAutoRepairInfo(StringUtils2.toStringSafe(settingMap.get("autoRepairInfo")));
				settingInfo.setOilPoint(StringUtils2.toStringSafe(settingMap.get("oilPoint")));
				settingInfo.setSharePlate(StringUtils2.toStringSafe(settingMap.get("attr1")));
				settingInfo.setPostageBudge(StringUtils2.toStringSafe(settingMap.get("attr2")));
				String oilPrice = settingMap.get("oilPrice");
				if(oilPrice != null){
					// oilPrice is parsed with Double.parseDouble, so a non-numeric value throws
					// NumberFormatException, like the integer fields.
					settingInfo.setOilPrice(Double.parseDouble(oilPrice));
				}
				String updateflag = settingMap.get("updateflag");
				if(updateflag != null){
					settingInfo.setUpdateflag(Timestamp.valueOf(updateflag));
				}
			}
			// The lookup uses the server setting's userId, not userInfo's id.
			if(settingInfo != null){
				UserSettingDao dao = new UserSettingDao();
				User_setting servSetting = settingInfo;
				User_setting localSetting = dao.findByUserId(servSetting.getUserId());
				if(localSetting == null){
					dao.save(servSetting);
					ExitApplication.getInstance().setUserSetting(servSetting);
				}else{
					String localUserId = localSetting.getUserId();
					if(localUserId == null || localUserId.equals("-1")){
						// default values for a setting without a valid owner
						servSetting.setSharePlate("40");
						servSetting.setPostageBudge("950.0");
						dao.save(servSetting);
						ExitApplication.getInstance().setUserSetting(servSetting);
					}else{
						Timestamp servTimestamp = servSetting.getUpdateflag();
						Timestamp localTimestamp = localSetting.getUpdateflag();
						// Same rule as for the user, with the server time compared to the local
						// time. Whenever the local copy is kept, settingInfo is pointed at it, so
						// the cache update below stores the local values.
						if(servTimestamp == null){
							if(localTimestamp != null){
						        serverClient.uploadSettingInfo(ServerClient.toSettingMap(localSetting), localSetting.getUserId());
							}
							settingInfo = localSetting;
						}else{
							if(localTimestamp != null){
								if(servTimestamp.after(localTimestamp)){
									dao.update(servSetting);
									ExitApplication.getInstance().setUserSetting(servSetting);
								}else{
							        serverClient.uploadSettingInfo(ServerClient.toSettingMap(localSetting), localSetting.getUserId());
							        settingInfo = localSetting;
								}
							}else{
								dao.update(servSetting);
								ExitApplication.getInstance().setUserSetting(servSetting);
							}
						}
					}
				}
			}
			// This runs after every branch above. When the local copy was kept and uploaded,
			// settingInfo refers to it, and a settings JSON that failed to parse leaves the cache alone.
			if(settingInfo != null)
				ExitApplication.getInstance().setUserSetting(settingInfo);
		}else{
			// No settings JSON: a stored setting for this user id is adopted if its owner is
			// missing or "-1". It gets the user id and a fresh IdGenerator id and is saved. A
			// setting with any other owner is left alone and the cache is not touched.
			String servUserId = userInfo.getUser_id();
			UserSettingDao dao = new UserSettingDao();
			User_setting localSetting = dao.findByUserId(servUserId);
			if(localSetting != null){
				String localUserId = localSetting.getUserId();
				// The null branch and the "-1" branch do exactly the same work; the null test must
				// come first so equals is not called on null.
				if(localUserId == null){
					localSetting.setUserId(servUserId);
					localSetting.setId(IdGenerator.newId());
					dao.save(localSetting);
					ExitApplication.getInstance().setUserSetting(localSetting);
				}else if(localUserId.equals("-1")){
					localSetting.setUserId(servUserId);
					localSetting.setId(IdGenerator.newId());
					dao.save(localSetting);
					ExitApplication.getInstance().setUserSetting(localSetting);
				}
			}
		}
		// Runs whether or not any of the four parts was present, using whatever userInfo holds at
		// this point.
		UserIdResetDao resetDao = new UserIdResetDao();
		resetDao.resetUserId(userInfo.getUser_id());
		ServerClient com = new ServerClient();
		com.downloadHeadImage(userInfo.getUser_id());
		// The caller's Message is reused, not obtained fresh, so it must not already be queued
		// elsewhere.
		msg.what = 11;
		loginHandler.sendMessage(msg);
		// Sent after the handler message is queued, so loginHandler may already be running while
		// this call is still in progress.
		new OrderServiceClient().sendPointLoginMessage(userInfo.getUser_id());
	}
	/**
	 * Checks only emptiness, not the mobile format, and reports the error only while showHints is
	 * true.
	 */
	public final boolean validateAccount(String account) {
		boolean valid = false;
		if (StringUtils2.isEmpty(account)) {
			if (showHints) {
				errorText.setText(R.string.enter_account);
				errorLayout.setVisibility(View.VISIBLE);
			}
		} else {
			valid = true;
		}
		return valid;
	}
	/**
	 * Only empty input writes an error. A non-empty value that isMobileNumber rejects returns
	 * false with errorText unchanged.
	 */
	public final boolean checkAccountFormat(String accont){
		boolean valid = false;
		if(StringUtils2.isEmpty(accont)){
			errorText.setText(R.string.user_login_account_isnull);
			errorLayout.setVisibility(View.VISIBLE);
			return valid;
		}else if(StringUtils2.isMobileNumber(accont)){
			valid = true;
			return valid;
		}else{
			return valid;
		}
	}
	/**
	 * Unlike validateAccount, it always shows its error, regardless of showHints. An empty
	 * password and a malformed one get different texts.
	 */
	public final boolean validatePassword(String password) {
		boolean valid = false;
		if (StringUtils2.isEmpty(password)) {
			errorText.setText(R.string.enter_password);
			errorLayout.setVisibility(View.VISIBLE);
		}
		else if (!StringUtils2.isAlnum6to16(password)) {
			errorText.setText(R.string.enter_correct_password);
			errorLayout.setVisibility(View.VISIBLE);
		} else {
			valid = true;
		}
		return valid;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All findViewById calls below depend on this layout; an id missing from it yields null
		// and fails when a listener is attached.
		setContentView(R.layout.users_login);
		handler = new Handler();
		progressDialog = new ProgressDialog(this); 
		accountInput = (AutoCompleteTextView) findViewById(R.id.user_login_autoTextView_account);
		passwordInput = (EditText) findViewById(R.id.user_login_editText_password);
		loginButton = (Button) findViewById(R.id.user_login_button_ok);
		registerText = (TextView) findViewById(R.id.user_login_textView_register);
		forgetPwdText = (TextView) findViewById(R.id.user_login_textView_forgetpwd);
		backButton = (Button) findViewById(R.id.btnBack);
		loginLayout = (LinearLayout) findViewById(R.id.user_login_LoginLayout);
		errorLayout = (LinearLayout) findViewById(R.id.user_login_linearLayout_error);
		errorText = (TextView) findViewById(R.id.user_login_textView_error);
		pwdSwitch = (ToggleButton) findViewById(R.id.user_login_toggleButton_pwdSwitch);
		pwdChangeLayout = (LinearLayout) findViewById(R.id.user_pwd_change_layout);
		pwdChangeLayout1 = (LinearLayout) findViewById(R.id.user_pwd_change_layout1);
		pwdChangeLayout2 = (LinearLayout) findViewById(R.id.user_pwd_change_layout2);
		captchaEdit = (EditText) findViewById(R.id.user_pwd_change_captcha_edit);
		newPasswordEdit = (EditText) findViewById(R.id.user_pwd_change_password_edit);
		newPassword2Edit = (EditText) findViewById(R.id.user_pwd_change_password2_edit);
		pwdChangeOkButton = (Button) findViewById(R.id.user_pwd_change_btnOk);
		titleText = (TextView) findViewById(R.id.user_login_textView_title);
		// The adapter and its text watcher feed suggestions to the account field as the user
		// types.
		accountAdapter = new EmailSuggestAdapter(this); 
		accountInput.setAdapter(accountAdapter); 
		accountInput.addTextChangedListener(new EmailSuggestWatcher(this)); 
		accountInput.setOnFocusChangeListener(new PhoneFocusListener(this));
		passwordInput.setOnFocusChangeListener(new FieldFocusListener(this));
		loginButton.setOnClickListener(new RetryClickListener(this));
		pwdSwitch.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		registerText.setOnClickListener(new RegisterClickListener(this));
		forgetPwdText.setOnClickListener(new GetBackPwdClickListener(this));
		Drawable[] dr = backButton.getCompoundDrawables();
		// setCompoundDrawables uses each drawable's own bounds, so the left icon is sized to a
		// 30dp square here first. The back button must have a left drawable, or dr[0] is null.
		dr[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F), StringUtils2.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(dr[0], dr[1], dr[2], dr[3]);
		backButton.setOnClickListener(new LoginBackClickListener(this));
		pwdChangeOkButton.setOnClickListener(new LoginSubmitListener(this));
	}
	@Override
	protected void onDestroy() {
		// Clears every view, dialog and adapter reference before super.onDestroy. Any later access
		// to these fields on this instance sees null.
		progressView = null;
		handler = null;
		progressDialog = null;
		waitDialog = null;
		alertDialog = null;
		accountInput = null;
		passwordInput = null;
		loginButton = null;
		registerText = null;
		forgetPwdText = null;
		pendingAccountInput = null;
		backButton = null;
		accountAdapter = null;
		loginLayout = null;
		errorLayout = null;
		errorText = null;
		pwdSwitch = null;
		pwdChangeLayout = null;
		pwdChangeLayout1 = null;
		pwdChangeLayout2 = null;
		captchaEdit = null;
		newPasswordEdit = null;
		newPassword2Edit = null;
		pwdChangeOkButton = null;
		super.onDestroy();
	}
}
