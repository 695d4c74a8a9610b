/*
 * Holds one city entry as a mutable bean: an int id and pid, a name with its pinyin field beside
 * it, and a no string, each stored unchecked by its setter.
 */
package com.zalrovio.entity;

/**
 * 违章查询城市
 *
 */
public class CarIllegal_city {

	private int id;
	private String name;
	private String name_pinyin;
	private String no;
	private int pid;
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getName_pinyin() {
		return name_pinyin;
	}
	public String getNo() {
		return no;
	}
	public int getPid() {
		return pid;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setName_pinyin(String name_pinyin) {
		this.name_pinyin = name_pinyin;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}

}
