package com.zalrovio.frm.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalrovio.HostedPages;
import com.zalrovio.dao.CarDao;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.frame.MainActivity;
import com.zalrovio.frame.R;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.ServerClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ServiceStandIn;

/** From the start: the sliding menu's login, register and user items; the user's cars uploaded on leaving the user tab. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private MainActivity main;

	@Before
	public void start() {
		ServiceStandIn.start();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
	}

	private String opened() {
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void menuOpensLoginAndRegister() {
		main.findViewById(R.id.menu_login).performClick();
		assertEquals(UserLoginActivity.class.getName(), opened());
		main.findViewById(R.id.menu_reg).performClick();
		assertEquals(UserRegActivity.class.getName(), opened());
	}

	@Test
	public void userItemAsksToLogInFirst() {
		main.findViewById(R.id.menu_user).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UserLoginActivity.class.getName(), opened());
		PrefsUtil.putString(main, "userid", "u1");
		main.findViewById(R.id.menu_user).performClick();
		assertEquals(UserTabActivity.class.getName(), opened());
	}

	@Test
	public void carsAreUploadedWhenLeavingTheUserTab() {
		String phone = UsersTestSupport.newPhone();
		String id = UsersTestSupport.registerOnServer(phone, "secret1");
		UsersTestSupport.storeLocally(RuntimeEnvironment.getApplication(), id, phone);
		Cs_cars car = new Cs_cars();
		car.setCar_id("c" + phone);
		car.setUserId(id);
		car.setCar_no("A12345");
		car.setCsjcKey("110000京");
		car.setFct_name("福特");
		new CarDao().insert(car);
		HostedPages.allow();
		UserTabActivity tab = Robolectric.buildActivity(UserTabActivity.class).setup().get();
		assertEquals(2, tab.pageViews.size()); // the user's info, then the car's details
		tab.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		UsersTestSupport.waitFor(() -> new ServerClient().loginUser(new String[] { phone, "secret1" })
				.contains("A12345"));
		assertTrue(new ServerClient().loginUser(new String[] { phone, "secret1" }).contains("c" + phone));
	}
}
