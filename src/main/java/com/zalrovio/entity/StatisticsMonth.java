/*
 * Holds one month's totals of distance, oil use, money, score, time and top speed. It is keyed by
 * user, did, car, year and a date string, and also carries an input Date. The class has only
 * getters and setters, with the same fields as the daily record minus the month key.
 */
package com.zalrovio.entity;

public class StatisticsMonth {

	/**
	 * All keys are Strings and start as null until set.
	 */
	private String userid, did, carid, yearid, date;
	/**
	 * The numeric totals default to 0, so an unset month reads as zero rather than missing.
	 */
	private double km, oiluse, momey;
	private int score, time, maxspeed;
	private java.util.Date inputdate;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getCarid() {
		return carid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public String getYearid() {
		return yearid;
	}

	public void setYearid(String yearid) {
		this.yearid = yearid;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public double getKm() {
		return km;
	}

	public void setKm(double km) {
		this.km = km;
	}

	public double getOiluse() {
		return oiluse;
	}

	public void setOiluse(double oiluse) {
		this.oiluse = oiluse;
	}

	public double getMomey() {
		return momey;
	}

	public void setMomey(double momey) {
		this.momey = momey;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getMaxspeed() {
		return maxspeed;
	}

	public void setMaxspeed(int maxspeed) {
		this.maxspeed = maxspeed;
	}

	public java.util.Date getInputdate() {
		return inputdate;
	}

	/**
	 * Keeps the caller's Date reference, so mutating that object afterwards also changes this
	 * record.
	 */
	public void setInputdate(java.util.Date inputdate) {
		this.inputdate = inputdate;
	}

}
