/*
 * Holds one route sample: integer x and y map positions, a time string, a speed and the current
 * fuel value, each read and written through a getter and setter.
 */
package com.zalrovio.entity;

/**
 * 线路实时数据
 */
public class RouteData {

	/**
	 * Map positions are whole numbers, so a fractional coordinate has to be rounded before it is
	 * passed to setXmap or setYmap.
	 */
	private int xmap;
	private int ymap;
	private String time;
	private double speed;
	private double nowFule;

	public double getNowFule() {
		return nowFule;
	}

	public double getSpeed() {
		return speed;
	}

	public String getTime() {
		return time;
	}

	public int getXmap() {
		return xmap;
	}

	public int getYmap() {
		return ymap;
	}

	public void setNowFule(double nowFule) {
		this.nowFule = nowFule;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setXmap(int xmap) {
		this.xmap = xmap;
	}

	public void setYmap(int ymap) {
		this.ymap = ymap;
	}

}
