package com.zalrovio.entity;

/**
 * One sent emergency message of the collisionhistory table.
 */
public class CollisionHistory {
	private String id;
	private String time;
	private String content;
	private String name;
	private String phone;
	private String usid;
	private int cloud_state;
	private String inputdate;

	public String getId() {
		return id;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getUsid() {
		return usid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setUsid(String usid) {
		this.usid = usid;
	}

	public void setCloud_state(int cloud_state) {
		this.cloud_state = cloud_state;
	}

	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}
}
