/*
 * Holds one day's totals of distance, oil use, money, score, time and top speed. The record is
 * keyed by user, did, car, year, month and a date string, and also carries an input Date. It has
 * only getters and setters, so it computes no total and checks no key.
 */
package com.zalrovio.entity;

public class StatisticsDay {
	/**
	 * The date key is a String while inputdate is a java.util.Date, and nothing here keeps the two
	 * in step.
	 */
	private String did, userid, carid, yearid, monthid, date;
	/**
	 * These doubles and the ints below default to 0, so a day with no data reads as zero rather
	 * than missing.
	 */
	private double km, oiluse, momey;
	private int score, time, maxspeed;
	private java.util.Date inputdate;

	public String getCarid() {
		return carid;
	}

	public String getDate() {
		return date;
	}

	public String getDid() {
		return did;
	}

	public java.util.Date getInputdate() {
		return inputdate;
	}

	public double getKm() {
		return km;
	}

	public int getMaxspeed() {
		return maxspeed;
	}

	public double getMomey() {
		return momey;
	}

	public String getMonthid() {
		return monthid;
	}

	public double getOiluse() {
		return oiluse;
	}

	public int getScore() {
		return score;
	}

	public int getTime() {
		return time;
	}

	public String getUserid() {
		return userid;
	}

	public String getYearid() {
		return yearid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDid(String did) {
		this.did = did;
	}

	/**
	 * Stores the Date reference itself, so a caller that later mutates that same Date object also
	 * changes this record.
	 */
	public void setInputdate(java.util.Date inputdate) {
		this.inputdate = inputdate;
	}

	public void setKm(double km) {
		this.km = km;
	}

	public void setMaxspeed(int maxspeed) {
		this.maxspeed = maxspeed;
	}

	public void setMomey(double momey) {
		this.momey = momey;
	}

	public void setMonthid(String monthid) {
		this.monthid = monthid;
	}

	public void setOiluse(double oiluse) {
		this.oiluse = oiluse;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setYearid(String yearid) {
		this.yearid = yearid;
	}
	
}
