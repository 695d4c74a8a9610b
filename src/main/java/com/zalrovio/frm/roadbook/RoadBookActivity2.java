/*
 * Shows one road book's detail entries in a list, loaded through a DAO by the "bookid" intent
 * extra. loadBook reloads the book, its title entry and detail list, and its day books, then
 * replaces the list adapter; onCreate and onResume both call it, so the first showing loads twice.
 * Picking a new title image returns through onActivityResult, which renames the file with a
 * timestamp, saves the title and reloads. Leaving with the back key broadcasts "updateRoadbook"
 * with the book's index, and a receiver for "updateRoadbook2" is held from onCreate to onDestroy.
 */
package com.zalrovio.frm.roadbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovio.dao.Cs_myroutebookDao;
import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_myroutebook_detail;
import com.zalrovio.entity.Cs_myroutebook_title;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class RoadBookActivity2 extends KMOtherActivity {
	private TextView titleText;

	List<Cs_myroutebook_title> titleItems;
	List<Cs_myroutebook_title> dayTitleList;
	Cs_myroutebook routeBook;
	Cs_myroutebook selectedBook;

	String bookId;
	int index;
	Button scrollTopButton;
	int screenWidth;

	ListView listView;
	RoadBookListAdapter detailAdapter;

	List<Cs_myroutebook> dayBookList;
	private Button backButton = null;

	EditText contentEdit;
	TextView sizeText;

	ActionPopup actionPopup;
	int selectedPosition = -1;
	Cs_myroutebook_detail currentDetail = null;
	String titleImgName = null;
	int lastPosition = -1;

	/**
	 * Static, so it stays reachable across instances; loadBook replaces it on every call.
	 */
	static List<Cs_myroutebook_detail> detailList;

	/*
	 * 图片目录
	 */
	String dataDir = Environment.getExternalStorageDirectory().toString()
			+ "/.zalrovio/roadbookdata/";

	Cs_myroutebookDao routeBookDao = new Cs_myroutebookDao();
	/**
	 * Always two decimals: 1.5 formats as "1.50".
	 */
	DecimalFormat numberFormat = new DecimalFormat("0.00");
	/**
	 * Character cap for the content dialog; the counter shows what is left of it.
	 */
	int maxLength = 6000;

	/**
	 * 编辑内容的对话框，显示剩余可输入字数
	 */
	static void showContentDialog(RoadBookActivity2 activity, String content,
			int position) {
		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
		dialogBuilder.setFlagIcon().setTitleRes(R.string.dialogtitle);
		View view = ((LayoutInflater) activity
				.getSystemService("layout_inflater")).inflate(
				R.layout.roadbook_content_modifydialog2, null);
		activity.contentEdit = (EditText) view
				.findViewById(R.id.roadbook_content);
		activity.sizeText = (TextView) view.findViewById(R.id.txtsize);
		// Starts the counter at the full 6000 and lowers it only when there is existing text: 250
		// characters leave 5750.
		activity.sizeText.setText(String.valueOf(activity.maxLength));
		if (!StringUtils2.isEmpty(content)) {
			activity.contentEdit.setText(content);
			int remaining = activity.maxLength
					- activity.contentEdit.getText().length();
			activity.sizeText.setText("" + remaining);
		}
		// Attached after setText, so the prefilled text does not trigger the watcher.
		activity.contentEdit
				.addTextChangedListener(new MaxLengthTextWatcher(activity));
		dialogBuilder.setCustomView(view);
		dialogBuilder
				.setTitleRes(R.string.dialogtitle)
				.setCancelableFlag(false)
				.setPositiveResButton(R.string.ok,
						new EditContentDialogListener(activity, position))
				.setNegativeResButton(R.string.cancel,
						new CancelDialogListener(activity));
		dialogBuilder.show();
	}

	public final void showSetupDialog(Context context) {
		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
		dialogBuilder.setFlagIcon();
		dialogBuilder
				.setTitleText(getString(R.string.dialogtitle))
				.setMessageText(getString(R.string.dialogcon))
				.setPositiveResButton(R.string.setup,
						new SetupClickListener2(this, context))
				.setNegativeResButton(R.string.cancel,
						new NetworkErrorDialogListener(this)).show();
	}

	/**
	 * 重新加载数据
	 */
	final void loadBook() {

		routeBook = routeBookDao.getBook(bookId);

		String book_title = routeBook.getBook_title();
		// Titles over 12 characters keep their first 12 plus "...": a 15-character title shows 12
		// characters and the ellipsis.
		if (book_title.length() > 12) {
			titleText.setText(book_title.substring(0, 12) + "...");
		} else {
			titleText.setText(book_title);
		}

		dayBookList = routeBookDao.listBooksByParentId(bookId);

		titleItems = routeBook.getTitleList();
		detailList = routeBook.getDetailList();

		detailAdapter = new RoadBookListAdapter(this);
		listView.setAdapter(detailAdapter);

	}

	@Override
	public void finish() {
		// 关闭页面
		super.finish();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Title-image result. The old bitmap is recycled first so it is not held twice; an
			// empty image name leaves the switch at once.
			case 3:
				// 获取标题图
				if (pictureBitmap != null && !pictureBitmap.isRecycled()) {
					pictureBitmap.recycle();
					pictureBitmap = null;
				}
				if (!StringUtils2
						.isEmpty(routeBook.getTitleList().get(0).getTitle_img())) {
					try {
						BitmapFactory.Options opts = new BitmapFactory.Options();
						// Decodes at half width and half height, a quarter of the pixels, to lower
						// memory use.
						opts.inSampleSize = 2;

						pictureBitmap = BitmapFactory.decodeFile(dataDir
								+ routeBook.getTitleList().get(0).getTitle_img(),
								opts);
					} catch (OutOfMemoryError e) {
						// On out-of-memory, pictureBitmap stays null, which leads to the "not
						// saved" toast below.
						e.printStackTrace();
					}
					titleItems.get(0)
							.setAddTime(
									new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
											.format(Calendar.getInstance()
													.getTime()));

					// 重命名标题图

					String picName = new SimpleDateFormat("yyyyMMddHHmmss")
							.format(Calendar.getInstance().getTime()) + ".jpg";

					// The file is renamed and the title saved even when decoding failed; only the
					// broadcast and the reload depend on the bitmap.
					File f = new File(dataDir + titleItems.get(0).getTitle_img());
					if (f.exists()) {
						f.renameTo(new File(dataDir + picName));
					}
					titleItems.get(0).setTitle_img(picName);
					titleItems.get(0).setChange_status(1);
					routeBookDao.updateTitle(titleItems.get(0));

				} else {
					break;
				}
				if (pictureBitmap != null) {

					Intent updateRecommendIntent = new Intent();
					updateRecommendIntent.setAction("updateRoadbook").putExtra(
							"index", index);
					sendBroadcast(updateRecommendIntent);

					this.dayBookList.clear();
					loadBook();
				} else {
					Toast.makeText(this, R.string.picture_notsaved,
							Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}
			// Runs for every OK result, including an empty title image; the initial -1 is passed
			// through as it is.
			listView.setSelection(selectedPosition);

		}
	}

	Bitmap pictureBitmap = null;
	private Bitmap cachedBitmap = null;

	private BroadcastReceiver updateReceiver = new RoadBookUpdateReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roadbook2_list);
		IntentFilter intent = new IntentFilter();
		intent.addAction("updateRoadbook2");
		registerReceiver(updateReceiver, intent);

		titleText = (TextView) findViewById(R.id.page_title_text);
		backButton = ((Button) findViewById(R.id.btnBack));
		Drawable[] drawables = backButton.getCompoundDrawables();
		// Assumes the back button has a left compound drawable; it is resized to a 30 dp square.
		drawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F),
				StringUtils2.dpToPx(this, 30.0F));// 左按钮

		backButton.setCompoundDrawables(drawables[0], drawables[1],
				drawables[2], drawables[3]);

		backButton.setOnClickListener(new RoadBookCloseHandler(this, this,
				"RoadBookActivity2:btnBack"));
		screenWidth = getWindow().getDecorView().getWidth();
		scrollTopButton = (Button)

		findViewById(R.id.btn_Top);
		// The scroll-top button starts disabled and hidden.
		scrollTopButton.setEnabled(false);
		scrollTopButton.setVisibility(View.GONE);

		scrollTopButton.setOnClickListener(new ScrollTopClickListener(this));
		File picFilePath = new File(Environment.getExternalStorageDirectory()
				.toString() + "/.zalrovio/roadbookdata/");
		if (!picFilePath.exists()) {
			picFilePath.mkdirs();
		}
		Intent intent2 = this.getIntent();
		this.bookId = intent2.getStringExtra("bookid");
		this.index = intent2.getIntExtra("index", -1);
		// A missing or empty extra becomes "", so loadBook always receives a non-null id.
		if (StringUtils2.isEmpty(bookId)) {
			this.bookId = "";
		}

		listView = (ListView) findViewById(R.id.detaillistview);
		listView.setTextFilterEnabled(true);
		listView
				.setOnScrollListener(new ScrollTopVisibilityListener(this));

		loadBook();

	}

	@Override
	protected void onDestroy() {
		// Recycle bitmap
		if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			cachedBitmap.recycle();
		}
		unregisterReceiver(this.updateReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent updateRecommendIntent = new Intent();
			updateRecommendIntent.setAction("updateRoadbook").putExtra("index",
					index);
			sendBroadcast(updateRecommendIntent);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onResume() {
		super.onResume();
		loadBook();
		// Restores the list position after the reload, because loadBook installs a new adapter.
		listView.setSelection(selectedPosition);

	}

}
