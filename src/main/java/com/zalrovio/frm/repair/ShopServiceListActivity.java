/*
 * Shows a repair shop's service list in a ProgressWebView and can swap it for a booking form. The
 * page URL is built from the "shopId" intent extra plus a digest key computed over that id. The
 * token is the stored user id. makeOrder starts PreShopOrderThread with the chosen booking time,
 * and ServicePayStatusHandler takes messages on the UI thread.
 */
package com.zalrovio.frm.repair;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMActivity;
import com.zalrovio.util.DigestUtil;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.ProgressWebView;
import com.zalrovio.view.wheelview.DatePickerDialog;

import java.text.DecimalFormat;
import java.util.Calendar;

public class ShopServiceListActivity extends KMActivity {

	ProgressWebView webView;
	private String url;
	private Button backButton;

	TextView titleView;
	LinearLayout bookingLayout;

	String token = null;
	/**
	 * The default is -1 when the intent has no "shopId" extra, and the URL and key are still built
	 * from that value.
	 */
	int shopId = -1;

	/**
	 * Stays null until a time is chosen. makeOrder refuses to order while it is empty.
	 */
	String bookingTime = null;

	public static String formatDate(Calendar dateCalendar) {

		// Calendar.MONTH counts from 0, so month index 0 prints as "01" and day 5 as "05".
		DecimalFormat decimalFormat = new DecimalFormat("00");
		int year = dateCalendar.get(Calendar.YEAR);
		int month = dateCalendar.get(Calendar.MONTH);
		int day = dateCalendar.get(Calendar.DAY_OF_MONTH);
		String dateTime = String.valueOf(year) + "-"
				+ decimalFormat.format(month + 1) + "-"
				+ decimalFormat.format(day);
		return dateTime;
	}

	Handler messageHandler = new ServicePayStatusHandler(this);

	public ShopServiceListActivity() {
	}

	// 隐藏网页，显示预约界面
	final void showBookingForm() {
		// Hides the web page, shows the booking layout and switches the title to the booking text.
		webView.setVisibility(View.GONE);
		bookingLayout.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.bookingService));
	}

	public void makeOrder(View source) {
		// Taps that come too quickly after the previous one are dropped, so one press starts at
		// most one order thread.
		if (!IdGenerator.isFastDoubleClick()) {
			if (!StringUtils2.isEmpty(bookingTime)) {
				new PreShopOrderThread(this, bookingTime).start();
			} else {
				Toast.makeText(this, R.string.sleect_booking_time, 2000).show();
			}
		}
	}

	String options[];

	DatePickerDialog timeWheel;
	Button timeButton;
	EditText steerKmText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_service_list);
		backButton = (Button) findViewById(R.id.btnBack);
		Drawable[] drawables = backButton.getCompoundDrawables();
		// The left drawable must exist. It is resized to a 30dp square and set again, because
		// setCompoundDrawables uses the drawables' own bounds.
		drawables[0].setBounds(0, 0, StringUtils2.dpToPx(
				ShopServiceListActivity.this, 30.0F), StringUtils2.dpToPx(
				ShopServiceListActivity.this, 30.0F));
		backButton.setCompoundDrawables(drawables[0], drawables[1],
				drawables[2], drawables[3]);
		titleView = (TextView) findViewById(R.id.title_tView);
		bookingLayout = (LinearLayout) findViewById(R.id.bookingOK_llayout);
		webView = (ProgressWebView) findViewById(R.id.webView);
		steerKmText = (EditText) findViewById(R.id.steerKm_eText);
		timeButton = (Button) findViewById(R.id.time);
		backButton.setOnClickListener(new CloseClickListener(this));
		timeButton.setOnClickListener(new ServiceDateOpenListener(this));
		token = PrefsUtil.getUserId(this);
		shopId = getIntent().getIntExtra("shopId", -1);
		// The key is a hex digest of a fixed prefix followed by the shop id, sent with the id in
		// the URL.
		String sign = DigestUtil.hexDigest("SIGN_SALT_PLACEHOLDER" + shopId);
		url = "http://s.autoshop.example/merchant/splist.php?spid=" + shopId
				+ "&key=" + sign;
		titleView.setText(getString(R.string.repairshopdetail_servicelist));
		webView.setUrl(url);
		webView
				.setWebViewClient(new ShopServiceWebViewClient(this, webView, this));
		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		// The view reference is cleared before the activity is torn down.
		webView = null;
		super.onDestroy();
	}
}
