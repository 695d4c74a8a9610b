/*
 * Stores the cover image record of one route book as a getter and setter bean, keyed by
 * book_title_id and tied to its book through book_id, with the change_status, cloud_state,
 * timestamp and account fields used for syncing.
 */
package com.zalrovio.entity;

/**
 * Function: My菜单下我的随手记封面实体类. 
 */
public class Cs_myroutebook_title {
	private String book_title_id;   //行程表_id
	private String book_id;			//所属帐本  行程表id
	private String title_img;		//封面图片
	private String addTime;	 		//存储入库时间
	/**
	 * Starts at 0 in a new object, the value its comment names as the default.
	 */
	private int title_img_lock;		//0:版本1，1 本地覆盖问题  默认0
	/**
	 * A new instance has change_status and cloud_state both at 0, which per the comments mean
	 * update and needs upload, so an inserted cover must set change_status to 1.
	 */
	private int change_status;		//-1删除 1插入  0更新
	private int cloud_state;		//与云端同步状态  -1不需要同步到云端的数据，0需要同步到云端的数据
	private String inputdate;		//存储修改时间
	private String usid;			//登录账号
	public String getAddTime() {
		return addTime;
	}
	public String getBook_id() {
		return book_id;
	}
	public String getBook_title_id() {
		return book_title_id;
	}
	public int getChange_status() {
		return change_status;
	}
	public int getCloud_state() {
		return cloud_state;
	}
	public String getInputdate() {
		return inputdate;
	}
	public String getTitle_img() {
		return title_img;
	}
	public int getTitle_img_lock() {
		return title_img_lock;
	}
	public String getUsid() {
		return usid;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setBook_id(String book_id) {
		this.book_id = book_id;
	}
	public void setBook_title_id(String book_title_id) {
		this.book_title_id = book_title_id;
	}
	public void setChange_status(int change_status) {
		this.change_status = change_status;
	}
	public void setCloud_state(int cloud_state) {
		this.cloud_state = cloud_state;
	}
	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}
	public void setTitle_img(String title_img) {
		this.title_img = title_img;
	}
	public void setTitle_img_lock(int title_img_lock) {
		this.title_img_lock = title_img_lock;
	}
	public void setUsid(String usid) {
		this.usid = usid;
	}
	@Override
	public String toString() {
		// Lists all nine fields in declaration order.
		return "Cs_myroutebook_title [book_title_id=" + book_title_id
				+ ", book_id=" + book_id + ", title_img=" + title_img
				+ ", addTime=" + addTime + ", title_img_lock=" + title_img_lock
				+ ", change_status=" + change_status + ", cloud_state="
				+ cloud_state + ", inputdate=" + inputdate + ", usid=" + usid
				+ "]";
	}
	
}
