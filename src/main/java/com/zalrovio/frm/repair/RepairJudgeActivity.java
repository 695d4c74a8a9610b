/*
 * Lets the user pick a car through four chained spinners (brand, series, model year, model) and
 * shows repair quotes for it with a low–high cost total. loadData checks the network and starts a
 * RepairQueryThread with an action code. The static callbacks onFctLoaded, onBrLoaded and
 * onYearLoaded each fill one spinner and then call loadData for the next level, with actions 2, 3
 * and 4; onSplLoaded ends the chain. On start, when the logged-in user has a saved car, the chain
 * runs in restore mode and selects that car's entry at each level. The quote and class-picker
 * helpers share the quote list, checkedStates, checkAll and the price strings with the adapter and
 * listeners built here.
 */
package com.zalrovio.frm.repair;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovio.dao.CarDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.entity.Bs_br_info;
import com.zalrovio.entity.Bs_fct_info;
import com.zalrovio.entity.Bs_spec_year_info;
import com.zalrovio.entity.Bs_spl_info;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.entity.DsClassinf;
import com.zalrovio.entity.KmQuote;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMNewActivity;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.StringUtils2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("ResourceAsColor")
public class RepairJudgeActivity extends KMNewActivity {
	private Button btnBack = null;
	private Button btnSearch = null;
	/**
	 * In every spinner, position 0 holds a placeholder entry with id -1, so real choices start at
	 * index 1.
	 */
	Spinner spnFct, spnBr, spnYear, spnSpl; // 品牌车系年款车型
	EditText edtProject; // 车保项目
	boolean flag = false;

	LinearLayout write, type;// 手动填写

	TextView cost_low, cost_high;// 费用范围（低，高）
	ListView listview;// 选择项目
	LinearLayout detail;// 最终详细列表
	RelativeLayout range;// 费用范围

	// 费用范围高、低的金额
	String highPrice;
	/**
	 * Both totals are kept as strings made by priceFormat, and showQuotes parses them back on each
	 * addition; showQuotes resets both to "0.0".
	 */
	String lowPrice;

	// 品牌车系年款车型的list
	List<Bs_fct_info> fctList = new ArrayList<Bs_fct_info>();
	List<Bs_br_info> brList = new ArrayList<Bs_br_info>();
	List<Bs_spec_year_info> yearList = new ArrayList<Bs_spec_year_info>();
	List<Bs_spl_info> splList = new ArrayList<Bs_spl_info>();
	/**
	 * The quotes listed under the cost range; showQuotes and refreshQuotes replace a null value
	 * with an empty list before they read it.
	 */
	List<KmQuote> quoteList = new ArrayList<KmQuote>();

	// 网络连接
	WebServiceDao webServiceDao = new WebServiceDao();

	// 进度条
	Dialog progressDialog;

	// 用户的carId
	String carId = "-1";
	/**
	 * Set in onCreate only when the logged-in user has a car id that is not empty and not "-1";
	 * the on*Loaded callbacks read its brand, series, year and model ids.
	 */
	Cs_cars car = null;

	RepairJudgeAdapter repairJudgeAdapter;

	/**
	 * Set to true only by onSplLoaded, when the last level of the chain is filled.
	 */
	boolean carLoaded = false;// 车型列表加载完成
	// 维护车保项目的Boolean
	List<Boolean> checkedStates = new ArrayList<Boolean>();

	// 弹出框中显示的项目名称
	String[] classNames = null;
	/**
	 * showSubClassDialog clears this to null when the chosen class has no sub-items.
	 */
	DsClassinf selectedClass; // 选中的项目分类

	Handler handler = new RepairJudgeHandler(this);
	
	/**
	 * 自带的等待框
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            提示消息
	 * @return 一个弹出框
	 */
	public static Dialog createLoadingDialog(Context context, String message) {
		// setCancelable(true) lets the user dismiss the loading dialog with the back key.
		LoadingDialog dialog = LoadingDialog.showLoading(context);
		LoadingDialog.updateMessage(message);
		dialog.setCancelable(true);
		return dialog;
	}

