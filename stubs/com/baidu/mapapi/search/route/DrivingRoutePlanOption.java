// Stands in for the Baidu map SDK's DrivingRoutePlanOption (not served by Maven Central); the
// policy is taken but the stand-in plans every route the same way.
package com.baidu.mapapi.search.route;

public final class DrivingRoutePlanOption {
	public enum DrivingPolicy {
		ECAR_DIS_FIRST
	}

	PlanNode from, to;

	public DrivingRoutePlanOption policy(DrivingPolicy policy) {
		return this;
	}

	public DrivingRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public DrivingRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}
}
