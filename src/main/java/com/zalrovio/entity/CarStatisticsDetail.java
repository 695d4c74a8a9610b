/*
 * Holds one detail row with a did id, a statisticsid string, an int key, speed and rpm, and a
 * double oiluse, as a mutable bean without checks.
 */
package com.zalrovio.entity;

public class CarStatisticsDetail {

	private String did;
	private int key;
	private double oiluse;
	private int rpm;
	/**
	 * speed is an int here, while Camera keeps its speed as a String.
	 */
	private int speed;
	private String statisticsid;
	public String getDid() {
		return did;
	}
	public int getKey() {
		return key;
	}
	public double getOiluse() {
		return oiluse;
	}
	public int getRpm() {
		return rpm;
	}
	public int getSpeed() {
		return speed;
	}
	public String getStatisticsid() {
		return statisticsid;
	}
	public void setDid(String did) {
		this.did = did;
	}
	public void setKey(int key) {
		this.key = key;
	}
	public void setOiluse(double oiluse) {
		this.oiluse = oiluse;
	}
	public void setRpm(int rpm) {
		this.rpm = rpm;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	public void setStatisticsid(String statisticsid) {
		this.statisticsid = statisticsid;
	}
}
