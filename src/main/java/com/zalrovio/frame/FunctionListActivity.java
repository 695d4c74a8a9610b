/*
 * Shows a grid of nine feature entries and passes item clicks to a dispatcher that receives a map
 * from grid position to a tag string. The name and icon arrays are index-aligned, so position N
 * has name N, icon N and the tag ending in ":N". While the activity exists, it listens for the
 * "action.showregsdialog" broadcast. showRegisterDialog builds a registration prompt that cannot
 * be cancelled and has a positive and a negative button.
 */
package com.zalrovio.frame;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;

import com.zalrovio.frm.myactivity.KMActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Desc:更多功能列表
 * 
 */
public class FunctionListActivity extends KMActivity {
	private GridView gridView = null;
	/**
	 * 功能名称
	 */
	private String[] functionNames = { "新手向导", "地图导航", "事故报警", "引导动画", "行车记录仪", "行车宝典",
			"停车位置", "云端备份", "用户建议" };
	/**
	 * 功能对应的图标ID
	 */
	private int[] functionIcons = { R.drawable.morecurse, R.drawable.moremap,
			R.drawable.morecollision, R.drawable.moreguide,
			R.drawable.morerecord, R.drawable.morehelp, R.drawable.tcwz,
			R.drawable.cloudbackup, R.drawable.yhjy };
	/**
	 * 功能对应的标签
	 */
	private Map<Integer, String> itemTags = new HashMap<Integer, String>();

	/**
	 * 显示注册提醒对话框的BroadcastReceiver
	 */
	private BroadcastReceiver registerReceiver = new RegisterDialogReceiver(
			this);

	/**
	 * Built during construction with this activity, before onCreate runs.
	 */
	Handler handler = new FunctionListHandler(this);

	/**
	 * 显示注册提醒对话框
	 */
	static void showRegisterDialog(FunctionListActivity activity) {
		// The dialog cannot be cancelled, so the user must press one of the two buttons, each
		// handled by a listener that receives the activity.
		AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
		dialog.setFlagIcon();
		dialog.setTitleRes(R.string.dialogtitle)
				.setMessageRes(R.string.dialogreguser2)
				.setCancelableFlag(false)
				.setPositiveResButton(R.string.chat_menu_addtocontact,
						new LoginDialogClickListener(activity))
				.setNegativeResButton(R.string.tryagain_later,
						new RouteDao(activity));
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.function_list);
		// 注册显示注册对话框的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.showregsdialog");
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(registerReceiver, filter);
		gridView = (GridView) this.findViewById(R.id.mygridview);
		gridView.setAdapter(new FunctionListAdapter(this, this.functionNames,
				this.functionIcons, this));
		// Keys 0 to 8 match the nine grid positions; adding a feature means extending both arrays
		// and this map together.
		itemTags.put(0, "FunctionListActivity:0");
		itemTags.put(1, "FunctionListActivity:1");
		itemTags.put(2, "FunctionListActivity:2");
		itemTags.put(3, "FunctionListActivity:3");
		itemTags.put(4, "FunctionListActivity:4");
		itemTags.put(5, "FunctionListActivity:5");
		itemTags.put(6, "FunctionListActivity:6");
		itemTags.put(7, "FunctionListActivity:7");
		itemTags.put(8, "FunctionListActivity:8");
		gridView.setOnItemClickListener(new FunctionItemDispatcher(this, this,
				itemTags));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistered after super.onDestroy, using the same receiver instance that onCreate
		// registered.
		unregisterReceiver(registerReceiver);
	}
}
