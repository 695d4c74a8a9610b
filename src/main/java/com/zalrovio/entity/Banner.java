package com.zalrovio.entity;

/**
 * One row of the banner table; state 0 is shown, 1 is retired.
 */
public class Banner {
	private int id;
	private String url;
	private String addTime;
	private int state;
	private String img;
	private String description;

	public String getUrl() {
		return url;
	}

	public String getAddTime() {
		return addTime;
	}

	public int getState() {
		return state;
	}

	public String getImg() {
		return img;
	}

	public String getDescription() {
		return description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
