/*
 * Lets the signed-in user view, add and remove up to three emergency contacts held by
 * CollisionDao, and open their collision history. The screen switches between a list mode and an
 * input form: refreshList shows the list, and ResetClickListener shows the form. The save, delete
 * and cancel listeners ask SetHandler to call refreshList again. A contact can also be filled in
 * from the device contacts through onActivityResult, and leaving the screen broadcasts an upload
 * request.
 */
package com.zalrovio.frm.collision;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zalrovio.dao.CollisionDao;
import com.zalrovio.entity.Collision;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMNewActivity;
import com.zalrovio.util.StringUtils2;

import java.util.List;

public class CollisionSetActivity extends KMNewActivity {
	private final int kind = 1;
	/**
	 * Read from shared preferences in onCreate; "-1" when no user has been saved, and in that case
	 * no upload broadcast is sent on exit.
	 */
	String userId;

	private Button backButton = null;
	Button addButton = null;
	LinearLayout tableLayout = null;
	EditText nameInput = null;
	EditText phoneInput = null;
	private ImageView addPhoneImage = null;
	private Button cancelButton = null;
	private Button okButton = null;
	Button historyButton = null;
	ListView listView = null;
	LinearLayout noDataLayout;
	private CollisionAdapter adapter = null;
	List<Collision> collisions = null;
	CollisionDao collisionStore = new CollisionDao();
	/**
	 * Built during activity construction on the main thread, so the refreshList calls it makes run
	 * there.
	 */
	Handler handler = new SetHandler(this);

	/**
	 * Id of the contact last tapped in the list, which DeleteItemListener deletes.
	 */
	String selectedId = "-1";

	/**
	 * Rebinds the list and returns the screen to list mode, hiding the input form; listeners reach
	 * it through handler message 1.
	 */
	final void refreshList() {
		// 读取碰撞信息表
		collisions = collisionStore.listByUser(userId);
		adapter = new CollisionAdapter(CollisionSetActivity.this);
		listView.setAdapter(adapter);
		tableLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);

		historyButton.setVisibility(View.VISIBLE);
		// Caps contacts at three through the UI: with 3 stored the add button is hidden, and with
		// 2 it shows.
		if (collisions.size() >= 3)
			addButton.setVisibility(View.GONE);
		else
			addButton.setVisibility(View.VISIBLE);
		// The empty-state panel shows when the list is empty or its first entry is null.
		if (collisions != null && collisions.size() > 0
				&& collisions.get(0) != null) {
			noDataLayout.setVisibility(View.GONE);
		} else {
			noDataLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks up a device contact by id and returns {name, phone}, each "" when not found or
	 * rejected. Any exception is printed, and the values gathered so far are returned.
	 */
	private String[] loadContact(String id) {
		String[] contactInfo = new String[2];
		Cursor c = null;

		String contactId = id;
		String name = "";
		String phone = "";

		try {
			// 调用ContentResolver的query方法
			// 1).传入地址：ContactsContract.Contacts.CONTENT_URI;(来自ContactsContract.Contacts)
			// 在ContactsContract.Contacts中，该表为：content://com.android.contacts/contacts
			// 返回Cursor游标
			c = getContentResolver().query(
					ContactsContract.Contacts.CONTENT_URI, null,
					ContactsContract.Contacts._ID + "=?",
					new String[] { contactId }, null);
			if (c.moveToFirst()) {
				int nameFieldColumnIndex = c
						.getColumnIndex(PhoneLookup.DISPLAY_NAME);
				name = c.getString(nameFieldColumnIndex);
			}
			// Only the first phone row of the contact is used; if there is none, the name is kept
			// and phone stays "".
			c = getContentResolver().query(Phone.CONTENT_URI, null,
					Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
			if (c.moveToFirst()) {
				int numberFieldColumnIndex = c.getColumnIndex(Phone.NUMBER);
				String number = c.getString(numberFieldColumnIndex);
				if (!StringUtils2.isEmpty(number)) {
					phone = number;
					// Normalises to bare digits: "+86 139-1234-5678" loses the +86 prefix, then
					// its spaces and hyphens, giving "13912345678".
					if (phone.startsWith("+86"))
						phone = phone.substring(3);
					phone = phone.replaceAll(" ", "");
					phone = phone.replaceAll("-", "");
				} else {
					phone = "";
				}
				// A number that fails the mobile check clears both name and phone, and a toast
				// tells the user.
				if (!StringUtils2.isMobileNumber(phone)) {
					name = "";
					phone = "";
					Toast.makeText(CollisionSetActivity.this,
							R.string.collision_hisitory_04,
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the cursor held in c at the end, whether or not a query failed.
			if (c != null)
				c.close();
		}

		contactInfo[0] = name;
		contactInfo[1] = phone;

		return contactInfo;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only request code 1 with a successful result; the last path segment of the
		// returned URI is taken as the contact id.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			// 得到联系人ID
			String result = data.getData().getLastPathSegment();
			String[] contactInfo = loadContact(result);

			nameInput.setText(contactInfo[0]);
			phoneInput.setText(contactInfo[1]);
		}
	}

	@Override
	public void onBackPressed() {
		// 通知后台上传数据
		if (userId != null && !userId.equals("-1")) {
			// Broadcasts the upload request, then blocks the UI thread for 500 ms before the
			// screen closes; any interruption is ignored.
			Intent intent = new Intent();
			intent.setAction("uploadcollision.action");
			sendBroadcast(intent);
			try {
				Thread.sleep(500);
			} catch (Exception e) {
			}
		}
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 调用基类初始化方法
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.collision);

		SharedPreferences preferences = getSharedPreferences("zalrovio",
				Context.MODE_PRIVATE);
		// "-1" is the fallback when no user id has been saved.
		userId = preferences.getString("userid", "-1");

		noDataLayout = (LinearLayout) this
				.findViewById(R.id.collision_linearLayout_no);
		listView = (ListView) this.findViewById(R.id.MyListView);
		nameInput = (EditText) this.findViewById(R.id.name);
		phoneInput = (EditText) this.findViewById(R.id.phone);
		addButton = (Button) this.findViewById(R.id.btnAdd);
		cancelButton = (Button) this.findViewById(R.id.btnCancel);
		okButton = (Button) this.findViewById(R.id.btnOk);
		addPhoneImage = (ImageView) this.findViewById(R.id.addPhone);
		tableLayout = (LinearLayout) this.findViewById(R.id.table1);
		// 返回按钮
		backButton = (Button) findViewById(R.id.btnBack);
		historyButton = (Button) this.findViewById(R.id.history);
		// Sizes the left compound drawable to 30 dp square and sets it again so the new bounds
		// apply; the layout must give the button a left drawable, or drawables[0] is null.
		Drawable[] drawables = backButton.getCompoundDrawables();
		drawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F),
				StringUtils2.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(drawables[0], drawables[1],
				drawables[2], drawables[3]);
		backButton.setOnClickListener(new SetBackClickListener(this));

		// 增加按钮
		addButton.setOnClickListener(new ResetClickListener(this));
		cancelButton.setOnClickListener(new RefreshClickListener(this));
		okButton.setOnClickListener(new SaveClickListener(this));

		// 历史消息按钮
		historyButton = (Button) this.findViewById(R.id.history);
		// Opens the history screen on top of this one.
		historyButton.setOnClickListener(new HistoryClickListener(this));

		// 初始化紧急联系人数据
		refreshList();
		// 短按操作
		listView.setOnItemClickListener(new ItemClickListener(this));
		addPhoneImage.setOnClickListener(new DeviceInfo(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
