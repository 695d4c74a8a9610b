package com.zalrovio.frm.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zalrovio.MainLooperWait;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.frame.FunctionListActivity;
import com.zalrovio.frame.R;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.PrefsUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import standin.ServiceStandIn;

/** The cloud space: back the user's data up (rows, route files, pictures) and restore a period. */
@RunWith(RobolectricTestRunner.class)
public class CloudActivityTest {
	private String userId;
	private CloudActivity cloud;
	private File routeFile, picture;

	@Before
	public void loggedInOnMobileData() throws Exception {
		ServiceStandIn.start();
		userId = "u" + System.nanoTime();
		Cs_user_info user = new Cs_user_info();
		user.setUser_id(userId);
		user.setUser_nickname("小王");
		new UserInfoDao().insertUser(user);
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "userid", userId);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File sd = Environment.getExternalStorageDirectory();
		ShadowStatFs.registerStats(sd, 100000, 50000, 50000);
		routeFile = new File(sd, ".zalrovio/routedata/r1.k");
		picture = new File(sd, ".zalrovio/roadbookdata/r1.png");
		routeFile.getParentFile().mkdirs();
		picture.getParentFile().mkdirs();
		// the "more" tab's function grid opens the cloud space at position 7
		FunctionListActivity more = Robolectric.buildActivity(FunctionListActivity.class).setup().get();
		GridView grid = (GridView) more.findViewById(R.id.mygridview);
		grid.performItemClick(null, 7, 7);
		cloud = Robolectric.buildActivity(CloudActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
	}

	@Test
	public void dataIsBackedUpAndRestoredForThePeriod() throws Exception {
		DbHelper db = new DbHelper();
		db.executeWithArgs("INSERT INTO checkhistory (id, time, content, cloud_state, usid) VALUES (?, ?, ?, 0, ?)",
				new String[] { "c1", "2024-05-06", "P0300", userId });
		db.executeWithArgs("INSERT INTO cs_car_route (Id, MapName, Length, cloud_state, usid) VALUES (?, ?, ?, 0, ?)",
				new String[] { "r1", "r1.png", "12.5", userId });
		Files.write(routeFile.toPath(), "116.3,39.9;116.4,39.8".getBytes("UTF-8"));
		Files.copy(Paths.get("src/main/res/drawable/back.png"), picture.toPath());

		cloud.findViewById(R.id.cloud_btn_backup).performClick();
		confirm(R.string.dialogcloud1);
		confirm(R.string.cloud_cloudbackup_size);
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(cloud.getString(R.string.toastcloud3)));
		assertEquals("1", String.valueOf(db.queryWithArgs("SELECT cloud_state FROM checkhistory WHERE id=?",
				new String[] { "c1" }).get(0).get("cloud_state")));

		// a new phone: nothing of it is left here
		db.executeWithArgs("DELETE FROM checkhistory WHERE usid=?", new String[] { userId });
		db.executeWithArgs("DELETE FROM cs_car_route WHERE usid=?", new String[] { userId });
		routeFile.delete();
		picture.delete();
		for (int id : new int[] { R.id.cloud_relativeLayout_startDate, R.id.cloud_relativeLayout_stopDate }) {
			cloud.findViewById(id).performClick();
			cloud.datePickerDialog.findViewById(R.id.btn_datetime_sure).performClick();
		}
		assertEquals(cloud.startDate, ((TextView) cloud.findViewById(R.id.cloud_btn_stopDate)).getText().toString());
		cloud.findViewById(R.id.cloud_btn_recover).performClick();
		confirm(R.string.dialogcloud2);
		confirm(R.string.cloud_recover_01);
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(cloud.getString(R.string.toastcloud4)));
		assertEquals("P0300", db.queryWithArgs("SELECT content FROM checkhistory WHERE usid=?",
				new String[] { userId }).get(0).get("content"));
		assertEquals("r1.png", db.queryWithArgs("SELECT MapName FROM cs_car_route WHERE usid=?",
				new String[] { userId }).get(0).get("MapName"));
		assertEquals("116.3,39.9;116.4,39.8", new String(Files.readAllBytes(routeFile.toPath()), "UTF-8"));
		assertTrue(picture.exists());
	}

	@Test
	public void withNothingNewThereIsNothingToBackUp() {
		cloud.findViewById(R.id.cloud_btn_backup).performClick();
		confirm(R.string.dialogcloud1);
		waitFor(() -> cloud.getString(R.string.cloud_string01).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aRestoreNeedsAStartDate() {
		cloud.findViewById(R.id.cloud_btn_recover).performClick();
		assertEquals(cloud.getString(R.string.select_date_start), ShadowToast.getTextOfLatestToast());
	}

	/** Waits for the dialog whose message starts with this text and presses its first button. */
	private void confirm(int message) {
		String text = cloud.getString(message);
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			TextView m = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.message);
			return m != null && m.getText().toString().startsWith(text);
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(BooleanSupplier condition) {
		MainLooperWait.until(condition, 30000);
	}
}
