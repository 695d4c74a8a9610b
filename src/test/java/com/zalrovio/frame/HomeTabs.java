package com.zalrovio.frame;

import static org.robolectric.Shadows.shadowOf;

import com.zalrovio.MainLooperWait;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.ServerClient;

import java.util.HashMap;
import java.util.Map;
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
	static String login(Context context) {
		String phone = "138" + String.format("%08d", System.nanoTime() % 100000000L);
		Map<String, String> reg = new HashMap<String, String>();
		reg.put("phone", phone);
		reg.put("password", "secret1");
		reg.put("nickName", "n" + phone);
		Cs_user_info user = new Cs_user_info();
		user.setUser_phone(phone);
		String id = new ServerClient().registerUser(user, reg);
		user.setUser_id(id);
		user.setUser_name(id);
		user.setUser_nickname("n" + phone);
		new com.zalrovio.dao.UserInfoDao().insertUser(user);
		PrefsUtil.putString(context, "userid", id);
		return id;
	}

	/** Runs the main looper until the app's own threads have brought the condition about. */
	static void waitFor(BooleanSupplier done) {
		MainLooperWait.until(done, 10000);
	}
}
