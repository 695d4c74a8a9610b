// Stands in for the navigation SDK's NetworkListener (not served by Maven Central): keeps the
// handlers that want the network-state message (what 5555, arg2 > 0 when connected).
package com.baidu.navisdk.util.common;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class NetworkListener {
	private static final List<Handler> sHandlers = new ArrayList<Handler>();

	public static synchronized void registerMessageHandler(Handler handler) {
		if (handler != null && !sHandlers.contains(handler)) {
			sHandlers.add(handler);
		}
	}

	public static synchronized void unRegisterMessageHandler(Handler handler) {
		sHandlers.remove(handler);
	}
}
