/*
 * Shows the user agreement and wires the agree and decline buttons to their listeners. The
 * agreement text is chosen by screen width. A fresh back key press stores firststart as false,
 * broadcasts "action_stopservice" and finishes; every other key event goes to the inherited
 * dispatch.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.zalrovio.frm.myactivity.KMOtherActivity;

/**
 * 类说明：用户协议界面
 */
public class StatementActivity extends KMOtherActivity {

	// 标致是否是第一次登录程序
	public final void setFirstStart(boolean firstStart) {
		// Stored in prefs "zalrovio" under "firststart". commit() writes synchronously, so the
		// value is stored before finish().
		SharedPreferences sharedPreferences = getSharedPreferences("zalrovio", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("firststart", firstStart);
		editor.commit();
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		// Only the first ACTION_DOWN of back, with repeat count 0, takes this branch, so holding
		// the key does not run it again. The matching ACTION_UP goes to the else branch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				setFirstStart(false);
				Intent stopIntent = new Intent();
				stopIntent.setAction("action_stopservice");
				sendBroadcast(stopIntent);
				finish();
				} else {
					flag = super.dispatchKeyEvent(event);
					}
		return flag;
	}

	private TextView statementText;
	private Button agreeButton;
	private Button disagreeButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statement);
		statementText=(TextView) findViewById(R.id.statCenter);
		//获取分辨率
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		// A width above 240 pixels picks the _h text; 240 or less picks the _l text.
		if(dm.widthPixels > 240){// 若为高分辨率
			statementText.setText(R.string.statementContent_h);
		}else{
			statementText.setText(R.string.statementContent_l);
		}
		agreeButton = (Button) findViewById(R.id.agree);
		disagreeButton = (Button) findViewById(R.id.noagree);
		agreeButton.setOnClickListener(new StatementAcceptListener(this));
		disagreeButton.setOnClickListener(new StatementDeclineListener(this));
	}
}
