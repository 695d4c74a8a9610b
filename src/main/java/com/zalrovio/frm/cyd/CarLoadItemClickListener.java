/*
 * Opens CarLoadDiyaActivity when the superclass reports a confirmed grid item. It passes that
 * item's string resource under the "cheyoudai_content" key, which the target activity compares
 * against.
 */
package com.zalrovio.frm.cyd;

import android.content.Context;
import android.content.Intent;

import com.zalrovio.frame.R;
import com.zalrovio.frm.help.ToastItemClickListener;

import java.util.Map;

/**
 * item 点击事件
 * 
 */
final class CarLoadItemClickListener extends ToastItemClickListener {
    final CarLoadActivity activity;

	@Override
	public final void onItemConfirmed(int position) {
		Intent intent = new Intent();
		intent.setClass(activity, CarLoadDiyaActivity.class);

		// Positions 0 to 2 map to cyd_string1 to cyd_string3. Any other position still starts the
		// activity, but with no extra.
		switch (position) {
		case 0:
			intent.putExtra("cheyoudai_content",
					activity.getString(R.string.cyd_string1));
			break;
		case 1:
			intent.putExtra("cheyoudai_content",
					activity.getString(R.string.cyd_string2));
			break;
		case 2:
			intent.putExtra("cheyoudai_content",
					activity.getString(R.string.cyd_string3));
			break;

		default:
			break;
		}
		activity.startActivity(intent);
	}

	CarLoadItemClickListener(CarLoadActivity activity, Context pContext, Map pTags) {
		super(pContext, pTags);
		this.activity= activity;
	}
}
