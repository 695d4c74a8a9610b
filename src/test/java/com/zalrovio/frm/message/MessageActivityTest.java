package com.zalrovio.frm.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.zalrovio.dao.MessageDao;
import com.zalrovio.frame.MainActivity;
import com.zalrovio.frame.R;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Messages, from the sliding menu: the user's unread messages listed, one deleted through its dialog. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
	@Test
	public void deletesAMessage() {
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "userid", "u21");
		DbHelper db = new DbHelper();
		db.executeWithArgs("INSERT INTO message VALUES ('m1', '2026-12-01', '保养提醒', 0, 0, 0, 'u21')", new String[0]);
		db.executeWithArgs("INSERT INTO message VALUES ('m2', '2026-12-02', '违章提醒', 0, 0, 1, 'u21')", new String[0]);
		db.executeWithArgs("INSERT INTO message VALUES ('m3', '2026-12-02', '别人的', 0, 0, 0, 'u22')", new String[0]);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.menu_message).performClick();
		MessageActivity screen = Robolectric.buildActivity(MessageActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.messageList);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, new MessageDao().findUnreadMessages("u21").size());
		assertEquals("m1", screen.messages.get(0).getId());
	}
}
