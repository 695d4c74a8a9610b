/*
 * Runs the vehicle violation search form, hosted as page "a" inside CarIllegalTabActivity. The
 * form is prefilled from the user's default car. SearchClickListener validates the input and
 * starts queryRunnable on a new thread, which posts one result code to handler. The handler then
 * calls refreshResults, which either hides the result area or asks the parent to rebuild its
 * pages. That rebuild calls back into showResultDetails, which shows the totals and adds the
 * records page.
 */
package com.zalrovio.frm.carillegal;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovio.dao.CarDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.CarUtil;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.StringUtils2;

public class CarIllegalSearchActivity extends KMOtherActivity {

	EditText plateEdit, vinEdit, engineEdit;
	private Button searchButton, backButton;

	Dialog progressDialog;
	LinearLayout resultLayout;
	private LinearLayout provinceLayout;
	Button areaButton;
	PopupWindow provincePopup;
	private Button detailButton;
	private TextView moneyView, scoreView;
	/**
	 * Set by SearchClickListener before each query. By then plateNumber carries the area prefix,
	 * and the upload later sends these same values.
	 */
	String plateNumber;
	String engineNumber;
	String vin;
	String userid;
	
	/**
	 * Built with the no-argument Handler constructor during field initialisation, so it delivers
	 * to the looper of the thread that constructs the activity, the main thread; the background
	 * runnables send their codes here.
	 */
	Handler handler = new CarIllegalSearchHandler(this);
	
	/**
	 * Both runnables are built once per activity and can be started on new threads many times;
	 * they share the fields above.
	 */
	Runnable queryRunnable = new QueryIllegalRunnable(this);
	
	Runnable uploadRunnable = new UploadIllegalRunnable(this);
	
	/**
	 * Builds the dialog through LoadingDialog's static helpers and makes it cancelable, so the
	 * user can close it before the handler does.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		LoadingDialog loadingDialog = LoadingDialog.showLoading(context);
		LoadingDialog.updateMessage(msg);
		loadingDialog.setCancelable(true);
		return loadingDialog;
	}
	
	/**
	 * Called by the handler after CarUtil.computeTotals. With no records it only toasts and hides
	 * the result area. Otherwise getParent() is cast to CarIllegalTabActivity, so this activity
	 * must be hosted there.
	 */
	public final void refreshResults() {
		// 没有查询到车辆信息或没有违章信息
		if (CarUtil.illegalRecords.size() <= 0) {	
			Toast.makeText(CarIllegalSearchActivity.this, R.string.common_no_record, Toast.LENGTH_LONG).show();
			resultLayout.setVisibility(View.INVISIBLE);
		} else {
			//初始化页面
			((CarIllegalTabActivity) getParent()).setupPages();
		}
	}
	
	public final void showNetworkSetupDialog(final Context context) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setFlagIcon();
		builder.setTitle(R.string.dialogtitle).setMessage(R.string.dialogcon)
				.setPositiveButton(R.string.setup, new NetworkSetupListener(this, context))
				.setNegativeButton(R.string.cancel,  new NetworkErrorDialogListener(this))
				.show();
	}
	
	/**
	 * Reached from the parent's setupPages when records exist. The totals are read from
	 * CarUtil.summaryTotals under "money" and "score", so computeTotals must have run first. The
	 * final addPage creates the records page and selects it.
	 */
	public final void showResultDetails() {
		resultLayout.setVisibility(View.VISIBLE);
		detailButton = (Button) findViewById(R.id.btn1);
		moneyView = (TextView) findViewById(R.id.txt1);
		scoreView = (TextView) findViewById(R.id.txt2);
		// 货币样式
		moneyView.setText(CarUtil.summaryTotals.get("money") + getString(R.string.money));
		// 扣分样式
		scoreView.setText(CarUtil.summaryTotals.get("score") + getString(R.string.score));
		// 加载违章详情页面
		detailButton.setOnClickListener(new TabSwitchListener(this));
		
		((CarIllegalTabActivity) getParent())
				.addPage(CarIllegalInfo2Activity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carillegalsearch2);
		areaButton = (Button) findViewById(R.id.btnArea);
		plateEdit = (EditText) findViewById(R.id.searchedithphm);
		vinEdit = (EditText) findViewById(R.id.searcheditclsbdm);
		engineEdit = (EditText) findViewById(R.id.searchEditEngine);
		searchButton = (Button) findViewById(R.id.searchbutton);

		// 返回按钮设置
		backButton = (Button) findViewById(R.id.btnBack);
		// setCompoundDrawables uses the drawable's own bounds, so the left icon is sized to a 30dp
		// square before being set back with the other three slots.
		Drawable drawable = backButton.getCompoundDrawables()[0];
		// 调整左边图标大小
		drawable.setBounds(0, 0, StringUtils2.dpToPx(this, 30),
				StringUtils2.dpToPx(this, 30));
		backButton.setCompoundDrawables(drawable,
				backButton.getCompoundDrawables()[1],
				backButton.getCompoundDrawables()[2],
				backButton.getCompoundDrawables()[3]);

		// Holds the totals and the detail button; each new search hides it, and so does an empty
		// result.
		resultLayout = (LinearLayout) findViewById(R.id.linear);

		provinceLayout = (LinearLayout) findViewById(R.id.linLayout_provinceSelect);
		provinceLayout.setOnClickListener(new ProvincePopupListener(this));

		// 查询按钮监听器
		searchButton.setOnClickListener(new SearchClickListener(this));

		// 结果返回按钮监听器
		backButton.setOnClickListener(new SearchBackListener(this));

		SharedPreferences sp = getSharedPreferences("zalrovio", Context.MODE_PRIVATE);
		// Defaults to "-1" when no user is stored. The prefill below runs only if
		// IdGenerator.isValidId accepts the id and a user row exists.
		userid = sp.getString("userid", "-1");
		//填充默认车辆的车辆信息
		if (IdGenerator.isValidId(userid) && new UserInfoDao().findUserById(userid) != null) {
			UserInfoDao userDao = new UserInfoDao();
			String car_id = userDao.findUserById(userid).getCar_id();
			CarDao carDao = new CarDao();
			// A null car, meaning no match for car_id and userid, leaves the form empty.
			Cs_cars car = carDao.findByCarId(car_id, userid);
			if (car != null) {
				plateEdit.setText(car.getCar_no());
				vinEdit.setText(car.getClsbdm());
				engineEdit.setText(car.getEngine_no());
				// Shows the key from index 6 onward on the area button; the key needs at least six
				// characters or substring throws.
				areaButton.setText(car.getCsjcKey().substring(6));
			}
		}
	}
}
