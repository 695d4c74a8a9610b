/*
 * Holds one user's settings: ids, a sharePlate value, a set of on/off flags stored as Strings,
 * repair contact details, an oil price, a postageBudge value and an update Timestamp. Each flag
 * has a plain String getter and a second getter ending in 2 that turns the flag into a boolean.
 * Flags start as empty strings, so they read as false until set to "1".
 */
package com.zalrovio.entity;

import java.sql.Timestamp;

public class User_setting {
	/**
	 * id, userId and sharePlate start as null, while every other String here starts as "", so
	 * their getters return "" until a setter runs.
	 */
	private String id, userId, sharePlate, bluetooth = "", sound = "",
			autoCheck = "", checkTest = "", oilPoint = "", autoBackup = "",
			repairName = "", repairPhone = "", repairInfo = "",
			autoRepairInfo = "", autoNet = "", autoHelp = "";
	/**
	 * A primitive double, so an unset price reads as 0.0.
	 */
	private double oilPrice;
	private Timestamp updateflag;
	/**
	 * Declared with no initializer, so it is null by default, unlike the flag fields above.
	 */
	private String postageBudge;

	public String getAutoBackup() {
		return autoBackup;
	}

	/**
	 * Only the exact text "1" gives true; "0", "", " 1", "true" and null all give false, and
	 * "1".equals does not throw on null.
	 */
	public boolean getAutoBackup2() {
		if ("1".equals(autoBackup)) {
			return true;
		} else {
			return false;
		}
	}

	public String getAutoCheck() {
		return autoCheck;
	}

	public boolean getAutoCheck2() {
		if ("1".equals(autoCheck)) {
			return true;
		} else {
			return false;
		}
	}

	public String getAutoHelp() {
		return autoHelp;
	}

	public boolean getAutoHelp2() {
		if ("1".equals(autoHelp)) {
			return true;
		} else {
			return false;
		}
	}

	public String getAutoNet() {
		return autoNet;
	}

	public boolean getAutoNet2() {
		if ("1".equals(autoNet)) {
			return true;
		} else {
			return false;
		}
	}

	public String getAutoRepairInfo() {
		return autoRepairInfo;
	}

	public boolean getAutoRepairInfo2() {
		if ("1".equals(autoRepairInfo)) {
			return true;
		} else {
			return false;
		}
	}

	public String getBluetooth() {
		return bluetooth;
	}

	public boolean getBluetooth2() {
		if ("1".equals(bluetooth)) {
			return true;
		} else {
			return false;
		}
	}

	public String getCheckTest() {
		return checkTest;
	}

	public boolean getCheckTest2() {
		if ("1".equals(checkTest)) {
			return true;
		} else {
			return false;
		}
	}

	public String getId() {
		return id;
	}

	public String getOilPoint() {
		return oilPoint;
	}

	public double getOilPrice() {
		return oilPrice;
	}

	public String getPostageBudge() {
		return postageBudge;
	}

	public String getRepairInfo() {
		return repairInfo;
	}

	public String getRepairName() {
		return repairName;
	}

	public String getRepairPhone() {
		return repairPhone;
	}

	public String getSharePlate() {
		return sharePlate;
	}

	public String getSound() {
		return sound;
	}

	public boolean getSound2() {
		if ("1".equals(sound)) {
			return true;
		} else {
			return false;
		}
	}

	public Timestamp getUpdateflag() {
		return updateflag;
	}

	public String getUserId() {
		return userId;
	}

	public void setAutoBackup(String autoBackup) {
		this.autoBackup = autoBackup;
	}

	public void setAutoCheck(String autoCheck) {
		this.autoCheck = autoCheck;
	}

	public void setAutoHelp(String autoHelp) {
		this.autoHelp = autoHelp;
	}

	public void setAutoNet(String autoNet) {
		this.autoNet = autoNet;
	}

	public void setAutoRepairInfo(String autoRepairInfo) {
		this.autoRepairInfo = autoRepairInfo;
	}

	/**
	 * Accepts any value, including null; getBluetooth then returns null while getBluetooth2
	 * returns false.
	 */
	public void setBluetooth(String bluetooth) {
		this.bluetooth = bluetooth;
	}

	public void setCheckTest(String checkTest) {
		this.checkTest = checkTest;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOilPoint(String oilPoint) {
		this.oilPoint = oilPoint;
	}

	public void setOilPrice(double oilPrice) {
		this.oilPrice = oilPrice;
	}

	public void setPostageBudge(String postageBudge) {
		this.postageBudge = postageBudge;
	}

	public void setRepairInfo(String repairInfo) {
		this.repairInfo = repairInfo;
	}

	public void setRepairName(String repairName) {
		this.repairName = repairName;
	}

	public void setRepairPhone(String repairPhone) {
		this.repairPhone = repairPhone;
	}

	public void setSharePlate(String sharePlate) {
		this.sharePlate = sharePlate;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	/**
	 * Stores the Timestamp reference as given, so changing that object later also changes this
	 * setting.
	 */
	public void setUpdateflag(Timestamp updateflag) {
		this.updateflag = updateflag;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
