/*
 * Holds one bookkeeping entry as a plain bean: an amount, an entry date, a note, a creation time,
 * owner and sync-state codes, and links to a route and to an account type. A no-argument
 * constructor plus one getter and one setter per field let callers fill and read it field by
 * field, with no checks or derived values.
 */
package com.zalrovio.entity;

//记账本
public class Cs_ac_book{
	private String  ac_book_id;     //主键
	private String  route_id;
	private String ac_date;
	/**
	 * The type is kept twice, as the Bs_ac_type object here and as ac_type_id below; each setter
	 * writes only its own field, so callers must keep the two matching.
	 */
	private Bs_ac_type ac_type;
	private int ac_type_id;
	private double ac_amt;
	private String ac_note; 	// 备注
	private String ac_create_date;	//记录创建时间
	private String usid;
	private int cloud_state;	//网络状态
	private int spl_id;
	public Cs_ac_book() {
		super();
	}
	
	public double getAc_amt() {
		return ac_amt;
	}
	public String getAc_book_id() {
		return ac_book_id;
	}
	public String getAc_create_date() {
		return ac_create_date;
	}
	public String getAc_date() {
		return ac_date;
	}
	public String getAc_note() {
		return ac_note;
	}
	public Bs_ac_type getAc_type() {
		return ac_type;
	}
	public int getAc_type_id() {
		return ac_type_id;
	}
	public int getCloud_state() {
		return cloud_state;
	}
	public String getRoute_id() {
		return route_id;
	}
	public int getSpl_id() {
		return spl_id;
	}
	public String getUsid() {
		return usid;
	}
	public void setAc_amt(double acAmt) {
		ac_amt = acAmt;
	}
	public void setAc_book_id(String acBookId) {
		ac_book_id = acBookId;
	}
	public void setAc_create_date(String acCreateDate) {
		ac_create_date = acCreateDate;
	}
	public void setAc_date(String acDate) {
		ac_date = acDate;
	}
	public void setAc_note(String acNote) {
		ac_note = acNote;
	}
	public void setAc_type(Bs_ac_type acType) {
		ac_type = acType;
	}
	public void setAc_type_id(int acTypeId) {
		ac_type_id = acTypeId;
	}
	public void setCloud_state(int cloudState) {
		cloud_state = cloudState;
	}
	public void setRoute_id(String routeId) {
		route_id = routeId;
	}
	public void setSpl_id(int splId) {
		spl_id = splId;
	}
	public void setUsid(String usid) {
		this.usid = usid;
	}
}
