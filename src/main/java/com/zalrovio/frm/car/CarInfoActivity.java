/*
 * Read-only view of one stored car of the current user. onCreate registers a receiver for the
 * "broadcast.carInfo.update" action, finds the text views and calls loadCarInfo. loadCarInfo
 * fetches the car named by the intent's id and fills the views, or leaves the screen when there is
 * none. onDestroy unregisters the receiver. Edit and delete buttons get listeners that hold this
 * activity.
 */
package com.zalrovio.frm.car;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.zalrovio.dao.CarDao;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.LoadingView;

public class CarInfoActivity extends KMOtherActivity {

	public LoadingView loadingDialog = null;
	private TextView factoryText, brandText, yearText, seriesText, buyDateText, vehicleIdText, plateText, engineText;
	private Button editButton, deleteButton;

	CarDao carRepository = new CarDao();

	String carId;
	Cs_cars car = null;

	String userId;

	/**
	 * A car is looked up only for an id other than "-1". An id of "-1" or a missing record leads
	 * to onBackPressed. A car with a null or empty fct_name still has its data shown, but first
	 * gets a dialog that cannot be cancelled, built on the parent activity, with a single ok
	 * button.
	 */
	final void loadCarInfo() {

		this.carId = this.getIntent().getStringExtra("id");
		if (!"-1".equals(this.carId)) {
			this.car = this.carRepository.findByCarId(this.carId, getUserId());
		}

		if (!"-1".equals(this.carId) && this.car != null) {
			if (this.car.getFct_name() == null || this.car.getFct_name().length() <= 0) {
				AlertDialogBuilder aleBuilder = new AlertDialogBuilder(getParent());
				aleBuilder.setFlagIcon();
				aleBuilder.setTitleRes(R.string.dialogtitle).setMessageRes(R.string.carinfo_reselect).setCancelableFlag(false)
						.setNegativeResButton(R.string.ok, new CarInfoCancelListener(this));
				aleBuilder.show();
			}

			this.factoryText.setText(car.getFct_name());
			this.brandText.setText(car.getBr_name());
			this.yearText.setText(car.getSpec_year_name());
			this.seriesText.setText(car.getSpl_name());

			this.buyDateText.setText(car.getBuy_date());
			this.vehicleIdText.setText(car.getClsbdm());
			// The plate line is the key from index 6 on followed by the car number after
			// toUpperAscii, so "GH" and "AB123" give "GHAB123".
			this.plateText.setText((new StringBuilder(String.valueOf(car.getCsjcKey().substring(6)))).append(StringUtils2.toUpperAscii(car.getCar_no())).toString());
			this.engineText.setText(car.getEngine_no());


			System.out.println("更新用户车辆信息 carId " + this.carId);
		} else {
			this.onBackPressed();
		}

	}

	private String getUserId() {
		SharedPreferences pref = getSharedPreferences("zalrovio", 0);
		return pref.getString("userid", "-1");
	} 
	
	private BroadcastReceiver updateReceiver = new CarInfoUpdateReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.car_info);

		IntentFilter startFilter = new IntentFilter();
		startFilter.addAction("broadcast.carInfo.update");
		this.registerReceiver(this.updateReceiver, startFilter);

		this.userId = getUserId();

		// The views must be found before loadCarInfo below writes into them.
		this.factoryText = (TextView) this.findViewById(R.id.spnFct);
		this.brandText = (TextView) this.findViewById(R.id.spnBr);
		this.yearText = (TextView) this.findViewById(R.id.spnYear);
		this.seriesText = (TextView) this.findViewById(R.id.spnSpl);
		this.buyDateText = (TextView) this.findViewById(R.id.txtTime);
		this.vehicleIdText = (TextView) this.findViewById(R.id.txtClsbdm);
		this.plateText = (TextView) this.findViewById(R.id.txtHphm);
		this.engineText = (TextView) this.findViewById(R.id.txtEngine);

		loadCarInfo();

		this.editButton = (Button) this.findViewById(R.id.btnEdit);
		this.editButton.setOnClickListener(new CarEditClickListener(this));

		this.deleteButton = (Button) this.findViewById(R.id.btnDel);
		this.deleteButton.setOnClickListener(new CarDeleteClickListener(this));

	}

	@Override
	protected void onDestroy() {
		// Pairs the registration made in onCreate, so the receiver is released with the activity.
		if (this.updateReceiver != null) {
			this.unregisterReceiver(this.updateReceiver);
		}
		super.onDestroy();
	}

}
