/*
 * Rebuilds the login screen's account suggestions after each edit by writing straight into the
 * adapter's items list and then opening the drop-down.
 */
package com.zalrovio.frm.users;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrovio.util.StringUtils2;

final class EmailSuggestWatcher implements TextWatcher
{
	final UserLoginActivity activity ;

	EmailSuggestWatcher(UserLoginActivity activity)
	{
		this.activity = activity ;
	}
	
	public final void afterTextChanged(Editable s)
	{
		String account = s.toString() ;
		String[] suffixes = StringUtils2.splitRegionSuffix(account) ;
		
		// Cleared before the null check, so input that yields no suffixes leaves an empty list and
		// the notify below empties the drop-down.
		activity.accountAdapter.items.clear() ;
		
		if(suffixes != null){
			
			for(String suffix : suffixes){
				activity.accountAdapter.items.add(account + suffix) ;
			}
			
			activity.accountAdapter.notifyDataSetChanged() ;
			activity.accountInput.showDropDown() ;
		}else{
			activity.accountAdapter.notifyDataSetChanged() ;
		}
		
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{

	}

}
