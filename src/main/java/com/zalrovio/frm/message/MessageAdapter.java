/*
 * Feeds the activity's messages list to a list view. The count follows the list's size, and each
 * row is a freshly inflated layout showing the message's time and content. The adapter keeps no
 * copy of its own and reads the activity's list on every call.
 */
package com.zalrovio.frm.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrovio.entity.Message;
import com.zalrovio.frame.R;

final class MessageAdapter extends BaseAdapter {
	final MessageActivity activity;
	
	MessageAdapter(MessageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.messages.size();
	}

	/**
	 * Returns the position itself, not the Message. Code that needs the message reads
	 * activity.messages by position, as ItemClickListener does.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Message message = (Message) activity.messages.get(position);
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
        View view=inflater.inflate(R.layout.messgae_info, null); 
          
        TextView timeText = (TextView)view.findViewById(R.id.time);    
        timeText.setText(message.getTime());   
               
        TextView contentText = (TextView)view.findViewById(R.id.content);    
        contentText.setText(message.getContent());   
        
        return view;  
		
	}

}
