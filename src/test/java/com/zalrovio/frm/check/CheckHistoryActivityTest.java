package com.zalrovio.frm.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.dao.CheckHistoryDao;
import com.zalrovio.entity.CheckHistory;
import com.zalrovio.frame.R;
import com.zalrovio.frm.services.DataServiceRig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.ServiceStandIn;

/** The check history: a past check's detail, and deleting a check. */
@RunWith(RobolectricTestRunner.class)
public class CheckHistoryActivityTest {
	@Before
	public void start() {
		ServiceStandIn.start();
	}

	private static void keep(String id, String codes) {
		CheckHistory check = new CheckHistory();
		check.setId(id);
		check.setTime("2024年05月06日 07时08分09秒");
		check.setContent(codes);
		check.setUsid("-1");
		check.setCloud_state(0);
		new CheckHistoryDao().insertIfAbsent(check);
	}

	private static boolean kept(String id) {
		for (CheckHistory check : new CheckHistoryDao().listPending("-1")) {
			if (check.getId().equals(id)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aPastCheckOpensWithItsCodesExplained() {
		keep("h1", "P0300\nP0420");
		CheckHistoryActivity history = Robolectric.buildActivity(CheckHistoryActivity.class).setup().get();
		ListView list = (ListView) history.findViewById(R.id.messageList);
		assertEquals(history.getString(R.string.checkhistory_info_03) + 2 + history.getString(R.string.checkhistory_info_04),
				((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.content)).getText().toString());
		shadowOf(list).performItemClick(0);
		Intent open = shadowOf(history).getNextStartedActivity();

		CheckHistoryDetailActivity detail = Robolectric.buildActivity(CheckHistoryDetailActivity.class, open).setup().get();
		ExpandableListView codes = (ExpandableListView) detail.findViewById(R.id.MylistView);
		DataServiceRig.waitFor(() -> codes.getExpandableListAdapter() != null);
		assertEquals(2, codes.getExpandableListAdapter().getGroupCount());
		assertEquals("检测到随机/多缸失火", detail.errorInfos.get(0).getErr_inf_cn());
		assertEquals("三元催化转化器效率低于阈值（第1排）", detail.errorInfos.get(1).getErr_inf_cn());
	}

	@Test
	public void aLongPressDeletesTheCheck() {
		keep("h2", "P0500");
		CheckHistoryActivity history = Robolectric.buildActivity(CheckHistoryActivity.class).setup().get();
		ListView list = (ListView) history.findViewById(R.id.messageList);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(kept("h2"));
		assertEquals(0, list.getAdapter().getCount());
	}
}
