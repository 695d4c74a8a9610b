package com.zalrovio.frm.bluetooth;

import com.zalrovio.entity.Location;

import java.util.Date;

/**
 * Live state of the car and of the current trip, shared through ExitApplication. State 3 means a
 * trip is being driven; 2 and above means the car's position is being tracked.
 */
public class CarState {
	private boolean prompted;
	private int connectState;
	private int gpsCount;
	private Location location;
	private String errorCodes = "";
	private int state;
	private double speed;
	private String destination = "";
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

	/** Connect state 2 and above: the OBD link is up and the data service polls the car. */
	public final boolean isConnected() {
		return connectState >= 2;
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

	// Link and live readings, written by the OBD link (ObdBluetoothManager, ObdConnection) and the
	// data service; the fault-check screens request a code query or clearing through the flags.
	private int rpm;
	private int faultCount;
	private String storedDtc = "";
	private boolean dtcQueryRequested;
	private boolean dtcClearRequested;
	private boolean dumpRequested;
	private double intakeTemperature;
	private double coolantTemperature;
	private double ambientTemperature;
	private double barometricPressure;
	/** Litres per 100 km while moving, 0 while standing. */
	private double instantOilWear;
	/** Litres per hour. */
	private double idleOilRate;
	private String blueAddr = "";
	private String deviceName;
	private boolean braking;
	private double gpsSpeed;
	// Trip statistics, kept by the data service and cleared by reset().
	private String routeId;
	private double oilUse;
	private double oilWearAvg;
	private double topSpeed;
	private Date idleTime = new Date(0);
	private Date hotCarTime = new Date(0);
	private Date driveTime = new Date(0);
	private Date endTime = new Date(0);

	public CarState() {
		reset();
	}

	/** Clears the trip statistics for the next trip, which gets a new id; link and readings stay. */
	public final void reset() {
		routeId = java.util.UUID.randomUUID().toString();
		destination = "";
		startTime = null;
		length = 0;
		fuelCost = 0;
		fuelUsed = 0;
		rapidNum = 0;
		brakeNum = 0;
		avgSpeed = 0;
		oilUse = 0;
		oilWearAvg = 0;
		topSpeed = 0;
		idleTime = new Date(0);
		hotCarTime = new Date(0);
		driveTime = new Date(0);
		endTime = new Date(0);
	}

	public final int getConnectState() {
		return connectState;
	}

	public final void setConnectState(int connectState) {
		this.connectState = connectState;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final int getRpm() {
		return rpm;
	}

	public final void setRpm(int rpm) {
		this.rpm = rpm;
	}

	public final void setSpeed(double speed) {
		this.speed = speed;
	}

	public final int getFaultCount() {
		return faultCount;
	}

	public final void setFaultCount(int faultCount) {
		this.faultCount = faultCount;
	}

	/** Stored fault codes as last read, one per line. */
	public final String getStoredDtc() {
		return storedDtc;
	}

	public final void setStoredDtc(String storedDtc) {
		this.storedDtc = storedDtc;
	}

	/** Set by a fault check: the link reads the codes on its next pass and reports them. */
	public final boolean isDtcQueryRequested() {
		return dtcQueryRequested;
	}

	public final void setDtcQueryRequested(boolean dtcQueryRequested) {
		this.dtcQueryRequested = dtcQueryRequested;
	}

	/** Set when the user clears the faults: the link clears them once the engine is off. */
	public final boolean isDtcClearRequested() {
		return dtcClearRequested;
	}

	public final void setDtcClearRequested(boolean dtcClearRequested) {
		this.dtcClearRequested = dtcClearRequested;
	}

	/** Whether the link should save a dump of all PIDs on its next pass. */
	public final boolean isDumpRequested() {
		return dumpRequested;
	}

	public final void clearDumpRequest() {
		dumpRequested = false;
	}

	public final void setIntakeTemperature(double intakeTemperature) {
		this.intakeTemperature = intakeTemperature;
	}

	public final void setCoolantTemperature(double coolantTemperature) {
		this.coolantTemperature = coolantTemperature;
	}

	public final void setAmbientTemperature(double ambientTemperature) {
		this.ambientTemperature = ambientTemperature;
	}

	public final void setBarometricPressure(double barometricPressure) {
		this.barometricPressure = barometricPressure;
	}

	public final double getInstantOilWear() {
		return instantOilWear;
	}

	public final void setInstantOilWear(double instantOilWear) {
		this.instantOilWear = instantOilWear;
	}

	public final double getIdleOilRate() {
		return idleOilRate;
	}

	public final void setIdleOilRate(double idleOilRate) {
		this.idleOilRate = idleOilRate;
	}

	/** Address of the adapter: Bluetooth MAC, or the BSSID of its Wi-Fi network. */
	public final String getBlueAddr() {
		return blueAddr;
	}

	public final void setBlueAddr(String blueAddr) {
		this.blueAddr = blueAddr;
	}

	public final void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	/** Speed from the phone's GPS, km/h. */
	public final double getGpsSpeed() {
		return gpsSpeed;
	}

	public final void setBraking(boolean braking) {
		this.braking = braking;
	}

	/** Id of the trip under way, under which its address is looked up. */
	public final String getRouteId() {
		return routeId;
	}

	public final void setDestination(String destination) {
		this.destination = destination;
	}

	public final void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public final void setLength(double length) {
		this.length = length;
	}

	public final void setFuelCost(double fuelCost) {
		this.fuelCost = fuelCost;
	}

	/** Fuel burnt while idling, in litres (fuelCost is the cost of the fuel burnt driving). */
	public final void setFuelUsed(double fuelUsed) {
		this.fuelUsed = fuelUsed;
	}

	public final void setRapidNum(int rapidNum) {
		this.rapidNum = rapidNum;
	}

	public final void setBrakeNum(int brakeNum) {
		this.brakeNum = brakeNum;
	}

	public final void setAvgSpeed(double avgSpeed) {
		this.avgSpeed = avgSpeed;
	}

	public final double getOilUse() {
		return oilUse;
	}

	public final void setOilUse(double oilUse) {
		this.oilUse = oilUse;
	}

	public final double getOilWearAvg() {
		return oilWearAvg;
	}

	public final void setOilWearAvg(double oilWearAvg) {
		this.oilWearAvg = oilWearAvg;
	}

	public final double getTopSpeed() {
		return topSpeed;
	}

	public final void setTopSpeed(double topSpeed) {
		this.topSpeed = topSpeed;
	}

	public final Date getIdleTime() {
		return idleTime;
	}

	public final void setIdleTime(Date idleTime) {
		this.idleTime = idleTime;
	}

	public final Date getHotCarTime() {
		return hotCarTime;
	}

	public final void setHotCarTime(Date hotCarTime) {
		this.hotCarTime = hotCarTime;
	}

	public final Date getDriveTime() {
		return driveTime;
	}

	public final void setDriveTime(Date driveTime) {
		this.driveTime = driveTime;
	}

	public final Date getEndTime() {
		return endTime;
	}

	public final void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	// Readings and the trip's destination as the driving screen shows them.
	private String destAddress = "";

	public final double getCoolantTemperature() {
		return coolantTemperature;
	}

	public final double getAmbientTemperature() {
		return ambientTemperature;
	}

	public final double getIntakeTemperature() {
		return intakeTemperature;
	}

	public final double getBarometricPressure() {
		return barometricPressure;
	}

	/** Address the trip heads for; empty while no destination is known. */
	public final String getDestAddress() {
		return destAddress;
	}
}
