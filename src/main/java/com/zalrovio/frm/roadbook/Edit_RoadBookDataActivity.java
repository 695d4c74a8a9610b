/*
 * Adds to or edits one fragment of a road book and its list of photo records. When the intent
 * carries a fragment id, onCreate loads that fragment and its detail records, then builds a
 * thumbnail for each one. It places two fixed "add picture" images after the thumbnails, and it
 * may either open the system image picker or save a map picture as a new photo. Photo positions in
 * details and bitmaps match index for index, and refreshAdapter and removeItem depend on that.
 * Result code 10 appends picked photos and rebuilds the thumbnails. finish deletes a fragment
 * still marked as an unsaved insert, then broadcasts "refreshroadbook3".
 */
package com.zalrovio.frm.roadbook;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.zalrovio.dao.RouteBookDao;
import com.zalrovio.entity.Cs_myroutebook_data;
import com.zalrovio.entity.Cs_myroutebook_data_detail;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frame.AlertDialogBuilder;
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

/** 行车日记--添加或修改片段的Activity */
public class Edit_RoadBookDataActivity extends KMOtherActivity
{
	/**
	 * Replaced by the stored fragment when an id is given.
	 */
	Cs_myroutebook_data bookData; // 行车日记--片段
	public List<Cs_myroutebook_data_detail> details;// 照片详情
	EditText contentEdit;
	private TextView dateText;
	TextView sizeText;
	int maxLength = 6000;
	TextView addressText;
	@SuppressWarnings("unused")
	private String addTime;
	String bookDataId;
	LatLng latLng;
	String address;
	String shareDelRouteId;
	@SuppressWarnings("unused")
	private Button backButton = null, okButton = null;
	private MapManager locationHelper = null;
	// 存放图片的目录对象
	private File picDir = new File(Environment.getExternalStorageDirectory().toString()
			+ "/.zalrovio/roadbookdata/");
	RouteBookDao bookDataManager = new RouteBookDao(); // 行车日记--片段管理对象
	/**
	 * Set from the "IsInsert" extra; while it is true, finish deletes the record, and deleteData
	 * clears it once the entry is saved.
	 */
	boolean isInsert = false; // 按返回按钮时是否因添加记事来的
	
	@SuppressWarnings("unused")
	private String routeId;
	
	Dialog dialog;
	
	/**
	 * Registered in onCreate for three actions and unregistered in onDestroy.
	 */
	private BroadcastReceiver refreshReceiver = new RoadBookDataReceiver(
			this);
	
	Handler handler = new RoadBookDataHandler(Edit_RoadBookDataActivity.this);
	
	/**
	 * 创建加载中对话框
	 * @param context 上下文
	 * @param msg 显示内容
	 * @return Dialog LoadingDialog
	 */
	public static Dialog createDialog(Context context, String msg) {
		
		LoadingDialog customProgressDialog = LoadingDialog.showLoading(context);

		LoadingDialog.updateMessage(msg);
		// Being cancelable, the dialog can be dismissed with the back key.
		customProgressDialog.setCancelable(true);
		return customProgressDialog;
	}
	
	/**
	 * 将行车日记数据中包含的图片信息转换为图片信息
	 * @param details 行车日图片信息
	 * @return List<Bitmap> 行车日记图片信息
	 */
	private static List<Bitmap> toBitmaps(List<Cs_myroutebook_data_detail> details) {
		// Builds one thumbnail per detail, in order, each loaded from the storage directory with
		// the size argument 80; for null or empty input it returns an empty list.
		List<Bitmap> result = new ArrayList<Bitmap>();
		if (details == null || details.size() == 0) {
			return result;
		}
		Bitmap bitmap = null;
		for (Cs_myroutebook_data_detail detail : details) {
			String fileName = detail.getFilename();
			bitmap = FileStorageUtil
					.loadScaledBitmap(Environment
							.getExternalStorageDirectory().toString()
							+ "/.zalrovio/roadbookdata/"
							+ fileName, 80);
			result.add(bitmap);
		}
		return result;
	}

	/** 图片列表的适配器 */
	private PicGridAdapter adapter;
	private MyGridView gridView;
	
