package com.zalrovio.frm.collision;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Picks an emergency contact from the phone's contacts; CollisionSetActivity reads the result
 * under request code 1.
 */
final class DeviceInfo implements View.OnClickListener {
	final CollisionSetActivity activity;

	DeviceInfo(CollisionSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		this.activity.startActivityForResult(intent, 1);
	}
}
