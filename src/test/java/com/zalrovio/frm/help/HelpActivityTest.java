package com.zalrovio.frm.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help: topics of a category, then the answer of a topic. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
	@Test
	public void readsATopicsAnswerFromTheShippedHelp() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ListView list = (ListView) help.findViewById(R.id.helpListView);
		// six categories with their blank separator rows
		assertEquals(10, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		Intent toTopics = shadowOf(help).getNextStartedActivity();
		assertEquals("101", toTopics.getStringExtra("cid"));

		HelpActivity2 topics = Robolectric.buildActivity(HelpActivity2.class, toTopics).setup().get();
		ListView topicList = (ListView) topics.findViewById(R.id.helpListView);
		assertEquals(4, topicList.getAdapter().getCount());
		topicList.performItemClick(null, 1, 1);
		HelpActivity3 answer = Robolectric.buildActivity(HelpActivity3.class,
				shadowOf(topics).getNextStartedActivity()).setup().get();
		assertTrue(((TextView) answer.findViewById(R.id.helpItemText)).getText().toString().startsWith("打开危险报警闪光灯"));
	}

	@Test
	public void aSeparatorRowOpensNothing() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		((ListView) help.findViewById(R.id.helpListView)).performItemClick(null, 0, 0);
		assertNull(shadowOf(help).getNextStartedActivity());
	}
}
