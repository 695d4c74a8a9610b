package com.zalrovio.frm.sys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zalrovio.frame.MainActivity;
import com.zalrovio.frame.R;
import com.zalrovio.frm.money.MyMoneyActivityTest;
import com.zalrovio.util.PrefsUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.InfoService;
import standin.ServiceStandIn;

/** About, from the sliding menu: the update check (waiting for the position when none is known), and a published version downloaded for installing. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	private AboutActivity about;

	@Before
	public void open() {
		ServiceStandIn.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.menu_about).performClick();
		about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void checksOnceThePositionIsKnown() {
		com.zalrovio.frame.ExitApplication.getInstance().setStartAddress(null);
		InfoService.publish(null, null, null);
		about.findViewById(R.id.update).performClick();
		assertEquals(about.getString(R.string.wait_location), ShadowToast.getTextOfLatestToast());
		about.sendBroadcast(new Intent("km.location.weather"));
		MyMoneyActivityTest.waitFor(() -> about.getString(R.string.latest_version).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void hasTheLatestVersion() {
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "province", "广东省");
		InfoService.publish(null, null, null);
		about.findViewById(R.id.update).performClick();
		MyMoneyActivityTest.waitFor(() -> about.getString(R.string.latest_version).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void downloadsANewVersion() throws Exception {
		byte[] apk = new byte[5000];
		apk[7] = 42;
		InfoService.publish("9.9", "新版本@@@导航更快@@@修正问题@@@2026-12-01@@@大小:0.01M", apk);
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "province", "广东省");
		new File("/mnt/sdcard").mkdirs();
		about.findViewById(R.id.update).performClick();
		MyMoneyActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("新版本\n导航更快\n修正问题\n2026-12-01\n大小:0.01M", ((TextView) offer.findViewById(R.id.message)).getText().toString());
		offer.findViewById(R.id.button1).performClick();
		MyMoneyActivityTest.waitFor(() -> shadowOf(about).peekNextStartedActivity() != null);
		Intent install = shadowOf(about).getNextStartedActivity();
		assertEquals("file:/mnt/sdcard/km.apk", install.getDataString());
		assertArrayEquals(apk, Files.readAllBytes(new File("/mnt/sdcard/km.apk").toPath()));
	}
}
