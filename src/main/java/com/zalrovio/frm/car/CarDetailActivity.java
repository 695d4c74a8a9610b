/*
 * Form for adding or editing one car of the current user, held in the car field. onCreate reads
 * the id extra: "-1" builds a new Cs_cars with a fresh id, and any other value loads the stored
 * record and fills the fields. Car type and key are picked on other screens and come back through
 * onActivityResult, which sets carTypeSelected and csjcKey. showDateDialog offers a year, month
 * and day wheel picker. checkInput validates the form in a fixed order and copies the values into
 * car only when every check passes.
 */
package com.zalrovio.frm.car;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovio.dao.CarDao;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.wheelview.NumericWheelAdapter;
import com.zalrovio.view.wheelview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class CarDetailActivity extends KMOtherActivity {
	Button timeButton;
	EditText vehicleIdEdit, plateNumberEdit, engineNumberEdit;
	private Button backButton, csjcKeyButton;
	private LinearLayout provinceLayout;
	private Button carTypeButton;
	Button okButton;

	/**
	 * onActivityResult matches these to tell a car type result (15) from a key result (1).
	 */
	static int carTypeRequestCode = 15;
	static int csjcKeyRequestCode = 1;
	/**
	 * Replaced in onCreate by the intent's id extra, where "-1" selects a new car.
	 */
	String carId = "-1";
	
	CarDao carRepository = new CarDao();
	Cs_cars car = null;

	/**
	 * Set when a car type is chosen or loaded; checkInput refuses the form until it is true.
	 */
	boolean carTypeSelected = false;
	
	String csjcKey = null;
	
	Dialog dateDialog;
	/**
	 * Bounds of the year wheel; the current year sits at item year - minYear.
	 */
	int minYear = 2000;
	int maxYear = 2100;
	/**
	 * Text size for all three date wheels, picked from the screen width in onCreate.
	 */
	int wheelTextSize;
	
	String userId;

	/**
	 * Builds and shows a dialog whose year, month and day wheels start at today's date, and hands
	 * the wheels and month lists to the wheel and confirm listeners.
	 */
	void showDateDialog() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// months with 31 and with 30 days
		String[] bigMonths = {"1", "3", "5", "7", "8", "10", "12"};
		String[] smallMonths = {"4", "6", "9", "11"};
		List<String> bigMonthList = Arrays.asList(bigMonths);
		List<String> smallMonthList = Arrays.asList(smallMonths);

		dateDialog = new Dialog(this, R.style.dialog);
		dateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_layout, null);
		((TextView) view.findViewById(R.id.title)).setText(R.string.select_date);

		WheelView yearWheel = (WheelView) view.findViewById(R.id.year);
		yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
		yearWheel.enableCyclic();
		yearWheel.setLabel(getString(R.string.year));
		// With minYear 2000, a current year of 2024 selects item 24.
		yearWheel.setCurrentItem(year - minYear);

		WheelView monthWheel = (WheelView) view.findViewById(R.id.month);
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		monthWheel.enableCyclic();
		monthWheel.setLabel(getString(R.string.month));
		// Calendar.MONTH is 0-based and the adapter starts at 1, so March (2) selects item 2,
		// which shows 3.
		monthWheel.setCurrentItem(month);

		WheelView dayWheel = (WheelView) view.findViewById(R.id.day);
		dayWheel.enableCyclic();
		// The month number is month + 1, and a month in neither list is February. February gets 29
		// days in a Gregorian leap year (2024 and 2000 yes, 2100 no) and 28 otherwise.
		if (bigMonthList.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (smallMonthList.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
		} else {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}
		dayWheel.setLabel(getString(R.string.day));
		// Day items start at 1, so day 15 is item 14.
		dayWheel.setCurrentItem(day - 1);

		YearWheelListener yearListener = new YearWheelListener(this, bigMonthList, monthWheel, dayWheel, smallMonthList);
		MonthWheelListener monthListener = new MonthWheelListener(this, bigMonthList, dayWheel, smallMonthList, yearWheel);
		// Only the year and month wheels get changing listeners; each is handed the day wheel and
		// both month lists.
		yearWheel.addChangingListener(yearListener);
		monthWheel.addChangingListener(monthListener);

		// wheelTextSize is set in onCreate, so this dialog must be shown only after onCreate has
		// run.
		dayWheel.textSize = wheelTextSize;
		monthWheel.textSize = wheelTextSize;
		yearWheel.textSize = wheelTextSize;

		Button sureButton = (Button) view.findViewById(R.id.btn_datetime_sure);
		Button cancelButton = (Button) view.findViewById(R.id.btn_datetime_cancel);
		sureButton.setOnClickListener(new DatePickConfirmListener(this, yearWheel, monthWheel, dayWheel));
		cancelButton.setOnClickListener(new DatePickCancelListener(this));

		dateDialog.setContentView(view);
		Window window = dateDialog.getWindow();
		// Blurs what lies behind the dialog and makes its window 90% opaque.
		window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.alpha = 0.9F;
		window.setAttributes(attributes);
		dateDialog.show();
	}

	/**
	 * Resets the flag, so checkInput rejects the form until a car type is picked again.
	 */
	void clearCarTypeSelected() {
		this.carTypeSelected = false;
	}

	/**
	 * Reads the user id from the private "zalrovio" preferences, or "-1" when none is stored.
	 */
	private String getUserId() {
		SharedPreferences pref = getSharedPreferences("zalrovio", 0);
		return pref.getString("userid", "-1");
	}

	/**
	 * Checks run in order: car type chosen, key set, plate non-empty, plate passing isAlnum6 with
	 * a first character that fails isNumeric. Then come engine number and vehicle id, each allowed
	 * blank but otherwise required to pass isAlnum. The first failure shows its toast and returns
	 * false, and car is changed only when every check passes.
	 */
	boolean checkInput() {
		boolean valid = false;
		if (!this.carTypeSelected) {
			Toast.makeText(this, R.string.cardetail_select_cartype, Toast.LENGTH_SHORT).show();
		} else if (StringUtils2.isEmpty(this.csjcKey)) {
			Toast.makeText(this, R.string.select_area, Toast.LENGTH_SHORT).show();
		} else {
			String plateNumber = this.plateNumberEdit.getText().toString();
			// The empty check comes first, so substring(0, 1) below never sees an empty plate.
			if (StringUtils2.isEmpty(plateNumber)) {
				Toast.makeText(this, R.string.enter_platenum, Toast.LENGTH_SHORT).show();
			} else if (StringUtils2.isAlnum6(plateNumber) && !StringUtils2.isNumeric(plateNumber.substring(0, 1))) {
				String engineNumber = this.engineNumberEdit.getText().toString();
				// A blank or whitespace-only engine number is accepted as typed.
				if (engineNumber.trim().length() > 0 && !StringUtils2.isAlnum(engineNumber)) {
					Toast.makeText(this, R.string.enter_correct_enginenumber, Toast.LENGTH_SHORT).show();
				} else {
					String vehicleId = this.vehicleIdEdit.getText().toString();
					if (vehicleId.trim().length() > 0 && !StringUtils2.isAlnum(vehicleId)) {
						Toast.makeText(this, R.string.enter_correct_vehiclenumber, Toast.LENGTH_SHORT).show();
					} else {
						this.car.setCsjcKey(this.csjcKey);
						// The plate is stored after toUpperAscii; engine number and vehicle id are
						// stored exactly as typed.
						this.car.setCar_no(StringUtils2.toUpperAscii(plateNumber));
						this.car.setClsbdm(vehicleId);
						this.car.setEngine_no(engineNumber);
						valid = true;
					}
				}
			} else {
				Toast.makeText(this, R.string.enter_correct_platenum, Toast.LENGTH_SHORT).show();
			}
		}
		return valid;
	}
	
	/**
	 * Positive button goes to NetworkSetupListener with the given context, negative button to
	 * NetworkErrorListener.
	 */
	public final void showSetupDialog(Context context) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setFlagIcon();
		builder.setTitleRes(R.string.dialogtitle)
				.setMessageRes(R.string.dialogcon)
				.setPositiveResButton(R.string.setup, new NetworkSetupListener(this, context))
				.setNegativeResButton(R.string.cancel, new NetworkErrorListener(this)).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
 // A car type result copies the four ids and four names from the bundle into car, shows spl_name
 // on the button and marks the type chosen. Results that are not RESULT_OK, or that carry another
 // request code, are ignored.
 if (resultCode == RESULT_OK && requestCode == carTypeRequestCode) {
	      Bundle bundle1 = data.getBundleExtra("fct_br_specyear_spl_info");
	      this.car.setSpl_id(bundle1.getInt("spl_id"));
	      this.car.setBr_id(bundle1.getInt("br_id"));
	      this.car.setSpec_year_id(bundle1.getInt("spec_year_id"));
	      this.car.setFct_id(bundle1.getInt("fct_id"));
	      this.car.setFct_name(bundle1.getString("fct_name"));
	      this.car.setBr_name(bundle1.getString("br_name"));
	      this.car.setSpec_year_name(bundle1.getString("spec_year_name"));
	      this.car.setSpl_name(bundle1.getString("spl_name"));
	      this.carTypeButton.setText(this.car.getSpl_name());
	      this.carTypeSelected = true;
		} else if (resultCode == RESULT_OK && requestCode == csjcKeyRequestCode) {
			 // The full key is kept for saving, but the button shows it from index 6 on, so
			 // "ABCDEFGH" shows "GH".
			 csjcKey = data.getStringExtra("csjcKey");
	      this.csjcKeyButton.setText(csjcKey.substring(6));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.car_detail);

		this.carTypeButton = (Button) this.findViewById(R.id.carType);
		this.csjcKeyButton = (Button) this.findViewById(R.id.btnCsjcKey);
		this.provinceLayout = (LinearLayout) this
				.findViewById(R.id.linLayout_provinceSelect);
		this.timeButton = (Button) this.findViewById(R.id.txtTime);
		this.vehicleIdEdit = (EditText) this.findViewById(R.id.txtClsbdm);
		this.plateNumberEdit = (EditText) this.findViewById(R.id.txtHphm);
		this.engineNumberEdit = (EditText) this.findViewById(R.id.txtEngine);

		this.backButton = ((Button) this.findViewById(R.id.btnBack));
		// setBounds must come before setCompoundDrawables, which keeps the bounds as set.
		Drawable[] compoundDrawables = backButton.getCompoundDrawables();
		compoundDrawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F),
				StringUtils2.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(compoundDrawables[0],
				compoundDrawables[1], compoundDrawables[2],
				compoundDrawables[3]);

		this.okButton = (Button) findViewById(R.id.btnOk);

		this.timeButton.setOnClickListener(new CarDetailRefreshListener(this));

		this.carTypeButton.setOnClickListener(new CarTypeClickListener(this));

		this.provinceLayout.setOnClickListener(new CsjcKeyClickListener(this));

		this.backButton.setOnClickListener(new CarDetailBackListener(this));

		this.okButton.setOnClickListener(new CarSaveClickListener(this));

		// Read before the new car below is built, since it fills both of that car's user fields.
		userId = getUserId();
		
		DisplayMetrics dm = new DisplayMetrics();     
		getWindowManager().getDefaultDisplay().getMetrics(dm);     
		       
		// A 480px wide screen gets size 24; a 240px one gets size 12.
		if(dm.widthPixels > 240){
			wheelTextSize = 24;
		} else {
			wheelTextSize = 12;
		}
		
		// Any exception while setting up car is printed, and onCreate still finishes.
		try {

			carId = this.getIntent().getStringExtra("id");
			// A new car starts with a fresh id, cloud_state 0 and the default hpzl text. Type and
			// key stay unset, so checkInput needs both picked.
			if ("-1".equals(carId)) {
				car = new Cs_cars();
				car.setUserId(userId);
				car.setCar_id(IdGenerator.newId());
				car.setCloud_state(0);
				car.setHpzl(getString(R.string.cardetail_02smallcar));
				car.setUsid(userId);

			} else {
				// An existing car is looked up for this user and its stored values shown.
				// carTypeSelected is set so the car can be saved without picking a type again.
				car = carRepository.findByCarId(carId, getUserId());

				this.timeButton.setText(car.getBuy_date());
				this.vehicleIdEdit.setText(car.getClsbdm());
				this.plateNumberEdit.setText(car.getCar_no());
				this.engineNumberEdit.setText(car.getEngine_no());

				this.csjcKey = car.getCsjcKey();
				this.csjcKeyButton.setText(this.csjcKey.substring(6));
				this.carTypeButton.setText(this.car.getSpl_name());
				this.carTypeSelected = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
