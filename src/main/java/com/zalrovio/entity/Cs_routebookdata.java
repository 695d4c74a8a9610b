/*
 * Represents one note entry of a route book in its cloud-side form: text content, time, integer
 * map position, address, sync flags, list position and a list of attached detail records. It is
 * Serializable with a fixed serialVersionUID, so instances can go through Java serialization, and
 * detailList is written with them as long as the list and its elements serialize. Accessors store
 * and return values unchanged, and no field is checked against another.
 */
package com.zalrovio.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Function: 云端行程表随手记Data数据库. 
 */
public class Cs_routebookdata implements Serializable{

	/**
	 * Held constant, so whether older serialized forms still load depends on field compatibility
	 * rather than on an id derived from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String data_id;	        //随手记Data数据库表_id
	private String user_id;			//所属用户  id
	private String route_id;	 	//所属行程表
	private String data_content;	//随手记文本内容
	private String addtime;	// 时间
	/**
	 * Map position is kept as ints, so a fractional coordinate has to be scaled or rounded before
	 * it is set; both start at 0.
	 */
	private int site_mapx;	//X坐标
	private int site_mapy;	//y坐标
	private String address;			//获取Data存储时的地址
	/**
	 * This comment gives 1 as needing upload and 0 as not, the opposite of the comment on
	 * Cs_myroutebook_route.cloud_state, so check which class a value came from before comparing
	 * it.
	 */
	private int cloud_state;		//与云端同步状态  1需要同步到云端的数据，0不需要同步到云端的数据
	private String inputdate;		//存储修改时间
	private String usid;			//登录账号
	private String shareUrl;		//分享链接
	private int change_status;		//-1删除 1插入  0更新
	/**
	 * Position of the entry in its list; nothing here keeps it in step with where the entry
	 * actually sits.
	 */
	private int dataindex;    //随手记列表条目索引
	private List<Cs_routebookdata_detail> detailList; //随手记详细细节类详细dialog显示
	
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
	public String getData_content() {
		return data_content;
	}
	public String getData_id() {
		return data_id;
	}
	public int getDataindex() {
		return dataindex;
	}
	public List<Cs_routebookdata_detail> getDetailList() {
		return detailList;
	}
	public String getInputdate() {
		return inputdate;
	}
	public String getRoute_id() {
		return route_id;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public int getSite_mapx() {
		return site_mapx;
	}
	public int getSite_mapy() {
		return site_mapy;
	}
	public String getUser_id() {
		return user_id;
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
	public void setData_content(String data_content) {
		this.data_content = data_content;
	}
	public void setData_id(String data_id) {
		this.data_id = data_id;
	}
	public void setDataindex(int dataindex) {
		this.dataindex = dataindex;
	}
	public void setDetailList(List<Cs_routebookdata_detail> detailList) {
		this.detailList = detailList;
	}
	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}
	public void setRoute_id(String route_id) {
		this.route_id = route_id;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public void setSite_mapx(int site_mapx) {
		this.site_mapx = site_mapx;
	}
	public void setSite_mapy(int site_mapy) {
		this.site_mapy = site_mapy;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setUsid(String usid) {
		this.usid = usid;
	}
	@Override
	public String toString() {
		return "Cs_routebookdata [data_id=" + data_id + ", user_id="
				+ user_id + ", route_id=" + route_id + ", data_content="
				+ data_content + ", addtime=" + addtime + ", site_mapx="
				+ site_mapx + ", site_mapy=" + site_mapy + ", address="
				+ address + ", cloud_state=" + cloud_state + ", inputdate="
				+ inputdate + ", usid=" + usid + ", shareUrl=" + shareUrl
				+ ", change_status=" + change_status + ", dataindex="
				+ dataindex + ", detailList=" + detailList + "]";
	}
	
	
}
