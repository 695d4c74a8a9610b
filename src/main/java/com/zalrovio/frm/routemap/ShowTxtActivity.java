/*
 * Lists the text entries of a route book in a ListView, starting from the entries carried by the
 * intent's MapShowTxtItem and scrolled to the position in the "index" extra. loadList builds a new
 * ShowTxtAdapter each time it runs: in onCreate, on every onResume, and when request code 0
 * returns, which first reloads the entries for routeId in sorted order. A showType of 2 reveals
 * the message label.
 */
package com.zalrovio.frm.routemap;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.entity.MapShowTxtItem;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ShowTxtActivity extends KMOtherActivity implements AbsListView.OnScrollListener{
	private Button backButton = null;//返回键
	/**
	 * 路书关联文章
	 */
	ListView mapListView;
	/**
	 * 关联文章的Adapter
	 */
	private ShowTxtAdapter textAdapter;
	/**
	 * 显示类型，为 2 时显示提示信息
	 */
	int showType = 1;
	private String routeId;
	private String index;//显示的是第几个标记
	List<Cs_routebookdata> routeDataList;

	com.zalrovio.dao.RouteBookDataDao routeBookDao = new com.zalrovio.dao.RouteBookDataDao();

	/**
	 * 时间字符串的解析与显示格式
	 */
	private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat mFormat2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	/**
	 * Parses with mFormat and formats with mFormat2; a string that does not parse returns null
	 * rather than the raw text.
	 */
	final String formatTime(String time) {
		String times = null;
		try {
			Date date = mFormat.parse(time);
			times = mFormat2.format(date);
		} catch (ParseException ex) {
			ex.printStackTrace();
		}
		return times;
	}
	private void loadList(){
		// The DAO is queried only when no list is held yet, which after onCreate happens only if
		// the MapShowTxtItem list was null.
		if(routeDataList == null){
			routeDataList = routeBookDao.findByRouteId(routeId);
		}
		mapListView = (ListView)findViewById(R.id.maplistview);
		textAdapter = new ShowTxtAdapter(this);
		mapListView.setAdapter(textAdapter);
		mapListView.setOnScrollListener(this);
		mapListView.setTextFilterEnabled(true);
		// index must be numeric text, because Integer.parseInt throws on null or non-numeric
		// input.
		mapListView.setSelection(Integer.parseInt(index));
		mapListView.setOnItemClickListener(new ShowTxtItemClickListener(this));
	}
	//内容不为空时弹出删除确认对话框
	static void showDeleteDialog(ShowTxtActivity activity, Cs_routebookdata data){
		if(!StringUtils2.isEmpty(data.getData_content())){
			com.zalrovio.frame.AlertDialogBuilder dialog = new com.zalrovio.frame.AlertDialogBuilder(activity);
			dialog.setFlagIcon();
			// The confirm listener receives both the activity and the entry, so clearing acts on
			// that entry, while the cancel listener receives only the activity.
			dialog.setTitleRes(R.string.dialogtitle).setMessageRes(R.string.dialogdel).setCancelableFlag(false)
					.setPositiveResButton(R.string.ok, new ClearTxtConfirmListener(activity, data)).setNegativeResButton(R.string.cancel, new DialogCancelListener(activity));
			dialog.show();
		}
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Only request code 0 reloads, and it does so whatever the result code, replacing the
			// list with the sorted DAO result.
			routeDataList = routeBookDao.findByRouteIdSorted(routeId);
			loadList();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showtxt);
		Intent intent = getIntent();
		routeId = intent.getStringExtra("routeid");
		index = intent.getStringExtra("index");
		showType = intent.getIntExtra("showType", 1);
		MapShowTxtItem mapShowTxtItem = (MapShowTxtItem)intent.getSerializableExtra("msti");
		// The "msti" extra must be present, because its list is read without a null check.
		routeDataList = mapShowTxtItem.getList();
		backButton = (Button)findViewById(R.id.btnBack);
		Drawable[] drables = backButton.getCompoundDrawables();
		drables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));
		backButton.setCompoundDrawables(drables[0], drables[1], drables[2],drables[3]);
		backButton.setOnClickListener(new ShowTxtCloseListener(this));
		if(showType == 2){
			((TextView)findViewById(R.id.labMes)).setVisibility(View.VISIBLE);
		}
		loadList();

	};
	protected void onResume() {
		// Rebuilds the list on every resume, so onCreate followed by onResume builds it twice.
		loadList();
		super.onResume();
	}
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}
}
