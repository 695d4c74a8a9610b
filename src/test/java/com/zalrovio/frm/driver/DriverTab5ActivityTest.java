package com.zalrovio.frm.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalrovio.frame.R;
import com.zalrovio.frm.map.MapApplication;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The drive recorder: recording until flame-out, browsing, playing and deleting the videos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MapApplication.class)
public class DriverTab5ActivityTest {
	private File folder;

	@Before
	public void card() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		folder = new File(Environment.getExternalStorageDirectory(), ".zalrovio/camera/");
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
				600, CamcorderProfile.QUALITY_HIGH, 2, 2, 1000000, 30, 640, 480, 3, 96000, 44100, 1));
		DriverTab5Activity.recording = false;
	}

	private void video(String name) throws IOException {
		folder.mkdirs();
		assertTrue(new File(folder, name).createNewFile());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void browsesPlaysAndDeletesVideos() throws IOException {
		video("20240101_080000-20240101_080500.3gp");
		video("20240102_090000-20240102_090500.3gp");
		DriverTab5Activity activity = Robolectric.buildActivity(DriverTab5Activity.class).setup().get();
		assertEquals("2024-01-02 09:00:00", activity.timeText.getText().toString());

		activity.nextButton.performClick();
		assertEquals("2024-01-01 08:00:00", activity.timeText.getText().toString());
		activity.photoView.performClick();
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertTrue(play.getData().getPath().endsWith("20240101_080000-20240101_080500.3gp"));

		activity.findViewById(R.id.delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.button1).performClick();
		idle();
		assertFalse(new File(folder, "20240101_080000-20240101_080500.3gp").exists());
		assertEquals(1, activity.videoFiles.size());
		assertEquals("2024-01-02 09:00:00", activity.timeText.getText().toString());
	}

	@Test
	public void dayWithoutVideosKeepsTheList() throws IOException {
		video("20240102_090000-20240102_090500.3gp");
		DriverTab5Activity activity = Robolectric.buildActivity(DriverTab5Activity.class).setup().get();
		activity.timeText.performClick();
		// The picker opens at today, when nothing was recorded.
		activity.wheelDialog.findViewById(R.id.btn_datetime_sure).performClick();
		assertEquals(activity.getString(R.string.notfind_video), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.wheelDialog.isShowing());
		assertEquals(1, activity.videoFiles.size());
	}

	@Test
	public void choosesStorageThenRecordsUntilFlameout() throws InterruptedException {
		DriverTab5Activity activity = Robolectric.buildActivity(DriverTab5Activity.class).setup().get();
		activity.findViewById(R.id.record).performClick();
		assertEquals(activity.getString(R.string.common_notfound_storage), ShadowToast.getTextOfLatestToast());
		AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView roots = (ListView) ((ViewGroup) chooser.findViewById(R.id.contentPanel)).getChildAt(1);
		roots.performItemClick(null, 0, 0);
		assertTrue(folder.isDirectory());
		assertEquals(folder.getPath() + "/", activity.storagePathText.getText().toString());

		// The preview is made a second after the screen opens.
		long end = System.currentTimeMillis() + 5000;
		while (activity.recordView == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			idle();
		}
		activity.findViewById(R.id.record).performClick();
		assertTrue(DriverTab5Activity.recording);

		activity.sendBroadcast(new Intent("drivertab4.flameout"));
		idle();
		assertFalse(DriverTab5Activity.recording);
		assertEquals(0, activity.videoContainer.getChildCount());
	}
}
