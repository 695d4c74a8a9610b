/*
 * Builds one road-book entry from text, up to nine photos and a place, either new or, when
 * routeBookDataId is given, loaded for editing. onCreate fills routeBookDetails and the parallel
 * bitmaps list, appends two add-picture tiles, may open a picker or import a map image, then
 * builds the grid. Every later change must keep photo i at the same index in both lists, with the
 * two tiles last. onDestroy undoes the receiver and tracker registration and recycles the bitmaps.
 */
package com.zalrovio.frm.roadbookdata;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.zalrovio.dao.CarRouteDao;
import com.zalrovio.dao.RouteBookDataDao;
import com.zalrovio.dao.RouteBookDetailDao;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.entity.Cs_routebookdata_detail;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.MapManager;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;
import com.zalrovio.view.MyGridView;
import com.zalrovio.view.PhotoGridAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 添加骑迹
 * 
 * 
 */
public class AddRoadBookDataActivity extends KMOtherActivity {

	private Button backButton = null;
	private Button okButton = null;
	EditText contentEdit;

	TextView addressView;

	private TextView dateView;

	/**
	 * Shows how many characters remain out of maxLength.
	 */
	TextView sizeView;

	String routeId;

	private PhotoGridAdapter adapter;

	/**
	 * Thumbnails in the same order as routeBookDetails, followed by the two add-picture tiles;
	 * refreshGrid counts free slots from its size.
	 */
	List<Bitmap> bitmaps;

	private MyGridView gridView;

	public List<Cs_routebookdata_detail> routeBookDetails;

	/**
	 * Used only for the remaining-count display; checkContentLength compares against the literal
	 * 6000, so changing this alone does not change the limit.
	 */
	int maxLength = 6000;

	int objIndex = 0;

	/**
	 * Null means a new entry; otherwise the id of the stored entry being edited.
	 */
	String routeBookDataId;

	Cs_routebookdata routeBookData;

	private MapManager tracker = null;

	String address;

	LatLng location;

	private String timeString;

	/**
	 * Photos are written here as <id>.jpg, and thumbnails are read back from the same folder.
	 */
	private File dataDir = new File(Environment.getExternalStorageDirectory()
			.toString() + "/.zalrovio/roadbookdata/");

	RouteBookDataDao routeBookDataDao = new RouteBookDataDao();

	private RouteBookDetailDao routeBookDetailDao = new RouteBookDetailDao();

	long startTime;

	private BroadcastReceiver receiver = new LocationReceiver(this);

