package com.zalrovio.frm.ipos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalrovio.frame.MainActivity;
import com.zalrovio.frame.R;
import com.zalrovio.frm.ipos.net.SocketClient;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The card terminal from the sliding menu: its settings read from app.properties; without the terminal's serial device it says so. */
@RunWith(RobolectricTestRunner.class)
public class IPosActivityTest {
	@Test
	public void reportsAMissingTerminal() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.menu_pos).performClick();
		IPosActivity pos = Robolectric.buildActivity(IPosActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("127.0.0.1", SocketClient.ip);
		ToggleButton status = (ToggleButton) pos.findViewById(R.id.toggleStatus);
		assertFalse(status.isClickable());
		status.setChecked(true);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(pos.getString(R.string.error_security),
				((TextView) dialog.findViewById(R.id.message)).getText().toString());
		dialog.findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(status.isChecked());
	}
}
