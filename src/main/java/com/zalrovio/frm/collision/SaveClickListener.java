/*
 * Save button of the input form: checks the name, then the phone. Only when both pass does it
 * store a new contact, flag the user's data as changed, refresh the list and start a background
 * sync.
 */
package com.zalrovio.frm.collision;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.entity.Collision;
import com.zalrovio.frame.R;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.StringUtils2;

final class SaveClickListener implements View.OnClickListener {
	final CollisionSetActivity activity;

	SaveClickListener(CollisionSetActivity activity) {
		this.activity = activity;
	}

	/* （非 Javadoc）
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		Collision collision = new Collision();
		String name;
		String phoneNumber;
		// isFinished carries each check's result to the next step; a failed name check skips the
		// phone check, so only one toast shows.
		boolean isFinished = false;
		// 检验连系人
		name = this.activity.nameInput.getText().toString();
		if (StringUtils2.isEmpty(name)) {
			Toast.makeText(this.activity, R.string.enter_name,
					Toast.LENGTH_LONG).show();
		} else if (!StringUtils2.isChineseName(name)) {
			Toast.makeText(this.activity, R.string.enter_correct_name,
					Toast.LENGTH_LONG).show();
		} else {
			isFinished = true;
		}
		// 效验号码
		if (isFinished) {
			isFinished = false;
			phoneNumber = this.activity.phoneInput.getText().toString();
			if (StringUtils2.isEmpty(phoneNumber)) {
				Toast.makeText(this.activity, R.string.enter_phonenumber,
						Toast.LENGTH_LONG).show();
			} else if (!StringUtils2.isMobileNumber(phoneNumber)) {
				Toast.makeText(this.activity, R.string.enter_correct_phonenumber,
						Toast.LENGTH_LONG).show();
			} else {
				isFinished = true;
			}
		}
		// 检验完成，存入基本信息表
		if (isFinished) {
			// 数据存入数据库
			name = this.activity.nameInput.getText().toString();
			phoneNumber = this.activity.phoneInput.getText().toString();
			collision.setName(name);
			// Stored as a number, so "13912345678" becomes 13912345678L; the mobile check above
			// runs first.
			collision.setPhone(Long.parseLong(phoneNumber));
			// New records start with cloud state 0, a freshly generated id and the current user's
			// id.
			collision.setCloud_state(0);
			collision.setId(IdGenerator.newId());
			collision.setUserid(this.activity.userId);

			this.activity.collisionStore.insertCollision(collision);
			this.activity.collisionStore.touchUpdateFlag(this.activity.userId);
			// Message 1 makes SetHandler call refreshList, which returns the screen to list mode.
			Message msg = this.activity.handler.obtainMessage();
			msg.what = 1;
			this.activity.handler.sendMessage(msg);
			// The sync call runs on a new thread, so the click handler returns at once.
			new Thread(new SyncRunnable(this)).start();
		}
	}
}
