package com.zalrovio.frm.collision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.dao.CollisionDao;
import com.zalrovio.dao.CollisionHistoryDao;
import com.zalrovio.entity.Collision;
import com.zalrovio.entity.CollisionHistory;
import com.zalrovio.frame.MainActivity;
import com.zalrovio.frame.R;
import com.zalrovio.frm.users.UsersTestSupport;
import com.zalrovio.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ServiceStandIn;

/** Emergency contacts for the collision alert (menu_collision) and the alerts sent to them. */
@RunWith(RobolectricTestRunner.class)
public class CollisionTest {
	private String userId;

	@Before
	public void loggedIn() {
		ServiceStandIn.start();
		userId = "u" + System.nanoTime();
		UsersTestSupport.storeLocally(RuntimeEnvironment.getApplication(), userId, UsersTestSupport.newPhone());
	}

	private CollisionSetActivity addContact(String name, String phone, Intent open) {
		CollisionSetActivity set = Robolectric.buildActivity(CollisionSetActivity.class, open).setup().get();
		set.findViewById(R.id.btnAdd).performClick();
		((EditText) set.findViewById(R.id.name)).setText(name);
		((EditText) set.findViewById(R.id.phone)).setText(phone);
		set.findViewById(R.id.btnOk).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return set;
	}

	@Test
	public void aContactIsAddedListedAndSentUpOnLeaving() {
		// the user logs in once the app runs (a logged-in start syncs much more first)
		PrefsUtil.remove(RuntimeEnvironment.getApplication(), "userid");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "userid", userId);
		main.findViewById(R.id.menu_collision).performClick();
		CollisionSetActivity set = addContact("张三", "13800138000", shadowOf(main).getNextStartedActivity());
		assertEquals(1, new CollisionDao().listByUser(userId).size());
		ListView list = (ListView) set.findViewById(R.id.MyListView);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("13800138000", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.phone)).getText().toString());
		set.onBackPressed();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "uploadcollision.action".equals(i.getAction())));
	}

	@Test
	public void aNumberThatIsNoMobileNumberIsRefused() {
		CollisionSetActivity set = addContact("张三", "12345", null);
		assertEquals(set.getString(R.string.enter_correct_phonenumber), ShadowToast.getTextOfLatestToast());
		assertEquals(0, new CollisionDao().listByUser(userId).size());
	}

	@Test
	public void noMoreThanThreeContacts() {
		for (int i = 0; i < 3; i++) {
			Collision c = new Collision();
			c.setId(userId + i);
			c.setName("联系人" + i);
			c.setPhone(13800138000L + i);
			c.setUserid(userId);
			new CollisionDao().insertCollision(c);
		}
		CollisionSetActivity set = Robolectric.buildActivity(CollisionSetActivity.class).setup().get();
		assertEquals(View.GONE, set.findViewById(R.id.btnAdd).getVisibility());
	}

	@Test
	public void theHistoryListsSentAlertsAndALongPressDeletesOne() {
		CollisionHistory sent = new CollisionHistory();
		sent.setId("h" + userId);
		sent.setUsid(userId);
		sent.setName("李四");
		sent.setPhone("13900139000");
		sent.setContent("车辆发生碰撞");
		sent.setTime("2024-05-06 07:08:09");
		new CollisionHistoryDao().insertHistory(sent);
		CollisionSetActivity set = Robolectric.buildActivity(CollisionSetActivity.class).setup().get();
		set.findViewById(R.id.history).performClick();
		Intent open = shadowOf(set).getNextStartedActivity();

		CollisionHistoryActivity history = Robolectric.buildActivity(CollisionHistoryActivity.class, open).setup().get();
		ListView list = (ListView) history.findViewById(R.id.messageList);
		assertEquals(history.getString(R.string.collision_hisitory_01) + "李四<13900139000>\n车辆发生碰撞",
				((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.content)).getText().toString());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, new CollisionHistoryDao().listByUser(userId).size());
	}
}
