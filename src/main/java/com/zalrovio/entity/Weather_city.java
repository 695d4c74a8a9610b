package com.zalrovio.entity;

/**
 * One row of the weather_city table: a city and the code the weather service knows it by.
 */
public class Weather_city {
	private int id;
	private String province;
	private String city;
	private String value;

	public void setId(int id) {
		this.id = id;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setValue(String value) {
		this.value = value;
	}
	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
