/*
 * Shows one day of a road book as a list of trip entries and handles editing that day's text and
 * title image. loadData reads the day, its parent book, the detail record and the day's routes
 * through the DAOs, then builds the rows the list adapter shows. onCreate reads the ids from the
 * intent and calls loadData, so the adapter exists before any later call uses it. A
 * "refreshroadbook3" broadcast and each successful activity result reload the list and scroll back
 * to selectedPosition. The title-image result (request code 3) either renames and updates the
 * first title record or inserts a new one.
 */
package com.zalrovio.frm.roadbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovio.dao.Cs_myroutebookDao;
import com.zalrovio.dao.MyRouteBookRouteDao;
import com.zalrovio.dao.RouteBookDao;
import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_myroutebook_data;
import com.zalrovio.entity.Cs_myroutebook_data_detail;
import com.zalrovio.entity.Cs_myroutebook_detail;
import com.zalrovio.entity.Cs_myroutebook_route;
import com.zalrovio.entity.Cs_myroutebook_title;
import com.zalrovio.entity.RoadBookShow;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RoadBookActivity3 extends KMOtherActivity {
	String bookDayId;
	String detailId;
	Cs_myroutebook bookDay;
	private Cs_myroutebook parentBook;
	Cs_myroutebook_detail bookDetail;
	ListView detailList;
	Button topButton;
	RoadBookController adapter;
	List<Cs_myroutebook_title> titles;
	Cs_myroutebookDao bookDao = new Cs_myroutebookDao();
	MyRouteBookRouteDao routeDao = new MyRouteBookRouteDao();
	List<Cs_myroutebook_route> routes = new ArrayList<Cs_myroutebook_route>();
	List<RoadBookShow> showList;
	/**
	 * Folder on external storage that holds title images; title records keep only a file name,
	 * which is joined to this path.
	 */
	String dataDir = Environment.getExternalStorageDirectory().toString() + "/.zalrovio/roadbookdata/";
	Cs_myroutebookDao spareBookDao = new Cs_myroutebookDao();
	String newTitleImage;
	Bitmap titleBitmap = null;
	DecimalFormat decimalFormat = new DecimalFormat("0.00");
	/**
	 * List position to scroll back to after a reload; it starts at -1.
	 */
	int selectedPosition = -1;
	/**
	 * Character limit for the content dialog's counter; the counter shows this minus the current
	 * text length.
	 */
	int maxTextLength = 6000;
	Cs_myroutebook_route selectedRoute = null;
	List<String> mapNames = new ArrayList<String>();

	Cs_myroutebook_route route;
	private List<Cs_myroutebook_data> dataList;
	private List<Cs_myroutebook_data_detail> dataDetails;

	RouteBookDao dataDetailDao;
	String titleImg;
	String day;
	/**
	 * Registered in onCreate and removed in onDestroy; another screen can send "refreshroadbook3"
	 * to make this list reload and keep its scroll position.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			loadData();
			detailList.setSelection(selectedPosition);
		}
	};
	private Button btnBack = null;
	EditText contentEdit;
	TextView sizeText;
	ActionPopup helper;
	int screenWidth;
	Cs_myroutebook_data currentData;

	// Shows the dialog for editing a route's text, with a remaining-characters counter
	void showContentDialog(String content, int position) {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.roadbook_content_modifydialog2, null);
		contentEdit = (EditText) view.findViewById(R.id.roadbook_content);
		sizeText = (TextView) view.findViewById(R.id.txtsize);
		// With no existing text, the counter shows the full 6000.
		sizeText.setText(String.valueOf(maxTextLength));
		if (!StringUtils2.isEmpty(content)) {
			contentEdit.setText(content);
			// For example, content of 250 characters leaves 6000 - 250 = 5750 shown in the
			// counter.
			int remaining = maxTextLength - contentEdit.getText().length();
			sizeText.setText("" + remaining);
		}
		contentEdit.addTextChangedListener(new ContentLengthTextWatcher(this));
		builder.setCustomView(view);
		builder.setCancelableFlag(false)
				.setPositiveResButton(R.string.ok, new SaveContentClickListener(this, position))
				.setNegativeResButton(R.string.cancel, new CancelDialogClickListener(this));
		builder.show();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Refreshes the list before leaving the screen, and relies on adapter having been set by
		// loadData in onCreate.
		adapter.notifyDataSetChanged();
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 3:
				// Frees the old preview bitmap before the list is rebuilt; the isRecycled check
				// avoids recycling it twice.
				if (titleBitmap != null) {
					if (!titleBitmap.isRecycled()) {
						titleBitmap.recycle();
						titleBitmap = null;
					}
				}
				if (!StringUtils2.isEmpty(newTitleImage)) {
					// The first title is replaced in place only when its image is the one in
					// titleImg; in every other case a new title record is inserted.
					if (titles.size() > 0
							&& titleImg.equals(titles.get(0).getTitle_img())) {
						titles.get(0).setAddTime(
								new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
										.format(Calendar.getInstance().getTime()));
						// The new name is the current time plus ".jpg", so the renamed file and
						// the record get the same name.
						String filename = new SimpleDateFormat(
								"yyyyMMddHHmmss").format(Calendar.getInstance()
								.getTime()) + ".jpg";
						// The old file is renamed only if it exists; the record is updated with
						// the new name either way.
						File file = new File(dataDir
								+ titles.get(0).getTitle_img());
						if (file.exists()) {
							file.renameTo(new File(dataDir + filename));
						}
						titles.get(0).setTitle_img(filename);
						titles.get(0).setChange_status(1);
						bookDao.updateTitle(titles.get(0));
					} else {
						// Change status 1 and cloud state 0 are set on the new record, and the
						// user id comes from the parent book, not from the day.
						Cs_myroutebook_title title = new Cs_myroutebook_title();
						title.setAddTime(TimeUtil.currentTime());
						title.setBook_id(bookDayId);
						title.setBook_title_id(IdGenerator.newId());
						title.setChange_status(1);
						title.setCloud_state(0);
						title.setInputdate(TimeUtil.currentTime());
						title.setTitle_img_lock(0);
						title.setTitle_img(newTitleImage);
						title.setUsid(parentBook.getUsid());
						bookDao.insertTitle(title);
					}
					// The list is re-bound and a success message shown only when the new image
					// file is on disk.
					File file = new File(dataDir + newTitleImage);
					if (file.exists()) {
						detailList.setAdapter(adapter);
						Toast.makeText(this, R.string.save_success,
								Toast.LENGTH_LONG).show();
					}
				}
				break;
			}
			// Runs for every RESULT_OK, whatever the request code, so any successful child screen
			// rebuilds the list.
			loadData();
			detailList.setSelection(selectedPosition);
		}
	}

	public final String getUserId() {
		SharedPreferences sp = getSharedPreferences("zalrovio", MODE_PRIVATE);
		// Returns "-1" when no user id has been stored.
		return sp.getString("userid", "-1");
	}

	/**
	 * Rebuilds everything from the database on each call: a fresh row list, fresh routes and a new
	 * adapter. It relies on bookDayId and detailId having been read in onCreate.
	 */
	final void loadData() {
		bookDay = bookDao.getBook(bookDayId);
		parentBook = bookDao.getBook(bookDay.getParent_id());
		bookDetail = bookDao.getDetail(detailId);
		showList = new ArrayList<RoadBookShow>();
		dataDetailDao = new RouteBookDao();
		routes.clear();
		routes = routeDao.findByBookId(bookDay.getBook_id(), true);
		// A day with no routes gets one empty route, so the list always has at least one route.
		// Its map name is a timestamp ".jpg" file name. The list is read again after the insert,
		// so the route carries whatever the DAO fills in.
		if (routes == null || routes.size() == 0) {
			Cs_myroutebook_route route = new Cs_myroutebook_route();
			route.setBook_route_id(IdGenerator.newId());
			route.setBook_id(bookDay.getBook_id());
			route.setAddTime(TimeUtil.currentTime());
			route.setInputdate(TimeUtil.currentTime());
			route.setUsid(bookDay.getUsid());
			route.setMapName(TimeUtil.formatNow("yyyyMMddHHmmss") + ".jpg");
			routeDao.insert(route);
			routes = routeDao.findByBookId(bookDay.getBook_id(), true);
		}
		if (routes != null) {
			for (int i = 0; i < routes.size(); i++) {
				Cs_myroutebook_route route = routes.get(i);
				RoadBookShow myShow = new RoadBookShow();
				myShow.setId(route.getBook_route_id());
				myShow.setType(1);
				myShow.setAddtime(route.getAddTime());
				myShow.setContent(route.getRouteContent());
				myShow.setPic(route.getMapName());
				mapNames.add(route.getMapName());
				// Route numbers start at 1 for display.
				myShow.setIndex(i + 1);
				myShow.setChangestatus(route.getChange_status());
				myShow.setLength(route.getLength());
				String from = StringUtils2
						.extractCity(route.getAddress2());
				String to = StringUtils2
						.extractCity(route.getAddress());
				// Shows the start city from address2 and the end city from address, joined by a
				// horizontal bar.
				myShow.setAddr(from + " \u2015 " + to);
				dataList = route.getDataList();
				// Each data entry of the route becomes a type-2 row, followed straight away by its
				// type-3 detail rows, so details always sit under their entry.
				if (dataList != null && dataList.size() > 0) {
					for (Cs_myroutebook_data data : dataList) {
						RoadBookShow dataShow = new RoadBookShow();
						dataShow.setId(data.getBook_route_id());
						dataShow.setType(2);
						dataShow.setAddtime(data.getAddtime());
						dataShow.setContent(data.getData_content());
						dataShow.setParentId(data.getBook_data_id());
						dataShow.setChangestatus(data.getChange_status());
						showList.add(dataShow);
						// Details are loaded with one query per data entry.
						dataDetails = dataDetailDao
								.findDetailsByData(data.getBook_data_id());
						if (dataDetails != null && dataDetails.size() > 0) {
							for (Cs_myroutebook_data_detail detail : dataDetails) {
								RoadBookShow detailShow = new RoadBookShow();
								detailShow.setId(detail.getBook_detail_id());
								detailShow.setType(3);
								detailShow.setAddtime(detail.getAddtime());
								detailShow.setPic(detail.getFilename());
								detailShow.setParentId(detail.getBook_data_id());
								detailShow.setAddr(detail.getAddress());
								detailShow.setChangestatus(detail.getChange_status());
								showList.add(detailShow);
							}
						}
					}
				}
			}
		}
		detailList = (ListView) findViewById(R.id.detaillistview);
		// A new adapter is made on each reload, so it reads the freshly built lists.
		adapter = new RoadBookController(this);
		detailList.setAdapter(adapter);
		detailList.setTextFilterEnabled(true);
		detailList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The jump-to-top button appears only after the first row has scrolled away, and
				// is hidden again when the first visible row is 0.
				if (firstVisibleItem != 0) {
					topButton.setEnabled(true);
					topButton.setVisibility(View.VISIBLE);
				} else {
					topButton.setEnabled(false);
					topButton.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.roadbook3_detail);

		IntentFilter filter = new IntentFilter();
		filter.addAction("refreshroadbook3");
		// Registered here and removed in onDestroy, so the receiver lives as long as the activity.
		registerReceiver(refreshReceiver, filter);

		Intent intent = this.getIntent();
		bookDayId = intent.getStringExtra("bookDayId");
		detailId = intent.getStringExtra("detailId");
		day = intent.getStringExtra("day");
		TextView title = (TextView) findViewById(R.id.page_title_text);
		title.setText(day);

		screenWidth = getWindow().getDecorView().getWidth();
		topButton = (Button) findViewById(R.id.btn_Top);
		topButton.setEnabled(false);
		topButton.setVisibility(View.GONE);
		topButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				detailList.setSelection(0);
			}
		});
		btnBack = (Button) findViewById(R.id.btnBack);
		Drawable[] drawables = btnBack.getCompoundDrawables();
		// Scales the back button's left drawable to a 30 dp square; the layout must give the
		// button a left drawable or this index is null.
		drawables[0].setBounds(0, 0,
				StringUtils2.dpToPx(this, 30.0F),
				StringUtils2.dpToPx(this, 30.0F));
		btnBack.setCompoundDrawables(drawables[0], drawables[1], drawables[2],
				drawables[3]);
		btnBack.setOnClickListener(new BackPressFinishHelper(this, this,
				"RoadBookActivity3:btnBack"));
		// Runs last, because the scroll listener uses topButton, which must already be found.
		loadData();
	}

	/**
	 * Asks the user to go to setup; the positive button hands the given context to
	 * SetupDialogListener, and the negative button only closes the dialog.
	 */
	public final void showSetupDialog(Context context) {
		AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
		alertDialogBuilder.setFlagIcon();
		alertDialogBuilder
				.setTitleText(getString(R.string.dialogtitle))
				.setMessageText(getString(R.string.dialogcon))
				.setPositiveResButton(R.string.setup,
						new SetupDialogListener(this, context))
				.setNegativeResButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).show();
	}

	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press closes the screen; repeats from a held key go to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
