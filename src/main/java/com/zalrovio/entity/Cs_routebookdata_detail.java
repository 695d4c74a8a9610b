/*
 * Describes one attachment of a note entry, such as a picture, recording or video, through a file
 * path and a type code, together with the time, map position, address and sync state recorded with
 * it. data_id points to the parent Cs_routebookdata entry, and the accessors pass values straight
 * through.
 */
package com.zalrovio.entity;

import java.io.Serializable;

/**
 * Function: 随手记Data数据库细节表. 
 */
public class Cs_routebookdata_detail implements Serializable{

	/**
	 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
	 * removing or retyping fields changes it and older serialized copies then fail to load.
	 */
	private String data_detail_id ;  //随手记细节表_id
	private String data_id ;         //随手记Data数据库表_id
	private String filename ;		//文件名存储路径	
	/**
	 * Per its comment 0 is picture, 1 recording, 2 video, so an object whose type was never set
	 * reads as a picture.
	 */
	private int datatype ;			//文件格式类型  0图片 1录音 2视频
	private String addtime;		   //时间
	private int site_mapx = 0;	//X坐标
	private int site_mapy = 0;	//y坐标
	private String address;		//获取Data存储时的地址
	/**
	 * Four states are documented here (1, 0, -1, 3), against two on the parent entry, so a value
	 * read here does not carry the same meaning there.
	 */
	private int cloud_state;	//与云端同步状态  1插入覆盖；0本地产生的数据，需要同步到云端；-1插入（不覆盖）；3更新
	private String inputdate;		//存储修改时间
	private String usid;			//登录账号
	
	
	
	public String getAddress() {
		return address;
	}
	public String getAddtime() {
		return addtime;
	}
	public int getChange_status() {
		return change_status;
	}
	public int getCloud_state() {
		return cloud_state;
	}
	public String getData_detail_id() {
		return data_detail_id;
	}
	public String getData_id() {
		return data_id;
	}
	public int getDatatype() {
		return datatype;
	}
	public String getFilename() {
		return filename;
	}
	public String getInputdate() {
		return inputdate;
	}
	public int getSite_mapx() {
		return site_mapx;
	}
	public int getSite_mapy() {
		return site_mapy;
	}

	public String getUsid() {
		return usid;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public void setChange_status(int change_status) {
		this.change_status = change_status;
	}
	public void setCloud_state(int cloud_state) {
		this.cloud_state = cloud_state;
	}
	public void setData_detail_id(String data_detail_id) {
		this.data_detail_id = data_detail_id;
	}
	public void setData_id(String data_id) {
		this.data_id = data_id;
	}
	public void setDatatype(int datatype) {
		this.datatype = datatype;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}

	public void setSite_mapx(int site_mapx) {
		this.site_mapx = site_mapx;
	}
	public void setSite_mapy(int site_mapy) {
		this.site_mapy = site_mapy;
	}

	public void setUsid(String usid) {
		this.usid = usid;
	}

	/**
	 * Declared after the methods, which Java allows; the accessors above still use this field.
	 */
	private int change_status;		//-1删除 1插入  0更新
	@Override
	public String toString() {
		return "Cs_routebookdata_detail [data_detail_id=" + data_detail_id
				+ ", data_id=" + data_id + ", filename=" + filename
				+ ", datatype=" + datatype + ", addtime=" + addtime
				+ ", site_mapx=" + site_mapx + ", site_mapy=" + site_mapy
				+ ", address=" + address + ", cloud_state=" + cloud_state
				+ ", inputdate=" + inputdate + ", usid=" + usid + "]";
	}

}
