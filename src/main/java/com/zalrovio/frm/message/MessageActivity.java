package com.zalrovio.frm.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.dao.MessageDao;
import com.zalrovio.entity.Message;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;

import java.util.List;

/**
 * 我的站内信
 */
public class MessageActivity extends KMOtherActivity {
	private ListView  messageList;
	private TextView  emptyView;
	private Button    backButton;
	List<Message> messages;	
	MessageDao messageDao = new MessageDao();
	String selectedId = "-1";  //要删除的消息的id
	
	final void refreshMessages(){
		messages = messageDao.findUnreadMessages(getUserId());
		if (messages.size() == 0){
			emptyView.setVisibility(View.VISIBLE);
		} else{
			emptyView.setVisibility(View.GONE);
			messageList.setAdapter(new MessageAdapter(this));			
		}

	}
	
	public final String getUserId(){
		SharedPreferences preferences = getSharedPreferences("zalrovio", Context.MODE_PRIVATE);
		String userId = preferences.getString("userid", "-1");
		
		return userId;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message);             
        
        messageList  = (ListView) findViewById(R.id.messageList);
        emptyView = (TextView) findViewById(R.id.txt1);
        backButton = (Button) findViewById(R.id.btnBack); 
        
        Drawable[] dr1 = backButton.getCompoundDrawables();
		dr1[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));		
		backButton.setCompoundDrawables(dr1[0], dr1[1], dr1[2], dr1[3]);
		
		backButton.setOnClickListener(new BackClickListener(this));
        
        refreshMessages();
        messageList.setOnItemClickListener(new ItemClickListener(this));
    }
}
