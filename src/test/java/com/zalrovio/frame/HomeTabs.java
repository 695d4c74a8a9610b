package com.zalrovio.frame;

import static org.robolectric.Shadows.shadowOf;

import com.zalrovio.MainLooperWait;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.zalrovio.frm.users.UsersTestSupport;

import java.util.function.BooleanSupplier;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Robolectric's TabHost only records its tabs: this starts the current tab's page the way TabHost
 * does (through the host's LocalActivityManager) and puts it into the tab content.
 */
public final class HomeTabs {
	private HomeTabs() {
	}

	public static Activity showCurrentTab(TabActivity host) {
		TabHost.TabSpec spec = shadowOf(host.getTabHost()).getCurrentTabSpec();
		Intent page = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
		ViewGroup content = (ViewGroup) host.findViewById(android.R.id.tabcontent);
		content.removeAllViews();
		content.addView(host.getLocalActivityManager().startActivity(spec.getTag(), page).getDecorView());
		Activity activity = host.getLocalActivityManager().getActivity(spec.getTag());
		shadowOf(activity).setParent(host);
		return activity;
	}

	/** A user registered on the service stand-in and logged in here as the login screen leaves it. */
	public static String login(Context context) {
		String phone = UsersTestSupport.newPhone();
		String id = UsersTestSupport.registerOnServer(phone, "secret1");
		UsersTestSupport.storeLocally(context, id, phone);
		return id;
	}

	/** Runs the main looper until the app's own threads have brought the condition about. */
	static void waitFor(BooleanSupplier done) {
		MainLooperWait.until(done, 10000);
	}
}
