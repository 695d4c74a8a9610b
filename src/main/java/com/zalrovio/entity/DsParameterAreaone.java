package com.zalrovio.entity;

/**
 * One area of the repair shop search, as the server lists it (areaList).
 */
public class DsParameterAreaone {
	private int areaId;
	private String areaName;

	public int getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
