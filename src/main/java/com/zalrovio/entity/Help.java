package com.zalrovio.entity;

/**
 * One entry of the help table, grouped by the fault category cid.
 */
public class Help {
	private int id;
	private int sourceid;
	private int cid;
	private String name;
	private String content;
	private String tel;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSourceid(int sourceid) {
		this.sourceid = sourceid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
