package com.zalrovio.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RTPullListViewTest {
	private RTPullListView list;
	private int refreshes;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new RTPullListView(activity, null);
		list.setPullListener(new SimpleCallback() {
			@Override
			public void execute() {
				refreshes++;
			}
		});
	}

	@Test
	public void fullPullThenReleaseRefreshesUntilComplete() {
		list.pullTo(1);
		assertEquals(RTPullListView.PULL_TO_REFRESH, list.state);
		list.pullTo(list.headerHeight);
		assertEquals(RTPullListView.RELEASE_TO_REFRESH, list.state);
		list.release();
		assertEquals(RTPullListView.REFRESHING, list.state);
		assertEquals(1, refreshes);
		list.pullTo(list.headerHeight * 2);
		assertEquals(RTPullListView.REFRESHING, list.state);
		list.onRefreshComplete();
		assertEquals(RTPullListView.DONE, list.state);
	}

	@Test
	public void shortPullOrPushingBackDoesNotRefresh() {
		list.pullTo(list.headerHeight);
		list.pullTo(list.headerHeight - 1);
		assertEquals(RTPullListView.PULL_TO_REFRESH, list.state);
		list.release();
		assertEquals(RTPullListView.DONE, list.state);
		list.pullTo(list.headerHeight);
		list.pullTo(0);
		assertEquals(RTPullListView.DONE, list.state);
		list.release();
		assertEquals(0, refreshes);
	}
}
