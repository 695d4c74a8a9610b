/*
 * Shows details for fault codes passed as one newline-separated string in the errCode intent
 * extra, in an expandable list. Without a network connection it builds one placeholder entry per
 * code in errorInfos and binds the list at once. With a connection it shows a cancelable loading
 * dialog and starts DetailLoadThread with this activity. initList builds the adapter from this
 * activity and binds it to the list view.
 */
package com.zalrovio.frm.check;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.zalrovio.dao.BsObdErrInfoDao;
import com.zalrovio.entity.Bs_obd_err_info;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示故障码信息
 *
 */
public class CheckHistoryDetailActivity extends KMOtherActivity {

	private ExpandableListView expandableListView;
	private FaultCodeExpandableAdapter adapter;
	Dialog loadingDialog;
	
	private BsObdErrInfoDao errorInfoDao = new BsObdErrInfoDao();
	List<Bs_obd_err_info> errorInfos = new ArrayList<Bs_obd_err_info>();
	
	String[] errorCodes = null;
	int currentGroup = 0;
	Handler handler = new DetailHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        
		setContentView(R.layout.check_history_detail);
		
        Button backButton = (Button)findViewById(R.id.btnBack);
        // The left icon is sized to 30 dp before setCompoundDrawables because that call keeps each
        // drawable's existing bounds.
        Drawable[] drawables = backButton.getCompoundDrawables();
        drawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F), StringUtils2.dpToPx(this, 30.0F));
        backButton.setCompoundDrawables(drawables[0], drawables[1], drawables[2],drawables[3]);
        backButton.setOnClickListener(new DetailBackClickListener(this));
		
		Intent intent = getIntent();
		String codes = intent.getStringExtra("errCode");

		// Splitting on newline gives one entry per code, so "P0001\nP0002" yields two codes; split
		// is called directly, so the errCode extra must be present.
		errorCodes = codes.split("\n");
		if(!CommonUtils.isNetworkAvailable(this)){
			for(int i=0;i<errorCodes.length;i++){
				
				// Each offline placeholder keeps the code as its id, takes its text and type from
				// the cannot-connect string resources, and leaves range and tips empty.
				Bs_obd_err_info errorInfo = new Bs_obd_err_info();
				errorInfo.setErr_id(errorCodes[i]);
				errorInfo.setErr_inf_cn(getString(R.string.checkresult_cannot_connect));
				errorInfo.setErr_inf_en(getString(R.string.checkresult_cannot_connect_en));
				errorInfo.setErr_range("");
				errorInfo.setErr_tips("");
				errorInfo.setErr_type(getString(R.string.checkresult_cannot_connect_cn));
				
				errorInfos.add(errorInfo);
			}
			
			initList();
		}
		else{
			LoadingDialog loadingDialog = LoadingDialog.showLoading(this);
			loadingDialog.setCancelable(true);
			this.loadingDialog = loadingDialog;
			this.loadingDialog.show();
			new DetailLoadThread(this, (byte) 0).start();
		}
	}
	
	final void initList() {
		adapter = new FaultCodeExpandableAdapter(this);
		expandableListView = (ExpandableListView)findViewById(R.id.MylistView);
		expandableListView.setAdapter(adapter);
	}
	
	public final String getUserId() {
		SharedPreferences settings = getSharedPreferences("zalrovio", 0);
		return settings.getString("userid", "-1");
	}
}
