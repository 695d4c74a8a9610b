/*
 * Holds an id, a name and a cxid string, plus a link to one Bs_fct_info record, as a mutable bean;
 * the setters do no checks and keep the linked record by reference.
 */
package com.zalrovio.entity;

public class Bs_br_info {
	
	private int br_id;
	private String br_name;
	private String cxid;
	private Bs_fct_info fct_info;
	public int getBr_id() {
		return br_id;
	}
	public String getBr_name() {
		return br_name;
	}
	public String getCxid() {
		return cxid;
	}
	public Bs_fct_info getFct_info() {
		return fct_info;
	}
	public void setBr_id(int br_id) {
		this.br_id = br_id;
	}
	public void setBr_name(String br_name) {
		this.br_name = br_name;
	}
	public void setCxid(String cxid) {
		this.cxid = cxid;
	}
	public void setFct_info(Bs_fct_info fct_info) {
		this.fct_info = fct_info;
	}
}
