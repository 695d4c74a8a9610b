package com.zalrovio.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.zalrovio.HostedPages;
import com.zalrovio.frm.services.KmDataService;
import com.zalrovio.view.ProgressWebView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.ServiceStandIn;

/** The first start's statement and guide; the user guide pages and the course from the function list. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() {
		ServiceStandIn.start();
		HostedPages.allow();
	}

	private static Intent next(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void acceptingTheStatementRunsTheGuideWhoseStartButtonStartsTheApp() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent statement = next(main);
		assertEquals(StatementActivity.class.getName(), statement.getComponent().getClassName());
		assertFalse(shadowOf(main).getNextStartedService() != null);
		StatementActivity st = Robolectric.buildActivity(StatementActivity.class, statement).setup().get();
		st.findViewById(R.id.agree).performClick();
		assertTrue(app.getSharedPreferences("zalrovio", Context.MODE_PRIVATE).getBoolean("firststart", false));
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next(st)).setup().get();
		((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(3);
		ShadowLooper.idleMainLooper();
		assertFalse(((LinearLayout) guide.findViewById(R.id.ll)).getChildAt(3).isEnabled());
		guide.findViewById(R.id.startBtn).performClick();
		assertTrue(guide.isFinishing());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(KmDataService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void decliningTheStatementClosesTheApp() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		StatementActivity st = Robolectric.buildActivity(StatementActivity.class, next(main)).setup().get();
		st.findViewById(R.id.noagree).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(st.isFinishing());
		assertTrue(main.isFinishing());
		assertFalse(app.getSharedPreferences("zalrovio", Context.MODE_PRIVATE).getBoolean("firststart", true));
	}

	/** The "more" tab's function list, item by position. */
	static Intent openFunction(MainActivity main, int position) {
		return openFunction(functionList(main), position);
	}

	static FunctionListActivity functionList(MainActivity main) {
		main.findViewById(R.id.main_tab_settings).performClick();
		return (FunctionListActivity) HomeTabs.showCurrentTab(main);
	}

	static Intent openFunction(FunctionListActivity list, int position) {
		GridView grid = (GridView) list.findViewById(R.id.mygridview);
		assertEquals(9, grid.getAdapter().getCount());
		grid.performItemClick(null, position, position);
		return next(list);
	}

	@Test
	public void theUserGuidePagesMoveTheirDotsAndTheCourseOpensItsPage() {
		app.getSharedPreferences("zalrovio", Context.MODE_PRIVATE).edit().putBoolean("firststart", true).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent guideIntent = openFunction(main, 3);
		assertEquals(UserGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
		UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, guideIntent).setup().get();
		((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(3);
		LinearLayout dots = (LinearLayout) guide.findViewById(R.id.ll);
		assertFalse(dots.getChildAt(3).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());
		assertEquals(View.GONE, guide.findViewById(R.id.cloud).getVisibility());

		Intent courseIntent = openFunction(main, 0);
		UserCourseActivity course = Robolectric.buildActivity(UserCourseActivity.class, courseIntent).setup().get();
		ProgressWebView web = (ProgressWebView) course.findViewById(R.id.myweb);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://forum.example/forum.php?mod=viewthread"));
		course.findViewById(R.id.review_btnBack).performClick();
		assertTrue(course.isFinishing());
	}

	@Test
	public void theFunctionListOpensCloudBackupWhichAsksAGuestToRegister() {
		app.getSharedPreferences("zalrovio", Context.MODE_PRIVATE).edit().putBoolean("firststart", true).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FunctionListActivity list = functionList(main);
		assertEquals(com.zalrovio.frm.cloud.CloudActivity.class.getName(), openFunction(list, 7).getComponent().getClassName());
		// what the cloud screen sends for a guest
		list.sendBroadcast(new Intent("action.showregsdialog"));
		ShadowLooper.idleMainLooper();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.button1).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertEquals(com.zalrovio.frm.users.UserTabActivity.class.getName(), next(list).getComponent().getClassName());
	}
}
