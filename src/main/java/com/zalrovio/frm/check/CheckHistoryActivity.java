/*
 * Shows the signed-in user's pending check history records in a list with a back button and click
 * and long-click handlers. onCreate binds the views and sizes the back icon. It calls loadHistory
 * to fill historyList and attach the adapter, and only then adds the list listeners.
 */
package com.zalrovio.frm.check;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.zalrovio.dao.CheckHistoryDao;
import com.zalrovio.entity.CheckHistory;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMNewActivity;
import com.zalrovio.util.StringUtils2;

import java.util.List;

/**
 * 检测历史记录
 *
 */
public class CheckHistoryActivity extends KMNewActivity {
	
	private ListView listView;
	private Button backButton;
	
	List<CheckHistory> historyList; 
	CheckHistoryDao historyDao = new CheckHistoryDao();
	String selectedId;
	
	int selectedCloudState;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.check_history);
		
		listView = (ListView)findViewById(R.id.messageList);

        backButton = (Button)findViewById(R.id.btnBack);
        // The left compound drawable gets a 30 dp square bound before it is set back, because
        // setCompoundDrawables draws each drawable at its current bounds; the layout must give the
        // button a left drawable or index 0 is null.
        Drawable[] drawables = backButton.getCompoundDrawables();
        drawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F), StringUtils2.dpToPx(this, 30.0F));
        backButton.setCompoundDrawables(drawables[0], drawables[1], drawables[2],drawables[3]);
        backButton.setOnClickListener(new BackClickListener(this));
		
		loadHistory();
		
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		listView.setOnItemLongClickListener(new HistoryItemLongClickListener(this));
	}

	/**
	 * 加载检测历史记录
	 */
	final void loadHistory() {
		
		SharedPreferences settings = getSharedPreferences("zalrovio", 0);
		
		// A missing userid falls back to "-1", which is passed to listPending as is; an empty
		// result shows a long toast, but the adapter is still created and set.
		historyList = historyDao.listPending(settings.getString("userid", "-1"));
		if(historyList.size() == 0){
			Toast.makeText(this, R.string.checkhistory_01, Toast.LENGTH_LONG).show();
		}
		
		HistoryListAdapter adapter = new HistoryListAdapter(this, (byte) 0);
		listView.setAdapter(adapter);
	}

}
