package com.zalrovio.frm.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zalrovio.MainLooperWait;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.zalrovio.frame.FunctionListActivity;
import com.zalrovio.frame.R;
import com.zalrovio.util.PhotoUploader;
import com.zalrovio.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PhotoService;
import standin.ServiceStandIn;

/** Take a photo and send it with its place and words; upload road book pictures. */
@RunWith(RobolectricTestRunner.class)
public class MyPhotoTest {
	private String userId;

	@Before
	public void setUp() {
		ServiceStandIn.start();
		userId = "u" + System.nanoTime();
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "userid", userId);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void takenPhotoIsSentWithItsPlace() throws Exception {
		MyPhotoSend send = takePhoto();
		send.sendBroadcast(new Intent("km.location.weather").putExtra("addr", "北京市朝阳区"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("北京市朝阳区", ((EditText) send.findViewById(R.id.txtPlace)).getText().toString());
		((EditText) send.findViewById(R.id.txtContent)).setText("三环堵车");
		send.findViewById(R.id.btnSend).performClick();
		waitFor(send::isFinishing);
		assertEquals(send.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
		String[] sent = PhotoService.PHOTOS.stream().filter(p -> p[0].equals(userId)).findFirst().get();
		assertEquals("北京市朝阳区", sent[1]);
		assertEquals("三环堵车", sent[3]);
	}

	@Test
	public void placeIsRequiredAndARefusedUploadKeepsTheScreen() throws Exception {
		MyPhotoSend send = takePhoto();
		EditText place = (EditText) send.findViewById(R.id.txtPlace);
		place.setText("");
		send.findViewById(R.id.btnSend).performClick();
		assertEquals(send.getString(R.string.enter_addressinfo), ShadowToast.getTextOfLatestToast());

		place.setText("北京市东城区");
		new File(Environment.getExternalStorageDirectory(), ".zalrovio/" + send.name).delete();
		send.findViewById(R.id.btnSend).performClick();
		waitFor(() -> send.getString(R.string.toastservice).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(send.isFinishing());
		assertTrue(PhotoService.PHOTOS.stream().noneMatch(p -> p[0].equals(userId)));
	}

	@Test
	public void roadBookPicturesAreUploaded() throws Exception {
		File pic = jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/p2.jpg"));
		Map<String, String> urls = PhotoUploader.uploadPhotos(Collections.singletonMap("p2", pic.getPath()),
				RuntimeEnvironment.getApplication(), userId);
		assertTrue(urls.get("p2").startsWith("http"));
	}

	/** Opens "my photo" from the home screen's function tab and lets the camera write its picture. */
	private static MyPhotoSend takePhoto() throws Exception {
		FunctionListActivity functions = Robolectric.buildActivity(FunctionListActivity.class).setup().get();
		((GridView) functions.findViewById(R.id.mygridview)).performItemClick(null, 2, 2);
		MyPhoto camera = Robolectric.buildActivity(MyPhoto.class, shadowOf(functions).getNextStartedActivity())
				.setup().get();
		ShadowActivity.IntentForResult shot = shadowOf(camera).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		jpeg(new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null);
		assertTrue(camera.isFinishing());
		return Robolectric.buildActivity(MyPhotoSend.class, shadowOf(camera).getNextStartedActivity()).setup().get();
	}

	private static File jpeg(File file) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	private static void waitFor(BooleanSupplier condition) {
		MainLooperWait.until(condition, 30000);
	}
}
