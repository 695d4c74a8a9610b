/*
 * Describes one node of a category tree, with its id, its parent's id, level, name, visibility,
 * sort order and a stored count, as a Serializable bean whose accessors pass values straight
 * through.
 */
package com.zalrovio.entity;

import java.io.Serializable;

/**
 * 分类基本信息实体
 * 
 */
public class DsClassinf implements Serializable {
	// 信息分类id
	private Integer classId;
	// 父类id
	private Integer fatherId;
	// 信息分类等级
	private String classLevel;
	// 信息分类名称
	private String className;
	// 信息分类是否显示
	private Boolean isShow;
	// 信息分类排序字段
	private Integer classOrder;
	// 存储信息数量
	private Integer childSum;

	public Integer getChildSum() {
		return childSum;
	}

	public Integer getClassId() {
		return classId;
	}

	public String getClassLevel() {
		return classLevel;
	}

	public String getClassName() {
		return className;
	}

	public Integer getClassOrder() {
		return classOrder;
	}

	public Integer getFatherId() {
		return fatherId;
	}

	/**
	 * Returns the wrapper Boolean, which is null until set; using it directly in a condition
	 * unboxes it and throws NullPointerException in that case.
	 */
	public Boolean getIsShow() {
		return isShow;
	}

	public void setChildSum(Integer childSum) {
		this.childSum = childSum;
	}

	public void setClassId(Integer classId) {
		this.classId = classId;
	}

	public void setClassLevel(String classLevel) {
		this.classLevel = classLevel;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setClassOrder(Integer classOrder) {
		this.classOrder = classOrder;
	}

	public void setFatherId(Integer fatherId) {
		this.fatherId = fatherId;
	}

	public void setIsShow(Boolean isShow) {
		this.isShow = isShow;
	}

}
