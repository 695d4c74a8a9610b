package com.zalrovio.entity;

/**
 * One saved fault check of the checkhistory table; cloud_state 3 marks an uploaded row.
 */
public class CheckHistory {
	private String id;
	private String time;
	private String content;
	private int cloud_state;
	private String usid;
	private String carno;

	public String getId() {
		return id;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public int getCloud_state() {
		return cloud_state;
	}

	public String getUsid() {
		return usid;
	}

	public String getCarno() {
		return carno;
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

	public void setCloud_state(int cloud_state) {
		this.cloud_state = cloud_state;
	}

	public void setUsid(String usid) {
		this.usid = usid;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}
}