	// 所有项目的list
	List<DsClassinf> allClasses = new ArrayList<DsClassinf>();
	/**
	 * Opens the class picker; showSubClassDialog makes it clickable again and, when there are no
	 * sub-items, resets its text.
	 */
	Button test;
	// 所选分类下的项目list
	List<DsClassinf> subClasses = new ArrayList<DsClassinf>();
	private TextView selectAll;// 全选按钮
	ImageView checkAllFlag;// 全选按钮（对号）
	boolean checkAll = true;// 是否全选
	/**
	 * US symbols force '.' as the decimal separator, so Double.parseDouble in showQuotes can read
	 * the output back. The pattern ".00" gives two decimals and no leading zero, e.g. 0.5 becomes
	 * ".50", which parseDouble still accepts.
	 */
	DecimalFormat priceFormat = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));// 格式化金额

	View lin0, lin1, lin2, lin3, lin4, lin5;// 横条
	ImageView img1, img2, img3, img4, img5;// 箭头

	/**
	 * 车系下拉框只显示提示文字
	 */
	final void showBrHint() {
		// The single hint depends on whether the brand spinner is on its placeholder (position 0):
		// it asks for a brand first, otherwise it asks for a series.
		String[] x1 = new String[1];
		x1[0] = spnFct.getSelectedItemPosition() == 0 ? getString(R.string.select_fct_first)
				: getString(R.string.select_br);
		ArrayAdapter<String> sa1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, x1);
		sa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnBr.setAdapter(sa1);
	}

	/**
	 * Same pattern one level down: the series placeholder asks for a series first, otherwise it
	 * asks for a model year.
	 */
	final void showYearHint() {
		String[] x1 = new String[1];
		x1[0] = spnBr.getSelectedItemPosition() == 0 ? getString(R.string.select_br_first) : getString(R.string.select_year);

		ArrayAdapter<String> sa1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, x1);
		sa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnYear.setAdapter(sa1);
	}

	/**
	 * Same pattern for the model spinner, keyed on the year spinner's position.
	 */
	final void showSplHint() {
		String[] x1 = new String[1];

		x1[0] = spnYear.getSelectedItemPosition() == 0 ? getString(R.string.select_year_first) : getString(R.string.select_spl);
		ArrayAdapter<String> sa1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, x1);
		sa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spnSpl.setAdapter(sa1);
	}

	/**
	 * Each call prepends a new placeholder with id -1 to the current list, so spinner position i
	 * always maps to fctList.get(i). Its text reads "select" when real entries exist and "loading"
	 * when there are none.
	 */
	final void fillFctSpinner() {
		// A null list, an empty list or one whose first element is null is replaced by an empty
		// list, so only the loading placeholder is shown.
		if (fctList == null || fctList.size() <= 0 || fctList.get(0) == null) {
			fctList = new ArrayList<Bs_fct_info>();
		}
		Bs_fct_info bc = new Bs_fct_info();
		bc.setFct_id(-1);
		if (fctList.size() > 0) {
			bc.setFct_name(getString(R.string.select_fct));
		} else {
			bc.setFct_name(getString(R.string.load_data_brand));
		}
		fctList.add(0, bc);

		String[] x1 = new String[fctList.size()]; // 品牌
		for (int i = 0; i < fctList.size(); i++) {
			x1[i] = fctList.get(i).getFct_name();
		}
		ArrayAdapter<String> sa1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, x1);
		sa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnFct.setAdapter(sa1);
	}

	/**
	 * Works like fillFctSpinner but without the null check; brList must be non-null.
	 */
	final void fillBrSpinner() {
		Bs_br_info bc = new Bs_br_info();
		bc.setBr_id(-1);
		if (brList.size() > 0) {
			bc.setBr_name(getString(R.string.select_br));
		} else {
			bc.setBr_name(getString(R.string.load_data_series));
		}
		brList.add(0, bc);

		String[] x1 = new String[brList.size()];
		for (int i = 0; i < brList.size(); i++) {
			x1[i] = brList.get(i).getBr_name();
		}
		ArrayAdapter<String> sa1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, x1);
		sa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spnBr.setAdapter(sa1);
	}

	/**
	 * Prepends the year placeholder the same way, so spinner positions line up with yearList
	 * indexes.
	 */
	final void fillYearSpinner() {
		Bs_spec_year_info bc = new Bs_spec_year_info();
		bc.setSpec_year_id(-1);
		if (yearList.size() > 0) {
			bc.setSpec_year_name(getString(R.string.select_year));
		} else {
			bc.setSpec_year_name(getString(R.string.load_data_yearmodels));
		}
		yearList.add(0, bc);

		String[] x1 = new String[yearList.size()];
		for (int i = 0; i < yearList.size(); i++) {
			x1[i] = yearList.get(i).getSpec_year_name();
		}
		ArrayAdapter<String> sa1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, x1);
		sa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spnYear.setAdapter(sa1);
	}

	/**
	 * Prepends the model placeholder the same way, so spinner positions line up with splList
	 * indexes.
	 */
	final void fillSplSpinner() {
		Bs_spl_info bc = new Bs_spl_info();
		bc.setSpl_id(-1);
		if (splList.size() > 0) {
			bc.setSpl_name(getString(R.string.select_spl));
		} else {
			bc.setSpl_name(getString(R.string.load_data_carmodels));
		}
		splList.add(0, bc);

		String[] x1 = new String[splList.size()];
		for (int i = 0; i < splList.size(); i++) {
			x1[i] = splList.get(i).getSpl_name();
		}
		ArrayAdapter<String> sa1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, x1);
		sa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnSpl.setAdapter(sa1);
	}

	/**
	 * Set in onCreate together with car when a saved car id is found.
	 */
	boolean hasCar = false;// 给是否有车的一个判断
	/**
	 * Set only by onSplLoaded when the saved model is matched in restore mode; it stays -1
	 * otherwise.
	 */
	int selectedSplIndex = -1;

	/**
	 * 根据选择状态更改横条和箭头的颜色
	 */
	final void updateStepColors() {
		// For each step, position 0 (the placeholder) or -1 (no selection) shows the grey bar and
		// the plain arrow, and any real choice shows the orange bar and the "_0" arrow image. The
		// brand step colours both lin0 and lin1.
		if (spnFct.getSelectedItemPosition() == 0 || spnFct.getSelectedItemPosition() == -1) {
			lin0.setBackgroundColor(R.color.gray_bac);
			lin1.setBackgroundColor(R.color.gray_bac);
			img1.setImageResource(R.drawable.repair_img1);

		} else {
			lin0.setBackgroundColor(Color.parseColor("#F08300"));
			lin1.setBackgroundColor(Color.parseColor("#F08300"));
			img1.setImageResource(R.drawable.repair_img1_0);

		}
		if (spnBr.getSelectedItemPosition() == 0 || spnBr.getSelectedItemPosition() == -1) {
			lin2.setBackgroundColor(R.color.gray_bac);
			img2.setImageResource(R.drawable.repair_img2);

		} else {
			lin2.setBackgroundColor(Color.parseColor("#F08300"));
			img2.setImageResource(R.drawable.repair_img2_0);

		}
		if (spnYear.getSelectedItemPosition() == 0 || spnYear.getSelectedItemPosition() == -1) {
			lin3.setBackgroundColor(R.color.gray_bac);
			img3.setImageResource(R.drawable.repair_img3);

		} else {
			lin3.setBackgroundColor(Color.parseColor("#F08300"));
			img3.setImageResource(R.drawable.repair_img3_0);

		}
		if (spnSpl.getSelectedItemPosition() == 0 || spnSpl.getSelectedItemPosition() == -1) {
			lin4.setBackgroundColor(R.color.gray_bac);
			img4.setImageResource(R.drawable.repair_img4);

		} else {
			lin4.setBackgroundColor(Color.parseColor("#F08300"));
			img4.setImageResource(R.drawable.repair_img4_0);

		}

	}

	/**
	 * Wired in onCreate to the list-pick and typed-input listeners for the repair item.
	 */
	private ImageView btnSelect1, btnSelect2;

	// 获取用户Id
	private String getUserId() {
		// Reads the user id from the private "zalrovio" preferences; "-1" when absent, which
		// onCreate treats as not logged in.
		SharedPreferences spSystem = getSharedPreferences("zalrovio", Context.MODE_PRIVATE);
		String userId = spSystem.getString("userid", "-1");
		return userId;
	}

	// 重新计算费用范围并显示项目列表
	static void showQuotes(RepairJudgeActivity activity) {
		if (activity.quoteList == null) {
			activity.quoteList = new ArrayList<KmQuote>();
		}
		// Both totals restart from "0.0", and checkedStates is rebuilt with one entry per quote,
		// each equal to checkAll.
		activity.highPrice = "0.0";
		activity.lowPrice = "0.0";
		activity.checkedStates.clear();
		for (int i = 0; i < activity.quoteList.size(); i++) {
			activity.checkedStates.add(Boolean.valueOf(activity.checkAll));
			if (activity.checkAll) {
				// Only when checkAll is true, each quote's sprice is added to the high total and
				// its comPrice to the low total. Example: sprices 120.5 and 80 give "120.50", then
				// "200.50". When checkAll is false, both stay "0.0".
				activity.highPrice = activity.priceFormat.format(Double.parseDouble(activity.highPrice)
						+ activity.quoteList.get(i).getSprice().doubleValue());
				activity.lowPrice = activity.priceFormat.format(Double.parseDouble(activity.lowPrice)
						+ activity.quoteList.get(i).getComPrice().doubleValue());
			}
		}
		activity.detail.setVisibility(View.VISIBLE);
		activity.range.setVisibility(View.VISIBLE);
		activity.cost_high.setText(activity.getString(R.string.repair_judge_xml_13) + ":" + activity.highPrice
				+ activity.getString(R.string.repair_judge_xml_17));
		activity.cost_low.setText(activity.getString(R.string.repair_judge_xml_12) + ":" + activity.lowPrice
				+ activity.getString(R.string.repair_judge_xml_17));
		activity.repairJudgeAdapter = new RepairJudgeAdapter(activity);
		activity.listview.setAdapter(activity.repairJudgeAdapter);
		// The list height is set to show every row without scrolling: size*40 + divider*size - 1,
		// converted by dpToPx. Example: 3 quotes with a divider height of 1 give 120 + 3 - 1 =
		// 122.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				StringUtils2.dpToPx(activity, activity.quoteList.size() * 40
						+ activity.listview.getDividerHeight() * activity.quoteList.size() - 1));
		activity.listview.setLayoutParams(params);
		activity.listview.setTextFilterEnabled(true);
	}

	/**
	 * Always passes true for the restore flag.
	 */
	static void loadNextLevel(RepairJudgeActivity activity, int action, String id) {
		activity.loadData(action, id, true);
	}

	// 品牌加载完成后，选中用户车辆的品牌并加载车系
	static void onFctLoaded(RepairJudgeActivity activity, boolean restore) {
		// found stays false unless restore is on, carId is not "-1" and a brand id matches; this
		// loop starts at 0, so it also compares against the placeholder's -1.
		boolean found = false;
		activity.fillFctSpinner();
		if (restore) {
			if (!"-1".equals(activity.carId)) {
				for (int i = 0; i < activity.fctList.size(); i++) {
					if (activity.fctList.get(i).getFct_id() == activity.car.getFct_id().intValue()) {
						// The two-argument setSelection animates the change; the other levels use
						// the plain form.
						activity.spnFct.setSelection(i, true);
						found = true;
						break;
					}
				}
			}
		} else {
			activity.spnFct.setSelection(0);
		}
		// Loads the series for the saved car's brand id whatever the selection is, and passes
		// found so the next level restores only if this level matched. car must be non-null here
		// because it is read without a check.
		activity.loadData(2, "" + activity.car.getFct_id(), found);
		activity.updateStepColors();
	}

	// 车系加载完成后，选中用户车辆的车系并加载年款
	static void onBrLoaded(RepairJudgeActivity activity, boolean restore) {
		boolean found = false;
		activity.fillBrSpinner();
		if (restore) {
			if (!"-1".equals(activity.carId)) {
				// Starts at 1 to skip the placeholder.
				for (int i = 1; i < activity.brList.size(); i++) {
					if (activity.brList.get(i).getBr_id() == activity.car.getBr_id().intValue()) {
						activity.spnBr.setSelection(i);
						found = true;
						break;
					}
				}
			}
		} else {
			activity.spnBr.setSelection(0);
		}
		// Passes found on, so restoring continues down the chain only while each level keeps
		// matching the saved car.
		activity.loadData(3, "" + activity.car.getBr_id(), found);
		activity.updateStepColors();
	}

	// 年款加载完成后，选中用户车辆的年款并加载车型
	static void onYearLoaded(RepairJudgeActivity activity, boolean restore) {
		boolean found = false;
		activity.fillYearSpinner();
		if (restore) {
			if (!"-1".equals(activity.carId)) {
				for (int i = 1; i < activity.yearList.size(); i++) {
					// Matches the saved car's model-year id against each real entry, skipping the
					// placeholder.
					if (activity.yearList.get(i).getSpec_year_id() == activity.car.getSpec_year_id().intValue()) {
						activity.spnYear.setSelection(i);
						found = true;
						break;
					}
				}
			}
		} else {
			activity.spnYear.setSelection(0);
		}
		activity.loadData(4, "" + activity.car.getSpec_year_id(), found);
		activity.updateStepColors();
	}

	// 车型加载完成后，选中用户车辆的车型
	static void onSplLoaded(RepairJudgeActivity activity, boolean restore) {
		// Last level: it fills the models, restores the saved model if any, closes the progress
		// dialog and marks loading done.
		activity.fillSplSpinner();
		if (restore) {
			if (!"-1".equals(activity.carId)) {
				for (int i = 1; i < activity.splList.size(); i++) {
					if (activity.splList.get(i).getSpl_id() == activity.car.getSpl_id()) {
						activity.spnSpl.setSelection(i);
						activity.selectedSplIndex = i;
						break;
					}
				}
			}
		} else {
			activity.spnSpl.setSelection(0);
		}
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
		}
		activity.carLoaded = true;
		// Resetting carId makes later calls with restore set to true skip matching, because each
		// loop above is guarded by carId != "-1".
		activity.carId = "-1";
		activity.updateStepColors();
	}

	// 显示项目列表，不重新计算费用范围
	static void refreshQuotes(RepairJudgeActivity activity) {
		// Unlike showQuotes, this neither clears checkedStates nor recomputes the totals: it
		// appends one more entry per quote and shows the stored highPrice and lowPrice.
		if (activity.quoteList == null) {
			activity.quoteList = new ArrayList<KmQuote>();
		}
		for (int i = 0; i < activity.quoteList.size(); i++) {
			activity.checkedStates.add(Boolean.valueOf(activity.checkAll));
		}
		activity.detail.setVisibility(View.VISIBLE);
		activity.range.setVisibility(View.VISIBLE);
		activity.cost_high.setText(activity.getString(R.string.repair_judge_xml_13) + ":" + activity.highPrice
				+ activity.getString(R.string.repair_judge_xml_17));
		activity.cost_low.setText(activity.getString(R.string.repair_judge_xml_12) + ":" + activity.lowPrice
				+ activity.getString(R.string.repair_judge_xml_17));
		activity.repairJudgeAdapter = new RepairJudgeAdapter(activity);
		activity.listview.setAdapter(activity.repairJudgeAdapter);
		// Same height rule as showQuotes: size*40 + divider*size - 1, through dpToPx.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				StringUtils2.dpToPx(activity, activity.quoteList.size() * 40
						+ activity.listview.getDividerHeight() * activity.quoteList.size() - 1));
		activity.listview.setLayoutParams(params);
		activity.listview.setTextFilterEnabled(true);
	}

	// 弹出所有项目分类供选择
	static void showClassDialog(RepairJudgeActivity activity) {
		// Names follow allClasses order, so the picked index maps back to allClasses; item 0 is
		// pre-checked.
		activity.classNames = new String[activity.allClasses.size()];
		for (int i = 0; i < activity.allClasses.size(); i++) {
			activity.classNames[i] = activity.allClasses.get(i).getClassName();
		}
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
		builder.setSingleChoiceItems(activity.classNames, 0, new ClassListPickListener(activity)).create();
		builder.show();
	}

	// 弹出所选分类下的项目供选择，没有则提示重新选择
	static void showSubClassDialog(RepairJudgeActivity activity) {
		activity.test.setClickable(true);
		// The picker is shown only when subClasses is non-null, non-empty and has a non-null first
		// element; otherwise the selection is cleared, the button text reset and a toast asks for
		// another choice.
		if (activity.subClasses != null && activity.subClasses.size() > 0 && activity.subClasses.get(0) != null) {
			activity.classNames = new String[activity.subClasses.size()];
			for (int i = 0; i < activity.subClasses.size(); i++) {
				activity.classNames[i] = activity.subClasses.get(i).getClassName();
			}
			AlertDialogBuilder builder = new AlertDialogBuilder(activity);
			builder.setSingleChoiceItems(activity.classNames, 0, new DeviceSortPickListener(activity)).create();
			builder.show();
			return;
		}
		activity.selectedClass = null;
		activity.test.setText(R.string.select_device_sort);
		Toast.makeText(activity, R.string.reselect_no_sort, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置当前界面
		setContentView(R.layout.repair_judge);
		test = (Button) findViewById(R.id.test);
		test.setOnClickListener(new DeviceClassClickListener(this));

		// 返回按钮
		btnBack = (Button) findViewById(R.id.btnBack);

		// da[0] is the left compound drawable; the layout must give btnBack one or this line
		// fails. It is resized to a 30dp square.
		Drawable[] da = btnBack.getCompoundDrawables();
		da[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F), StringUtils2.dpToPx(this, 30.0F));// 设置Drawable的大小
		btnBack.setCompoundDrawables(da[0], da[1], da[2], da[3]);
		btnBack.setOnClickListener(new CloseClickListener2(this));

		// 品牌车系年款车型
		spnFct = (Spinner) findViewById(R.id.spnFct);
		spnBr = (Spinner) findViewById(R.id.spnBr);
		spnYear = (Spinner) findViewById(R.id.spnYear);
		spnSpl = (Spinner) findViewById(R.id.spnSpl);

		// 车保项目
		edtProject = (EditText) findViewById(R.id.projectEdit);

		// 车保项目两种形式
		write = (LinearLayout) findViewById(R.id.write);
		type = (LinearLayout) findViewById(R.id.type);

		// 费用范围低高
		cost_low = (TextView) findViewById(R.id.cost_low);
		cost_high = (TextView) findViewById(R.id.cost_high);

		listview = (ListView) findViewById(R.id.listview);// 详细项目列表
		detail = (LinearLayout) findViewById(R.id.detail);// 项目及金额显示
		range = (RelativeLayout) findViewById(R.id.range);// 费用范围

		btnSearch = (Button) findViewById(R.id.btnSearch); // 搜索维修店
		selectAll = (TextView) findViewById(R.id.selectAll);// 全选按钮
		checkAllFlag = (ImageView) findViewById(R.id.checkAllFlag); // 全选时的对号

		lin0 = findViewById(R.id.lin0);
		lin1 = findViewById(R.id.lin1);
		lin2 = findViewById(R.id.lin2);
		lin3 = findViewById(R.id.lin3);
		lin4 = findViewById(R.id.lin4);
		lin5 = findViewById(R.id.lin5);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		img4 = (ImageView) findViewById(R.id.img4);
		img5 = (ImageView) findViewById(R.id.img5);
		// lin5 is set grey once here; updateStepColors never changes lin5 or img5.
		lin5.setBackgroundColor(R.color.gray_bac);

		edtProject.addTextChangedListener(new DeviceNameTextWatcher(this));

		selectAll.setOnClickListener(new CheckToggleClickListener(this));
		btnSearch.setOnClickListener(new SubmitRepairClickListener(this));
		btnSelect1 = (ImageView) findViewById(R.id.btn_select1);
		btnSelect1.setOnClickListener(new ShowDeviceListClickListener(this));
		btnSelect2 = (ImageView) findViewById(R.id.btn_select2);
		btnSelect2.setOnClickListener(new ShowDeviceInputClickListener(this));

		// Each spinner gets its own selection listener, which drives the next level or the quote
		// step.
		spnFct.setOnItemSelectedListener(new CarSeriesSelectedListener(this));
		spnBr.setOnItemSelectedListener(new RepairJudgeSpinnerListener(this));
		spnYear.setOnItemSelectedListener(new SpecYearSelectedListener(this));
		spnSpl.setOnItemSelectedListener(new CarSelectionListener(this));

		// 获取用户Id
		if (!"-1".equals(this.getUserId())) {
			UserInfoDao userDao = new UserInfoDao();
			Cs_user_info userinfo = userDao.findUserById(this.getUserId());
			if (userinfo != null) {
				if (!StringUtils2.isEmpty(userinfo.getCar_id()) && !"-1".equals(userinfo.getCar_id())) {
					carId = userinfo.getCar_id();
					// 获取用户在车型表中关联的信息
					CarDao carDao = new CarDao();

					car = carDao.findByCarId(carId, getUserId());
					// 有车
					hasCar = true;
				}
			}
		}
		// 设置品牌车系年款车型控件的文字内容
		fillFctSpinner();
		// fillFctSpinner runs first on the empty list, so the brand spinner shows the loading
		// placeholder. Action 1 then starts the chain in restore mode.
		loadData(1, "", true);

		// 加载项目下拉框
		if (carId.equals("-1") || car == null || car.getFct_id() == null || car.getFct_id() == 0) {
			// 如果车为空，或者选择车错误的话，车型选择
			showBrHint();
			// With no usable saved car (carId "-1", null car, or a brand id that is null or 0),
			// the lower spinners show hints instead.
			showYearHint();
			showSplHint();
		}

	}

	/**
	 * Offline, it shows a dialog with setup and cancel buttons and starts no thread. Online, it
	 * starts RepairQueryThread with the action (1 brand, 2 series, 3 year, 4 model), the parent id
	 * and the restore flag.
	 */
	final void loadData(int inAction, String inDealer_id, boolean inFlag) {
		// 判断网络是否连接，未连接给出提示
		if (!CommonUtils.isNetworkAvailable(this)) {
			AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(
					RepairJudgeActivity.this);
			alertDialogBuilder.setFlagIcon();

			alertDialogBuilder
					.setTitle(getString(R.string.dialogtitle))
					.setMessage(getString(R.string.dialogcon))
					.setPositiveButton(R.string.setup,
							new SetupClickListener(RepairJudgeActivity.this, this))
					.setNegativeButton(R.string.cancel,
							new NetworkErrorDialogListener2(RepairJudgeActivity.this)).show();

		} else {
			new RepairQueryThread(this, inAction, inDealer_id, inFlag).start();
		}

	}

}
