/*
 * Stores check-history rows in checkhistory, where cloud_state 3 marks a row as removed:
 * deleteById sets that state instead of deleting, and listPending leaves such rows out.
 * insertIfAbsent skips a record whose content and time are already stored and stamps inputdate
 * with the local time, which listPending sorts newest first.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.CheckHistory;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CheckHistoryDao {

	private DbHelper database = new DbHelper();

	public final int insertIfAbsent(CheckHistory checkHistory) {
		List<HashMap> list;
		String sql;
		// Content and time together act as the duplicate key; the id is not checked.
		sql = "SELECT * FROM checkhistory where content = ? AND time =?";

		String[] args = new String[] {
				StringUtils2.toStringSafe(checkHistory.getContent()),
				StringUtils2.toStringSafe(checkHistory.getTime()) };

		list = database.queryWithArgs(sql, args);

		if (list != null && list.size() > 0) {
			// Both the skip and the insert return -1, so the caller cannot tell them apart.
			return -1;
		}

		sql = "INSERT INTO checkhistory (id, time, content, cloud_state,inputdate,usid,carno)"
				+ " VALUES (?, ?, ?, ?, datetime('now','localtime'),?,?)";
		// The id is stored as the caller set it; no id is generated here.
		args = new String[] { StringUtils2.toStringSafe(checkHistory.getId()),
				StringUtils2.toStringSafe(checkHistory.getTime()),
				StringUtils2.toStringSafe(checkHistory.getContent()),
				StringUtils2.toStringOrZero(checkHistory.getCloud_state()),
				StringUtils2.toStringSafe(checkHistory.getUsid()),
				StringUtils2.toStringSafe(checkHistory.getCarno()) };

		database.executeWithArgs(sql, args);

		return -1;
	}

	public final int deleteById(String id) {
		// A soft delete: the row stays in the table with state 3.
		String sql = "UPDATE checkhistory SET cloud_state =3" + " WHERE id = ?";

		String[] args = { id };

		database.executeWithArgs(sql, args);

		return -1;
	}

	public final List<CheckHistory> listPending(String usid){
		List<CheckHistory> r = new ArrayList<CheckHistory>();

		String sql = "SELECT * FROM checkhistory where  (cloud_state !=3 OR cloud_state is null) AND ( ";
		String[] args = null;
		// A real usid adds "usid=? or", so for usid "42" the filter reads (usid=? or usid is null
		// or usid ='' or usid='-1') and returns that user's rows plus unowned ones; otherwise args
		// stays null and only unowned rows are returned.
		if(usid != null && !usid.equals("") && !usid.equals("-1")) {
			sql += "  usid=? or ";
			args = new String[] { usid };
		}

		sql += "  usid is null or usid ='' or usid='-1' ) "
				+ " Order BY inputdate desc";
		List<HashMap> list;
		list = database.queryWithArgs(sql, args);

		CheckHistory entity;
		for (HashMap item : list) {
			entity = new CheckHistory();

			entity.setTime(StringUtils2.toStringSafe(item.get("time")));

			entity.setContent(StringUtils2.toStringSafe(item.get("content")));

			entity.setId(StringUtils2.toStringSafe(item.get("id")));
			entity.setUsid(StringUtils2.toStringSafe(item.get("usid")));
			entity.setCarno(StringUtils2.toStringSafe(item.get("carno")));
			// A null cloud_state parses as 0.
			entity.setCloud_state(Integer.parseInt(StringUtils2.toStringOrZero(item.get("cloud_state"))));

			r.add(entity);
		}
		return r;
	}
}
