/*
 * Describes one camera as a mutable, serializable bean. On each position update CarUtil clones
 * every cached camera, sets distance and angle on the copy and queues it. Two cameras are equal
 * when their locations are equal, which the queue lookups rely on. firstDistance starts at -1 and
 * count at 0, and addCount raises count by one.
 */
package com.zalrovio.entity;

import java.io.Serializable;

public class Camera implements Serializable , Cloneable {
	private static final long serialVersionUID = 1L;
	/**
	 * ID
	 */
	private int id;
	
	/**
	 * 摄像头位置
	 */
	private Location l;
	
	/**
	 * 摄像头名称
	 */
	private String name;
	
	/**
	 * 摄像头类型
	 */
	private String type;
	
	/**
	 * 摄像头距离
	 */
	private double distance;
	
	/**
	 * 摄像头限速
	 */
	private String speed;
	
	/**
	 * 摄像头角度
	 */
	private double angle;

	/**
	 * 临时角度
	 */
	private double tempAngle;
	
	/**
	 * 第一次到摄像头的距离
	 */
	private long firstDistance = -1;
	
	/**
	 * 计数
	 */
	private int count = 0;

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies fields shallowly, so the copy shares the same Location object with
		// the cached camera.
		return super.clone();
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof Camera)) {
			return false;
		}
		// Only the location is compared, so name, distance and the other fields are ignored; this
		// camera's l must be non-null.
		return this.l.equals(((Camera) object).getL());
	}

	public double getAngle() {
		return angle;
	}

	public int getCount() {
		return count;
	}

	public double getDistance() {
		return distance;
	}

	public long getFirstDistance() {
		return firstDistance;
	}

	public int getId() {
		return id;
	}
	
	public Location getL() {
		return l;
	}

	public String getName() {
		return name;
	}

	public String getSpeed() {
		return speed;
	}

	public double getTempAngle() {
		return tempAngle;
	}

	public String getType() {
		return type;
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setFirstDistance(long firstDistance) {
		this.firstDistance = firstDistance;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setL(Location l) {
		this.l = l;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public void setTempAngle(double tempAngle) {
		this.tempAngle = tempAngle;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * 增加次数
	 */
	public void addCount(){
		count++;
	}
	
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		// Reads the coordinates of l directly, so l must be set before printing.
		result.append("Location=[" + l.getLon() + "," + l.getLat() + "];");
		result.append("distance=" + getDistance() + ";");
		result.append("name=" + getName() + ";");
		result.append("type=" + getType() + ";");
		result.append("speed=" + getSpeed() + ";");
		result.append("angle=" + getAngle() + ";");
		result.append("firstDistance=" + firstDistance + ";");
		result.append("count=" + count + ";");
		return result.toString();
	}
}
