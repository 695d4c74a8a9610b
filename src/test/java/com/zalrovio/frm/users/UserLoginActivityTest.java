package com.zalrovio.frm.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.frame.R;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.ServerClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ServiceStandIn;

/** Log in, and recover the password with a code sent to the phone. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {
	private UserLoginActivity activity;

	@Before
	public void open() {
		ServiceStandIn.start();
		activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
	}

	private void login(String account, String password) {
		activity.accountInput.setText(account);
		activity.passwordInput.setText(password);
		activity.findViewById(R.id.user_login_button_ok).performClick();
	}

	@Test
	public void registeredUserLogsInAndIsStoredLocally() {
		String phone = UsersTestSupport.newPhone();
		String id = UsersTestSupport.registerOnServer(phone, "secret1");
		login(phone, "secret1");
		UsersTestSupport.waitFor(() -> activity.isFinishing());
		assertEquals(activity.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
		assertEquals(id, PrefsUtil.getUserId(activity));
		assertEquals(phone, new UserInfoDao().findUserById(id).getUser_phone());
	}

	@Test
	public void wrongPasswordShowsTheLoginError() {
		String phone = UsersTestSupport.newPhone();
		UsersTestSupport.registerOnServer(phone, "secret1");
		login(phone, "secret2");
		UsersTestSupport.waitFor(() -> activity.errorLayout.getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.login_error), activity.errorText.getText().toString());
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void emptyAccountIsRefusedBeforeAnyCall() {
		login("", "secret1");
		assertEquals(activity.getString(R.string.enter_account), activity.errorText.getText().toString());
		assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
		assertEquals(null, activity.waitDialog);
	}

	@Test
	public void forgottenPasswordIsReplacedAfterTheSmsCode() {
		String phone = UsersTestSupport.newPhone();
		UsersTestSupport.registerOnServer(phone, "secret1");
		activity.findViewById(R.id.user_login_textView_forgetpwd).performClick();
		assertNotNull(activity.alertDialog);
		activity.pendingAccountInput.setText(phone);
		activity.alertDialog.findViewById(R.id.btnOk).performClick();
		UsersTestSupport.waitFor(() -> activity.pwdChangeLayout.getVisibility() == View.VISIBLE);

		activity.captchaEdit.setText(ServiceStandIn.sentTo(phone));
		activity.findViewById(R.id.user_pwd_change_btnOk).performClick();
		assertEquals(View.VISIBLE, activity.pwdChangeLayout2.getVisibility());
		activity.newPasswordEdit.setText("newpass1");
		activity.newPassword2Edit.setText("newpass1");
		activity.findViewById(R.id.user_pwd_change_btnOk).performClick();
		UsersTestSupport.waitFor(() -> activity.loginLayout.getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.user_login_pwdChange_success), ShadowToast.getTextOfLatestToast());
		assertTrue(new ServerClient().loginUser(new String[] { phone, "newpass1" }).length() > 10);
	}

	@Test
	public void wrongSmsCodeKeepsTheFirstStep() {
		activity.pendingCaptcha = "12345";
		activity.captchaEdit.setText("54321");
		activity.findViewById(R.id.user_pwd_change_btnOk).performClick();
		assertEquals(activity.getString(R.string.captcha_error), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.pwdChangeLayout2.getVisibility());
	}
}
