package com.zalrovio.frm.roadbookdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zalrovio.MainLooperWait;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zalrovio.dao.RouteBookDataDao;
import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;
import com.zalrovio.frm.map.MapsTest;
import com.zalrovio.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.ServiceStandIn;

/** Add a road book entry with its place and photos, pick photos from the albums, edit an entry. */
@RunWith(RobolectricTestRunner.class)
public class RoadBookDataTest {
	private String routeId;
	private File photo;

	@Before
	public void setUp() throws Exception {
		ServiceStandIn.start();
		routeId = "r" + System.nanoTime();
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "userid", "u" + System.nanoTime());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		photo = jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/p1.jpg"));
	}

	@Test
	public void entryWithPlaceAndPhotoIsSaved() {
		AddRoadBookDataActivity add = newEntryScreen();
		add.sendBroadcast(new Intent("km.location.weather").putExtra("addr", "北京市海淀区")
				.putExtra("xmap", 39.9).putExtra("ymap", 116.3));
		add.sendBroadcast(new Intent("addmorepic").putExtra("paths", photo.getPath()));
		waitFor(() -> add.dialog != null && !add.dialog.isShowing());
		assertEquals("北京市海淀区", ((TextView) add.findViewById(R.id.addr)).getText().toString());
		assertEquals(3, ((GridView) add.findViewById(R.id.gridview)).getAdapter().getCount());
		((EditText) add.findViewById(R.id.txtContent)).setText("路边的风景");
		add.findViewById(R.id.btnOk).performClick();

		assertEquals(add.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
		List<Cs_routebookdata> saved = new RouteBookDataDao().findByRouteId(routeId);
		assertEquals(1, saved.size());
		assertEquals("路边的风景", saved.get(0).getData_content());
		assertEquals("北京市海淀区", saved.get(0).getAddress());
		assertEquals(39900000, saved.get(0).getSite_mapx());
		assertEquals(1, saved.get(0).getDetailList().size());
		assertTrue(new File(Environment.getExternalStorageDirectory(), ".zalrovio/roadbookdata/"
				+ saved.get(0).getDetailList().get(0).getFilename()).length() > 0);
	}

	@Test
	public void entryOpenedAfterANetworkFixWithoutAddressShowsItsCoordinates() {
		MapsTest.freshLocation();
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.3);
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

		AddRoadBookDataActivity add = newEntryScreen();
		ShadowLooper.idleMainLooper();
		assertEquals(39.9, ExitApplication.getInstance().getLatitude(), 0.01);
		assertEquals(ExitApplication.getInstance().getLatitude() + ", " + ExitApplication.getInstance().getLongitude(),
				((TextView) add.findViewById(R.id.addr)).getText().toString());
		// the client stays with this application: later screens get no fix from it
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
	}

	@Test
	public void emptyEntryIsRefused() {
		AddRoadBookDataActivity add = newEntryScreen();
		add.findViewById(R.id.btnOk).performClick();
		assertEquals(add.getString(R.string.enter_content), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		assertEquals(0, new RouteBookDataDao().findByRouteId(routeId).size());
	}

	@Test
	public void photoPickedFromAnAlbumJoinsTheEntry() {
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		AddRoadBookDataActivity add = newEntryScreen();
		GridView grid = (GridView) add.findViewById(R.id.gridview);
		grid.getAdapter().getView(1, null, grid).performClick();
		PhotoAlbumActivity albums = Robolectric.buildActivity(PhotoAlbumActivity.class,
				shadowOf(add).getNextStartedActivity()).setup().get();
		GridView albumGrid = (GridView) albums.findViewById(R.id.album_gridview);
		assertEquals(1, albumGrid.getAdapter().getCount());
		albumGrid.performItemClick(null, 0, 0);
		PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class,
				shadowOf(albums).getNextStartedActivity()).setup().get();
		((GridView) photos.findViewById(R.id.photo_gridview)).performItemClick(null, 0, 0);
		assertEquals("1", ((TextView) photos.findViewById(R.id.photo_album_chooseNum)).getText().toString());
		photos.findViewById(R.id.btnOK).performClick();

		assertTrue(photos.isFinishing());
		waitFor(() -> add.dialog != null && !add.dialog.isShowing());
		assertEquals(1, add.routeBookDetails.size());
		assertEquals(3, ((GridView) add.findViewById(R.id.gridview)).getAdapter().getCount());
	}

	@Test
	public void editedEntryIsUpdatedAndAnEmptiedOneDeleted() {
		RouteBookDataDao dao = new RouteBookDataDao();
		Cs_routebookdata data = new Cs_routebookdata();
		data.setData_id("d" + System.nanoTime());
		data.setRoute_id(routeId);
		data.setData_content("旧的文字");
		dao.insert(data);

		EditRoadBookDataActivity edit = editScreen(data.getData_id());
		EditText content = (EditText) edit.findViewById(R.id.txtContent);
		assertEquals("旧的文字", content.getText().toString());
		content.setText("新的文字");
		edit.findViewById(R.id.btnOk).performClick();
		assertTrue(edit.isFinishing());
		assertEquals("新的文字", dao.findByDataId(data.getData_id()).getData_content());

		edit = editScreen(data.getData_id());
		((EditText) edit.findViewById(R.id.txtContent)).setText("");
		edit.findViewById(R.id.btnOk).performClick();
		assertNull(dao.findByDataId(data.getData_id()));
	}

	/** The screen the route map's "add" action opens. */
	private AddRoadBookDataActivity newEntryScreen() {
		return Robolectric.buildActivity(AddRoadBookDataActivity.class,
				new Intent().putExtra("routeid", routeId)).setup().get();
	}

	/** The screen the road book list's "edit" button opens. */
	private static EditRoadBookDataActivity editScreen(String dataId) {
		return Robolectric.buildActivity(EditRoadBookDataActivity.class,
				new Intent().putExtra("DataID", dataId).putExtra("index", 0)).setup().get();
	}

	static File jpeg(File file) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	static void waitFor(BooleanSupplier condition) {
		MainLooperWait.until(condition, 30000);
	}

	/** The device's media store: the pictures in the camera folder, as one album. */
	public static final class Media extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				Map<String, Object> row = new HashMap<String, Object>();
				row.put("_display_name", files[i].getName());
				row.put("_data", files[i].getPath());
				row.put("_id", i + 1);
				row.put("bucket_id", 1);
				row.put("bucket_display_name", "Camera");
				Object[] values = new Object[projection.length];
				for (int j = 0; j < projection.length; j++) {
					values[j] = row.get(projection[j]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