	List<Bitmap> bitmaps; // 图片文件
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Picked photos arrive with result code 10, not RESULT_OK, as a serializable list under
		// "list_image_data".
		if (resultCode == 10 && data != null) {
			@SuppressWarnings("unchecked")
			List<Cs_myroutebook_data_detail> detailTemp = (List<Cs_myroutebook_data_detail>)data.getSerializableExtra("list_image_data");
			if (detailTemp != null) {
				for (Cs_myroutebook_data_detail detail : detailTemp) {
					// Each incoming record is tied to this fragment and given a fresh id.
					detail.setBook_data_id(bookDataId);
					detail.setBook_detail_id(IdGenerator.newId());
				}
				details.addAll(detailTemp);
			}
			routeId = data.getStringExtra("routeid");
			if (details != null) {
				// Example: 3 thumbnails plus 2 add images gives size 5, so size becomes 3 and
				// indexes 2, 1 and 0 are removed, leaving only the add images. Then thumbnails for
				// every detail, old and new, go in front of them.
				int size = bitmaps.size();
				if (size >= 2) {
					size -= 2;
					for (int i = size - 1; i >= 0; i--) {
						bitmaps.remove(i);
					}
					bitmaps.addAll(0, toBitmaps(details));
				}
				
				refreshAdapter();
			}
		}
	}
	
	/**
	 * 刷新GridView
	 */
	final void refreshAdapter() {
		// The third argument counts the free slots out of nine; for example, 6 entries (4 photos
		// plus 2 add images) give 9 - 4 = 5.
		adapter = new PicGridAdapter(this, "addpic", 9 - (bitmaps.size() - 2), routeId);
		adapter.setBitmaps(bitmaps);
		adapter.notifyDataSetChanged();
		gridView.setAdapter(adapter);
	}
	
	// 添加一条照片详情记录
	void addDetail(String fileName) {
		Cs_myroutebook_data_detail detail = new Cs_myroutebook_data_detail();
		// The new record copies the fragment's location, cloud state, input date and user id. Its
		// change status ends as 1, because a later call overrides the copied value.
		detail.setBook_detail_id(IdGenerator.newId());
		detail.setBook_data_id(this.bookDataId);
		detail.setAddtime(this.addTime);
		detail.setSite_mapx(this.bookData.getSite_mapx());
		detail.setSite_mapy(this.bookData.getSite_mapy());
		detail.setData_content_lock(0);
		detail.setChange_status(this.bookData.getChange_status());
		detail.setAddress(address);
		detail.setCloud_state(bookData.getCloud_state());
		detail.setInputdate(bookData.getInputdate());
		detail.setUsid(bookData.getUsid());
		detail.setChange_status(1);
		// The picture file itself is written separately, through getPicFile with the same base
		// name.
		detail.setFilename(fileName + ".jpg");
		this.details.add(detail);
	}

	/**
	 * Returns null when the directory is missing and cannot be created. Otherwise it returns the
	 * base name plus ".jpg", the same name addDetail records.
	 */
	final File getPicFile(String fileName) {
		File file = null;
		if (picDir != null) {
			// 若文件夹不存在，则创建 文件夹
			if (!picDir.exists()) {
				System.out.println("create File dir");
				if (!picDir.mkdirs()) {
					System.out.println("failed to create directory");
					return file;
				}
			}
			file = new File(picDir.getPath() + File.separator + fileName + ".jpg");
		}
		return file;
	}

	// 检查内容：不超过6000字
	boolean checkContent() {
		boolean valid = true;
		String content = StringUtils2.toStringSafe(contentEdit.getText());
		if (!StringUtils2.isEmpty(content) && content.length() > 6000) {
			Toast.makeText(this, R.string.word_exceed, Toast.LENGTH_LONG).show();
			valid = false;
		}
		return valid;
	}
	
	/**
	 * 删除指定位置的照片，并刷新图片列表
	 * @param location 照片的位置
	 */
	public final void removeItem(int location) {
		// The same index is removed from both lists; this stays aligned because photos fill the
		// front of both, and the two add images sit only at the end of bitmaps.
		details.remove(location);
		bitmaps.remove(location);
		adapter = new PicGridAdapter(this, "addpic", 9 - (bitmaps.size() - 2), routeId);
		adapter.setBitmaps(bitmaps);
		adapter.notifyDataSetChanged();
		gridView.setAdapter(adapter);
	}
	
	/** The entry is saved: finish() keeps it instead of deleting it as an unsaved insert. */
	final void deleteData() {
		isInsert = false;
	}

	/** Hides the soft keyboard shown for the content field. */
	final void hideInputMethodManager() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
	}

	@Override
	public void finish() {
		// This runs on every finish, including the back key, so a fragment never saved is removed.
		if (isInsert) {
			bookDataManager.deleteData(bookDataId);
		}
		sendBroadcast(new Intent().setAction("refreshroadbook3"));
		
		super.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roadbookdata_add);
		// The soft keyboard starts hidden, even though the content field is focusable.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		Intent intent = getIntent();

		locationHelper = MapManager.getInstance("Edit_RoadBookDataActivity", this);
		bookDataId = intent.getStringExtra("routeBookDataId"); // 可能为空
		shareDelRouteId = intent.getStringExtra("share_del_routeid"); // 沿途分享路线ID
		isInsert = intent.getBooleanExtra("IsInsert", false);
		// 过滤器
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("km.location.weather");
		intentFilter.addAction("takepic");
		intentFilter.addAction("addmorepic");
		// 注册接收器信息
		registerReceiver(refreshReceiver, intentFilter);
		// 路书片段实例化
		bookData = new Cs_myroutebook_data();
		contentEdit = (EditText) this.findViewById(R.id.txtContent);
		sizeText = (TextView) this.findViewById(R.id.txtsize);
		// Before any content is loaded, the counter shows the full 6000.
		sizeText.setText(new Integer(maxLength).toString());
		details = new ArrayList<Cs_myroutebook_data_detail>();
		// Without an id, only the receiver is registered, and the layout shows no content,
		// listeners or photo grid.
		if (bookDataId != null) {
			bookData = bookDataManager.findData(bookDataId);
			List<Cs_myroutebook_data_detail> list = bookDataManager
					.findDetailsByData(bookData.getBook_data_id());
			if (list != null && list.size() > 0) {
				for (Cs_myroutebook_data_detail item : list) {
					details.add(item);
				}
			}
			contentEdit.setText(bookData.getData_content());
			// Example: content of 120 characters shows 5880.
			int surplus = maxLength - contentEdit.getText().length();
			sizeText.setText("" + surplus);
			// The same timestamp is used for new photo records and for the saved map picture's
			// file name.
			addTime = TimeUtil.formatNow("yyyy-MM-dd HH:mm:ss");
			if (bookDataId == null) {
				bookData.setAddtime(addTime);
			}
			backButton = (Button) findViewById(R.id.btnBack);
			Drawable[] draws = backButton.getCompoundDrawables();
			draws[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));
			backButton.setCompoundDrawables(draws[0], draws[1], draws[2], draws[3]);
			backButton.setOnClickListener(new BackClickListener(this));
			
			// 内容
			// EditText 焦点改变监听
			contentEdit.setOnFocusChangeListener(new ContentFocusChangeListener(this));
			// EditText 文本改变监听
			contentEdit.addTextChangedListener(new ContentWatcher(this));
			// 确定按钮
			okButton = (Button) findViewById(R.id.btnOk);
			okButton.setOnClickListener(new OkClickListener(this));
			// 图片
			bitmaps = new ArrayList<Bitmap>();
			if (details != null) {
				if (details != null && details.size() > 0) {
					for (Cs_myroutebook_data_detail item : details) {
						Bitmap bitmap = FileStorageUtil
								.loadScaledBitmap(Environment
										.getExternalStorageDirectory().toString()
										+ "/.zalrovio/roadbookdata/"
										+ item.getFilename(), 80);
						bitmaps.add(bitmap);
					}
				}
			}
			else {
				bitmaps.addAll(toBitmaps(details));
			}
			// 地址及日期
			addressText = (TextView) this.findViewById(R.id.addr);
			dateText = (TextView) this.findViewById(R.id.date);
			dateText.setText(bookData.getAddtime());
			addressText.setText(bookData.getAddress() == null ? "" : bookData
					.getAddress());
			// While the car's position is tracked (state 2 or above), the latest route point becomes
			// the fragment's coordinates, stored as degrees times 1e6 (e.g. 31.2 becomes 31200000).
			if (ExitApplication.getInstance().getRouteHelper().getState() >= 2) {
				// Only the last route point is used; an empty route leaves the stored coordinates
				// untouched.
				int latLngListSize = MapManager.getRoute("Edit_RoadBookDataActivity").size();
				if (latLngListSize > 0) {
					LatLng latLng = MapManager.getRoute("Edit_RoadBookDataActivity").get(latLngListSize - 1);
					bookData.setSite_mapx((int) (latLng.latitude * 1E6));
					bookData.setSite_mapy((int) (latLng.longitude * 1E6));
					if (bookData.getAddress() == null
							|| bookData.getAddress().length() == 0) {
						// The raw coordinates are shown as the address only when there is no
						// stored address.
						addressText.setText(latLng.latitude + ", "
								+ latLng.longitude);
					}
				}
			}
			// 检查网络是否可用
			if (!CommonUtils.isNetworkAvailable(this)) {
				// 网络不可用，则弹出提示框（两个按钮，一个“设置”按钮、一个“取消”按钮）
				AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
				alertDialogBuilder.setFlagIcon();
				alertDialogBuilder
						.setTitle(R.string.dialogtitle)
						.setMessage(R.string.dialogcon)
						.setPositiveButton(R.string.setup,
								new SetupClickListener(this, this))
						.setNegativeButton(R.string.cancel, new CancelClickListener(this))
						.show();
			}
			else {
				if (!CommonUtils.isNetworkAvailable(this)) {
					return;
				}
				MapManager.releaseResource("Edit_RoadBookDataActivity");
			}
			// 图片列表
			gridView = (MyGridView) this.findViewById(R.id.gridview);
			
			Resources res = getResources();
			Bitmap add2Bitmap = BitmapFactory.decodeResource(res, R.drawable.roadbookdata_addpic2);
			Bitmap add1Bitmap = BitmapFactory.decodeResource(res, R.drawable.roadbookdata_addpic1);
			
			// The two add images always stay last; every "size - 2" count in this class counts the
			// photos by excluding them.
			bitmaps.add(add1Bitmap);
			bitmaps.add(add2Bitmap);
			
			String open = intent.getStringExtra("open");
			// "choice" opens the system image picker with request code 1; "carmar" stores the
			// picture at mappath, or a placeholder, as a new photo.
			if (open != null && open.length() > 0) {
				String mappath = intent.getStringExtra("mappath");
				if (open.equals("choice")) {
					Intent intent2 = new Intent();
					intent2.setType("image/*");
					intent2.setAction("android.intent.action.GET_CONTENT");
					startActivityForResult(intent2, 1);
				}
				else if (open.equals("carmar")) {
					Bitmap bitmap = null;
					File file = new File(mappath);
					if (file.exists()) {
						try {
							// The saved copy is loaded with size argument 0, while its thumbnail
							// is scaled to 80 below.
							bitmap = FileStorageUtil.loadScaledBitmap(mappath, 0);
						}
						catch (OutOfMemoryError e) {
							e.printStackTrace();
							bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nomap);
						}
						
					}
					else {
						bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nomap);
					}
					// 添加一条照片详情记录; the file name drops the colons that external storage refuses
					String picName = addTime.replace(":", "").replace(" ", "");
					addDetail(picName);
					// 保存文件
					try {
						FileOutputStream fos = new FileOutputStream(getPicFile(picName));
						// The image is written as JPEG at quality 100 under the name the new
						// record holds.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.close();
					}
					catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
					if (file.exists()) {
						try {
							bitmap = FileStorageUtil.scaleBitmap(bitmap, 80);
						}
						catch (OutOfMemoryError e) {
							e.printStackTrace();
						}
						
					}
					else {
						bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nomap);
					}
					// Inserted before the two add images, so the photo's index matches its detail
					// record.
					int location = bitmaps.size() - 2;
					bitmaps.add(location, bitmap);
				}
			}
			refreshAdapter();
		}
	}

	@Override
	protected void onDestroy() {
		// 注销接收器
		unregisterReceiver(refreshReceiver);
		// Releases the map resources registered under this activity's name.
		MapManager.clearResource("Edit_RoadBookDataActivity");
		// Skipped entirely when the first entry is null, and adapter.recycleBitmaps() only runs
		// inside this check.
		if (bitmaps != null && bitmaps.size() > 0 && bitmaps.get(0) != null) {
			for (Bitmap bitmap : bitmaps) {
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			bitmaps.clear();
			adapter.recycleBitmaps();
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;
		}
		// Back finishes the activity, which deletes any unsaved insert; other keys do nothing
		// here.
		return false;
	}
}
