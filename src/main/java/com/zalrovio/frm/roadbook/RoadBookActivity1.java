/*
 * Shows the current user's road books in a pull list inside a view pager. For each book it works
 * out a numbered list of what still has to be uploaded, and it leads the user through share,
 * password, delete and edit dialogs that hand work to background threads and handlers. onCreate
 * must run first: it sets the preferences, the editor and the root view that onCreateView then
 * fills through setupViews, refreshUpdateMessages and refreshFromServer, in that order. Book state
 * is shared through roadBookList, selectedRoadBook and selectedPosition, and per-book update
 * messages are stored in the "zalrovio" preferences under each book id. The edit path runs
 * showShareDialog, which sets selectedRoadBook, then confirmAndEdit, showCacheSizeDialog and
 * startEditTask.
 */
package com.zalrovio.frm.roadbook;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_myroutebook_data;
import com.zalrovio.entity.Cs_myroutebook_data_detail;
import com.zalrovio.entity.Cs_myroutebook_detail;
import com.zalrovio.entity.Cs_myroutebook_route;
import com.zalrovio.entity.Cs_myroutebook_title;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.view.RTPullListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class RoadBookActivity1 extends Fragment  {

	private View rootView;
	private final int requestCode = 5;

	String userIdText;
	List<Cs_myroutebook> roadBookList = new ArrayList<Cs_myroutebook>();
	Button topButton;
	int screenWidth, lastPosition = -1;
	com.zalrovio.dao.Cs_myroutebookDao roadBookDao = new com.zalrovio.dao.Cs_myroutebookDao();
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	com.zalrovio.util.ForumApi fileManager;

	EditText passwordEdit;
	String passwordText;

	com.zalrovio.view.PopupHelper popupHelper;
	com.zalrovio.view.RTPullListView roadBookListView;
	RoadBookAdapter roadBookAdapter;
	Cs_myroutebook selectedRoadBook;
	EditText shareTitleEdit;
	CheckBox agreedCheckBox;

	/**
	 * Every file name from titles, map names and detail rows is appended straight to this path,
	 * which already ends in a slash, so a title image "a.jpg" resolves to a.jpg inside the
	 * roadbookdata folder on external storage.
	 */
	String cacheDirPath = Environment.getExternalStorageDirectory().toString()
			+ "/.zalrovio/roadbookdata/";
	String forumThreadUrl = "http://bbs.forum.example/forum.php?mod=viewthread&tid=";
	String forumLoginUrl = "http://bbs.forum.example/kifacetwo.php?act=loginsin&username=";
	String forumLoginSuffix = "&password=&keysparm=";
	String forumUrlSuffix = "&url=forum.php?mod=viewthread_tid=";
	User_setting currentUser;
	com.zalrovio.util.FileHelper fileHelper;
	private com.zalrovio.dao.UserInfoDao userDao = new com.zalrovio.dao.UserInfoDao();

	/**
	 * Passed to listBooks in setupViews; refreshUpdateMessages passes true instead and replaces
	 * the list with that result.
	 */
	boolean shareFlag = false;
	ArrayList<String> fidNames = new ArrayList<String>();
	com.zalrovio.dao.MyRouteBookRouteDao routeDao = new com.zalrovio.dao.MyRouteBookRouteDao();
	/**
	 * Index into roadBookList of the book last acted on; startEditTask and startDownload write it.
	 */
	int selectedPosition = 0;

	com.zalrovio.dao.RouteBookDao dataDao = new com.zalrovio.dao.RouteBookDao();
	com.zalrovio.dao.RouteBookDao detailDao = new com.zalrovio.dao.RouteBookDao();

	/**
	 * Static, so the nested thread, listener and handler classes share one dialog and one counter
	 * set; startEditTask rebuilds the dialog and resets cachedFileCount to 0 before starting its
	 * thread.
	 */
	static LoadingDialog progressDialog;
	/**
	 * cachedFileSize holds the number of files (result[0] of countCachedFiles) set by
	 * showCacheSizeDialog, not a byte total, while cachedFileCount is shown as a percentage in the
	 * progress text.
	 */
	public static int cachedFileCount = 0, cachedFileSize = 0;
	public static Handler progressHandler = new ProgressHandler();

	/**
	 * Shows the loading dialog at once and sets its text through a static call rather than on the
	 * returned instance; callers may still turn cancelling off, as startEditTask does.
	 */
	public static LoadingDialog createProgressDialog(Context context,
			String message) {
		LoadingDialog dialog = LoadingDialog.showLoading(context);
		LoadingDialog.updateMessage(message);
		dialog.setCancelable(true);
		return dialog;
	}

	/**
	 * 确认后对已分享的路书执行操作，未分享时只给出提示
	 */
	final void confirmShareOperation(String bookId, int position) {
		// Only positions below the list size get through; an empty list or a too-large position
		// does nothing at all.
		if (roadBookList.size() > 0 && position < roadBookList.size()) {
			// A book with no share URL has never been shared, so the user only gets a toast and no
			// dialog.
			if (com.zalrovio.util.StringUtils2.isEmpty(roadBookList.get(position).getShareUrl())) {
				Toast.makeText(getActivity(), R.string.menuwindow_10, Toast.LENGTH_LONG).show();
			} else {
				AlertDialogBuilder builder = new AlertDialogBuilder(getActivity(), (byte) 0);
				builder.setTitle(getString(R.string.dialogtitle))
						.setMessage(getString(R.string.menuwindow_14))
						.setCancelable(false)
						.setPositiveButton(getString(R.string.ok),
								new DeleteConfirmListener(this, bookId, position))
						.setNegativeButton(getString(R.string.cancel),
								new DeleteCancelListener(this));
				builder.show();
			}
		}
	}

	final void startEditTask(int mode, int flag) {
		// The first argument is stored as the selected list position.
		selectedPosition = mode;

		// When no user record is found for the stored id, the else branch shows a toast and
		// nothing else happens.
		Cs_user_info currentUser = userDao.findUserById(getUserId());
		if (currentUser != null) {
			// The book's private share URL field serves as the starting board id (fid).
			String fid = selectedRoadBook.getShareUrlPrivate();
			String shareUrl = selectedRoadBook.getShareUrl();
			boolean isEmpty = com.zalrovio.util.StringUtils2.isEmpty(shareUrl);

			// 如果路书未分享，或者已分享到板块64，则将路书的板块id切换为用户设定的默认分享板块
			if (isEmpty
					| (!com.zalrovio.util.StringUtils2.isEmpty(shareUrl) && ("64".equals(selectedRoadBook
							.getShareUrlPrivate())))) {

				fid = new com.zalrovio.dao.UserSettingDao().findByUserId(
						currentUser.getUser_id()).getSharePlate();
			}
			String fidname = null;

			// flag 1 forces board 64 and the literal name "fidname"; the category lookup below may
			// still replace that name.
			if (flag == 1) {
				fid = "64";
				fidname = "fidname";
			}

			// An empty or "0" board falls back to 40; for example an unshared book whose user
			// default board is "0" ends up with fid "40".
			if (com.zalrovio.util.StringUtils2.isEmpty(fid) || "0".equals(fid)) {
				fid = "40";// 默认板块
			}

			// 取得fid对应的名称
			String categories = new com.zalrovio.dao.CategoriesDao().findEName();
			List<Map> fidList = com.zalrovio.util.JsonUtil.parseJsonArray(categories);
			// The first category whose "fid" equals the chosen board supplies the name; with no
			// match the string resource is used, except under flag 1, where the name "fidname" is
			// not empty and so is kept.
			for (Map map : fidList) {
				if (fid.equals(map.get("fid"))) {
					fidname = (String) map.get("name");
					break;
				}
			}
			if (com.zalrovio.util.StringUtils2.isEmpty(fidname)) {
				fidname = getString(R.string.menuwindow_04);
			}

			// The dialog is rebuilt for each edit and made non-cancelable with its own key
			// listener before the thread starts, so the message begins at 0%.
			progressDialog = null;
			progressDialog = createProgressDialog(getActivity(), getString(R.string.wait_loading));
			progressDialog.show();
			cachedFileCount = 0;
			LoadingDialog.updateMessage("正在为您编辑数据,已完成" + cachedFileCount + "%");
			progressDialog.setCancelable(false);
			progressDialog.setOnKeyListener(new KeyListener(this));

			// Runs the board change off the UI thread with the chosen fid, name and flag.
			FidUpdateThread thread = new FidUpdateThread(this, fid, fidname, flag);
			thread.start();
		}else{
			Toast.makeText(getActivity(), R.string.toastreguser, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 统计路书相关的本地文件个数和总大小，bookType为0时只统计修改过的文件
	 */
	private int[] countCachedFiles(Cs_myroutebook book, int bookType) {

		// Returns {file count, total bytes} for the book's title images and its map thumbnail, and
		// for each child book its thumbnail, title images and the detail images of all data under
		// its routes; the parent's own routes are not walked. With bookType 0 a file counts only
		// when it exists and its row has change_status 1; otherwise any existing file counts.
		List<Cs_myroutebook_title> titleList = book.getTitleList();
		if (bookType == 0) {
			int fileCount = 0, fileSize = 0;
			Cs_myroutebook_title title = null;
			File file = null;
			// Files that do not exist are skipped, and a file name referenced by two rows is
			// counted twice.
			for (Cs_myroutebook_title cs_myroutebook_title : titleList) {
				title = cs_myroutebook_title;
				// 统计封面图片文件
				file = new File(cacheDirPath + title.getTitle_img());
				if (file.exists() && title.getChange_status() == 1) {
					fileCount ++;
					// file.length() is a long added into an int through compound assignment, so
					// the sum is held in int range.
					fileSize += file.length();
				}
			}

			// 统计路书的缩略图
			file = new File(cacheDirPath + book.getMap_name());
			if (file.exists() && book.getChange_status() == 1) {
				fileCount ++;
				fileSize += file.length();
			}

			// Child books are looked up by parent id; refreshUpdateMessages reports these same
			// children by their day index.
			List<Cs_myroutebook> childBookList = roadBookDao.listBooksByParentId(book.getBook_id());
			for (Cs_myroutebook childBook : childBookList) {
				// 统计子路书的缩略图
				file = new File(cacheDirPath + childBook.getMap_name());
				if (file.exists() && childBook.getChange_status() == 1) {
					fileCount ++;
					fileSize += file.length();
				}

				// 统计子路书的封面图片
				titleList = roadBookDao.listTitles(childBook.getBook_id());
				for (Cs_myroutebook_title cs_myroutebook_title : titleList) {
					title = cs_myroutebook_title;

					file = new File(cacheDirPath + title.getTitle_img());
					if (file.exists() && title.getChange_status() == 1) {
						fileCount ++;
						fileSize += file.length();
					}
				}
				// Routes are fetched with the second argument true; the data of every route is
				// gathered before the detail rows of each data item are read.
				List<Cs_myroutebook_route> routeList = routeDao.findByBookId(
						childBook.getBook_id(), true);
				List<Cs_myroutebook_data> dataList = new ArrayList<Cs_myroutebook_data>();
				for (Cs_myroutebook_route cs_myroutebook_route : routeList) {
					dataList.addAll(cs_myroutebook_route.getDataList());
				}

				List<Cs_myroutebook_data_detail> detailList = new ArrayList<Cs_myroutebook_data_detail>();
				for (Cs_myroutebook_data cs_myroutebook_data : dataList) {
					detailList.addAll(dataDao.findDetailsByData(cs_myroutebook_data
							.getBook_data_id()));
				}

				// 统计每天的路书图片
				Cs_myroutebook_data_detail detail = null;
				for (Cs_myroutebook_data_detail cs_myroutebook_data_detail : detailList) {
					detail = cs_myroutebook_data_detail;

					file = new File(cacheDirPath + detail.getFilename());
					if (file.exists() && detail.getChange_status() == 1) {
						fileCount++;
						fileSize += file.length();
					}
				}
			}

			return new int[] { fileCount, fileSize };
		} else {
			int fileCount = 0, fileSize = 0;
			Cs_myroutebook_title title = null;
			File file = null;
			for (Cs_myroutebook_title cs_myroutebook_title : titleList) {
				title = cs_myroutebook_title;
				// 统计封面图片文件
				file = new File(cacheDirPath + title.getTitle_img());
				if (file.exists()) {
					fileCount ++;
					fileSize += file.length();
				}
			}

			// 统计路书的缩略图
			file = new File(cacheDirPath + book.getMap_name());
			if (file.exists()) {
				fileCount ++;
				fileSize += file.length();
			}

			List<Cs_myroutebook> childBookList = roadBookDao.listBooksByParentId(book.getBook_id());
			for (Cs_myroutebook childBook : childBookList) {
				// 统计子路书的缩略图
				file = new File(cacheDirPath + childBook.getMap_name());
				if (file.exists()) {
					fileCount ++;
					fileSize += file.length();
				}

				// 统计子路书的封面图片
				titleList = roadBookDao.listTitles(childBook.getBook_id());
				for (Cs_myroutebook_title cs_myroutebook_title : titleList) {
					title = cs_myroutebook_title;

					file = new File(cacheDirPath + title.getTitle_img());
					if (file.exists()) {
						fileCount ++;
						fileSize += file.length();
					}
				}
				List<Cs_myroutebook_route> routeList = routeDao.findByBookId(
						childBook.getBook_id(), true);
				List<Cs_myroutebook_data> dataList = new ArrayList<Cs_myroutebook_data>();
				for (Cs_myroutebook_route cs_myroutebook_route : routeList) {
					dataList.addAll(cs_myroutebook_route.getDataList());
				}

				List<Cs_myroutebook_data_detail> detailList = new ArrayList<Cs_myroutebook_data_detail>();
				for (Cs_myroutebook_data cs_myroutebook_data : dataList) {
					detailList.addAll(dataDao.findDetailsByData(cs_myroutebook_data
							.getBook_data_id()));
				}

				// 统计每天的路书图片
				Cs_myroutebook_data_detail detail = null;
				for (Cs_myroutebook_data_detail cs_myroutebook_data_detail : detailList) {
					detail = cs_myroutebook_data_detail;

					file = new File(cacheDirPath + detail.getFilename());
					if (file.exists()) {
						fileCount++;
						fileSize += file.length();
					}
				}
			}

			return new int[] { fileCount, fileSize };
		}
	}

	/**
	 * 显示路书保存的更新消息
	 */
	final void showUpdateInfo(int position) {
		Cs_myroutebook book = roadBookList.get(position);
		// Messages are stored by refreshUpdateMessages under the book id; a missing key reads as
		// empty, and then no dialog appears.
		String message = preferences.getString(book.getBook_id(), "");
		if (!com.zalrovio.util.StringUtils2.isEmpty(message)) {
			AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
			builder.setFlagIcon();
			// The icon size is 20% of the display height, for example 384 pixels on a display 1920
			// pixels tall.
			builder.setIconRes(((WindowManager) getActivity().getBaseContext()
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() * 20 / 100);
			builder.setTitle(R.string.update_info).setMessage(message).setCancelable(false)
					.setNeutralButton(R.string.close, new CloseListener(this));
			builder.show();
		}
	}

	/**
	 * 构造视图
	 */
	final void setupViews() {
		roadBookList = roadBookDao.listBooks(getUserId(), shareFlag);

		// A null list, an empty one or a null first item shows the empty-state view; otherwise it
		// is hidden.
		if (roadBookList == null || roadBookList.size() <= 0 || roadBookList.get(0) == null) {
			rootView.findViewById(R.id.ps).setVisibility(View.VISIBLE);
		}else
            rootView.findViewById(R.id.ps).setVisibility(View.GONE);

		roadBookListView = (com.zalrovio.view.RTPullListView) rootView.findViewById(R.id.maplistview);
		// The adapter is null only on the first call, so the footer is added once while a fresh
		// adapter is set on every call.
		boolean firstSetup = roadBookAdapter == null;
		roadBookAdapter = new RoadBookAdapter(this);

		// The footer reuses the row layout with menu, time and edit image hidden and a gray
		// background, and it is added as not selectable.
		View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(
				R.layout.roadbook_black, null);
		view.findViewById(R.id.showMenu0).setVisibility(View.GONE);
		view.findViewById(R.id.time0).setVisibility(View.GONE);
		view.findViewById(R.id.edit_img).setVisibility(View.GONE);
		view.findViewById(R.id.rel).setBackgroundColor(getResources().getColor(R.color.gray_bac));
		if (firstSetup) {
			roadBookListView.addFooterView(view, null, false);
		}
		roadBookListView.setListAdapter(roadBookAdapter);
		roadBookListView.setTextFilterEnabled(true);
		screenWidth = getActivity().getWindow().getDecorView().getWidth();
		// The back-to-top button starts hidden and disabled; its click listener and the list's
		// scroll listener are wired here.
		topButton = (Button) rootView.findViewById(R.id.btn_Top);
		topButton.setEnabled(false);
		topButton.setVisibility(View.GONE);
		topButton.setOnClickListener(new TopClickListener(this));
		roadBookListView.setOnScrollListener(new ScrollListener(this));

		registerForContextMenu(roadBookListView);

		// Loading starts only after the list and its listeners are in place.
		loadRoadBooks();

		roadBookListView.setPullListener(new ItemClickListener(this));
	}

	/**
	 * 检查并更新路书列表中各路书需要更新的消息。
	 */
	final void refreshUpdateMessages() {
		// Rebuilds the list with the second argument true, replacing what setupViews loaded, and
		// then fills in each book's message.
		roadBookList = roadBookDao.listBooks(getUserId(), true);
		for (Cs_myroutebook book : roadBookList) {
			// Lines are numbered from 1; for example a never-shared book with two days gets
			// entries 1 to 3 for the whole book, then "4." and "5." for the days.
			int newMessageIndex = 1;
			StringBuffer newMessage = new StringBuffer();
			boolean notShared = false;

			if (com.zalrovio.util.StringUtils2.isEmpty(book.getShareUrl())) {
				// 路书从未分享，上传封面、缩略图、编辑通知
				newMessage
						.append((newMessageIndex++) + getString(R.string.post_03)).append("\n");
				newMessage
						.append((newMessageIndex++) + getString(R.string.post_04)).append("\n");
				newMessage
						.append((newMessageIndex++) + getString(R.string.post_05)).append("\n");
				notShared = true;
			} else if (book.getChange_status() != 1) {
				// 检查封面图片的修改状态
				List<Cs_myroutebook_title> titleList = book.getTitleList();
				for (Cs_myroutebook_title cs_myroutebook_title : titleList) {
					if (cs_myroutebook_title.getChange_status() == 1) {
						newMessage.append((newMessageIndex++) + getString(R.string.post_03))
								.append("\n");
						break;
					}
				}
				// 检查路书详情的修改状态
				for (Cs_myroutebook_detail detail : book.getDetailList()) {
					if (detail.getChange_status() == 1) {
						newMessage.append((newMessageIndex++) +
								getString(R.string.post_05)).append("\n");
						break;
					}
				}
			} else {
				// 路书本身有修改
				newMessage.append((newMessageIndex++) + getString(R.string.post_04))
						.append("\n");
				newMessage.append((newMessageIndex++) + getString(R.string.post_05))
						.append("\n");
			}

			// 检查各天的编辑情况
			for (Cs_myroutebook temp : roadBookDao.listBooksByParentId(book.getBook_id())) {
				Cs_myroutebook_detail childDetail = roadBookDao.getDetailByBookId2(temp.getBook_id());

				// 检查子路书的封面图片是否作了修改
				List<Cs_myroutebook_title> titleList = roadBookDao.listTitles(temp.getBook_id());
				boolean isImgChanged = false;
				for (Cs_myroutebook_title cs_myroutebook_title : titleList) {
					if (cs_myroutebook_title.getChange_status() == 1) {
						isImgChanged = true;
						break;
					}
				}

				// The route, data and image checks run only when the parent was shared and the
				// child is shared and unchanged in itself, its detail and its titles; any other
				// child falls through to the day line at the end of the loop.
				if (!notShared
						&& !com.zalrovio.util.StringUtils2.isEmpty(temp.getShareUrl())
						&& temp.getChange_status() != 1
						&& childDetail.getChange_status() != 1 && !isImgChanged) {
					// 子路书已分享，检查各路段数据
					List<Cs_myroutebook_route> routeList = routeDao.findByBookId(temp.getBook_id(),
							true);

					List<Cs_myroutebook_data> dataList = new ArrayList<Cs_myroutebook_data>();
					boolean hasChange = false;
					// The first route with no share URL or a change ends the scan; data are
					// gathered only from routes before it, which is enough because that case adds
					// the day line and moves on.
					for (Cs_myroutebook_route cs_myroutebook_route : routeList) {
						// 路段未上传到服务器或有修改
						if (com.zalrovio.util.StringUtils2.isEmpty(cs_myroutebook_route
								.getShareUrl())
								|| cs_myroutebook_route.getChange_status() == 1) {
							hasChange = true;
							break;
						}
						dataList.addAll(cs_myroutebook_route.getDataList());
					}
					if (hasChange) {
						// 增加当天的更新消息
						newMessage.append((newMessageIndex++) + "."
								+ getString(R.string.roadbook_activity_4)).append(
								childDetail.getDay_index()).append(
								getString(R.string.post_06)).append("\n");
						continue;
					}

					List<Cs_myroutebook_data_detail> detailList = new ArrayList<Cs_myroutebook_data_detail>();
					boolean hasDataChange = false;
					// Same early stop for data items; detail rows are fetched only while no data
					// change has been found.
					for (Cs_myroutebook_data cs_myroutebook_data : dataList) {
						// 数据未上传到服务器或有修改
						if (com.zalrovio.util.StringUtils2.isEmpty(cs_myroutebook_data
								.getShareUrl())
								|| cs_myroutebook_data.getChange_status() == 1) {
							hasDataChange = true;
							break;
						}
						detailList.addAll(dataDao.findDetailsByData(cs_myroutebook_data
								.getBook_data_id()));
					}

					if (hasDataChange) {
						// 增加当天的更新消息
						newMessage.append((newMessageIndex++) + "."
								+ getString(R.string.roadbook_activity_4)).append(
								childDetail.getDay_index()).append(
								getString(R.string.post_06)).append("\n");
						continue;
					}

					// 检查当天每张图片的修改状态
					boolean isDetailChange = false;
					for (Cs_myroutebook_data_detail detail : detailList) {
						if (detail.getChange_status() == 1) {
							isDetailChange = true;
							break;
						}
					}

					if (isDetailChange) {
						// 增加当天的更新消息
						newMessage.append((newMessageIndex++) + "."+ getString(R.string.roadbook_activity_4))
								.append(childDetail.getDay_index()).append(getString(R.string.post_06))
								.append("\n");
					}
					// A child that passes every check adds nothing and skips the day line below.
					continue;
				}

				// Reached for an unshared parent, an unshared child, or a child changed in itself,
				// its detail or its titles.
				newMessage.append((newMessageIndex++) + "." + getString(R.string.roadbook_activity_4))
						.append(childDetail.getDay_index()).append(
								getString(R.string.post_06))
						.append("\n");
			}

			// 更新消息
			book.setUpdateMessage(newMessage.toString());

			// 保存更新消息
			preferencesEditor.putString(book.getBook_id(), newMessage.toString());
			// Each book's message is committed on its own, and an empty message is stored too,
			// which showUpdateInfo treats as nothing to show.
			preferencesEditor.commit();
		}

		// Needs the adapter from setupViews, which onCreateView calls first.
		roadBookAdapter.notifyDataSetChanged();
	}

	final void refreshFromServer() {
		// Started from both onCreateView and onResume, so a first display can start it twice.
		new Thread(new RefreshTask(this)).start();
	}

	/**
	 * 载入路书。
	 */
	public final void loadRoadBooks() {
		// Without a network, message 6 goes to loadHandler at once instead of a thread;
		// loadHandler is a field initializer, so it exists before any method runs.
		if (com.zalrovio.util.CommonUtils.isNetworkAvailable(getActivity()))
			new ReviewTimeThread(this).start();
		else
            loadHandler.sendMessage(
                    loadHandler.obtainMessage(6));
	}

	/**
	 * 显示输入密码的对话框
	 */
	public final void showPasswordDialog(int flag, int requsetType) {
		// flag is an index into roadBookList.
		Cs_myroutebook item = roadBookList.get(flag);
		AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
		builder.setFlagIcon().setTitle(R.string.dialogtitle);

		LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View mView = mInflater.inflate(R.layout.roadbook1_encryption, null);
		// The edit box is kept in a field that is replaced each time this dialog is built.
		passwordEdit = (EditText) mView.findViewById(R.id.password);

		// Request type 0 fills the box with a prompt and blocks typing by clearing both the input
		// type and the key listener.
		if (requsetType == 0) {
			passwordEdit.setText(getString(R.string.enter_reg_password));
			passwordEdit.setInputType(InputType.TYPE_NULL);
			passwordEdit.setKeyListener(null);
		}
		builder.setView(mView);
		builder.setTitle(R.string.dialogtitle).setCancelable(false)
				.setPositiveButton(R.string.ok, new PasswordOkListener(this, requsetType, item, flag))
				.setNegativeButton(R.string.cancel, new PasswordCancelListener(this));
		builder.show();
	}

	/**
	 * 删除路书。
	 */
	public final void deleteRoadBook(String roadBookId) {
		// An empty id does nothing.
		if (!com.zalrovio.util.StringUtils2.isEmpty(roadBookId)) {
			Cs_myroutebook book = roadBookDao.getBook(roadBookId);
			if (book != null) {
				// 删除分享标记
				String roadbookUrl = book.getShareUrl();
				// The preference keyed by the share URL is removed before the local data are
				// deleted; the update message keyed by the id is removed even when no book was
				// found.
				if (!com.zalrovio.util.StringUtils2.isEmpty(roadbookUrl)) {
					preferencesEditor.remove(roadbookUrl).commit();
				}

				// 清除本地的路书数据
				roadBookDao.deleteBook(roadBookId);
			}

			// 清除该路书的更新消息
			preferencesEditor.remove(roadBookId).commit();
		}
	}

	public final void startDownload(String msg, int flag) {
		// Without a network only the settings dialog appears and no task starts.
		if (!com.zalrovio.util.CommonUtils.isNetworkAvailable(getActivity())) {
			final FragmentActivity activity = getActivity();

			AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
			builder.setFlagIcon();
			builder.setTitle(getString(R.string.dialogtitle));
			builder.setMessage(getString(R.string.dialogcon));
			builder.setPositiveButton(R.string.setup, new SetupListener(this, activity));
			builder.setNegativeButton(R.string.cancel, new SetupCancelListener(this));
			builder.show();
		}else if (msg != null && msg.length() > 0) {
			// With a network, work starts only for a non-empty msg; the book at index flag goes to
			// a background task.
			selectedPosition = flag;
			Cs_myroutebook book = roadBookList.get(flag);
			if (book != null) {
				new Thread(new DeleteTask(this, book)).start();
			}
		}
	}

	/**
	 * 非WiFi网络时先确认是否继续。
	 */
	public final void confirmAndEdit(final String bookId, final int index, final int requestType) {
		// Off Wi-Fi the user confirms first through the listener; on Wi-Fi the size dialog opens
		// directly with the same three arguments.
		if (!com.zalrovio.util.CommonUtils.isWifiConnected(getActivity())) {
			AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
			builder.setFlagIcon();
			builder.setTitle(R.string.dialogtitle)
				   .setMessage(R.string.roadbook1_xml_09)
			       .setCancelable(false)
				   .setPositiveButton(R.string.continue_use, new DownloadOkListener(this, bookId, index, requestType))
				   .setNegativeButton(R.string.cancel_use, new DownloadCancelListener(this));
			builder.show();
		} else {
			showCacheSizeDialog(bookId, index, requestType);
		}
	}

	/**
	 * 取得当前用户ID
	 */
	public final String getUserId() {
        // Reads the same "zalrovio" preferences file that holds the update messages; "-1" comes
        // back when no user id is stored.
        return getActivity().getSharedPreferences("zalrovio", Context.MODE_PRIVATE).getString("userid", "-1");
	}

	/**
	 * 将指定的本地路书的标记修改为本地标记
	 */
	public final void markAsLocal(String bookId) {
		// Sets book type 0, saves the book and broadcasts "updateRoadbook", an action this
		// fragment's own receiver is registered for in onCreate.
		Cs_myroutebook book = roadBookDao.getBook(bookId);
		book.setBook_type(0);
		roadBookDao.updateBook(book);
		getActivity().sendBroadcast(new Intent().setAction("updateRoadbook"));
	}

	/**
	 * 显示分享选项对话框
	 */
	public final void showShareDialog(String roadBookId, int flag) {
		// Sets the book that showCacheSizeDialog and startEditTask read later, so this dialog has
		// to come before them.
		selectedRoadBook = roadBookList.get(flag);

		if (com.zalrovio.util.StringUtils2
				.isEmpty(selectedRoadBook.getShareUrl())) {

			AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
			builder.setFlagIcon().setTitle(R.string.dialogtitle);

			LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			View mView = mInflater.inflate(R.layout.share_dialog, null);
			shareTitleEdit = (EditText) mView.findViewById(R.id.share_title);
            agreedCheckBox = (CheckBox) mView.findViewById(R.id.agreedCheckBox);


			// The title is shown read-only in both branches.
			shareTitleEdit.setInputType(InputType.TYPE_NULL);
			shareTitleEdit.setText(selectedRoadBook.getBook_title() );
			shareTitleEdit.setEnabled(false);
			builder.setView(mView);
			builder.setTitle(R.string.dialogtitle).setCancelable(false)
					.setPositiveButton(R.string.menuwindow_26, new ShareOkListener(this, roadBookId, flag))
					.setNeutralButton(R.string.menuwindow_25, new ShareCancelListener(this, roadBookId, flag))
					.setNegativeButton(R.string.menuwindow_23, new ShareCloseListener(this));
			builder.show();
		} else {
			// 已经分享过的路书
			AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
			builder.setFlagIcon().setTitle(R.string.dialogtitle);

			LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			View mView = mInflater.inflate(R.layout.share_dialog, null);
			shareTitleEdit = (EditText) mView.findViewById(R.id.share_title);
            agreedCheckBox = (CheckBox) mView.findViewById(R.id.agreedCheckBox);

            // For a shared book the checkbox is shown only when its fid reads "64".
            agreedCheckBox.setVisibility(View.GONE);

			String fid= com.zalrovio.util.StringUtils2.toStringSafe(selectedRoadBook.getFid());
			if(!com.zalrovio.util.StringUtils2.isEmpty(fid) && fid.equals("64")){
                agreedCheckBox.setVisibility(View.VISIBLE);
            }

			shareTitleEdit.setText(com.zalrovio.util.StringUtils2
								.toStringSafe(selectedRoadBook.getBook_title()));
			shareTitleEdit.setEnabled(false);
			builder.setView(mView);
			builder.setTitle(R.string.dialogtitle).setCancelable(false)
					.setPositiveButton(R.string.menuwindow_22, new ShareConfirmListener(this, roadBookId, flag))
					.setNeutralButton(R.string.menuwindow_09, new ShareNegativeListener(this, roadBookId, flag))
					.setNegativeButton(R.string.menuwindow_23, new ShareDismissListener(this));
			builder.show();
		}
	}

	/**
	 * 显示需要上传的文件个数和大小
	 */
	public final void showCacheSizeDialog(final String bookId, final int index, final int requestType) {
		// The resource string is formatted with the file count and with the size text from
		// FileUtil.formatFileSize.
		String message = getResources().getString(R.string.roadbook1_xml_22);

		// 未分享时统计全部文件，否则只统计修改过的文件
		if (com.zalrovio.util.StringUtils2.isEmpty(selectedRoadBook.getShareUrl())) {
			int[] result = countCachedFiles(selectedRoadBook, 1);
			cachedFileSize = result[0];
			message = String.format(message, cachedFileSize,
					com.zalrovio.util.FileUtil.formatFileSize(result[1]));
		} else {

			int[] result = countCachedFiles(selectedRoadBook, 0);
			cachedFileSize = result[0];
			message = String.format(message, cachedFileSize,
					com.zalrovio.util.FileUtil.formatFileSize(result[1]));
		}

		// 如果没有需要上传的文件，则直接开始编辑
		if (cachedFileSize == 0) {
			startEditTask(index, requestType);
		}
		else {
			AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
			builder.setFlagIcon();
			builder.setTitle(R.string.dialogtitle).setMessage(message).setCancelable(false)
					   .setPositiveButton(R.string.continue_use, new CacheOkListener(this, bookId, index, requestType))
					   .setNegativeButton(R.string.cancel_use, new CacheCancelListener(this));
			builder.show();
		}
	}

    Handler loadHandler = new LoadHandler(this);

    private BroadcastReceiver updateReceiver=new UpdateReceiver(this);


    @Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        // The preferences, editor and root view are set here because onCreateView and the dialogs
        // use them.
        preferences = getActivity().getSharedPreferences("zalrovio", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
        // The root view is inflated once against the view pager without being attached, and
        // onCreateView returns this same view.
        rootView=getActivity().getLayoutInflater().inflate(R.layout.roadbook1,(ViewGroup)getActivity().findViewById(R.id.viewpager),false);
		// 获取用户设置信息
		currentUser = new com.zalrovio.dao.UserSettingDao().findByUserId(getUserId());
		fileManager = new com.zalrovio.util.ForumApi();

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("updateRoadbook");
        mFilter.addAction("StartActivity");
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        getActivity().registerReceiver(updateReceiver, mFilter);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: setupViews creates the adapter that refreshUpdateMessages notifies.
        setupViews();
        refreshUpdateMessages();
        refreshFromServer();
        return rootView;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        refreshFromServer();
        super.onResume();
    }

}
