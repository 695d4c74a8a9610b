/*
 * A serializable record of one repair shop: its id, name, grade and scores, contacts, addresses,
 * opening and closing times, repair classes and brands, activity and remark text, photo, area, and
 * map position with a distance. It has no behavior of its own. Callers fill each field through its
 * setter and read it back through the matching getter, and nothing checks one field or derives it
 * from another.
 */
package com.zalrovio.entity;

import java.io.Serializable;

public class RepairShop implements Serializable {
	/**
	 * Java serialization compares this value when reading an object back, so changing it makes
	 * earlier serialized instances fail to load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Integer and Float fields such as this one start as null and stay null until set, so
	 * unboxing them into int or float throws NullPointerException unless the caller checks first.
	 */
	private Integer shopId;
	// shopId Integer 门店ID
	// corpName String 门店名称
	// shopGrade Integer 门店等级
	// shopScore Float 门店评分
	// linkMan String 联系人
	// linkHandset String 联系人手机
	// tel String 门店联系电话
	// mapSite String 地址
	// openingTime String 营业时间
	// corpAddress String 通讯地址
	// repairClass String 维修车类
	// repairBrand String 维修品牌
	// posNum int 刷卡号
	// shopactivity String 门店活动
	// enScore Float 环保得
	// seScore Float 服务分
	// teScore Float 技术分
	// reviewNum int 点评数量
	// lon double 经度
	// lat double 纬度
	// dis double 距离
	// shopExplain String 门店说明
	// shopremark String 门店备注
	// shopPic String 门店照片
	// closingTime String 停业时间
	// areaId Integer 区域ID
	private String corpName;
	private Integer shopGrade;
	private Float shopScore;
	private String linkMan;
	private String linkHandset;
	private String tel;
	private Integer areaId;
	private String mapSite;
	private Float enScore;
	/**
	 * Primitive double fields such as lat, lon and dis start at 0.0 rather than null, so an unset
	 * coordinate cannot be told apart from a real zero.
	 */
	private double lat;
	private Float seScore;
	private double lon;
	private Float teScore;
	/**
	 * reviewNum and posNum are ints and read as 0 when never set.
	 */
	private int reviewNum;
	private String repairClass;
	private double dis;
	private String repairBrand;
	private String openingTime;
	private String shopExplain;
	private String shopPic;
	private String corpAddress;
	private int posNum;
	private String shopactivity;
	private String closingTime;
	private String shopremark;
	/**
	 * A static accessor for the serialization constant; it returns 1 and touches no instance
	 * state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public String getClosingTime() {
		return closingTime;
	}

	public String getCorpAddress() {
		return corpAddress;
	}

	public String getCorpName() {
		return corpName;
	}

	/**
	 * Returns whatever setDis stored; nothing here computes the distance from lat and lon.
	 */
	public double getDis() {
		return dis;
	}

	public Float getEnScore() {
		return enScore;
	}

	public double getLat() {
		return lat;
	}

	public String getLinkHandset() {
		return linkHandset;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public double getLon() {
		return lon;
	}

	public String getMapSite() {
		return mapSite;
	}

	public String getOpeningTime() {
		return openingTime;
	}

	public int getPosNum() {
		return posNum;
	}

	public String getRepairBrand() {
		return repairBrand;
	}

	public String getRepairClass() {
		return repairClass;
	}

	public int getReviewNum() {
		return reviewNum;
	}

	public Float getSeScore() {
		return seScore;
	}

	public String getShopExplain() {
		return shopExplain;
	}

	public Integer getShopGrade() {
		return shopGrade;
	}

	public Integer getShopId() {
		return shopId;
	}

	public String getShopPic() {
		return shopPic;
	}

	public Float getShopScore() {
		return shopScore;
	}

	public String getShopactivity() {
		return shopactivity;
	}

	public String getShopremark() {
		return shopremark;
	}

	public Float getTeScore() {
		return teScore;
	}

	public String getTel() {
		return tel;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public void setClosingTime(String closingTime) {
		this.closingTime = closingTime;
	}

	public void setCorpAddress(String corpAddress) {
		this.corpAddress = corpAddress;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public void setDis(double dis) {
		this.dis = dis;
	}

	public void setEnScore(Float enScore) {
		this.enScore = enScore;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLinkHandset(String linkHandset) {
		this.linkHandset = linkHandset;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setMapSite(String mapSite) {
		this.mapSite = mapSite;
	}

	public void setOpeningTime(String openingTime) {
		this.openingTime = openingTime;
	}

	public void setPosNum(int posNum) {
		this.posNum = posNum;
	}

	public void setRepairBrand(String repairBrand) {
		this.repairBrand = repairBrand;
	}

	public void setRepairClass(String repairClass) {
		this.repairClass = repairClass;
	}

	public void setReviewNum(int reviewNum) {
		this.reviewNum = reviewNum;
	}

	public void setSeScore(Float seScore) {
		this.seScore = seScore;
	}

	public void setShopExplain(String shopExplain) {
		this.shopExplain = shopExplain;
	}

	public void setShopGrade(Integer shopGrade) {
		this.shopGrade = shopGrade;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public void setShopPic(String shopPic) {
		this.shopPic = shopPic;
	}

	/**
	 * Stores the overall score as given; it is not recomputed from enScore, seScore or teScore.
	 */
	public void setShopScore(Float shopScore) {
		this.shopScore = shopScore;
	}

	public void setShopactivity(String shopactivity) {
		this.shopactivity = shopactivity;
	}

	public void setShopremark(String shopremark) {
		this.shopremark = shopremark;
	}

	public void setTeScore(Float teScore) {
		this.teScore = teScore;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
