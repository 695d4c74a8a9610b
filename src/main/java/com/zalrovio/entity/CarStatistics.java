/*
 * Holds one statistics row for a user id and a car id: month and hours as strings, a km count, an
 * average oil use and an input date, each stored unchecked.
 */
package com.zalrovio.entity;

import java.util.Date;

public class CarStatistics {

	private double avgoiluse;
	private String carid;
	private String hours;
	/**
	 * The Date is kept by reference, so changing the passed object later also changes this record.
	 */
	private Date inputdate;
	private int km;
	private String month;
	private String sid;
	private String userid;
	public double getAvgoiluse() {
		return avgoiluse;
	}
	public String getCarid() {
		return carid;
	}
	public String getHours() {
		return hours;
	}
	public Date getInputdate() {
		return inputdate;
	}
	public int getKm() {
		return km;
	}
	public String getMonth() {
		return month;
	}
	public String getSid() {
		return sid;
	}
	public String getUserid() {
		return userid;
	}
	public void setAvgoiluse(double avgoiluse) {
		this.avgoiluse = avgoiluse;
	}
	public void setCarid(String carid) {
		this.carid = carid;
	}
	public void setHours(String hours) {
		this.hours = hours;
	}
	public void setInputdate(Date inputdate) {
		this.inputdate = inputdate;
	}
	public void setKm(int km) {
		this.km = km;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
