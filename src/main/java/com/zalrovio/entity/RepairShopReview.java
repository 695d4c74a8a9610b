/*
 * A serializable record of one user's review of a repair shop, tied to the shop by shopId. It
 * holds an overall score, the review time and text, and three Float sub-scores. It has only getter
 * and setter pairs, plus a toString that prints every field on one line.
 */
package com.zalrovio.entity;

import java.io.Serializable;

//reviewId  Integer 点评表ID
//shopId Integer 门店ID 
//userId  String 用户ID
//userName String 用户名 
//score   Integer 评分
//reviewTime String 评价时间
//reviewContent String 点评内容 
//seScore Float 服务分 
//enScore Float 环保得 
//teScore Float 技术分

public class RepairShopReview implements Serializable {
	/**
	 * Serialization checks this value when reading an object back, so changing it breaks loading
	 * of older serialized reviews.
	 */
	private static final long serialVersionUID = 1L;
	private Integer reviewId;
	private Integer shopId;
	private String userId;
	private String userName;
	/**
	 * The overall score is an Integer, so it holds whole numbers only, while the sub-scores are
	 * Float. Each of these stays null until set.
	 */
	private Integer score;
	/**
	 * Kept as a plain String; no date parsing or format check happens here.
	 */
	private String reviewTime;

	private String reviewContent;

	private Float seScore;

	private Float enScore;

	private Float teScore;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Float getEnScore() {
		return enScore;
	}

	public String getReviewContent() {
		return reviewContent;
	}

	public Integer getReviewId() {
		return reviewId;
	}

	public String getReviewTime() {
		return reviewTime;
	}

	public Integer getScore() {
		return score;
	}

	public Float getSeScore() {
		return seScore;
	}

	public Integer getShopId() {
		return shopId;
	}

	public Float getTeScore() {
		return teScore;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setEnScore(Float enScore) {
		this.enScore = enScore;
	}

	public void setReviewContent(String reviewContent) {
		this.reviewContent = reviewContent;
	}

	public void setReviewId(Integer reviewId) {
		this.reviewId = reviewId;
	}

	public void setReviewTime(String reviewTime) {
		this.reviewTime = reviewTime;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public void setSeScore(Float seScore) {
		this.seScore = seScore;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public void setTeScore(Float teScore) {
		this.teScore = teScore;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		// String concatenation prints null fields as the text "null" instead of throwing.
		return "RepairShopReview [reviewId=" + reviewId + ", shopId=" + shopId
				+ ", userId=" + userId + ", userName=" + userName + ", score="
				+ score + ", reviewTime=" + reviewTime + ", reviewContent="
				+ reviewContent + ", seScore=" + seScore + ", enScore="
				+ enScore + ", teScore=" + teScore + "]";
	}
}
