// Stands in for the navigation SDK's RoutePlanModel (not served by Maven Central): the nodes of
// the route being planned (start first, end last) and the node picked on the map.
package com.baidu.navisdk.model;

import android.content.Context;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;

public class RoutePlanModel {
	public static ArrayList<RoutePlanNode> sNavNodeList = new ArrayList<RoutePlanNode>();
	private ArrayList<RoutePlanNode> mRouteInput = new ArrayList<RoutePlanNode>();
	private final RoutePlanNode mPointSelectNode = new RoutePlanNode();

	public ArrayList<RoutePlanNode> getRouteInput() {
		return mRouteInput;
	}

	public void setRouteInput(ArrayList<RoutePlanNode> nodes) {
		mRouteInput = nodes == null ? new ArrayList<RoutePlanNode>() : new ArrayList<RoutePlanNode>(nodes);
	}

	public RoutePlanNode getEndNode() {
		return mRouteInput.size() > 1 ? mRouteInput.get(mRouteInput.size() - 1) : null;
	}

	public RoutePlanNode getPointSelectNode() {
		return mPointSelectNode;
	}

	public String getNodeName(Context context, RoutePlanNode node, boolean withDesc) {
		String name = node.mName == null ? "" : node.mName;
		return withDesc && node.mDescription != null ? name + " " + node.mDescription : name;
	}
}
