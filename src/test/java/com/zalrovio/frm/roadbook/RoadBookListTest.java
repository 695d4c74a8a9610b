package com.zalrovio.frm.roadbook;

import static com.zalrovio.frm.roadbook.RoadBookTestSupport.loggedInUser;
import static com.zalrovio.frm.roadbook.RoadBookTestSupport.press;
import static com.zalrovio.frm.roadbook.RoadBookTestSupport.savedBook;
import static com.zalrovio.frm.roadbook.RoadBookTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.dao.Cs_myroutebookDao;
import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.frame.KmShareActivity;
import com.zalrovio.frame.R;
import com.zalrovio.util.ForumApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.RoadBookService;

/** The road book list: its rows, sharing a book to the forum and withdrawing it, its reviews. */
@RunWith(RobolectricTestRunner.class)
public class RoadBookListTest {
	private String user;

	@Before
	public void setUp() {
		user = loggedInUser();
	}

	@Test
	public void savedBooksAreListedAndOpen() {
		Cs_myroutebook book = savedBook("川藏线", "2024-05-01", "2024-05-03");
		RoadBookActivity1 list = openList();
		View row = row(list, 0);
		assertEquals("川藏线", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals(View.GONE, list.getView().findViewById(R.id.ps).getVisibility());

		row.findViewById(R.id.item).performClick();
		Intent open = shadowOf(list.getActivity()).getNextStartedActivity();
		assertEquals(RoadBookActivity2.class.getName(), open.getComponent().getClassName());
		assertEquals(book.getBook_id(), open.getStringExtra("bookid"));
	}

	@Test
	public void bookIsDeletedFromTheListMenu() {
		savedBook("删掉的", "2024-09-01", "2024-09-01");
		RoadBookActivity1 list = openList();
		menuItem(list, 2).performClick();
		press(R.id.button1);
		assertTrue(new Cs_myroutebookDao().listBooks(user, false).isEmpty());
		waitFor(() -> list.roadBookList.isEmpty());
	}

	@Test
	public void bookIsSharedToTheForumAndTheShareWithdrawn() {
		Cs_myroutebook book = savedBook("环海南岛", "2024-04-01", "2024-04-02");
		RoadBookActivity1 list = openList();
		share(list, true);

		String tid = new Cs_myroutebookDao().getBook(book.getBook_id()).getShareUrl();
		RoadBookService.ForumThread thread = RoadBookService.THREADS.get(tid);
		assertEquals("环海南岛", thread.title);
		assertEquals(user, thread.author);
		assertEquals("41", thread.fid); // the board the user's settings chose
		assertTrue(thread.posts.size() > 1); // the book, then its days
		Intent share = shadowOf(list.getActivity()).getNextStartedActivity();
		assertEquals(KmShareActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("shareUrl").endsWith("tid=" + tid));

		waitFor(() -> list.roadBookAdapter.getCount() == 1 && list.roadBookList.get(0).getShareUrl().equals(tid));
		menuItem(list, 3).performClick();
		press(R.id.button3); // withdraw
		press(R.id.button1); // sure
		waitFor(() -> list.getString(R.string.post_07).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(RoadBookService.THREADS.containsKey(tid));
		assertEquals("", new Cs_myroutebookDao().getBook(book.getBook_id()).getShareUrl());
	}

	@Test
	public void changedSharedBookIsSentToItsThreadAgain() {
		Cs_myroutebook book = savedBook("滇西", "2024-04-01", "2024-04-01");
		RoadBookActivity1 list = openList();
		share(list, true);
		String tid = new Cs_myroutebookDao().getBook(book.getBook_id()).getShareUrl();
		shadowOf(list.getActivity()).getNextStartedActivity();
		waitFor(() -> tid.equals(list.roadBookList.get(0).getShareUrl()));
		menuItem(list, 1).performClick();
		EditRoadBookActivity edit = Robolectric.buildActivity(EditRoadBookActivity.class,
				shadowOf(list.getActivity()).getNextStartedActivity()).setup().get();
		((EditText) edit.findViewById(R.id.texttitle)).setText("滇西小环线");
		edit.findViewById(R.id.btnOk).performClick();
		waitFor(() -> "滇西小环线".equals(list.roadBookList.get(0).getBook_title()));
		share(list, false);
		assertEquals("滇西小环线", RoadBookService.THREADS.get(tid).title);
		assertEquals(tid, new Cs_myroutebookDao().getBook(book.getBook_id()).getShareUrl());
	}

	@Test
	public void lockedBookOpensOnlyWithTheUsersPassword() {
		Cs_myroutebook book = savedBook("私房路线", "2024-08-01", "2024-08-01");
		RoadBookActivity1 list = openList();
		menuItem(list, 4).performClick(); // lock
		press(R.id.button1);
		waitFor(() -> list.roadBookList.get(0).getLock() == 1);
		View row = row(list, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.lockitem).getVisibility());
		assertFalse(row.findViewById(R.id.item).hasOnClickListeners());

		unlock(list, "secret2");
		assertEquals(list.getString(R.string.roadbook1_xml_20), ShadowToast.getTextOfLatestToast());
		assertEquals(1, new Cs_myroutebookDao().getBook(book.getBook_id()).getLock());
		unlock(list, "secret1");
		assertEquals(0, new Cs_myroutebookDao().getBook(book.getBook_id()).getLock());
	}

	private static void unlock(RoadBookActivity1 list, String password) {
		menuItem(list, 1).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.password)).setText(password);
		press(R.id.button1);
	}

	@Test
	public void theCancelRowOfABooksMenuChangesNothing() {
		savedBook("普通的", "2024-06-01", "2024-06-01");
		RoadBookActivity1 list = openList();
		View cancel = menuItem(list, 5);
		assertEquals(list.getString(R.string.menuwindow_13), ((TextView) cancel).getText().toString());
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		cancel.performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
	}

	@Test
	public void withdrawingABookNeverSharedOnlyTellsSo() {
		savedBook("未分享", "2024-04-01", "2024-04-01");
		RoadBookActivity1 list = openList();
		menuItem(list, 3).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the menu asks the list to reload
		waitFor(() -> list.roadBookList.size() == 1);
		press(R.id.button3); // not now
		assertEquals(list.getString(R.string.menuwindow_10), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reviewsOfASharedBookAreCountedAndOpen() throws Exception {
		Cs_myroutebook book = savedBook("徒步", "2024-03-01", "2024-03-01");
		ForumApi forum = new ForumApi();
		String tid = forum.postThread(user, "徒步", "路书", "40");
		forum.postReply("reader", "", "不错的路线", tid, "40");
		book.setShareUrl(tid);
		new Cs_myroutebookDao().updateBook(book);

		RoadBookActivity1 list = openList();
		waitFor(() -> "(1)".equals(((TextView) row(list, 0).findViewById(R.id.reviewNum)).getText().toString()));
		row(list, 0).findViewById(R.id.show).performClick();
		Intent review = shadowOf(list.getActivity()).getNextStartedActivity();
		assertEquals(RoadBookReviewActivity.class.getName(), review.getComponent().getClassName());
		assertTrue(review.getStringExtra("url").endsWith("tid=" + tid));
		RoadBookReviewActivity screen = Robolectric.buildActivity(RoadBookReviewActivity.class, review).setup().get();
		assertEquals(review.getStringExtra("url"), shadowOf(screen.webView).getLastLoadedUrl());
		assertEquals("(0)", ((TextView) row(list, 0).findViewById(R.id.reviewNum)).getText().toString());
	}

	/** Shares the first book (or sends its changes) on mobile data to the user's board, confirming each dialog. */
	private static void share(RoadBookActivity1 list, boolean withFiles) {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		menuItem(list, 3).performClick();
		list.agreedCheckBox.setChecked(true); // to the board the user's settings chose
		press(R.id.button1); // share now, or send the changes
		press(R.id.button1); // mobile data: go on
		if (withFiles) {
			press(R.id.button1); // files to upload: go on
		}
		waitFor(() -> shadowOf(list.getActivity()).peekNextStartedActivity() != null);
	}

	/** The list tab of the road book screen, once its books are loaded. */
	static RoadBookActivity1 openList() {
		RoadBookActivity tabs = Robolectric.buildActivity(RoadBookActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		RoadBookActivity1 list = (RoadBookActivity1) tabs.fragments.get(1);
		waitFor(() -> list.roadBookAdapter != null && list.roadBookAdapter.getCount() > 0);
		return list;
	}

	private static View row(RoadBookActivity1 list, int index) {
		return list.roadBookAdapter.getView(index, null, list.roadBookListView);
	}

	/** The text of a row of the first book's menu (1: edit, 2: delete, 3: share, 4: lock; locked: 1 unlock); its id is its index. */
	static View menuItem(RoadBookActivity1 list, int index) {
		row(list, 0).findViewById(R.id.showMenu).performClick();
		ListView menu = (ListView) list.popupHelper.getContentView().findViewById(R.id.mymenu);
		return menu.getAdapter().getView(index, null, menu).findViewById(index);
	}
}
