/*
 * A settings screen that loads the shared user setting into switches and text fields, lets
 * listeners write edits back into that same object, and saves it when the user leaves. The toggle
 * listeners set "1" or "0" fields on userSetting, and the other listeners attached in onCreate
 * also receive this activity and reach its package-visible fields. onBackPressed stores the object
 * in the database, hands it back to the application, keeps a valid displacement in preferences and
 * starts a server sync for a logged-in user. onDestroy releases every switch, so the switches must
 * exist by then.
 */
package com.zalrovio.frm.sys;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrovio.dao.CategoriesDao;
import com.zalrovio.dao.UserSettingDao;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.SettingSyncTask;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.InfoDialog;
import com.zalrovio.view.SlipButton;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SystemStepActivity extends KMOtherActivity {
	/** 蓝牙开关 */
	private SlipButton bluetoothSwitch;
	/** 提示音开关 */
	private SlipButton soundSwitch;
	/** 自动检测开关 */
	private SlipButton autoCheckSwitch;
	/** 自动上网开关 */
	private SlipButton autoNetSwitch;
	/** 车险宝开关 */
	private SlipButton cxbSwitch;
	/** 自动一键救援开关 */
	private SlipButton autoHelpSwitch;
	/** 自动备份开关 */
	private SlipButton autoBackupSwitch;
	/** 自动维修切换开关 **/
	private SlipButton autoRepairSwitch;

	/** 车险宝布局 */
	private RelativeLayout cxbLayout;

	/** 油点 **/
	TextView carFlagText;

	/** 自驾游分享平台 **/
	TextView sharePlateText;

	/**
	 * Bound to the test-check setting and released in onDestroy like the other switches.
	 */
	private SlipButton checkTestSwitch;

	// 输入框
	/** 油价编辑框 */
	private EditText priceEdit;
	/** 邮费预算 */
	private EditText postageBudgetEdit;
	/** 专家姓名 **/
	EditText expertsNameEdit;
	/** 专家电话 */
	private EditText expertsPhoneEdit;
	/** 专家电话2 */
	private EditText expertsPhone2Edit;
	/** 排量 **/
	private EditText displacementEdit;

	/** 返回 */
	private Button backButton;
	/** 用户设定对象 */
	User_setting userSetting;
	/**
	 * Read from preferences in onCreate; "-1" means no logged-in user, and that skips the server
	 * sync in onBackPressed.
	 */
	String userId;

	/** 对象储存器：数据库 */
	private UserSettingDao userSettingStore;

	/** 一级对话框 **/
	InfoDialog firstPicker;
	/** 二级对话框 **/
	InfoDialog secondPicker;
	/** 自驾游 **/
	List<String> shareIds;
	/**
	 * Parallel to shareIds: the name at index i belongs to the id at index i, which onCreate
	 * relies on when it maps the saved id to display text.
	 */
	List<String> shareNames;

	/** 读取自驾游分享平台 **/
	final void loadSharePlates() {
		CategoriesDao cd = new CategoriesDao();
		String jsonStr = cd.findEName();
		// An empty JSON string returns early and leaves both lists null, and onCreate checks for
		// that before using them.
		if (StringUtils2.isEmpty(jsonStr)) {
			return;
		}
		List<Map<String, Object>> clist = JsonUtil.parseJsonArray(jsonStr);
		// Both lists are rebuilt on every load, so a reload replaces the old entries instead of
		// adding to them.
		shareIds = new ArrayList<String>();
		shareNames = new ArrayList<String>();
		for (Map<String, Object> item : clist) {
			// A missing key adds null to its list, which keeps the two lists the same length and
			// aligned by index.
			shareIds.add((String) item.get("fid"));
			shareNames.add((String) item.get("name"));
		}
	}

	/** 自驾游平台选择结果 **/
	AdapterView.OnItemClickListener firstItemListener = new SharePlateSelectListener(
			this);

	/**
	 * 定义选择完结果后
	 */
	AdapterView.OnItemClickListener secondItemListener = new OilPointSelectListener(
			this);

	@Override
	public void onBackPressed() {

		// 保存用户设定
		if (userSettingStore.findByUserId(userId) == null) {
			userSettingStore.save(userSetting);
		} else {
			userSettingStore.update(userSetting);
		}
		// Hands back the object onCreate took from ExitApplication, so the application holds the
		// edited values.
		ExitApplication.getInstance().setUserSetting(userSetting);

		// 保存车辆排量
		String temp = displacementEdit.getText().toString();
		// Only a nonempty value that passes isDecimalOne is stored; anything else keeps the last
		// stored displacement, which onCreate shows next time.
		if (!StringUtils2.isEmpty(temp) && StringUtils2.isDecimalOne(temp)) {
			SharedPreferences preferences = getSharedPreferences(
					"zalrovio", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("car_displace", temp);
			editor.commit();
		}

		// 上传给服务器
		if (userId != null && !userId.equals("-1")) {
			Thread syncThread = new Thread(new SettingSyncTask(userId));
			syncThread.start();
		}
		// Called last so the save and the sync start before the activity finishes.
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_set);

		bluetoothSwitch = (SlipButton) findViewById(R.id.btn2);// 蓝牙开关
		soundSwitch = (SlipButton) findViewById(R.id.btn3);// 提示音开关
		autoCheckSwitch = (SlipButton) findViewById(R.id.btn4);// 自动检测开关
		autoNetSwitch = (SlipButton) findViewById(R.id.btn5);// 自动上网开关
		autoHelpSwitch = (SlipButton) findViewById(R.id.sysSet_autoHelp);// 一键救援开关
		autoBackupSwitch = (SlipButton) findViewById(R.id.btn6);// 后台自动备份开关
		autoRepairSwitch = (SlipButton) findViewById(R.id.btn7);// 自动维修切换开关
		checkTestSwitch = (SlipButton) findViewById(R.id.btnSlip);
		cxbSwitch = (SlipButton) findViewById(R.id.set_slipBtn_cxb);// 车险宝切换开关
		cxbLayout = (RelativeLayout) findViewById(R.id.set_reLayout_cxb);
		carFlagText = (TextView) findViewById(R.id.system_text_carflag);
		sharePlateText = (TextView) findViewById(R.id.system_text_sharePlate);
		priceEdit = (EditText) findViewById(R.id.txtprice);
		postageBudgetEdit = (EditText) findViewById(R.id.system_edit_postageBudget);
		expertsNameEdit = (EditText) findViewById(R.id.txtExpertsName);
		expertsPhoneEdit = (EditText) findViewById(R.id.txtExpertsPhono); // 专家电话
		expertsPhone2Edit = (EditText) findViewById(R.id.txtExpertsPhono2); // 专家电话2
		displacementEdit = (EditText) findViewById(R.id.system_edit_youhao);

		backButton = (Button) findViewById(R.id.btnBack);

		// Each toggle listener writes its own field of userSetting as soon as the switch moves.
		bluetoothSwitch.setOnChangedListener(new BluetoothSwitchListener(this));
		soundSwitch.setOnChangedListener(new SoundSwitchListener(this));
		autoCheckSwitch.setOnChangedListener(new AutoCheckSwitchListener(this));
		autoNetSwitch.setOnChangedListener(new AutoNetSwitchListener(this));
		autoHelpSwitch.setOnChangedListener(new AutoHelpSwitchListener(this));
		autoBackupSwitch.setOnChangedListener(new AutoBackupSwitchListener(this));
		autoRepairSwitch.setOnChangedListener(new AutoRepairToggleListener(this));
		checkTestSwitch.setOnChangedListener(new CheckTestToggleListener(this));
		carFlagText.setOnClickListener(new GasolineClickListener(this));
		sharePlateText.setOnClickListener(new SharePlateClickListener(this));

		expertsNameEdit.setOnFocusChangeListener(new RepairNameFocusListener(
				this));
		// On two specific models the price field takes plain text input; on all other models it
		// keeps the input type from the layout.
		String phoneModel = Build.MODEL;
		if (phoneModel != null) {
			if (phoneModel.equalsIgnoreCase("GT-S5830I")
					|| phoneModel.equalsIgnoreCase("GT-S5570I")) {
				priceEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		}
		// The watchers are attached before the values are filled in below, so those setText calls
		// also reach them.
		priceEdit.addTextChangedListener(new OilPriceWatcher(this));
		postageBudgetEdit.addTextChangedListener(new PostageBudgetWatcher(this));
		expertsPhoneEdit.addTextChangedListener(new RepairPhoneWatcher(this));
		expertsPhone2Edit.addTextChangedListener(new RepairInfoWatcher(this));
		displacementEdit.addTextChangedListener(new DisplacementWatcher(this));

		// Scales the left drawable to 30dp square, using the bounds set here.
		Drawable[] d = backButton.getCompoundDrawables();
		d[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30),
				StringUtils2.dpToPx(this, 30));
		backButton.setCompoundDrawables(d[0], d[1], d[2], d[3]);
		backButton.setOnClickListener(new BackClickListener2(this));

		SharedPreferences preferences = getSharedPreferences(
				"zalrovio", MODE_PRIVATE);
		// Falls back to "-1" when no user id was saved.
		userId = preferences.getString("userid", "-1");
		userSettingStore = new UserSettingDao();

		userSetting = ExitApplication.getInstance().getUserSetting();
		// This task starts before the fields are filled and runs alongside the rest of this
		// method.
		Thread settingThread = new Thread(new SettingsUploadTask(this));
		settingThread.start();
		// With no setting object, every control keeps its layout default and no platform list is
		// loaded.
		if (userSetting != null) {
			bluetoothSwitch.setChecked(userSetting.getBluetooth2());
			soundSwitch.setChecked(userSetting.getSound2());
			autoCheckSwitch.setChecked(userSetting.getAutoCheck2());
			autoNetSwitch.setChecked(userSetting.getAutoNet2());
			autoHelpSwitch.setChecked(userSetting.getAutoHelp2());
			autoBackupSwitch.setChecked(userSetting.getAutoBackup2());
			checkTestSwitch.setChecked(userSetting.getCheckTest2());
			autoRepairSwitch.setChecked(userSetting.getAutoRepairInfo2());
			carFlagText.setText(userSetting.getOilPoint());
			// Loads the platform lists on first use; shareIds stays null when the category JSON is
			// empty.
			if (shareIds == null || shareIds.size() < 0) {
				this.loadSharePlates();
			}
			if (shareIds != null && shareIds.size() > 0) {
				// Maps the saved platform id to its name; e.g. ids [a, b], names [X, Y] and saved
				// id b give index 1 and show Y, while an unknown id gives -1 and leaves the text
				// unchanged.
				int shareIdx = shareIds.indexOf((userSetting.getSharePlate()));
				if (shareIdx != -1) {
					if (shareNames != null && shareNames.size() > 0) {
						sharePlateText.setText(shareNames.get(shareIdx));
					}
				}
			}
			postageBudgetEdit.setText(userSetting.getPostageBudge());
			expertsNameEdit.setText(userSetting.getRepairName());
			expertsPhoneEdit.setText(userSetting.getRepairPhone());
			expertsPhone2Edit.setText(userSetting.getRepairInfo());

			double tmpPrice = userSetting.getOilPrice();
			// A zero or negative price leaves the field empty; 5.5 is shown as 5.50.
			if (tmpPrice > 0) {
				DecimalFormat df = new DecimalFormat("0.00");
				priceEdit.setText(df.format(tmpPrice));
			}

			SharedPreferences shareDisplace = getSharedPreferences(
					"zalrovio", MODE_PRIVATE);
			// Defaults to 1.6 when nothing was stored; onBackPressed only stores values that pass
			// isDecimalOne, and a stored 2 is shown as 2.0.
			double tmpDisplace = Double.parseDouble(shareDisplace.getString(
					"car_displace", "1.6"));
			// A value of zero or below clears the field.
			if (tmpDisplace > 0) {
				DecimalFormat df = new DecimalFormat("0.0");
				displacementEdit.setText(df.format(tmpDisplace));
			} else {
				displacementEdit.setText("");
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Releases each switch and then drops the references to views and pickers.
		bluetoothSwitch.release();
		bluetoothSwitch = null;
		soundSwitch.release();
		soundSwitch = null;
		autoCheckSwitch.release();
		autoCheckSwitch = null;
		autoNetSwitch.release();
		autoNetSwitch = null;
		autoBackupSwitch.release();
		autoBackupSwitch = null;
		autoRepairSwitch.release();
		autoRepairSwitch = null;
		checkTestSwitch.release();
		checkTestSwitch = null;
		autoHelpSwitch.release();
		autoHelpSwitch = null;
		cxbSwitch.release();
		cxbSwitch = null;
		cxbLayout = null;
		carFlagText = null;
		sharePlateText = null;
		priceEdit = null;
		postageBudgetEdit = null;
		expertsNameEdit = null;
		expertsPhoneEdit = null;
		expertsPhone2Edit = null;
		displacementEdit = null;
		firstPicker = null;
		secondPicker = null;

		super.onDestroy();
	}

}
