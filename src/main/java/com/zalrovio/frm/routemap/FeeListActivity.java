package com.zalrovio.frm.routemap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.dao.BsAcTypeDao;
import com.zalrovio.dao.CsAcBookDao;
import com.zalrovio.entity.Bs_ac_type;
import com.zalrovio.entity.Cs_ac_book;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.AccountUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 线路费用记账页：按类型汇总的费用列表，费用类型按钮和计算键盘。
 * Page of RouteMapFeeTabActivity, which gives the route id; saving asks for a note first.
 */
public class FeeListActivity extends KMOtherActivity {
	EditText amountView; //金额
	EditText noteView; //备注
	private View notePanel; //备注面板
	private ListView listView;
	private TextView totalView;
	private ViewGroup typePanel; //费用类型按钮

	List<Cs_ac_book> bookList = new ArrayList<Cs_ac_book>();
	List<String> typeImageIds;
	List<Bs_ac_type> acTypes;
	CsAcBookDao bookDao = new CsAcBookDao();
	Cs_ac_book currentBook;
	String routeId;
	String editId = "-1"; //"-1"为新增
	int selectedTypeIndex = -1; //从1开始，-1为未选
	double money = 0;

	// 计算键盘状态
	boolean operatorPending = false;
	boolean hasSecondNumber = false;
	double firstNumber = 0;
	String symbol = "";

	private BroadcastReceiver receiver = new FeeListReceiver(this);

	/** Resource ids, as strings, of the fee type images fee1..fee12; type id n uses entry n-1. */
	static List<String> typeImages(Context context) {
		List<String> ids = new ArrayList<String>();
		for (int i = 1; i <= 12; i++) {
			ids.add(String.valueOf(context.getResources().getIdentifier("fee" + i, "drawable", context.getPackageName())));
		}
		return ids;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fee_list);
		routeId = ((RouteMapFeeTabActivity) getParent()).getRouteId();
		acTypes = new BsAcTypeDao().listAll();
		typeImageIds = typeImages(this);

		amountView = (EditText) findViewById(R.id.amount);
		amountView.addTextChangedListener(new AmountTextWatcher(this));
		amountView.setOnClickListener(new HideKeyboardClickListener(this));
		noteView = (EditText) findViewById(R.id.note);
		notePanel = findViewById(R.id.notePanel);
		totalView = (TextView) findViewById(R.id.total);
		listView = (ListView) findViewById(R.id.feeList);
		listView.setOnItemClickListener(new FeeListItemClickListener(this));
		listView.setOnTouchListener(new FeeListTouchListener(this));

		typePanel = (ViewGroup) findViewById(R.id.typePanel);
		for (int i = 0; i < typePanel.getChildCount(); i++) {
			typePanel.getChildAt(i).setOnTouchListener(new FeeListKeypadTouchListener(this));
		}
		ViewGroup keypad = (ViewGroup) findViewById(R.id.keypad);
		for (int i = 0; i < keypad.getChildCount(); i++) {
			keypad.getChildAt(i).setOnClickListener(new FeeListKeypadClickListener(this));
		}
		findViewById(R.id.btnReset).setOnClickListener(new FeeListResetClickListener(this));
		findViewById(R.id.btnOk).setOnClickListener(new FeeListSaveClickListener(this));
		findViewById(R.id.btnSave).setOnClickListener(new FeeSaveClickListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction("action.updateFee");
		filter.addAction("action.reloadFeeListView");
		registerReceiver(receiver, filter);
		refresh();
	}

	/** Reloads the route's totals by type and shows money with no type picked and no note open. */
	void refresh() {
		bookList = bookDao.listSummaryByRoute(routeId, getUserId());
		listView.setAdapter(new FeeListAdapter(this));
		totalView.setText(getString(R.string.rmb) + AccountUtil.sumAmount(bookList));
		amountView.setText(money == 0 ? "0.0" : new DecimalFormat("0.##").format(money));
		operatorPending = false;
		hasSecondNumber = false;
		firstNumber = 0;
		resetTypeSelection();
		resetEditState();
	}

	/** Applies a pending add or subtract to the first number and the shown one. */
	void applyPendingOperation() {
		if (!hasSecondNumber) {
			return;
		}
		String input = amountView.getText().toString();
		double second = input.length() == 0 ? 0 : Double.parseDouble(input);
		double result = "reduce".equals(symbol) ? firstNumber - second : firstNumber + second;
		amountView.setText(new DecimalFormat("0.##").format(result));
		operatorPending = false;
		hasSecondNumber = false;
	}

	void resetCalculator() {
		symbol = "";
		money = 0;
	}

	/** Shows every fee type button unpressed. */
	void resetTypeSelection() {
		for (int i = 0; i < typePanel.getChildCount(); i++) {
			((ImageButton) typePanel.getChildAt(i)).setImageResource(Integer.parseInt(typeImageIds.get(i)));
		}
	}

	void resetEditState() {
		noteView.setText("");
		notePanel.setVisibility(View.GONE);
	}

	/** Takes the checked amount into the entry to save and asks for its note. */
	void saveFee() {
		currentBook = "-1".equals(editId) ? new Cs_ac_book() : bookDao.findByBookId(editId, getUserId());
		currentBook.setAc_amt(money);
		currentBook.setAc_date(new SimpleDateFormat("yyyy-MM-dd").format(AccountUtil.currentDate));
		currentBook.setAc_create_date(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		notePanel.setVisibility(View.VISIBLE);
		noteView.requestFocus();
	}

	public final String getUserId() {
		return getSharedPreferences("zalrovio", Context.MODE_PRIVATE).getString("userid", "-1");
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
