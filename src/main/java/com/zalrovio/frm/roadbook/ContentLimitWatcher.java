/*
 * Limits the content editor to activity.maxTextLength characters and shows how many remain.
 * onTextChanged saves the changed text. afterTextChanged, which TextWatcher calls after it,
 * updates the counter and, if that saved text is too long, deletes the characters before the
 * cursor and restores the cursor.
 */
package com.zalrovio.frm.roadbook;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 内容长度限制：显示剩余字数，超出最大长度时删除多余输入
 */
final class ContentLimitWatcher implements TextWatcher {
	ContentLimitWatcher(RoadBookDetailActivity param) {
		activity = param;
	}

	private CharSequence previousText;
	
	private int selectionStart;
	private int selectionEnd;
	
	final RoadBookDetailActivity activity;
	@Override
	public final void afterTextChanged(Editable editable) {
		// With a maximum of 100 and 97 characters typed, the counter shows "3". The counter is
		// computed before the trim below, so it can briefly be negative.
		int restLength = activity.maxTextLength - editable.length();
		activity.sizeText.setText(""+restLength);
		selectionStart = activity.contentEdit.getSelectionStart(); 
        selectionEnd = activity.contentEdit.getSelectionEnd();  
          
        if (previousText.length() > activity.maxTextLength) { 
            // Deletes from one character before the selection start up to the selection end, which
            // removes the character just typed at the cursor.
            editable.delete(selectionStart - 1, selectionEnd);  
            int tempSelection = selectionEnd;  
            activity.contentEdit.setText(editable);  
            // The cursor goes to the saved selection end. It is saved before setText because
            // setText replaces the content.
            activity.contentEdit.setSelection(tempSelection);  //设置光标位置
        }  
		}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// This field must be set before afterTextChanged reads it, which the TextWatcher call
		// order ensures.
		previousText = s;
	}
}
