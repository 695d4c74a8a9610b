// Stands in for the navigation SDK's BNRoutePlaner (not served by Maven Central): the native route
// planner is not rebuilt, so a plan request only stores its nodes as the route input of the
// RoutePlanModel, no route is computed (distance, time and first guide stay 0 or empty), and
// zooming to the route does nothing.
package com.baidu.navisdk.comapi.routeplan;

import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;

public class BNRoutePlaner {
	private static BNRoutePlaner sInstance;

	public static synchronized BNRoutePlaner getInstance() {
		if (sInstance == null) {
			sInstance = new BNRoutePlaner();
		}
		return sInstance;
	}

	private RoutePlanModel model() {
		return (RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel");
	}

	public boolean setPointsToCalcRoute(ArrayList<RoutePlanNode> nodes, int mode) {
		model().setRouteInput(nodes);
		return false;
	}

	/** the destinations after the start node of the route input */
	public ArrayList<RoutePlanNode> getRemainedDestList() {
		ArrayList<RoutePlanNode> input = model().getRouteInput();
		return new ArrayList<RoutePlanNode>(input.subList(Math.min(1, input.size()), input.size()));
	}

	public void zoomToRouteBound() {
	}

	public int getTotalDistance() {
		return 0;
	}

	public int getTotalTime() {
		return 0;
	}

	public int getFirstRemainDist() {
		return 0;
	}

	public String getFirstRoadName() {
		return "";
	}

	public int getFirstTurnType() {
		return 0;
	}
}
