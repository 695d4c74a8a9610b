package com.zalrovio.frm.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.zalrovio.dao.UserSettingDao;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.MainActivity;
import com.zalrovio.frame.R;
import com.zalrovio.frm.money.MyMoneyActivityTest;
import com.zalrovio.util.ServerClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings from the sliding menu: a fuel price checked, kept and uploaded on leaving. */
@RunWith(RobolectricTestRunner.class)
public class SystemStepActivityTest {
	@Test
	public void keepsAndUploadsTheSettings() {
		String userId = MyMoneyActivityTest.logIn();
		User_setting setting = new User_setting();
		setting.setUserId(userId);
		new UserSettingDao().save(setting);
		ExitApplication.getInstance().setUserSetting(setting);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.menu_system).performClick();
		SystemStepActivity settings = Robolectric.buildActivity(SystemStepActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		EditText price = (EditText) settings.findViewById(R.id.txtprice);
		price.setText("7.855");
		assertEquals(settings.getString(R.string.enter_correct_fuel_price), ShadowToast.getTextOfLatestToast());
		price.setText("7.85");
		settings.onBackPressed();
		assertEquals(7.85, new UserSettingDao().findByUserId(userId).getOilPrice(), 0.001);
		MyMoneyActivityTest.waitFor(() -> {
			String login = new ServerClient().loginUser(new String[] { userId, "secret1" });
			return login != null && login.contains("7.85");
		});
	}
}
