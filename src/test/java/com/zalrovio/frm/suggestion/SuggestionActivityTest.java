package com.zalrovio.frm.suggestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalrovio.frame.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.InfoService;
import standin.ServiceStandIn;

/** Feedback: the empty-content check, then a sent suggestion reaching the service. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {
	private SuggestionActivity screen;

	@Before
	public void open() {
		ServiceStandIn.start();
		screen = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
		((Spinner) screen.findViewById(R.id.fksp1)).setSelection(1);
		((EditText) screen.findViewById(R.id.editText2)).setText("13912345678");
	}

	@Test
	public void emptyContentIsNotSent() {
		int before = InfoService.SUGGESTIONS.size();
		screen.findViewById(R.id.btnOk).performClick();
		assertEquals(screen.getString(R.string.select_feedback_type), ShadowToast.getTextOfLatestToast());
		assertEquals(before, InfoService.SUGGESTIONS.size());
	}

	@Test
	public void sendsTheSuggestion() throws Exception {
		((EditText) screen.findViewById(R.id.txtContent)).setText("导航声音太小");
		screen.findViewById(R.id.btnOk).performClick();
		long end = System.currentTimeMillis() + 30000;
		while (!screen.getString(R.string.suggest_submitted).equals(ShadowToast.getTextOfLatestToast())
				&& System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals(screen.getString(R.string.suggest_submitted), ShadowToast.getTextOfLatestToast());
		String[] sent = InfoService.SUGGESTIONS.get(InfoService.SUGGESTIONS.size() - 1);
		assertEquals("13912345678", sent[0]);
		assertEquals("1", sent[1]);
		assertTrue(sent[2].contains("导航声音太小"));
	}
}
