// Stands in for the navigation SDK's ContinueNaviHistoryHelper (not served by Maven Central): the
// nodes kept for continuing a guidance, held in memory.
package com.baidu.navisdk.ui.routeguide.model;

import android.content.Context;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;
import java.util.List;

public class ContinueNaviHistoryHelper {
	private static ContinueNaviHistoryHelper sInstance;
	private final List<RoutePlanNode> mHistories = new ArrayList<RoutePlanNode>();

	public static synchronized ContinueNaviHistoryHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ContinueNaviHistoryHelper();
		}
		return sInstance;
	}

	public synchronized void clearAllHistories() {
		mHistories.clear();
	}

	public synchronized void addHistory(RoutePlanNode node) {
		mHistories.add(node);
	}
}
