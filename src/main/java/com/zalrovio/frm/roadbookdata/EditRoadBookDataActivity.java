/*
 * Edits an existing road-book entry: it loads the record named by the "DataID" extra, loads its
 * picture rows, and fills the text box, the date and address labels and a picture grid. The list
 * of picture rows and the list of bitmaps stay aligned index for index, and the bitmaps list
 * always ends with two add-picture tiles. A receiver registered in onCreate and helper listener
 * and handler classes feed events back through the package-level fields and the static bridge
 * methods. finish deletes the record while isInsert is still set and broadcasts "refreshroute" so
 * route screens reload.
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
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.zalrovio.dao.RouteBookDataDao;
import com.zalrovio.dao.RouteBookDetailDao;
import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.entity.Cs_routebookdata_detail;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.MapManager;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;
import com.zalrovio.view.MyGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EditRoadBookDataActivity extends KMOtherActivity {

	private TextView dateText;
	private Button backButton = null;
	private Button okButton = null;
	TextView addressText;
	String dataId;
	EditText contentEdit;
	/**
	 * The remaining-character counter counts down from this value, while checkContentLength
	 * compares against the literal 6000, so the two must change together.
	 */
	int maxLength = 6000;
	TextView sizeText;
	String address;
	private String addTime;
	Cs_routebookdata routeBookData;
	public List<Cs_routebookdata_detail> routeDetails;
	/**
	 * Grid thumbnails in the same order as routeDetails, followed by the two fixed add tiles
	 * appended in onCreate.
	 */
	List<Bitmap> bitmaps;
	private PhotoGridAdapter picAdapter;
	private MyGridView gridView;
	Dialog dialog;
	private String routeId;
	int index;
	private MapManager logger = null;
	/**
	 * Folder for the saved JPEGs; loadBitmaps and onCreate build the same path from strings rather
	 * than from this field.
	 */
	private File roadBookDir = new File(Environment
			.getExternalStorageDirectory().toString()
			+ "/.zalrovio/roadbookdata/");
	private RouteBookDetailDao detailDao = new RouteBookDetailDao();
	RouteBookDataDao routeDao = new RouteBookDataDao();
	String shareDelRouteId;

	/**
	 * Set from the "IsInsert" extra; while true, finish deletes the record, so resetInsertFlag
	 * must run before finishing to keep it.
	 */
	boolean isInsert = false;
	LatLng location;
	private BroadcastReceiver receiver = new EditLocationReceiver(this);

	/**
	 * Shows the shared loading dialog with the given message and lets the user dismiss it with
	 * back.
	 */
	public static Dialog createDialog(Context context, String msg) {
		LoadingDialog dialog = LoadingDialog.showLoading(context);
		LoadingDialog.updateMessage(msg);
		dialog.setCancelable(true);
		return dialog;
	}

	/**
	 * Builds one thumbnail per detail row, in row order, from the road-book folder plus the row's
	 * file name; a null or empty list gives an empty result.
	 */
	private static List<Bitmap> loadBitmaps(List<Cs_routebookdata_detail> details) {
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		if (details != null && details.size() != 0) {
			for (Cs_routebookdata_detail detail : details) {
				String filename = detail.getFilename();
				Bitmap bitmap = FileStorageUtil
						.loadScaledBitmap(Environment
								.getExternalStorageDirectory().toString()
								+ "/.zalrovio/roadbookdata/" + filename, 80);
				bitmaps.add(bitmap);
			}
		}
		return bitmaps;
	}

	/**
	 * Bridge that lets helper classes append a picture row through the private addDetail.
	 */
	static void addImageDetail(EditRoadBookDataActivity activity, String fileName) {
		activity.addDetail(fileName);
	}

	// Shows a hint and returns false when the text exceeds the allowed length
	static boolean checkContentLength(EditRoadBookDataActivity activity) {
		// Null or empty text passes; for example, 6001 characters fails and shows the word_exceed
		// toast.
		boolean valid = true;
		String content = StringUtils2.toStringSafe(activity.contentEdit.getText());
		if (!StringUtils2.isEmpty(content) && content.length() > 6000) {
			Toast.makeText(activity, activity.getString(R.string.word_exceed), Toast.LENGTH_LONG).show();
			valid = false;
		}
		return valid;
	}

	/**
	 * Clears the insert flag so finish keeps the record instead of deleting it.
	 */
	static void resetInsertFlag(EditRoadBookDataActivity activity) {
		activity.isInsert = false;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roadbookdata_add);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		Intent intent = getIntent();
		dataId = intent.getStringExtra("DataID");
		index = intent.getIntExtra("index", 0);
		isInsert = intent.getBooleanExtra("IsInsert", false);
		shareDelRouteId = intent.getStringExtra("share_del_routeid");
		logger = MapManager.getInstance("EditRoadBookDataActivity", this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("km.location.weather");
		filter.addAction("takepic");
		filter.addAction("addmorepic");
		// The receiver is registered before any early return, so the unregister call in onDestroy
		// always has a matching registration.
		registerReceiver(receiver, filter);
		routeBookData = new Cs_routebookdata();
		contentEdit = (EditText) findViewById(R.id.txtContent);
		sizeText = (TextView) findViewById(R.id.txtsize);
		sizeText.setText(maxLength + "");
		routeDetails = new ArrayList<Cs_routebookdata_detail>();
		// Each of three cases returns early: no DataID, no stored record, or a record with an
		// empty data_id. In all of them the buttons, listeners and grid are never set up.
		if (dataId != null) {
			routeBookData = routeDao.findByDataId(dataId);
			if (routeBookData != null) {
				if (StringUtils2.isEmpty(routeBookData.getData_id())) {
					return;
				}
				List<Cs_routebookdata_detail> detailList = detailDao
						.findByDataId(routeBookData.getData_id());
				if (detailList != null && detailList.size() > 0) {
					for (Cs_routebookdata_detail d : detailList) {
						routeDetails.add(d);
					}
				}
				contentEdit.setText(routeBookData.getData_content());
				// The counter shows the characters left, for example 250 loaded characters gives
				// 5750.
				int lenght = maxLength - contentEdit.getText().length();
				sizeText.setText(lenght + "");
			} else {
				return;
			}
		} else {
			// the rest of the screen is only set up for an existing record
			return;
		}

		addTime = TimeUtil.formatNow("yyyy-MM-dd HH:mm:ss");

		if (dataId == null) {
			routeBookData.setAddtime(addTime);
		}

		backButton = (Button) findViewById(R.id.btnBack);
		// Resizes the left compound drawable of the back button to a 30dp square, keeping the
		// other three drawables unchanged.
		Drawable[] ds = backButton.getCompoundDrawables();
		ds[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30),
				StringUtils2.dpToPx(this, 30));
		backButton.setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
		backButton.setOnClickListener(new EditCloseClickListener(this));

		contentEdit = (EditText) findViewById(R.id.txtContent);
		contentEdit.setOnFocusChangeListener(new EditFocusChangeListener(this));
		contentEdit.addTextChangedListener(new EditContentLimitWatcher(this));
		okButton = (Button) findViewById(R.id.btnOk);
		okButton.setOnClickListener(new EditSaveClickListener(this));

		// Thumbnails are loaded here first so the add tiles can be appended after them.
		bitmaps = new ArrayList<Bitmap>();
		if (routeDetails != null) {
			if (routeDetails != null && routeDetails.size() > 0) {
				for (Cs_routebookdata_detail detail : routeDetails) {
					String filename = detail.getFilename();
					Bitmap bitmap = FileStorageUtil.loadScaledBitmap(
							Environment.getExternalStorageDirectory()
									.toString()
									+ "/.zalrovio/roadbookdata/" + filename,
							80);
					bitmaps.add(bitmap);
				}
			}
		} else {
			bitmaps.addAll(loadBitmaps(routeDetails));
		}

		addressText = (TextView) findViewById(R.id.addr);
		dateText = (TextView) findViewById(R.id.date);
		dateText.setText(routeBookData.getAddtime());
		addressText
				.setText(routeBookData.getAddress() == null ? "" : routeBookData
						.getAddress());

		// Offline, a dialog offers the network settings; online, tracking is released and
		// restarted under this activity's name.
		if (!CommonUtils.isNetworkAvailable(this)) {
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setFlagIcon();
			builder
					.setTitleRes(R.string.dialogtitle)
					.setMessageRes(R.string.dialogcon)
					.setPositiveResButton(R.string.setup,
							new SetupDialogClickListener(this, this))
					.setNegativeResButton(R.string.cancel,
							new EditErrorDialogClickListener(this)).show();
		} else {
			if (!CommonUtils.isNetworkAvailable(this)) {
				return;
			}
			logger.releaseResource("EditRoadBookDataActivity");
			logger.startTracking("EditRoadBookDataActivity");
		}

		gridView = (MyGridView) findViewById(R.id.gridview);

		Resources res = getResources();
		Bitmap addBitmap = BitmapFactory.decodeResource(res,
				R.drawable.roadbookdata_addpic2);
		Bitmap addMoreBitmap = BitmapFactory.decodeResource(res,
				R.drawable.roadbookdata_addpic1);
		// The two add tiles must stay last, because every insert and removal counts the two
		// trailing entries as non-photos.
		bitmaps.add(addMoreBitmap);
		bitmaps.add(addBitmap);

		// The "open" extra chooses a follow-up action: "choice" starts the system image picker
		// with request code 1, and "carmar" stores the image found at the "mappath" extra as a new
		// picture.
		String open = intent.getStringExtra("open");
		if (open != null && open.length() > 0) {
			String mapPath = intent.getStringExtra("mappath");
			if (open.equals("choice")) {
				Intent intent1 = new Intent();
				intent1.setType("image/*");
				intent1.setAction("android.intent.action.GET_CONTENT");
				startActivityForResult(intent1, 1);
			} else if (open.equals("carmar")) {
				Bitmap bitmap = null;
				File file = new File(mapPath);
				if (file.exists()) {
					try {
						bitmap = FileStorageUtil.loadScaledBitmap(mapPath, 0);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				} else {
					bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.nomap);
				}

				// the file name drops the colons that external storage refuses
				String imageName = addTime.replace(":", "").replace(" ", "");
				// The row is added before the file is written, and both addDetail and getImageFile
				// append ".jpg" to the same base name, so the row and the file name match.
				addDetail(imageName);

				try {
					FileOutputStream out = new FileOutputStream(
							getImageFile(imageName));
					// The full-size image is saved at JPEG quality 100, and only afterwards is the
					// in-memory copy scaled down for the grid.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (file.exists()) {
					try {
						bitmap = FileStorageUtil.scaleBitmap(bitmap, 80);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				} else {
					bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.nomap);
				}

				// Inserts before the two tiles, for example four entries (two photos plus tiles)
				// put the new thumbnail at index 2.
				int c = bitmaps.size() - 2;
				bitmaps.add(c, bitmap);
			}
		}

		refreshPicGrid();
	}

	/**
	 * Copies location, cloud state, input date and user id from the loaded record and the address
	 * from the address field. The change status is set twice, so the row ends with change_status
	 * 1.
	 */
	private void addDetail(String fileName) {
		Cs_routebookdata_detail detail = new Cs_routebookdata_detail();
		detail.setData_detail_id(IdGenerator.newId());
		detail.setData_id(dataId);
		detail.setAddtime(addTime);
		detail.setSite_mapx(routeBookData.getSite_mapx());
		detail.setSite_mapy(routeBookData.getSite_mapy());
		detail.setChange_status(routeBookData.getChange_status());
		detail.setAddress(address);
		detail.setCloud_state(routeBookData.getCloud_state());
		detail.setInputdate(routeBookData.getInputdate());
		detail.setUsid(routeBookData.getUsid());
		detail.setChange_status(1);
		detail.setFilename(fileName + ".jpg");
		routeDetails.add(detail);
	}

	/**
	 * The parameter is a base file name without extension; the method returns null only when the
	 * folder is missing and cannot be created.
	 */
	final File getImageFile(String addTime) {
		File file = null;
		if (roadBookDir != null) {
			if (!roadBookDir.exists()) {
				System.out.println("create File dir");
				if (!roadBookDir.mkdirs()) {
					System.out.println("failed to create directory");
					return file;
				}
			}
			file = new File(roadBookDir.getPath() + File.separator + addTime
					+ ".jpg");
		}
		return file;
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		logger.clearResource("EditRoadBookDataActivity");
		// Recycling runs only when the first entry is non-null, and it frees every bitmap,
		// including the resource tiles.
		if (bitmaps != null && bitmaps.size() > 0 && bitmaps.get(0) != null) {
			for (Bitmap b : bitmaps) {
				if (b != null) {
					b.recycle();
				}
			}
			bitmaps.clear();
			picAdapter.clearBitmaps();
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Back always finishes, and the return value of false tells the system the key was not
		// consumed here.
		return false;
	}

	final void refreshPicGrid() {
		// At most nine photos are allowed; with three photos the list holds five entries, leaving
		// 9 - 3 = 6 free slots.
		picAdapter = new PhotoGridAdapter(this, "addpic", 9 - (bitmaps.size() - 2), routeId);
		picAdapter.setBitmaps(bitmaps);
		picAdapter.notifyDataSetChanged();
		gridView.setAdapter(picAdapter);
	}

	Handler handler = new EditRoadBookHandler(this);

	/**
	 * Returns "-1" when no user id has been stored.
	 */
	public final String getUserId() {
		SharedPreferences sp = getSharedPreferences("zalrovio", 0);
		return sp.getString("userid", "-1");
	}

	/**
	 * Removes the same index from both lists to keep them aligned, so the position must be a photo
	 * index below routeDetails.size().
	 */
	public final void removeImage(int postion) {
		routeDetails.remove(postion);
		bitmaps.remove(postion);
		picAdapter = new PhotoGridAdapter(this, "addpic", 9 - (bitmaps.size() - 2), routeId);
		picAdapter.setBitmaps(bitmaps);
		picAdapter.notifyDataSetChanged();
		gridView.setAdapter(picAdapter);
	}

	@Override
	public void finish() {
		// Runs on every exit path, including back and the close listener, so an unsaved insert is
		// removed and route screens always get a refresh broadcast.
		if (isInsert) {
			routeDao.delete(dataId);
		}
		sendBroadcast(new Intent().setAction("refreshroute"));
		super.finish();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 10 carries "list_image_data". The received rows get this record's id
		// and fresh detail ids, so rows picked twice do not share an id.
		if (resultCode == 10 && data != null) {
			List<Cs_routebookdata_detail> dl = null;
			dl = (List<Cs_routebookdata_detail>) data.getSerializableExtra("list_image_data");
			if (dl != null) {
				for (Cs_routebookdata_detail d : dl) {
					d.setData_id(dataId);
					d.setData_detail_id(IdGenerator.newId());
				}
				routeDetails.addAll(dl);
			}
			routeId = data.getStringExtra("routeid");
			if (routeDetails != null) {
				int c = bitmaps.size();
				if (c >= 2) {
					c = c - 2;
					// Removes photo thumbnails from the highest index down so indices do not
					// shift, for example five entries drops 2, 1, 0 and keeps the two tiles. All
					// thumbnails are then rebuilt from routeDetails.
					for (int i = c - 1; i >= 0; i--) {
						bitmaps.remove(i);
					}
					bitmaps.addAll(0, loadBitmaps(routeDetails));
				}
				refreshPicGrid();
			}
		}
	}
}
