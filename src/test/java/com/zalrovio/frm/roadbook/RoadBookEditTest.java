package com.zalrovio.frm.roadbook;

import static com.zalrovio.frm.roadbook.RoadBookTestSupport.loggedInUser;
import static com.zalrovio.frm.roadbook.RoadBookTestSupport.openFirstDay;
import static com.zalrovio.frm.roadbook.RoadBookTestSupport.press;
import static com.zalrovio.frm.roadbook.RoadBookTestSupport.savedBook;
import static com.zalrovio.frm.roadbook.RoadBookTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.animation.adapters.DateWidgetRouteActivity;
import com.zalrovio.dao.Cs_myroutebookDao;
import com.zalrovio.dao.RouteBookDao;
import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.frame.R;
import com.zalrovio.frm.map.MapResultActivity2;
import com.zalrovio.util.TimeUtil;
import com.zalrovio.view.day.CalendarDay;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding a road book with dates from the calendar, editing it, its details and its days. */
@RunWith(RobolectricTestRunner.class)
public class RoadBookEditTest {
	private String user;

	@Before
	public void setUp() {
		user = loggedInUser();
	}

	@Test
	public void newBookIsSavedWithItsDay() {
		AddRoadBookActivity add = Robolectric.buildActivity(AddRoadBookActivity.class).setup().get();
		((EditText) add.findViewById(R.id.texttitle)).setText("周末自驾");
		pick(add, calendar(add, R.id.start_lay));
		pick(add, calendar(add, R.id.end_lay));
		add.findViewById(R.id.btnOk).performClick();
		waitFor(add::isFinishing);

		List<Cs_myroutebook> books = new Cs_myroutebookDao().listBooks(user, false);
		assertEquals("周末自驾", books.get(0).getBook_title());
		assertEquals(TimeUtil.formatNow("yyyy-MM-dd"), books.get(0).getDetailList().get(0).getDay());
		assertEquals(1, new Cs_myroutebookDao().listBooksByParentId(books.get(0).getBook_id()).size());
		assertEquals(MapResultActivity2.class.getName(),
				shadowOf(add).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bookWithoutTitleIsRefused() {
		AddRoadBookActivity add = Robolectric.buildActivity(AddRoadBookActivity.class).setup().get();
		add.findViewById(R.id.btnOk).performClick();
		assertEquals(add.getString(R.string.enter_title), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		assertTrue(new Cs_myroutebookDao().listBooks(user, false).isEmpty());
	}

	@Test
	public void calendarPicksADayOfAnotherMonthButNoFutureOne() {
		AddRoadBookActivity add = Robolectric.buildActivity(AddRoadBookActivity.class).setup().get();
		DateWidgetActivity cal = calendar(add, R.id.start_lay);
		Calendar month = Calendar.getInstance();
		month.add(Calendar.MONTH, -1);
		cal.findViewById(R.id.prev_month).performClick();
		assertEquals(month.get(Calendar.YEAR) + "年" + String.format("%02d", month.get(Calendar.MONTH) + 1) + "月",
				((TextView) cal.findViewById(R.id.yearAndMonthTextView)).getText().toString());
		month.set(Calendar.DAY_OF_MONTH, 10);
		tap(cal, month);
		pick(add, cal);
		String day = TimeUtil.formatDate(month.getTime(), "yyyy-MM-dd");
		assertEquals(add.getString(R.string.roadbook_add_xml_06) + " : " + day + " 00:00:00",
				add.startTimeButton.getText().toString());

		cal = calendar(add, R.id.end_lay);
		cal.findViewById(R.id.next_month).performClick();
		month.add(Calendar.MONTH, 2);
		tap(cal, month);
		pick(add, cal);
		assertEquals(add.getString(R.string.DateWidget_03), ShadowToast.getTextOfLatestToast());
		assertEquals(add.getString(R.string.roadbook_add_xml_08), add.endTimeButton.getText().toString());
	}

	@Test
	public void bookIsEditedFromTheListMenu() {
		Cs_myroutebook book = savedBook("旧标题", "2024-02-01", "2024-02-01");
		RoadBookActivity1 list = RoadBookListTest.openList();
		RoadBookListTest.menuItem(list, 1).performClick();
		EditRoadBookActivity edit = Robolectric.buildActivity(EditRoadBookActivity.class,
				shadowOf(list.getActivity()).getNextStartedActivity()).setup().get();
		((EditText) edit.findViewById(R.id.texttitle)).setText("新标题");
		((EditText) edit.findViewById(R.id.textcontent)).setText("海边小路");
		edit.findViewById(R.id.btnOk).performClick();

		Cs_myroutebook saved = new Cs_myroutebookDao().getBook(book.getBook_id());
		assertEquals("新标题", saved.getBook_title());
		assertEquals("海边小路", saved.getBook_explain());
		assertTrue(edit.isFinishing());
	}

	@Test
	public void detailsAndDaysAreEditedAndOpen() {
		Cs_myroutebook book = savedBook("两天", "2024-01-01", "2024-01-02");
		RoadBookActivity2 details = Robolectric.buildActivity(RoadBookActivity2.class,
				new Intent().putExtra("bookid", book.getBook_id()).putExtra("index", 0)).setup().get();
		assertEquals(2 + 3, details.detailAdapter.getCount());

		row(details.listView, 0).findViewById(R.id.showMenu0).performClick();
		details.actionPopup.getContentView().findViewById(R.id.btn_edit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.roadbook_content)).setText("两天的海岸线");
		press(R.id.button1);
		assertEquals("两天的海岸线", new Cs_myroutebookDao().getBook(book.getBook_id()).getBook_explain());

		row(details.listView, 2).performClick();
		Intent day = shadowOf(details).getNextStartedActivity();
		RoadBookActivity3 first = Robolectric.buildActivity(RoadBookActivity3.class, day).setup().get();
		assertEquals("2024-01-01", ((TextView) first.findViewById(R.id.page_title_text)).getText().toString());
		assertEquals(details.dayBookList.get(0).getBook_id(), first.bookDay.getBook_id());
	}

	/** A day of last December in a January grid turns the road book's and the trips' calendars back, not on. */
	@Test
	public void lastDecembersDayInAJanuaryGridTurnsTheCalendarBack() {
		AddRoadBookActivity add = Robolectric.buildActivity(AddRoadBookActivity.class).setup().get();
		for (Activity cal : new Activity[] { calendar(add, R.id.start_lay),
				Robolectric.buildActivity(DateWidgetRouteActivity.class).setup().get() }) {
			TextView title = (TextView) cal.findViewById(R.id.yearAndMonthTextView);
			while (!title.getText().toString().endsWith("01月")) {
				cal.findViewById(R.id.prev_month).performClick();
			}
			int year = Integer.parseInt(title.getText().toString().substring(0, 4));
			Calendar day = Calendar.getInstance();
			day.set(year - 1, Calendar.DECEMBER, 31);
			tap(cal, day);
			assertEquals((year - 1) + "年12月", title.getText().toString());
		}
	}

	@Test
	public void dayTextIsSavedButNotWhenEmpty() {
		Cs_myroutebook book = savedBook("三天", "2024-01-01", "2024-01-03");
		RoadBookActivity2 details = Robolectric.buildActivity(RoadBookActivity2.class,
				new Intent().putExtra("bookid", book.getBook_id()).putExtra("index", 0)).setup().get();
		row(details.listView, 1).findViewById(R.id.showMenu0).performClick();
		details.actionPopup.getContentView().findViewById(R.id.btn_edit).performClick();
		RoadBookDetailActivity days = Robolectric.buildActivity(RoadBookDetailActivity.class,
				shadowOf(details).getNextStartedActivity()).setup().get();
		assertEquals(3, days.dayList.getAdapter().getCount());

		row(days.dayList, 1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		press(R.id.button1);
		assertEquals(days.getString(R.string.content_not_empty), ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.roadbook_content)).setText("第二天去古镇");
		press(R.id.button1);
		assertEquals("第二天去古镇", new Cs_myroutebookDao().listDetails(book.getBook_id()).get(1).getContent());
	}

	@Test
	public void dayEntryIsAddedFromTheDayScreenAndAnEmptyOneDropped() {
		RoadBookActivity3 day = openFirstDay(savedBook("沿途", "2024-07-01", "2024-07-01"));
		Edit_RoadBookDataActivity edit = insertEntry(day);
		((EditText) edit.findViewById(R.id.txtContent)).setText("加油站");
		edit.findViewById(R.id.btnOk).performClick();
		assertTrue(edit.isFinishing());
		assertEquals("加油站", new RouteBookDao().findData(edit.bookDataId).getData_content());

		edit = insertEntry(openFirstDay(savedBook("空白", "2024-07-02", "2024-07-02")));
		edit.findViewById(R.id.btnOk).performClick();
		assertNull(new RouteBookDao().findData(edit.bookDataId));
	}

	/** Inserts an entry through the menu of the day screen's last row and opens its editor. */
	private static Edit_RoadBookDataActivity insertEntry(RoadBookActivity3 day) {
		row(day.detailList, day.detailList.getAdapter().getCount() - 1).findViewById(R.id.showMenu0).performClick();
		day.helper.getContentView().findViewById(R.id.btn_insert_up).performClick();
		return Robolectric.buildActivity(Edit_RoadBookDataActivity.class, shadowOf(day).getNextStartedActivity())
				.setup().get();
	}

	/** Opens the calendar from a date field of the add screen. */
	private static DateWidgetActivity calendar(AddRoadBookActivity add, int field) {
		add.findViewById(field).performClick();
		ShadowActivity.IntentForResult started = shadowOf(add).peekNextStartedActivityForResult();
		return Robolectric.buildActivity(DateWidgetActivity.class, started.intent).setup().get();
	}

	/** Picks the first trip of the calendar's day and hands the result to the add screen. */
	private static void pick(AddRoadBookActivity add, DateWidgetActivity cal) {
		cal.routeList.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult started = shadowOf(add).getNextStartedActivityForResult();
		shadowOf(add).receiveResult(started.intent, shadowOf(cal).getResultCode(), shadowOf(cal).getResultIntent());
	}

	/** Taps the calendar's cell for the given day. */
	private static void tap(Activity cal, Calendar day) {
		ViewGroup weeks = (ViewGroup) cal.findViewById(R.id.calendarLayout);
		for (int w = 0; w < weeks.getChildCount(); w++) {
			ViewGroup week = (ViewGroup) weeks.getChildAt(w);
			for (int d = 0; d < week.getChildCount(); d++) {
				CalendarDay cell = (CalendarDay) week.getChildAt(d);
				Calendar c = cell.toCalendar();
				if (c.get(Calendar.YEAR) == day.get(Calendar.YEAR) && c.get(Calendar.MONTH) == day.get(Calendar.MONTH)
						&& c.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH)) {
					long now = SystemClock.uptimeMillis();
					cell.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
					return;
				}
			}
		}
		throw new AssertionError("no cell for " + day.getTime());
	}

	private static View row(ListView list, int index) {
		return list.getAdapter().getView(index, null, list);
	}
}
