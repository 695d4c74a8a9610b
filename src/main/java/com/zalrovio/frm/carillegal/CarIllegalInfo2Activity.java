/*
 * Shows the violation records held in CarUtil.illegalRecords as a list, with a back button and an
 * empty-state label. On creation it also calls CarIllegalAutoDao.resetFlag for the current user's
 * car. Rows come from CarIllegalInfo2Adapter, which reads the same static list, and the back
 * button goes through CarIllegalInfo2BackListener to onBackPressed.
 */
package com.zalrovio.frm.carillegal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.dao.CarIllegalAutoDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;

import java.text.SimpleDateFormat;

/**
 * Detail page of the last query, listing every record in CarUtil.illegalRecords as one row
 * each.
 */
public class CarIllegalInfo2Activity extends KMOtherActivity {
	private Button btnBack;
	private ListView listView;
	private TextView textView;
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm");
	private SimpleDateFormat timeFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	/**
	 * Reads the stored user id from the "zalrovio" preferences; returns "-1" when none has been
	 * saved.
	 */
	private String getUserId() {
		String userid = getSharedPreferences("zalrovio", Context.MODE_PRIVATE).getString("userid", "-1");
		return userid;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.carillegalinfo2);
		//设置返回按钮
		btnBack = (Button) findViewById(R.id.btnBack);
		// Index 0 is the left drawable. setCompoundDrawables draws each drawable at its own
		// bounds, so those are set to a 30dp square first, and the other three slots are passed
		// back unchanged.
		Drawable drawable = btnBack.getCompoundDrawables()[0];
		//调整左边图标大小
		drawable.setBounds(0, 0, StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));
		btnBack.setCompoundDrawables(drawable, btnBack.getCompoundDrawables()[1], btnBack.getCompoundDrawables()[2], btnBack.getCompoundDrawables()[3]);
		btnBack.setOnClickListener(new CarIllegalInfo2BackListener(this));
		listView = (ListView) findViewById(R.id.MyListView);
		CarIllegalInfo2Adapter adapter = new CarIllegalInfo2Adapter(this);
		listView.setAdapter(adapter);
		textView = (TextView) findViewById(R.id.carillegalinfo2_textView_no);
		// 0 is View.VISIBLE, so the label appears only when the adapter has no rows.
		if (adapter.getCount() <= 0)
			textView.setVisibility(0);
		String userid=getUserId();
		// Falls back to "-1" when no user row matches the id.
		String carid=new UserInfoDao().findUserById(getUserId()) == null ? "-1"
				: new UserInfoDao().findUserById(getUserId()).getCar_id();
		// Runs on every creation of this page, so each fresh page that addPage starts triggers it
		// once.
		new CarIllegalAutoDao().resetFlag(userid, carid);
	}
}
