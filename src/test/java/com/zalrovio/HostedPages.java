package com.zalrovio;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.util.ReflectionHelpers;

/**
 * Pages hosted by a LocalActivityManager (the tab hosts' pages): their launch asks the SDK-sandbox
 * check behind a flag that Robolectric's package manager cannot answer.
 */
public final class HostedPages {

	private HostedPages() {
	}

	/** Answers the flag as off, so the hosted pages start. */
	public static void allow() {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}
}
