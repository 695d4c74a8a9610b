/*
 * Validates the engine displacement field after each edit and shows a short toast when the text is
 * not a one-decimal value; it never writes anything to userSetting.
 */
package com.zalrovio.frm.sys;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.zalrovio.util.StringUtils2;

final class DisplacementWatcher
    implements TextWatcher {
	final SystemStepActivity activity;

    DisplacementWatcher(SystemStepActivity activity) {
		this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
		String s = editable.toString();
        // Empty text is accepted silently so the user can clear the field;
        // StringUtils2.isDecimalOne decides what counts as a valid format.
        if (!StringUtils2.isEmpty(s) && !StringUtils2.isDecimalOne(s)) {
			Toast.makeText(activity, "请输入正确的汽车排量（整数1位，小数1位）！", 0).show();
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before,
			int count) {
	}
}
