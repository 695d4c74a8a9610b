/*
 * Holds one id and name pair as a plain mutable bean, with one getter and one setter for each
 * field and no other logic.
 */
package com.zalrovio.entity;

public class Bs_ac_type {

	private int ac_type_id;
	private String ac_type_name;

	public int getAc_type_id() {
		return ac_type_id;
	}

	public String getAc_type_name() {
		return ac_type_name;
	}

	public void setAc_type_id(int ac_type_id) {
		this.ac_type_id = ac_type_id;
	}

	public void setAc_type_name(String ac_type_name) {
		this.ac_type_name = ac_type_name;
	}
}
