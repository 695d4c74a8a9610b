package com.zalrovio.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.TextView;

import com.zalrovio.entity.Cs_routebookdata_detail;
import com.zalrovio.frm.roadbookdata.AddRoadBookDataActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Taking a photo on a route of the home page: the photo keeps the place it was taken at. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	@SuppressWarnings("unchecked")
	public void aPhotoIsSavedWithItsPlaceAndHandedToTheRouteEntry() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// as the home page's route list opens it (RouteAdapter.openCamera)
		Intent intent = new Intent(app, CameraActivity.class).putExtra("routeid", "r1").putExtra("objIndex", 2);
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
		camera.sendBroadcast(new Intent("km.location.weather").putExtra("addr", "人民路1号").putExtra("xmap", 30.5)
				.putExtra("ymap", 114.25));
		ShadowLooper.idleMainLooper();
		camera.surfaceCreated(camera.surfaceHolder);
		camera.findViewById(R.id.capture_button).performClick();
		shadowOf(camera.camera).invokeAutoFocusCallback(true, camera.camera);
		assertEquals("还可拍 8 张", ((TextView) camera.findViewById(R.id.camera_photo_count_textView)).getText().toString());
		assertTrue(camera.imageFile.exists());

		camera.findViewById(R.id.camera_next_textView).performClick();
		Intent entry = shadowOf(camera).getNextStartedActivity();
		assertEquals(AddRoadBookDataActivity.class.getName(), entry.getComponent().getClassName());
		assertEquals("r1", entry.getStringExtra("routeid"));
		List<Cs_routebookdata_detail> photos = (List<Cs_routebookdata_detail>) entry.getSerializableExtra("list_image_data");
		assertEquals(1, photos.size());
		assertEquals("人民路1号", photos.get(0).getAddress());
		assertEquals(30500000, photos.get(0).getSite_mapx());
		assertEquals(new File(camera.imageFile.getPath()).getName(), photos.get(0).getFilename());
		assertTrue(camera.isFinishing());
	}

	@Test
	public void aTurnedPhotoIsSavedOverItselfAndTheRoutePagesAreToldToRefresh() throws Exception {
		File photo = new File(app.getCacheDir(), "p1.jpg");
		java.io.FileOutputStream out = new java.io.FileOutputStream(photo);
		android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Intent intent = new Intent(app, RotateImageActivity.class).putExtra("path", photo.getPath()).putExtra("index", 4);
		RotateImageActivity rotate = Robolectric.buildActivity(RotateImageActivity.class, intent).setup().get();
		rotate.toRight(null);
		rotate.save(null);
		android.graphics.Bitmap saved = android.graphics.BitmapFactory.decodeFile(photo.getPath());
		// the wide photo now stands upright
		assertEquals(2 * saved.getWidth(), saved.getHeight());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// the road book and route pages are told which entry changed (one intent, sent under four actions)
		assertEquals(4, sent.get(sent.size() - 1).getIntExtra("index", 0));
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(rotate).getResultCode());
	}
}
