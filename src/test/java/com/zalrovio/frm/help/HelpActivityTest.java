package com.zalrovio.frm.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.frame.R;
import com.zalrovio.util.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help: topics of a category, then the answer of a topic. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
	@Test
	public void readsATopicsAnswer() {
		DbHelper db = new DbHelper();
		for (int i = 1; i <= 6; i++) {
			db.executeWithArgs("INSERT INTO Categories VALUES (?, 0, ?, '', 1)", new String[] { String.valueOf(900 + i), "类" + i });
		}
		db.executeWithArgs("INSERT INTO help VALUES (9901, 0, 901, '如何连接', '打开蓝牙后配对', '')", new String[0]);
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ListView list = (ListView) help.findViewById(R.id.helpListView);
		assertEquals(10, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		Intent toTopics = shadowOf(help).getNextStartedActivity();
		assertEquals("901", toTopics.getStringExtra("cid"));

		HelpActivity2 topics = Robolectric.buildActivity(HelpActivity2.class, toTopics).setup().get();
		ListView topicList = (ListView) topics.findViewById(R.id.helpListView);
		assertEquals(3, topicList.getAdapter().getCount());
		topicList.performItemClick(null, 1, 1);
		HelpActivity3 answer = Robolectric.buildActivity(HelpActivity3.class,
				shadowOf(topics).getNextStartedActivity()).setup().get();
		assertEquals("打开蓝牙后配对", ((TextView) answer.findViewById(R.id.helpItemText)).getText().toString());
	}
}
