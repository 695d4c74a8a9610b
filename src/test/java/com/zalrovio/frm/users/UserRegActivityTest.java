package com.zalrovio.frm.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.ServerClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.ServiceStandIn;

/** Register with the code the service sends by SMS. */
@RunWith(RobolectricTestRunner.class)
public class UserRegActivityTest {
	private UserRegActivity activity;

	@Before
	public void open() {
		ServiceStandIn.start();
		activity = Robolectric.buildActivity(UserRegActivity.class).setup().get();
		// the location service's broadcast: the district is known, so registering may go on
		ExitApplication.getInstance().setCityName("Haidian");
		activity.sendBroadcast(new Intent("km.location.weather"));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void newPhoneRegistersWithTheSmsCodeAndIsLoggedIn() {
		String phone = UsersTestSupport.newPhone();
		activity.phoneEdit.setText(phone);
		activity.captchaCheck.performClick();
		UsersTestSupport.waitFor(() -> activity.nickName != null);
		activity.captchaEdit.setText(ServiceStandIn.sentTo(phone));
		activity.findViewById(R.id.userReg_btnOk).performClick();
		assertEquals(View.VISIBLE, activity.layoutBottom.getVisibility());

		activity.nickNameEdit.setText("driver" + phone.substring(5));
		activity.passwordEdit.setText("secret1");
		activity.password2Edit.setText("secret1");
		activity.findViewById(R.id.userReg_btnOk).performClick();
		UsersTestSupport.waitFor(() -> activity.progressDialog == null);
		String id = PrefsUtil.getUserId(activity);
		assertEquals(phone, new UserInfoDao().findUserById(id).getUser_phone());
		assertTrue(new ServerClient().loginUser(new String[] { phone, "secret1" }).length() > 10);
	}

	@Test
	public void wrongSmsCodeStaysOnThePhoneStep() {
		activity.phoneNumber = "13900000000";
		activity.nickName = "12345";
		activity.phoneEdit.setText("13900000000");
		activity.captchaEdit.setText("54321");
		activity.findViewById(R.id.userReg_btnOk).performClick();
		assertEquals(activity.getString(R.string.captcha_error), activity.errorText.getText().toString());
		assertEquals(View.GONE, activity.layoutBottom.getVisibility());
	}

	@Test
	public void alreadyRegisteredPhoneGetsNoCode() {
		String phone = UsersTestSupport.newPhone();
		UsersTestSupport.registerOnServer(phone, "secret1");
		activity.phoneEdit.setText(phone);
		activity.captchaCheck.performClick();
		UsersTestSupport.waitFor(() -> activity.errorLayout.getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.phone_num_registered), activity.errorText.getText().toString());
	}
}
