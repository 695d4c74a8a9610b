/*
 * Holds one error record as six string fields: an id, a type, a range, tips, and two message texts
 * with the suffixes cn and en. Every getter and setter passes its value through unchanged.
 */
package com.zalrovio.entity;

public class Bs_obd_err_info {

	/**
	 * The id is a String, unlike the int ids of the other Bs_ beans, so it is compared with
	 * equals.
	 */
	private String err_id;
	private String err_inf_cn;
	private String err_inf_en;
	private String err_range;
	private String err_tips;
	private String err_type;
	public String getErr_id() {
		return err_id;
	}
	public String getErr_inf_cn() {
		return err_inf_cn;
	}
	public String getErr_inf_en() {
		return err_inf_en;
	}
	public String getErr_range() {
		return err_range;
	}
	public String getErr_tips() {
		return err_tips;
	}
	public String getErr_type() {
		return err_type;
	}
	public void setErr_id(String err_id) {
		this.err_id = err_id;
	}
	public void setErr_inf_cn(String err_inf_cn) {
		this.err_inf_cn = err_inf_cn;
	}
	public void setErr_inf_en(String err_inf_en) {
		this.err_inf_en = err_inf_en;
	}
	public void setErr_range(String err_range) {
		this.err_range = err_range;
	}
	public void setErr_tips(String err_tips) {
		this.err_tips = err_tips;
	}
	public void setErr_type(String err_type) {
		this.err_type = err_type;
	}
	
}
