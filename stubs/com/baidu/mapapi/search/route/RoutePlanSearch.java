// Stands in for the Baidu map SDK's RoutePlanSearch (not served by Maven Central): answers a
// driving search from its input alone, with one route line from the start node to the end node
// (RESULT_NOT_FOUND when a node is missing), delivered on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/** Drops the listener; later searches reach no one. */
	public void destroy() {
		listener = null;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result = new DrivingRouteResult();
		if (option.from != null && option.to != null) {
			result.routeLines.add(new DrivingRouteLine(option.from, option.to));
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		final OnGetRoutePlanResultListener target = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (target != null) {
					target.onGetDrivingRouteResult(result);
				}
			}
		});
		return true;
	}
}
