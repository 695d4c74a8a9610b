/*
 * Maps the checked sex radio button to userInfo's sex value: radio1 to 0, radio2 to 1 and radio3
 * to 2. Any other id leaves the value unchanged.
 */
package com.zalrovio.frm.users;

import android.widget.RadioGroup;

import com.zalrovio.frame.R;

final class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {

	SexCheckedListener(final UserEditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (R.id.radio1 == checkedId) {
			activity.userInfo.setUser_sex(0);
		} else if (R.id.radio2 == checkedId) {
			activity.userInfo.setUser_sex(1);
		} else if (R.id.radio3 == checkedId) {
			activity.userInfo.setUser_sex(2);
		}
		
	}
	final UserEditInfoActivity activity;

}
