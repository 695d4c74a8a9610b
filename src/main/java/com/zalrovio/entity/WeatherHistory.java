/*
 * Holds one stored weather entry through plain getters and setters. It has id, usid, content,
 * input date, city number, time and time type as Strings, plus two int states, cloud_state and
 * playstatue.
 */
package com.zalrovio.entity;

/**
 * 历史的天气信息
 */
public class WeatherHistory {

	
    /**
     * Dates and times are kept as raw Strings, and no parsing or format check happens here.
     */
    private String id,usid,content,inputdate,cityno,time,timetype;
    
    /**
     * Both ints read as 0 when never set.
     */
    private int cloud_state,playstatue;

	public String getCityno() {
		return cityno;
	}

	public int getCloud_state() {
		return cloud_state;
	}

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getInputdate() {
		return inputdate;
	}

	public int getPlaystatue() {
		return playstatue;
	}

	public String getTime() {
		return time;
	}

	public String getTimetype() {
		return timetype;
	}

	public String getUsid() {
		return usid;
	}

	public void setCityno(String cityno) {
		this.cityno = cityno;
	}

	public void setCloud_state(int cloud_state) {
		this.cloud_state = cloud_state;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}

	public void setPlaystatue(int playstatue) {
		this.playstatue = playstatue;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTimetype(String timetype) {
		this.timetype = timetype;
	}

	public void setUsid(String usid) {
		this.usid = usid;
	}

}
