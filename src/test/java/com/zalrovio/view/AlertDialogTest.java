package com.zalrovio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app's own alert dialog (AlertDialogBuilder, HuzAlertController). */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogTest {
	private int which = 99;

	private DialogInterface.OnClickListener record() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int w) {
				which = w;
			}
		};
	}

	@Test
	public void buttonRunsItsListenerThenClosesTheDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AlertDialog dialog = new AlertDialogBuilder(activity).setTitleText("t").setMessageText("m")
				.setPositiveButtonText("ok", record()).show();
		assertEquals("m", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		dialog.findViewById(R.id.button1).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(DialogInterface.BUTTON_POSITIVE, which);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void listRowReportsItsIndexAndSingleChoiceStaysOpen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AlertDialog plain = new AlertDialogBuilder(activity).setItemsArray(new CharSequence[] {"a", "b"}, record()).show();
		ListView rows = (ListView) ((android.view.ViewGroup) plain.findViewById(R.id.contentPanel)).getChildAt(1);
		rows.performItemClick(null, 1, 1);
		assertEquals(1, which);
		assertFalse(plain.isShowing());
		AlertDialog single = new AlertDialogBuilder(activity).setSingleChoiceArray(new CharSequence[] {"a", "b"}, 0, record()).show();
		rows = (ListView) ((android.view.ViewGroup) single.findViewById(R.id.contentPanel)).getChildAt(1);
		assertTrue(rows.isItemChecked(0));
		rows.performItemClick(null, 0, 0);
		assertEquals(0, which);
		assertTrue(single.isShowing());
	}
}
