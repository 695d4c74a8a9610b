package com.zalrovio.frm.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.dao.CategoriesDao;

import com.zalrovio.dao.UserSettingDao;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.MainActivity;
import com.zalrovio.frame.R;
import com.zalrovio.frm.money.MyMoneyActivityTest;
import com.zalrovio.frm.update.SysUpdateService;
import com.zalrovio.util.ServerClient;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import standin.RoadBookService;

/** Settings from the sliding menu: a fuel price checked, kept and uploaded on leaving; the share board picked. */
@RunWith(RobolectricTestRunner.class)
public class SystemStepActivityTest {
	@Test
	public void keepsAndUploadsTheSettings() {
		String userId = MyMoneyActivityTest.logIn();
		SystemStepActivity settings = openSettings(userId);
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

	@Test
	public void picksTheShareBoardTheUpdateCheckBrought() {
		String userId = MyMoneyActivityTest.logIn();
		RoadBookService.BOARDS.clear();
		RoadBookService.BOARDS.add(Map.of("fid", "41", "name", "川藏线"));
		RoadBookService.BOARDS.add(Map.of("fid", "42", "name", "环海南岛"));
		ServiceController<SysUpdateService> update = Robolectric.buildService(SysUpdateService.class).create();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		MyMoneyActivityTest.waitFor(() -> !new CategoriesDao().findEName().isEmpty());
		// stopped as the app stops it
		update.get().sendBroadcast(new Intent("service.SysUpdateService").putExtra("stop", true));
		shadowOf(Looper.getMainLooper()).idle();
		update.destroy();

		SystemStepActivity settings = openSettings(userId);
		settings.findViewById(R.id.system_text_sharePlate).performClick();
		ListView rows = (ListView) settings.secondPicker.getContentView().findViewById(R.id.popup_listView);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("川藏线", rows.getAdapter().getItem(0));
		rows.performItemClick(null, 1, 1);
		assertEquals("环海南岛", ((TextView) settings.findViewById(R.id.system_text_sharePlate)).getText().toString());
		settings.onBackPressed();
		assertEquals("42", new UserSettingDao().findByUserId(userId).getSharePlate());
	}

	/** Settings as the home page's sliding menu opens them, for a user with a settings row. */
	private static SystemStepActivity openSettings(String userId) {
		User_setting setting = new User_setting();
		setting.setUserId(userId);
		new UserSettingDao().save(setting);
		ExitApplication.getInstance().setUserSetting(setting);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.menu_system).performClick();
		return Robolectric.buildActivity(SystemStepActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}
}
