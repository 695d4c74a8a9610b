package com.zalrovio.frm.bluetooth;

import com.zalrovio.entity.Location;

import java.util.Date;

/**
 * Live state of the car and of the current trip, shared through ExitApplication. State 3 means a
 * trip is being driven; 2 and above means the car's position is being tracked.
 */
public class CarState {
	private boolean prompted;
	private boolean connected;
	private int gpsCount;
	private Location location;
	private String errorCodes = "";
	private int state;
	private double speed;
	private String destination;
	private Date startTime;
	private double length;
	private double fuelCost;
	private double fuelUsed;
	private int rapidNum;
	private int brakeNum;
	private double avgSpeed;

	/** Whether the "car connected" notice has been shown for this connection. */
	public final boolean isPrompted() {
		return prompted;
	}

	public final void setPrompted(boolean prompted) {
		this.prompted = prompted;
	}

	public final boolean isConnected() {
		return connected;
	}

	public final int getGpsCount() {
		return gpsCount;
	}

	public final Location getLocation() {
		return location;
	}

	/** Fault codes read from the car, one per line. */
	public final String getErrorCodes() {
		return errorCodes;
	}

	public final void setErrorCodes(String errorCodes) {
		this.errorCodes = errorCodes;
	}

	public final int getState() {
		return state;
	}

	public final double getSpeed() {
		return speed;
	}

	public final String getDestination() {
		return destination;
	}

	public final Date getStartTime() {
		return startTime;
	}

	public final double getLength() {
		return length;
	}

	public final double getFuelCost() {
		return fuelCost;
	}

	public final double getFuelUsed() {
		return fuelUsed;
	}

	public final int getRapidNum() {
		return rapidNum;
	}

	public final int getBrakeNum() {
		return brakeNum;
	}

	public final double getAvgSpeed() {
		return avgSpeed;
	}
}
