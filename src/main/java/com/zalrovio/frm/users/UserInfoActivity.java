/*
 * Shows the signed-in user's profile screen. onCreate reads the user id from the "zalrovio"
 * preferences, registers a broadcast receiver for three actions, binds views and click listeners,
 * then calls loadUserInfo to fill the views from UserInfoDao and CarDao. loadUserInfo ends by
 * calling loadHeadImage, which loads "<userId>.jpg" from a hidden folder on external storage.
 * updateLinkedCar re-reads the user and car to refresh only the plate text. The receiver is
 * unregistered by whichever of finish or onDestroy runs first, and nulling the field stops the
 * other from unregistering it again.
 */
package com.zalrovio.frm.users;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrovio.entity.Cs_cars;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.dao.CarDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.InfoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends KMOtherActivity {
	List<Cs_cars> carList;
	ArrayList<String> stringList;
	private TextView nicknameText;
	private TextView emailText;
	private TextView phoneText;
	private TextView birthdayText;
	private TextView daytimeText;
	private TextView sexText;
	private ImageView sexImage;
	private Button editButton;
	private Button addButton;
	TextView carText;
	private ImageView connectImage;
	private ImageView headImage;
	InfoDialog infoDialog;
	String userId;
	UserInfoDao userInfoDao = new UserInfoDao();
	CarDao carDao = new CarDao();
	/**
	 * Built once when the activity is constructed, so every avatar lookup uses the same folder.
	 */
	private String avatarDir = Environment.getExternalStorageDirectory()
			.toString() + "/.zalrovio/";
	private BroadcastReceiver receiver = new UserInfoBroadcastReceiver(this);
	AdapterView.OnItemClickListener itemClickListener = new CarItemClickListener(
			this);

	/**
	 * Does nothing when the id is empty or "-1", leaving the current image as it is. Any exception
	 * from file access or decoding is caught and only logged.
	 */
	final void loadHeadImage() {
		try {
			if (!StringUtils2.isEmpty(userId) && !"-1".equals(userId)) {
				String imageName = userId + ".jpg";
				File file = new File(avatarDir + imageName);
				if (file.exists()) {
					Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
					headImage.setImageBitmap(bitmap);
				} else {
					// Clearing the bitmap removes an avatar shown earlier, so the default head
					// drawable set as background shows through.
					headImage.setImageBitmap(null);
					headImage.setBackgroundResource(R.drawable.head);
				}
			}
			System.out.println("设置用户头像");
		} catch (Exception e) {
			System.out.println("设置用户头像失败");
		}
	}

	/**
	 * Each view is overwritten only when the stored value is present, so otherwise it keeps its
	 * layout text. A phone number is shown only if it also passes isMobileNumber. Does nothing
	 * when no user record is found.
	 */
	final void loadUserInfo() {
		Cs_user_info info = userInfoDao.findUserById(userId);
		if (info != null) {
			if (!StringUtils2.isEmpty(info.getUser_nickname())) {
				nicknameText.setText(info.getUser_nickname());
			}

			String mobile = info.getUser_phone();
			if (!StringUtils2.isEmpty(mobile)
					&& StringUtils2.isMobileNumber(mobile)) {
				phoneText.setText(mobile);
			}

			if (!StringUtils2.isEmpty(info.getUser_email())) {
				emailText.setText(info.getUser_email());
			}

			if (info.getUser_birth() != null) {
				birthdayText.setText(info.getUser_birth());
			}

			if (info.getLicense_day() != null) {
				daytimeText.setText(info.getLicense_day());
			}

			// Values other than 0, 1 and 2 leave both the sex text and icon unchanged.
			switch (info.getUser_sex()) {
			case 0:
				sexText.setText(R.string.boy);
				sexImage.setBackgroundResource(R.drawable.man);
				break;
			case 1:
				sexText.setText(R.string.girl);
				sexImage.setBackgroundResource(R.drawable.women);
				break;
			case 2:
				sexText.setText(R.string.secrecy);
				sexImage.setBackgroundResource(R.drawable.secret);
				break;
			}

			String carId = info.getCar_id();
			Cs_cars car = null;
			if (carId != null && carId.length() > 0) {
				car = carDao.findByCarId(carId, userId);
			}
			if (car != null) {
				try {
					// The text is the plate label, then the key from index 6 on, then the
					// upper-cased car number. For example, an 8-character key adds its last two
					// characters. A key shorter than 6 characters, or any null, throws and blanks
					// the text instead.
					carText.setText(getString(R.string.carlist_platenum)
							+ car.getCsjcKey().substring(6)
							+ StringUtils2.toUpperAscii(car.getCar_no()));
				} catch (Exception e) {
					carText.setText("");
				}
			}

			loadHeadImage();
		}

	}

	// Refreshes the plate number shown for the car linked to the current user.
	static void updateLinkedCar(UserInfoActivity activity) {
		// Looks up the car using the user id from the stored record rather than the activity's
		// userId field.
		Cs_user_info info = activity.userInfoDao.findUserById(activity.userId);
		Cs_cars car = activity.carDao.findByCarId(info.getCar_id(),
				info.getUser_id());
		if (car != null) {
			activity.carText.setText(activity
					.getString(R.string.carlist_platenum)
					+ car.getCsjcKey().substring(6)
					+ StringUtils2.toUpperAscii(car.getCar_no()));
		}
		System.out.println("修改用户关联车辆 carId=" + info.getCar_id());
	}

	/**
	 * Builds the dialog from string resource ids. The positive button gets both this activity and
	 * the given context. The negative button gets this activity only.
	 */
	public final void showSetupDialog(Context context, int messageId) {
		AlertDialogBuilder setupDialog = new AlertDialogBuilder(context);
		setupDialog.setFlagIcon();
		setupDialog.setTitleRes(R.string.dialogtitle).setMessageRes(messageId)
				.setPositiveResButton(R.string.setup,
						new SetupClickListener(this, context))
				.setNegativeResButton(R.string.cancel,
						new UserInfoErrorListener(this)).show();
	}

	/**
	 * Unregisters before super.finish so the receiver cannot fire after the screen starts closing.
	 */
	public void finish() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		System.out.println("userInfo finish");
		super.finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		SharedPreferences preferences = getSharedPreferences("zalrovio",
				Context.MODE_PRIVATE);
		// "-1" is the default when no id is stored, and loadHeadImage treats it as no user.
		userId = preferences.getString("userid", "-1");

		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("action.user_info");
		intentfilter.addAction("broadcast.userInfo.car.update");
		intentfilter.addAction("broadcast.userInfo.headImage.refresh");
		registerReceiver(receiver, intentfilter);

		nicknameText = (TextView) findViewById(R.id.user_info_nickname_text);
		phoneText = (TextView) findViewById(R.id.user_info_phone_text);
		emailText = (TextView) findViewById(R.id.user_info_mail);
		birthdayText = (TextView) findViewById(R.id.birthday);
		daytimeText = (TextView) findViewById(R.id.daytime);
		sexText = (TextView) findViewById(R.id.sexTxt);
		sexImage = (ImageView) findViewById(R.id.sexImg);
		carText = (TextView) findViewById(R.id.spnCar);
		connectImage = (ImageView) findViewById(R.id.connect);
		editButton = (Button) findViewById(R.id.btnEdit);
		addButton = (Button) findViewById(R.id.btnAdd);
		headImage = (ImageView) findViewById(R.id.user_info_head_image);

		addButton.setOnClickListener(new AddCarClickListener(this));
		connectImage.setOnClickListener(new ConnectClickListener(this));
		editButton.setOnClickListener(new EditClickListener(this));

		// Must run after the findViewById calls above, because it writes into those view fields.
		loadUserInfo();
	}

	protected void onDestroy() {
		// Unregisters only if finish has not already done so; the receiver field is null after the
		// first unregister.
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

}
