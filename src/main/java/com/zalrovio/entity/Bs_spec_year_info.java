/*
 * Holds an id and a name and links up to a Bs_br_info, which in turn links to a Bs_fct_info, so
 * one object reaches the whole chain through its getters.
 */
package com.zalrovio.entity;

public class Bs_spec_year_info {
	
	private Bs_br_info br_info;
	private int spec_year_id;
	private String spec_year_name;
	public Bs_br_info getBr_info() {
		return br_info;
	}
	public int getSpec_year_id() {
		return spec_year_id;
	}
	public String getSpec_year_name() {
		return spec_year_name;
	}
	public void setBr_info(Bs_br_info br_info) {
		this.br_info = br_info;
	}
	public void setSpec_year_id(int spec_year_id) {
		this.spec_year_id = spec_year_id;
	}
	public void setSpec_year_name(String spec_year_name) {
		this.spec_year_name = spec_year_name;
	}
}
