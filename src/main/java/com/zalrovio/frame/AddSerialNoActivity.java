/*
 * Lets the user either type in a serial number or see the one already activated, choosing between
 * the two on start-up. onCreate binds the views, attaches click listeners that receive this
 * activity, reads the stored serial number from preferences and the user's nickname through
 * UserInfoDao, and then shows one of two layouts. showAddSerialNoState and showActivatedState each
 * make one of those two LinearLayouts visible and hide the other. showSerialNoError turns a result
 * code into a toast message. Both show methods rely on the views and the serialNo and nickName
 * fields having been set in onCreate first.
 */
package com.zalrovio.frame;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.StringUtils2;

/**
 * 
 * Desc:序列号添加界面
 * 
 */
public class AddSerialNoActivity extends KMOtherActivity {
	private final int code10 = 10;
	private final int code11 = 11;
	private final int code20 = 20;
	private final int code21 = 21;
	private final int code30 = 30;
	private final int code31 = 31;
	private TextView titleView;
	private Button backButton;
	EditText serialNoEdit;
	private Button saveButton = null;
	private Button buyButton = null;
	Dialog loadingDialog = null;
	private LinearLayout addSerialNoLayout;
	private LinearLayout visibleSerialNoLayout;
	private TextView serialNoView;
	String serialNo;
	String userId;
	private String nickName;
	private TextView nickNameView;
	private Button changeSerialNoButton;
	private final String tag = "AddSerialNoActivity";

	/**
	 * Opens the shared loading dialog, sets its text through the static LoadingDialog call after
	 * the dialog exists, and makes it cancelable so the back key can dismiss it.
	 */
	public static Dialog createDialog(Context context, String strMessage) {
		Dialog dlg = LoadingDialog.showLoading(context);
		LoadingDialog.updateMessage(strMessage);
		dlg.setCancelable(true);
		return dlg;
	}

	/**
	 * 显示已激活序列号界面
	 */
	final void showActivatedState() {
		// Hides the input form and fills the read-only labels; nickName and serialNo must already
		// be loaded, otherwise the labels read "null".
		addSerialNoLayout.setVisibility(View.GONE);
		visibleSerialNoLayout.setVisibility(View.VISIBLE);
		nickNameView.setText("账号：" + nickName);
		serialNoView.setText("序列号：" + serialNo);
		titleView.setText(R.string.activation_success);
		Log.i(tag, "visibleSerialNoLayout\tSeriaNo = " + serialNo);
	}

	/**
	 * 根据返回码提示序列号添加失败的原因
	 */
	static void showSerialNoError(AddSerialNoActivity activity, Object result) {
		// String.valueOf accepts any object, so a null result becomes "null" and falls through to
		// the generic error; for example an Integer -4 becomes "-4" and selects
		// add_serialNo_error01.
		String code = String.valueOf(result);
		if ("-2".equals(code)) {
			Toast.makeText(activity, R.string.please_input_serialNo,
					Toast.LENGTH_SHORT).show();
		} else if ("-4".equals(code)) {
			Toast.makeText(activity, R.string.add_serialNo_error01,
					Toast.LENGTH_SHORT).show();
		} else if ("-5".equals(code)) {
			Toast.makeText(activity, R.string.add_serialNo_error02,
					Toast.LENGTH_SHORT).show();
		} else if ("-18".equals(code)) {
			Toast.makeText(activity, R.string.add_serialNo_error03,
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, R.string.add_serialNo_error04,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示添加序列号界面
	 */
	final void showAddSerialNoState() {
		visibleSerialNoLayout.setVisibility(View.GONE);
		addSerialNoLayout.setVisibility(View.VISIBLE);
		// Clears earlier input so a switch back to the form starts empty.
		serialNoEdit.setText("");
		titleView.setText(R.string.addSerialNo);
	}

	/**
	 * Built during construction with this activity, before onCreate has bound any view.
	 */
	Handler handler = new SerialNoHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_sserialno_add);
		titleView = (TextView) this.findViewById(R.id.textView_title);
		backButton = (Button) this.findViewById(R.id.btn_back);
		// Index 0 is the left compound drawable and the layout must supply one; it is resized to a
		// 30dp square and set again, because setCompoundDrawables uses the bounds already on each
		// drawable.
		Drawable[] ds = backButton.getCompoundDrawables();
		ds[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F),
				StringUtils2.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
		serialNoEdit = (EditText) this.findViewById(R.id.edit_serialNo);
		saveButton = (Button) this.findViewById(R.id.btn_save);
		addSerialNoLayout = (LinearLayout) findViewById(R.id.linLayout_add_serialNo);
		buyButton = (Button) this.findViewById(R.id.btn_buy);
		serialNoView = (TextView) findViewById(R.id.textView_serialNo);
		nickNameView = (TextView) findViewById(R.id.textView_nickName);
		changeSerialNoButton = (Button) this
				.findViewById(R.id.btn_change_serialNo);
		visibleSerialNoLayout = (LinearLayout) findViewById(R.id.linLayout_visable_serialNo);
		backButton.setOnClickListener(new SerialBackClickListener(this));
		changeSerialNoButton.setOnClickListener(new SerialSubmitClickListener(
				this));
		saveButton.setOnClickListener(new SaveSerialClickListener(this));
		buyButton.setOnClickListener(new BuyCardClickListener(this));
		// 获取序列号
		serialNo = PrefsUtil.getString2(this, "serialNo", null);
		userId = PrefsUtil.getUserId(this);
		// Assumes a stored user record exists for this id, because the nickname is read straight
		// from the returned object.
		nickName = new UserInfoDao().findUserById(userId).getUser_nickname();
		// 根据序列号是否存在显示不同的界面
		if (StringUtils2.isEmpty(serialNo)) {
			this.showAddSerialNoState();
		} else {
			this.showActivatedState();
		}
	}
}
