/*
 * Holds one trip record of a route book as a plain mutable bean: timing strings, driving counters,
 * fuel and cost figures, start and destination coordinates, sync bookkeeping and an attached list
 * of note entries. Every field is private and reached through a getter and setter pair that store
 * and return values as given, with no validation, copying or conversion. Nothing links fields to
 * one another; length, avgSpeed and the start and end times are never checked against each other,
 * so whoever fills the object keeps them consistent. toString prints every field for logging.
 */
package com.zalrovio.entity;

import java.util.List;

/**
 * Function: 文件夹中行程表对应实体类. 
 */
public class Cs_myroutebook_route {
	private String book_route_id;	//行程表_id
	private String book_id;			//所属帐本
	/**
	 * The time fields are plain strings; nothing here parses them or fixes a format, so any
	 * comparison or duration must be worked out by the caller after parsing.
	 */
	private String startDt;			//出发时间
	private String endDt;			//到达时间
	private String idlingDt;		//怠速时间
	private String hotCarDt;		//热车时间
	private int rapidNum;			//急加速次数
	private int brakeNum;			//急减速次数
	private int topSpeed;			//最高时速
	private double oilWearAvg;		//平均油耗
	private double oilUse;			//油耗量
	private double idlingOilUse;	//怠速油耗量
	private double oilCost;			//油费
	private int score;				//评分
	/**
	 * Start and destination coordinates are primitive doubles, so an unset point reads as 0.0, 0.0
	 * rather than null and cannot be told apart from a real zero coordinate here.
	 */
	private double latitude;		//纬度
	private double longitude;		//经度
	private String address;			//地址
	private double length;			//总里程
	private String mapName;			//高德地图名称
	/**
	 * isDisplace and isNow are ints used as flags; both start at 0 in a new instance, and nothing
	 * here limits them to 0 or 1.
	 */
	private int isDisplace;			//是否计程
	private double latitude2;		//目的地纬度
	private double longitude2;		//目的地经度
	private String address2;		//目的地名称
	private int isNow;				//是否为当前行程
	private double avgSpeed;		//平均时速
	private String blueAddr;		//蓝牙硬件地址
	private String routeContent;	//行程表内容
	/**
	 * As a primitive int this starts at 0 in a fresh object, which per its comment means update,
	 * not insert, so code creating a new record has to set 1 itself.
	 */
	private int change_status;		//-1删除 1插入  0更新
	private String shareUrl;		//分享链接
	private double otherFee;		//其他费用
	private String addTime;			//存储入库时间
	/**
	 * Likewise starts at 0, which by its comment marks the record as needing upload; set -1 for
	 * data that must stay local.
	 */
	private int cloud_state;		//与云端同步状态  -1不需要同步到云端的数据，0需要同步到云端的数据
	private String inputdate;		//存储修改时间
	private String usid;			//登录账号
	/**
	 * Cloud-side id, kept apart from the local key book_route_id; both are strings and nothing
	 * here links them.
	 */
	private String Rid;			//云端行程表唯一id
	/**
	 * Holds the caller's list reference as is: setDataList stores it and getDataList returns that
	 * same object, so changes made through either are seen by both, and it is null until set.
	 */
	private List<Cs_myroutebook_data> dataList;   //离线随手记每一条记录列表
	public String getAddTime() {
		return addTime;
	}
	public String getAddress() {
		return address;
	}
	public String getAddress2() {
		return address2;
	}
	public double getAvgSpeed() {
		return avgSpeed;
	}
	public String getBlueAddr() {
		return blueAddr;
	}
	public String getBook_id() {
		return book_id;
	}
	public String getBook_route_id() {
		return book_route_id;
	}
	public int getBrakeNum() {
		return brakeNum;
	}
	public int getChange_status() {
		return change_status;
	}
	public int getCloud_state() {
		return cloud_state;
	}
	public List<Cs_myroutebook_data> getDataList() {
		return dataList;
	}
	public String getEndDt() {
		return endDt;
	}
	public String getHotCarDt() {
		return hotCarDt;
	}
	public String getIdlingDt() {
		return idlingDt;
	}
	public double getIdlingOilUse() {
		return idlingOilUse;
	}
	public String getInputdate() {
		return inputdate;
	}
	public int getIsDisplace() {
		return isDisplace;
	}
	public int getIsNow() {
		return isNow;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLatitude2() {
		return latitude2;
	}
	public double getLength() {
		return length;
	}
	public double getLongitude() {
		return longitude;
	}
	public double getLongitude2() {
		return longitude2;
	}
	public String getMapName() {
		return mapName;
	}
	public double getOilCost() {
		return oilCost;
	}
	public double getOilUse() {
		return oilUse;
	}
	public double getOilWearAvg() {
		return oilWearAvg;
	}
	public double getOtherFee() {
		return otherFee;
	}
	public int getRapidNum() {
		return rapidNum;
	}
	public String getRid() {
		return Rid;
	}
	public String getRouteContent() {
		return routeContent;
	}
	public int getScore() {
		return score;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public String getStartDt() {
		return startDt;
	}
	public int getTopSpeed() {
		return topSpeed;
	}
	public String getUsid() {
		return usid;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAddress2(String address2) {
		this.address2 = address2;
	}
	public void setAvgSpeed(double avgSpeed) {
		this.avgSpeed = avgSpeed;
	}
	public void setBlueAddr(String blueAddr) {
		this.blueAddr = blueAddr;
	}
	public void setBook_id(String book_id) {
		this.book_id = book_id;
	}
	public void setBook_route_id(String book_route_id) {
		this.book_route_id = book_route_id;
	}
	public void setBrakeNum(int brakeNum) {
		this.brakeNum = brakeNum;
	}
	public void setChange_status(int change_status) {
		this.change_status = change_status;
	}
	public void setCloud_state(int cloud_state) {
		this.cloud_state = cloud_state;
	}
	public void setDataList(List<Cs_myroutebook_data> dataList) {
		this.dataList = dataList;
	}
	public void setEndDt(String endDt) {
		this.endDt = endDt;
	}
	public void setHotCarDt(String hotCarDt) {
		this.hotCarDt = hotCarDt;
	}
	public void setIdlingDt(String idlingDt) {
		this.idlingDt = idlingDt;
	}
	public void setIdlingOilUse(double idlingOilUse) {
		this.idlingOilUse = idlingOilUse;
	}
	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}
	public void setIsDisplace(int isDisplace) {
		this.isDisplace = isDisplace;
	}
	public void setIsNow(int isNow) {
		this.isNow = isNow;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLatitude2(double latitude2) {
		this.latitude2 = latitude2;
	}
	public void setLength(double length) {
		this.length = length;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setLongitude2(double longitude2) {
		this.longitude2 = longitude2;
	}
	public void setMapName(String mapName) {
		this.mapName = mapName;
	}
	public void setOilCost(double oilCost) {
		this.oilCost = oilCost;
	}
	public void setOilUse(double oilUse) {
		this.oilUse = oilUse;
	}
	public void setOilWearAvg(double oilWearAvg) {
		this.oilWearAvg = oilWearAvg;
	}
	public void setOtherFee(double otherFee) {
		this.otherFee = otherFee;
	}
	public void setRapidNum(int rapidNum) {
		this.rapidNum = rapidNum;
	}
	/**
	 * The parameter differs from the field only in case, so the plain assignment writes the field
	 * without needing this.
	 */
	public void setRid(String rid) {
		Rid = rid;
	}
	public void setRouteContent(String routeContent) {
		this.routeContent = routeContent;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public void setStartDt(String startDt) {
		this.startDt = startDt;
	}
	public void setTopSpeed(int topSpeed) {
		this.topSpeed = topSpeed;
	}
	public void setUsid(String usid) {
		this.usid = usid;
	}
	@Override
	public String toString() {
		// String concatenation prints null fields as "null" and includes dataList through its own
		// toString, so every element's toString runs and a long list makes a long line.
		return "Cs_myroutebook_route [book_route_id=" + book_route_id
				+ ", book_id=" + book_id + ", startDt=" + startDt + ", endDt="
				+ endDt + ", idlingDt=" + idlingDt + ", hotCarDt=" + hotCarDt
				+ ", rapidNum=" + rapidNum + ", brakeNum=" + brakeNum
				+ ", topSpeed=" + topSpeed + ", oilWearAvg=" + oilWearAvg
				+ ", oilUse=" + oilUse + ", idlingOilUse=" + idlingOilUse
				+ ", oilCost=" + oilCost + ", score=" + score + ", latitude="
				+ latitude + ", longitude=" + longitude + ", address="
				+ address + ", length=" + length + ", mapName=" + mapName
				+ ", isDisplace=" + isDisplace + ", latitude2=" + latitude2
				+ ", longitude2=" + longitude2 + ", address2=" + address2
				+ ", isNow=" + isNow + ", avgSpeed=" + avgSpeed
				+ ", blueAddr=" + blueAddr + ", routeContent=" + routeContent
				+ ", change_status=" + change_status + ", shareUrl="
				+ shareUrl + ", otherFee=" + otherFee + ", addTime=" + addTime
				+ ", cloud_state=" + cloud_state + ", inputdate=" + inputdate
				+ ", usid=" + usid + ", Rid=" + Rid + ", dataList=" + dataList
				+ "]";
	}
	
	
}
