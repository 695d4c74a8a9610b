package com.zalrovio.entity;

/**
 * One row of the Categories table (CType groups the rows, PId is the parent).
 */
public class Categories {
	private int id;
	private int pid;
	private String name;
	private String ename;
	private int ctype;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public void setCtype(int ctype) {
		this.ctype = ctype;
	}
}
