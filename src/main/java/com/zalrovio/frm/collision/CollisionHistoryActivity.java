/*
 * Shows the signed-in user's collision history records and lets a long press act on one of them.
 * The user id comes from shared preferences, and loadHistory fills histories and binds a new
 * HistoryAdapter. The long-press and dialog listeners share state through the package-visible
 * histories, historyStore and selectedId fields.
 */
package com.zalrovio.frm.collision;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.zalrovio.dao.CollisionHistoryDao;
import com.zalrovio.entity.CollisionHistory;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;

import java.util.List;

public class CollisionHistoryActivity extends KMOtherActivity {
	private final int kind = 1;
	private String userId;

	private Button backButton = null;
	private ListView historyList = null;
	private HistoryAdapter adapter = null;
	List<CollisionHistory> histories = null;
	CollisionHistoryDao historyStore = new CollisionHistoryDao();

	/**
	 * Id of the record picked by a long press; "-1" means none, and the dialog's cancel button
	 * puts it back to that.
	 */
	String selectedId = "-1";

	/**
	 * Reloads from the store and replaces the adapter; called at start-up and again after the
	 * dialog's positive button acts, so historyList must already be found.
	 */
	final void loadHistory() {
		// 读取碰撞信息表
		histories = historyStore.listByUser(userId);
		adapter = new HistoryAdapter(CollisionHistoryActivity.this);
		historyList.setAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.collision_history);

		SharedPreferences preferences = getSharedPreferences("zalrovio",
				Context.MODE_PRIVATE);
		// "-1" is the fallback when no user id has been saved.
		userId = preferences.getString("userid", "-1");

		historyList = (ListView) findViewById(R.id.messageList);
		// 返回按钮
		backButton = (Button) findViewById(R.id.btnBack);
		Drawable[] drawables = backButton.getCompoundDrawables();
		drawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F),
				StringUtils2.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(drawables[0], drawables[1],
				drawables[2], drawables[3]);
		backButton.setOnClickListener(new BackClickListener(this));

		// 初始化历史消息数据
		loadHistory();

		// 长按操作
		historyList.setOnItemLongClickListener(new HistoryLongClickListener(
				this));
	}
}
