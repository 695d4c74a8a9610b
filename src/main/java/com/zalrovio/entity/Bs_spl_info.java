/*
 * Holds an id and a name and links to a Bs_spec_year_info, forming the bottom of the chain from
 * Bs_spl_info through Bs_spec_year_info and Bs_br_info to Bs_fct_info.
 */
package com.zalrovio.entity;

public class Bs_spl_info {

	private Bs_spec_year_info spec_year_info;
	private int spl_id;
	private String spl_name;
	public Bs_spec_year_info getSpec_year_info() {
		return spec_year_info;
	}
	public int getSpl_id() {
		return spl_id;
	}
	public String getSpl_name() {
		return spl_name;
	}
	public void setSpec_year_info(Bs_spec_year_info spec_year_info) {
		this.spec_year_info = spec_year_info;
	}
	public void setSpl_id(int spl_id) {
		this.spl_id = spl_id;
	}
	public void setSpl_name(String spl_name) {
		this.spl_name = spl_name;
	}
}
