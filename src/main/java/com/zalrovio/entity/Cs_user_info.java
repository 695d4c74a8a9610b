/*
 * Carries a user's account and profile data: login name, phone, password, email, nicknames, sex,
 * birth date, car id, registration and license dates, plus a login-type code, a sync flag and a
 * Timestamp. Each field is reached only through its getter and setter, which pass values straight
 * through.
 */
package com.zalrovio.entity;

import java.sql.Timestamp;

/**
 * Function:用户信息. 
 */
public class Cs_user_info {
	private String user_id;
	private String user_name;
	private String user_phone;
	private String user_pwd;
	private String user_email;
	private String qq_nickname;
	private String user_nickname;
	private int user_sex;
	private String user_birth;
	private String car_id;
	private String reg_date;
	private String license_day;
	/**
	 * Held as a String, so the codes in the comment are the strings "1" and "2" and have to be
	 * compared with equals, not ==.
	 */
	private String userType;  //1->微博用户；2->QQ用户
	/**
	 * Starts at 0, meaning not yet synced per the comment, so a newly built user counts as
	 * unsynced until this is set to 1.
	 */
	private int cloud_state;  //用来标识该用户信息是否同步到云端，0表示未同步到云端；1表示同步到云端
	/**
	 * The only time value stored as java.sql.Timestamp, and it can be null; reg_date, user_birth
	 * and license_day stay strings with no format enforced.
	 */
	private Timestamp updateflag;
	
	public String getCar_id() {
		return car_id;
	}
	public int getCloud_state() {
		return cloud_state;
	}
	public String getLicense_day() {
		return license_day;
	}
	public String getQq_nickname() {
		return qq_nickname;
	}
	public String getReg_date() {
		return reg_date;
	}
	public Timestamp getUpdateflag() {
		return updateflag;
	}
	public String getUserType() {
		return userType;
	}
	public String getUser_birth() {
		return user_birth;
	}
	
	public String getUser_email() {
		return user_email;
	}
	
	public String getUser_id() {
		return user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public String getUser_nickname() {
		return user_nickname;
	}
	public String getUser_phone() {
		return user_phone;
	}
	public String getUser_pwd() {
		return user_pwd;
	}
	
	public int getUser_sex() {
		return user_sex;
	}
	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}
	public void setCloud_state(int cloud_state) {
		this.cloud_state = cloud_state;
	}
	public void setLicense_day(String license_day) {
		this.license_day = license_day;
	}
	public void setQq_nickname(String qq_nickname) {
		this.qq_nickname = qq_nickname;
	}
	public void setReg_date(String reg_date) {
		this.reg_date = reg_date;
	}
	public void setUpdateflag(Timestamp updateflag) {
		this.updateflag = updateflag;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public void setUser_birth(String user_birth) {
		this.user_birth = user_birth;
	}
	
	public void setUser_email(String user_email) {
		this.user_email = user_email;
	}
	
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}
	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}
	public void setUser_pwd(String user_pwd) {
		this.user_pwd = user_pwd;
	}
	
	public void setUser_sex(int user_sex) {
		this.user_sex = user_sex;
	}
	
}
