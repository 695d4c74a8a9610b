/*
 * Holds one record that ties a user id and a car id to a carillegal string, with a string id and
 * an int flag, as a mutable bean without checks.
 */
package com.zalrovio.entity;

public class CarIllegal_auto {

	private String carid;
	private String carillegal;
	private int flag;
	private String id;
	private String userid;
	public String getCarid() {
		return carid;
	}
	public String getCarillegal() {
		return carillegal;
	}
	public int getFlag() {
		return flag;
	}
	public String getId() {
		return id;
	}
	public String getUserid() {
		return userid;
	}
	public void setCarid(String carid) {
		this.carid = carid;
	}
	public void setCarillegal(String carillegal) {
		this.carillegal = carillegal;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
