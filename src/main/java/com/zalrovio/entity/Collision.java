package com.zalrovio.entity;

import java.sql.Timestamp;

/**
 * One emergency contact of the collision table, owned by userid.
 */
public class Collision {
	private String id;
	private String name;
	private long phone;
	private int cloud_state;
	private String userid;
	private Timestamp updateflag;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getPhone() {
		return phone;
	}

	public int getCloud_state() {
		return cloud_state;
	}

	public String getUserid() {
		return userid;
	}

	public Timestamp getUpdateflag() {
		return updateflag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(long phone) {
		this.phone = phone;
	}

	public void setCloud_state(int cloud_state) {
		this.cloud_state = cloud_state;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUpdateflag(Timestamp updateflag) {
		this.updateflag = updateflag;
	}
}
