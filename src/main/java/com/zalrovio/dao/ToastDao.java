/*
 * Stores prompt entries in km_toast, one row per name. saveToasts replaces entries by name and
 * marks them shown (showflag 1), hideToast sets showflag to 0, and the two finders map rows to
 * KmToast through toToast.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.KmToast;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.util.HashMap;
import java.util.List;

/**
 * 提示表dao
 * 
 */
public final class ToastDao {

	private DbHelper db;

	public ToastDao() {
		db = new DbHelper();
	}
	/**
	 * hasflag and showflag are parsed as ints, and every other column is kept as text.
	 */
	private static KmToast toToast(HashMap map) {
		KmToast t = new KmToast();
		t.setId(StringUtils2.toStringSafe(map.get("id")));
		t.setName(StringUtils2.toStringSafe(map.get("name")));
		t.setType(StringUtils2.toStringSafe(map.get("type")));
		t.setHasflag(Integer.parseInt(StringUtils2.toStringOrZero(map
				.get("hasflag"))));
		t.setShowflag(Integer.parseInt(StringUtils2.toStringOrZero(map
				.get("showflag"))));
		t.setUpdatetime(StringUtils2.toStringSafe(map.get("updatetime")));
		t.setContent(StringUtils2.toStringSafe(map.get("content")));
		return t;
	}
	/**
	 * 查询最晚更新的一条提示信息
	 * 
	 * @return 最晚更新的一条提示信息
	 */
	public KmToast findLatestToast() {
		// No placeholders, so the argument array is empty; the newest entry is chosen by comparing
		// updatetime text.
		List<HashMap> list = db.queryWithArgs(
				"SELECT * FROM km_toast order by updatetime desc limit 1",
				new String[] {});
		
		KmToast toast = null;
		for (HashMap map : list) {
			toast = toToast(map);
		}
		return toast;
	}
	/**
	 * 按名称查询一条提示信息
	 * 
	 * @param name 提示名称
	 * @return 该名称的提示信息，名称为空或不存在时返回null
	 */
	public KmToast findToastByName(String name) {
		KmToast toast = null;
		if (StringUtils2.isEmpty(name)) {
			return null;
		}
		List<HashMap> list = db.queryWithArgs(
				"SELECT * FROM km_toast where name = ? ",
				new String[] {name });
		// If several rows share the name, the last one read is returned.
		for (HashMap map : list) {
			toast = toToast(map);
		}
		return toast;
	}
	/**
	 * 把提示信息保存到本地
	 * 
	 * @param toasts 提示信息表
	 */
	public void saveToasts(List<KmToast> toasts) {
		if(toasts != null && toasts.size() != 0) {
			for (KmToast t : toasts) {
				if(t!=null){
					// Deleting by name before inserting lets a repeated save replace an entry
					// instead of adding a second row.
					db.executeWithArgs(
							"delete from km_toast where name = ?",
							new String[] {t.getName()+""});
					db.executeWithArgs(
							"insert into km_toast (id,name,hasflag,showflag,content,updatetime) values(?,?,?,1,?,?)", new String[] {t.getId()+"",
									t.getName()+"",t.getHasflag()+"",t.getContent()+"",t.getUpdatetime()});
				}
			}
		}
	}
	/**
	 * 隐藏提示信息
	 * 
	 * @param name 提示名称
	 */
	public void hideToast(String name) {
		// A null or empty name changes nothing.
		if(name != null && !"".equals(name)) {
			db.executeWithArgs(
					"update km_toast set showflag = 0 where name = ?",
					new String[] {name});
		}
	}
}
