package com.zalrovio.frm.routemap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.zalrovio.dao.CsAcBookDao;
import com.zalrovio.entity.Cs_ac_book;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;

import java.util.List;

/**
 * 费用明细：一种费用类型（"actypeid"）的全部记录，点击一条可删除。
 */
public class FeeDetailActivity extends KMOtherActivity {
	List<Cs_ac_book> bookList;
	List<String> typeImageIds;
	CsAcBookDao bookDao = new CsAcBookDao();
	String bookId; //待删除记录
	int cloudState;
	private int acTypeId;
	private ListView listView;
	private BroadcastReceiver receiver = new FeeDetailReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fee_detail);
		acTypeId = getIntent().getIntExtra("actypeid", 0);
		typeImageIds = FeeListActivity.typeImages(this);
		findViewById(R.id.btnBack).setOnClickListener(new FeeDetailBackClickListener(this));
		listView = (ListView) findViewById(R.id.feeList);
		listView.setOnItemClickListener(new FeeDetailItemClickListener(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.updateFee");
		filter.addAction("action.reloadFeeDetailView");
		registerReceiver(receiver, filter);
		refresh();
	}

	/** The adapter keeps the count it was built with, so each reload sets a new one. */
	void refresh() {
		bookList = bookDao.listByType(acTypeId, getUserId());
		listView.setAdapter(new FeeDetailAdapter(this));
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
