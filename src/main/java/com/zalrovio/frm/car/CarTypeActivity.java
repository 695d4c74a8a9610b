/*
 * Screen for picking a car type step by step over levels 0 to 3. The field level holds the current
 * level, and params holds the ids chosen so far. onCreate wires the back, hidden ok and list-item
 * listeners, shows a loading dialog and starts CarTypeLoader. The loader reads level and params,
 * fetches the matching list and posts the result to handler.
 */
package com.zalrovio.frm.car;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarTypeActivity extends KMOtherActivity {

	TextView titleText;
	ListView listView;
	private Button backButton;
	Button okButton;

	Dialog loadingDialog;
	WebServiceDao webServiceDao = new WebServiceDao();
	List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	List<String> letters = new ArrayList<String>();

	/**
	 * Selects which list CarTypeLoader fetches. Level 0 needs no id, and levels 1, 2 and 3 read
	 * fct_id, br_id and spec_year_id from params.
	 */
	int level = 0;
	Bundle params = new Bundle();

	/**
	 * Shows a dialog through LoadingDialog's static helpers, sets its message and lets the user
	 * cancel it.
	 */
	public static Dialog createLoadingDialog(Context context, String message) {
		LoadingDialog dialog = LoadingDialog.showLoading(context);
		LoadingDialog.updateMessage(message);
		dialog.setCancelable(true);
		return dialog;
	}

	public final void showNetworkErrorDialog(Context context) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setFlagIcon();
		builder.setTitleRes(R.string.dialogtitle)
				.setMessageRes(R.string.dialogcon)
				.setPositiveResButton(R.string.setup, new CarTypeNetworkSetupListener(this, context))
				.setNegativeResButton(R.string.cancel, new NetworkErrorDismissListener(this)).show();
	}

	/**
	 * Created with the activity on the main thread, so messages sent from the loader thread are
	 * handled there.
	 */
	Handler handler = new CarTypeHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_type);

		this.listView = ((ListView) this.findViewById(R.id.listView));
		this.titleText = ((TextView) this.findViewById(R.id.page_title_text));
		this.titleText.setText(R.string.cartype_car_pinpai);

		this.backButton = ((Button) this.findViewById(R.id.btnBack));
		Drawable[] compoundDrawables = backButton.getCompoundDrawables();

		compoundDrawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F),
				StringUtils2.dpToPx(this, 30.0F));

		this.backButton.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);

		this.backButton.setOnClickListener(new CarTypeBackListener(this));
		this.okButton = (Button) findViewById(R.id.btnOk);
		this.okButton.setVisibility(View.GONE);
		this.okButton.setOnClickListener(new CarTypeStepBackListener(this));

		this.listView.setOnItemClickListener(new CarTypeItemClickListener(this));

		// The dialog is shown before the loader starts, so it is up while the first list is
		// fetched.
		loadingDialog = createLoadingDialog(this, getString(R.string.wait_loading));
		loadingDialog.show();
		new CarTypeLoader(this).start();
	}

}