	Handler handler = new AddPicHandler(this);

	Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roadbookdata_add);
		// 软键盘自动隐藏
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		tracker = MapManager.getInstance("AddRoadBookDataActivity", this);

		Intent intent = getIntent();
		// The intent may carry no list; an empty one is used so later add and addAll calls have a
		// target.
		routeBookDetails = (List<Cs_routebookdata_detail>) intent
				.getSerializableExtra("list_image_data");
		objIndex = intent.getIntExtra("objIndex", 0);
		if (routeBookDetails == null) {
			routeBookDetails = new ArrayList<Cs_routebookdata_detail>();
		}

		routeId = intent.getStringExtra("routeid");

		startTime = new Date().getTime();

		routeBookDataId = intent.getStringExtra("routeBookDataId");

		IntentFilter filter = new IntentFilter();

		filter.addAction("km.location.weather");
		filter.addAction("takepic");
		filter.addAction("addmorepic");
		registerReceiver(receiver, filter);

		routeBookData = new Cs_routebookdata();

		contentEdit = (EditText) findViewById(R.id.txtContent);

		sizeView = (TextView) findViewById(R.id.txtsize);

		sizeView.setText(maxLength + "");

		if (routeBookDataId != null) {
			routeBookData = routeBookDataDao.findByDataId(routeBookDataId);
			contentEdit.setText(routeBookData.getData_content());
			// For example, a stored text of 250 characters shows 5750.
			int length = maxLength - contentEdit.getText().length();
			sizeView.setText(length + "");
		}

		timeString = TimeUtil.formatNow("yyyy-MM-dd HH:mm:ss");

		// Only a new entry is stamped now; an edited one keeps its stored time.
		if (routeBookDataId == null) {
			routeBookData.setAddtime(timeString);
		}

		backButton = (Button) findViewById(R.id.btnBack);
		// Scales the left compound drawable to 30 dp square; the button needs a left drawable or
		// dre[0] is null.
		Drawable dre[] = backButton.getCompoundDrawables();
		dre[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30),
				StringUtils2.dpToPx(this, 30));
		backButton.setCompoundDrawables(dre[0], dre[1], dre[2], dre[3]);
		backButton.setOnClickListener(new CloseClickListener(this));

		contentEdit = (EditText) findViewById(R.id.txtContent);
		contentEdit.setOnFocusChangeListener(new ContentFocusListener(this));
		contentEdit.addTextChangedListener(new AddContentLimitWatcher(this));

		okButton = (Button) findViewById(R.id.btnOk);
		okButton.setOnClickListener(new AddSaveClickListener(this));

		bitmaps = new ArrayList<Bitmap>();
		// In editing mode thumbnails come from the database rows, and routeBookDetails is filled
		// from the intent or, when the intent has none, from those rows, so both lists line up.
		if (routeBookDataId != null) {
			List<Cs_routebookdata_detail> list = routeBookDetailDao
					.findByDataId(routeBookDataId);
			if (list != null && list.size() > 0) {
				if (routeBookDetails.isEmpty()) {
					routeBookDetails.addAll(list);
				}
				for (Cs_routebookdata_detail rd : list) {
					Bitmap myBitmap = FileStorageUtil.loadScaledBitmap(
							Environment.getExternalStorageDirectory().toString()
									+ "/.zalrovio/roadbookdata/"
									+ rd.getFilename(), 80);
					bitmaps.add(myBitmap);
				}
			}

		} else {
			// New entry: thumbnails come from the details passed in the intent.
			bitmaps.addAll(toBitmaps(routeBookDetails));
		}

		addressView = (TextView) findViewById(R.id.addr);
		dateView = (TextView) findViewById(R.id.date);

		dateView.setText(routeBookData.getAddtime());
		String addr = routeBookData.getAddress();
		addressView.setText(routeBookData.getAddress() == null ? "" : addr);

		// At route state 2 or higher, the last tracked point becomes the entry's coordinates as
		// degrees times 1e6 (latitude 30.5 gives 30500000), shown as text when no address is
		// known.
		if (ExitApplication.getInstance().getRouteHelper().getState() >= 2) {
			int last = tracker.getRoute("AddRoadBookDataActivity").size();
			if (last > 0) {
				LatLng latlng = tracker.getRoute("AddRoadBookDataActivity").get(last - 1);
				routeBookData.setSite_mapx((int) (latlng.latitude * 1e6));
				routeBookData.setSite_mapy((int) (latlng.longitude * 1e6));
				if (addr == null || addr.length() == 0) {
					addressView.setText(new StringBuilder(Double.toString(latlng.latitude))
							.append(", ").append(latlng.longitude).toString());
				}
			}
		}

		// Without a network a dialog offers setup or cancel; with one, the tracker's resources for
		// this screen are released.
		if (!CommonUtils.isNetworkAvailable(this)) {
			AlertDialogBuilder dialog = new AlertDialogBuilder(this);
			dialog.setFlagIcon();
			dialog.setTitleRes(R.string.dialogtitle)
					.setMessageRes(R.string.dialogcon)
					.setPositiveResButton(R.string.setup,
							new SetupClickListener(this, this))
					.setNegativeResButton(R.string.cancel,
							new AddErrorDialogClickListener(this)).show();
		} else {
			tracker.releaseResource("AddRoadBookDataActivity");
		}
		

		gridView = (MyGridView) findViewById(R.id.gridview); // 初始化GridView
		Resources res = getResources();
		Bitmap bitmap2 = BitmapFactory.decodeResource(res,
				R.drawable.roadbookdata_addpic2);
		Bitmap bitmap1 = BitmapFactory.decodeResource(res,
				R.drawable.roadbookdata_addpic1);

		// These two tiles must stay the last two entries; photo thumbnails are inserted before
		// them.
		bitmaps.add(bitmap1);
		bitmaps.add(bitmap2);

		String open = intent.getStringExtra("open");
		if (open != null && open.length() > 0) {
			String mappath = intent.getStringExtra("mappath");
			// choice opens the system image picker with request code 1; carmar imports the image
			// at mappath as a new photo.
			if (open.equals("choice")) {
				Intent picChoice = new Intent();
				picChoice.setType("image/*");
				picChoice.setAction(Intent.ACTION_GET_CONTENT);
				this.startActivityForResult(picChoice, 1);
			} else if (open.equals("carmar")) {
				Bitmap map = null;
				File file = new File(mappath);
				if (file.exists()) {

					try {
						// Running out of memory leaves map null, which falls back to the nomap
						// image below.
						map = FileStorageUtil.loadScaledBitmap(mappath, 0);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}

				} else {
					map = BitmapFactory.decodeResource(getResources(),
							R.drawable.nomap);
				}
				if (map == null) {
					map = BitmapFactory.decodeResource(getResources(),
							R.drawable.nomap);
				}
				// The photo id is the creation time without colons and spaces, so the pattern
				// yyyy-MM-dd HH:mm:ss yields yyyy-MM-ddHHmmss.
				String photoId = timeString.replace(":", "").replace(" ", "");
				// The detail row is added before the file is written, so it stays in the list even
				// if writing fails.
				addDetail(photoId);
				FileOutputStream fos = null;
				try {
					File photoFile = getPhotoFile(photoId);
					// getPhotoFile returns null when the folder cannot be created, and then no
					// file is written.
					if (map != null && photoFile != null) {
						fos = new FileOutputStream(photoFile);
						map.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					}
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// The full-size image was saved above; only the grid copy is scaled down.
				if (file.exists()) {

					try {
						map = FileStorageUtil.scaleBitmap(map, 80);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}

				} else {
					map = BitmapFactory.decodeResource(getResources(),
							R.drawable.nomap);
				}

				// Inserts before the two tiles, e.g. at index 0 when bitmaps holds only the tiles,
				// so it lines up with the detail appended last.
				int last = bitmaps.size() - 2;
				bitmaps.add(last, map);
			}
		}
		refreshGrid();
	}

	/**
	 * Shows the loading dialog with the given text and lets the user cancel it.
	 */
	public static Dialog createProgressDialog(Context context, String tip) {
		LoadingDialog progressDialog = LoadingDialog.showLoading(context);
		LoadingDialog.updateMessage(tip);
		progressDialog.setCancelable(true);
		return progressDialog;
	}

	/**
	 * Loads one thumbnail per detail from the photo folder, in list order; null or empty input
	 * gives an empty list.
	 */
	private static List<Bitmap> toBitmaps(
			List<Cs_routebookdata_detail> routeBookDetails) {
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		if (routeBookDetails == null || routeBookDetails.size() == 0)
			return bitmaps;
		for (Cs_routebookdata_detail d : routeBookDetails) {
			String filename = d.getFilename();
			Bitmap map = FileStorageUtil.loadScaledBitmap(Environment
					.getExternalStorageDirectory().toString()
					+ "/.zalrovio/roadbookdata/" + filename, 80);
			bitmaps.add(map);
		}
		return bitmaps;
	}

	/**
	 * Appends a row for <photoId>.jpg with change status 1, the current user and the current time;
	 * the caller must add the matching thumbnail at the same index.
	 */
	private void addDetail(String photoId) {
		Cs_routebookdata_detail d = new Cs_routebookdata_detail();
		d.setFilename(photoId + ".jpg");
		d.setChange_status(1);
		d.setUsid(getUserId());
		d.setAddtime(TimeUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
		routeBookDetails.add(d);
	}

	/**
	 * Creates the photo folder if needed and returns the path for <id>.jpg without creating the
	 * file; null when the folder cannot be made.
	 */
	final File getPhotoFile(String id) {
		if (dataDir == null) {
			return null;
		}
		if (!dataDir.exists()) {
			System.out.println("create File dir");
			if (!dataDir.mkdirs()) {
				System.out.println("failed to create directory");
				return null;
			}
		}

		File file = new File(dataDir.getPath() + File.separator + id + ".jpg");

		return file;
	}

	static void addPhotoDetail(AddRoadBookDataActivity activity, String photoId) {
		activity.addDetail(photoId);
	}

	static boolean isRiding() {
		return ExitApplication.getInstance().getRouteHelper().getState() == 3;
	}

	/**
	 * Free slots are 9 minus the photos, e.g. three photos (size 5) leave 6; a new adapter is
	 * built each time.
	 */
	final void refreshGrid() {
		adapter = new PhotoGridAdapter(this, "addpic", 9 - (bitmaps.size() - 2),
				routeId);
		adapter.setBitmaps(bitmaps);
		adapter.notifyDataSetChanged();
		gridView.setAdapter(adapter);
	}

	// Shows a toast and returns false when the content is longer than 6000 characters
	static boolean checkContentLength(AddRoadBookDataActivity activity) {
		boolean valid = true;
		String content = StringUtils2.toStringSafe(activity.contentEdit.getText());
		if (!StringUtils2.isEmpty(content) && content.length() > 6000) {
			Toast.makeText(activity, activity.getString(R.string.word_exceed),
					Toast.LENGTH_LONG).show();
			valid = false;
		}
		return valid;
	}

	public final String getCarRouteId() {
		CarRouteDao cdo = new CarRouteDao();
		Cs_car_route cs_car_route = cdo.findToday(getUserId());
		if (cs_car_route != null) {
			return cs_car_route.getId();
		} else {
			return null;
		}
	}

	/**
	 * The position must be a photo index, not one of the two tiles, since the same index is
	 * removed from both lists before the grid is rebuilt.
	 */
	public final void removePhoto(int postion) {
		routeBookDetails.remove(postion);
		bitmaps.remove(postion);
		adapter = new PhotoGridAdapter(this, "addpic", 9 - (bitmaps.size() - 2),
				routeId);
		adapter.setBitmaps(bitmaps);
		adapter.notifyDataSetChanged();
		gridView.setAdapter(adapter);
	}

	public final String getUserId() {
		SharedPreferences sp = this.getSharedPreferences("zalrovio",
				MODE_PRIVATE);
		return sp.getString("userid", "-1");
	}

	@Override
	protected void onActivityResult(final int reqCode, int resCode, Intent data) {
		// Result code 10 brings details back: they are appended, routeId is replaced, and all
		// photo thumbnails are rebuilt from the whole detail list.
		if (resCode == 10) {
			if (data != null) {
				List<Cs_routebookdata_detail> list = (List<Cs_routebookdata_detail>) data
						.getSerializableExtra("list_image_data");
				if (list != null) {
					routeBookDetails.addAll(list);
				}
				routeId = data.getStringExtra("routeid");
				if (this.routeBookDetails != null) {
					int max = bitmaps.size();
					if (max >= 2) {
						int newMax = max - 2;
						// Removes from the back so indices stay valid; with size 5 it drops
						// entries 2, 1 and 0, keeps the two tiles, then puts fresh thumbnails in
						// front of them.
						for (int i = newMax - 1; i >= 0; i--) {
							bitmaps.remove(i);
						}
						bitmaps.addAll(0, toBitmaps(this.routeBookDetails));
					}
					refreshGrid();
				}
			}
		}
		super.onActivityResult(reqCode, resCode, data);

	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(this.receiver);

		tracker.clearResource("AddRoadBookDataActivity");

		// Only when the first entry is non-null are the bitmaps, tiles included, recycled and the
		// adapter released.
		if (bitmaps != null && bitmaps.size() > 0) {
			if (bitmaps.get(0) != null) {
				for (Bitmap map : bitmaps) {
					if (map != null) {
						map.recycle();
					}
				}
				bitmaps.clear();
				adapter.release();
			}
		}

		System.gc();
		super.onDestroy();
	}

}
