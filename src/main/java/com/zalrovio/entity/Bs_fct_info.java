/*
 * Holds an id, a name and an image name string as a mutable bean whose setters store each value
 * without any checks.
 */
package com.zalrovio.entity;

public class Bs_fct_info {

	private int fct_id;
	private String fct_imgname;
	private String fct_name;
	public int getFct_id() {
		return fct_id;
	}
	public String getFct_imgname() {
		return fct_imgname;
	}
	public String getFct_name() {
		return fct_name;
	}
	public void setFct_id(int fct_id) {
		this.fct_id = fct_id;
	}
	public void setFct_imgname(String fct_imgname) {
		this.fct_imgname = fct_imgname;
	}
	public void setFct_name(String fct_name) {
		this.fct_name = fct_name;
	}
}
