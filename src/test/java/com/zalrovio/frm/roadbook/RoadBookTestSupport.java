package com.zalrovio.frm.roadbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zalrovio.MainLooperWait;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.zalrovio.dao.Cs_myroutebookDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.dao.UserSettingDao;
import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.entity.User_setting;
import com.zalrovio.util.PrefsUtil;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.ServiceStandIn;

/** Shared steps of the road book tests: a logged-in user, a saved road book, waiting for threads. */
final class RoadBookTestSupport {
	private RoadBookTestSupport() {
	}

	/** Starts the server stand-in and logs a new user in on this phone; returns the user id. */
	static String loggedInUser() {
		ServiceStandIn.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String id = "u" + System.nanoTime();
		Cs_user_info user = new Cs_user_info();
		user.setUser_id(id);
		user.setUser_name(id);
		user.setUser_pwd("secret1");
		new UserInfoDao().insertUser(user);
		User_setting setting = new User_setting();
		setting.setId("s" + id);
		setting.setUserId(id);
		setting.setSharePlate("41");
		new UserSettingDao().save(setting);
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "userid", id);
		return id;
	}

	/** A road book from begin to end (yyyy-MM-dd), saved the way the add screen saves it. */
	static Cs_myroutebook savedBook(String title, String begin, String end) {
		AddRoadBookActivity add = Robolectric.buildActivity(AddRoadBookActivity.class).setup().get();
		add.roadBook.setBook_title(title);
		add.roadBook.setBegin_day(begin);
		add.roadBook.setStarttime(begin + " 00:00:00");
		add.roadBook.setEnd_day(end);
		add.roadBook.setEndtime(end + " 23:59:59");
		add.roadBook.setMap_name("m" + System.nanoTime() + ".jpg");
		add.roadBook.setAddtime(begin + " 08:00:00");
		assertEquals(1, add.saveRoadBook());
		return new Cs_myroutebookDao().getBook(add.roadBook.getBook_id());
	}

	/** The screen of a book's first day, opened from its row on the book's details screen. */
	static RoadBookActivity3 openFirstDay(Cs_myroutebook book) {
		RoadBookActivity2 details = Robolectric.buildActivity(RoadBookActivity2.class,
				new Intent().putExtra("bookid", book.getBook_id()).putExtra("index", 0)).setup().get();
		details.listView.getAdapter().getView(2, null, details.listView).performClick();
		return Robolectric.buildActivity(RoadBookActivity3.class, shadowOf(details).getNextStartedActivity()).setup().get();
	}

	/** Presses a button (R.id.button1, 2 or 3) of the dialog shown last, as a finger would. */
	static void press(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the app's background threads have brought about the condition. */
	static void waitFor(BooleanSupplier condition) {
		MainLooperWait.until(condition, 30000);
	}
}
