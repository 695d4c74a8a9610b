package com.zalrovio.frm.roadbook;

import static com.zalrovio.frm.roadbook.RoadBookTestSupport.loggedInUser;
import static com.zalrovio.frm.roadbook.RoadBookTestSupport.openFirstDay;
import static com.zalrovio.frm.roadbook.RoadBookTestSupport.savedBook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.zalrovio.dao.Cs_myroutebookDao;
import com.zalrovio.dao.MyRouteBookRouteDao;
import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.frame.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A day's route on the map, and the forum tab of the road book screen. */
@RunWith(RobolectricTestRunner.class)
public class RoadBookMapWebTest {
	private String user;

	@Before
	public void setUp() {
		user = loggedInUser();
	}

	@Test
	public void dayRouteIsDrawnOnlyWhenItsTrackFileExists() throws Exception {
		Cs_myroutebook book = savedBook("一日游", "2024-06-01", "2024-06-01");
		String dayId = new Cs_myroutebookDao().listBooksByParentId(book.getBook_id()).get(0).getBook_id();
		RoadBookActivity3 day = openFirstDay(book);
		day.detailList.getAdapter().getView(0, null, day.detailList).findViewById(R.id.mapview).performClick();
		Intent open = shadowOf(day).getNextStartedActivity();
		assertEquals(dayId, open.getStringExtra("bookdayid"));
		ShowMapActivity map = Robolectric.buildActivity(ShowMapActivity.class, open).setup().get();
		assertEquals(map.getString(R.string.common_not_drawmap_file_notexist), ShadowToast.getTextOfLatestToast());

		String mapName = new MyRouteBookRouteDao().findByBookId(dayId, false).get(0).getMapName();
		File track = new File(Environment.getExternalStorageDirectory(), ".zalrovio/routedata/" + mapName.substring(0, 14) + ".k");
		track.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(track);
		out.write("km\n1_39900000_116300000_0_0\n2_39910000_116310000_0_0\n3_39920000_116320000_0_0\nkm_end\n".getBytes("UTF-8"));
		out.close();
		ShadowToast.reset();
		Robolectric.buildActivity(ShowMapActivity.class, open).setup();
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void forumTabOpensLoggedInAndSharesOnlyALoadedPage() {
		RoadBookActivity tabs = Robolectric.buildActivity(RoadBookActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		tabs.selectTab(0);
		assertTrue(shadowOf(RoadBookWebActivity.webView).getLastLoadedUrl().contains("username=" + user));
		RoadBookWebActivity web = (RoadBookWebActivity) tabs.fragments.get(0);
		web.shareButton.performClick();
		assertEquals(tabs.getString(R.string.roadbook1_xml_14), ShadowToast.getTextOfLatestToast());
	}
}
