// Stands in for the Baidu map SDK's DrivingRouteLine (not served by Maven Central): one planned
// route, here the straight line between its nodes; its distance is the ground distance in metres.
package com.baidu.mapapi.search.route;

import android.location.Location;

public final class DrivingRouteLine {
	private final PlanNode starting, terminal;

	DrivingRouteLine(PlanNode starting, PlanNode terminal) {
		this.starting = starting;
		this.terminal = terminal;
	}

	public int getDistance() {
		float[] metres = new float[1];
		Location.distanceBetween(starting.getLocation().latitude, starting.getLocation().longitude,
				terminal.getLocation().latitude, terminal.getLocation().longitude, metres);
		return Math.round(metres[0]);
	}

	public PlanNode getStarting() {
		return starting;
	}

	public PlanNode getTerminal() {
		return terminal;
	}
}
