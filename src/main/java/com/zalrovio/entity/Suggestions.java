/*
 * Holds one suggestion entry with an int id, an int cId, a tel string and content text, through
 * getters and setters.
 */
package com.zalrovio.entity;

/*意见表*/
public class Suggestions {
	private int id;
	private int cId;
	private String tel, sContent;

	public int getId() {
		return id;
	}

	public String getTel() {
		return tel;
	}

	/**
	 * The accessor keeps the field's lowercase first letter after "get", as in getcId and
	 * getsContent.
	 */
	public int getcId() {
		return cId;
	}

	public String getsContent() {
		return sContent;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setcId(int cId) {
		this.cId = cId;
	}

	public void setsContent(String sContent) {
		this.sContent = sContent;
	}
	
}
