/*
 * Describes one car a user has added: plate and engine numbers, identification codes, purchase
 * date, and brand, factory, series and year/displacement ids with their names, plus owner,
 * sync-state and sync-time fields. It is a plain bean, read and written one field at a time
 * through getters and setters, with no checks between fields.
 */
package com.zalrovio.entity;

import java.sql.Timestamp;

//用户添加的汽车
public class Cs_cars{
	/**
	 * The text fields start as "" rather than null, so they read empty until set; userId, usid and
	 * updateflag start as null.
	 */
	private String car_id = "";//车辆主键
	private String engine_no = ""; //车辆发动机号
	private String buy_date = ""; //车辆购买日期
	
	private String car_no = "";  //车牌号码
	private String hpzl = "";
	private String csjcKey = "";
	private String clsbdm =""; //车辆识别代码
	
	private String userId; //用户主键
	private int spl_id;
	private String spl_name = "";
	private String spec_year_name = "";  //排气量
	private String br_name = "";
	private String fct_name = "";
	private int br_id;
	private int spec_year_id;
	private int fct_id;
	private int cloud_state;		//是否同步到云服务器
	private String usid;
	private java.sql.Timestamp updateflag;	//同步数据的时间
	
	
	/**
	 * br_id, fct_id and spec_year_id are stored as int but exposed as Integer, so these getters
	 * box the value and never return null; a car that was never set reads 0.
	 */
	public Integer getBr_id() {
		return br_id;
	}
	public String getBr_name() {
		return br_name;
	}
	public String getBuy_date() {
		return buy_date;
	}
	public String getCar_id() {
		return car_id;
	}
	public String getCar_no() {
		return car_no;
	}
	public int getCloud_state() {
		return cloud_state;
	}
	public String getClsbdm() {
		return clsbdm;
	}
	public String getCsjcKey() {
		return csjcKey;
	}
	public String getEngine_no() {
		return engine_no;
	}
	public Integer getFct_id() {
		return fct_id;
	}
	public String getFct_name() {
		return fct_name;
	}
	public String getHpzl() {
		return hpzl;
	}
	public Integer getSpec_year_id() {
		return spec_year_id;
	}
	public String getSpec_year_name() {
		return spec_year_name;
	}
	public int getSpl_id() {
		return spl_id;
	}
	public String getSpl_name() {
		return spl_name;
	}
	public Timestamp getUpdateflag() {
		return updateflag;
	}
	public String getUserId() {
		return userId;
	}
	public String getUsid() {
		return usid;
	}
	/**
	 * The Integer argument is unboxed on assignment, so passing null throws NullPointerException
	 * here and in the other Integer setters.
	 */
	public void setBr_id(Integer br_id) {
		this.br_id = br_id;
	}
	public void setBr_name(String br_name) {
		this.br_name = br_name;
	}
	public void setBuy_date(String buy_date) {
		this.buy_date = buy_date;
	}
	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}
	public void setCar_no(String car_no) {
		this.car_no = car_no;
	}
	public void setCloud_state(int cloud_state) {
		this.cloud_state = cloud_state;
	}
	public void setClsbdm(String clsbdm) {
		this.clsbdm = clsbdm;
	}
	public void setCsjcKey(String csjcKey) {
		this.csjcKey = csjcKey;
	}
	public void setEngine_no(String engine_no) {
		this.engine_no = engine_no;
	}
	public void setFct_id(Integer fct_id) {
		this.fct_id = fct_id;
	}
	public void setFct_name(String fct_name) {
		this.fct_name = fct_name;
	}
	public void setHpzl(String hpzl) {
		this.hpzl = hpzl;
	}
	public void setSpec_year_id(Integer spec_year_id) {
		this.spec_year_id = spec_year_id;
	}
	public void setSpec_year_name(String spec_year_name) {
		this.spec_year_name = spec_year_name;
	}
	public void setSpl_id(int spl_id) {
		this.spl_id = spl_id;
	}
	public void setSpl_name(String spl_name) {
		this.spl_name = spl_name;
	}
	public void setUpdateflag(Timestamp updateflag) {
		this.updateflag = updateflag;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUsid(String usid) {
		this.usid = usid;
	}
}
