/*
 * Records collision-history rows in collisionhistory, each inserted with cloud_state 0 and a
 * local-time inputdate. listByUser returns rows not in state 3 for the given user plus rows with
 * no owner, newest first, and markHistoryUploaded moves a row to state 3.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.CollisionHistory;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CollisionHistoryDao {
	private DbHelper database = new DbHelper();

	public final int insertHistory(CollisionHistory collisionHistory) {

		String sql;
		// cloud_state is fixed at 0 in the SQL, so the entity's own state is not stored.
		sql = "INSERT INTO collisionhistory (id, time, content, cloud_state,inputdate,usid,phone,name)"
				+ " VALUES (?, ?, ?, 0, datetime('now','localtime'),?,?,?)";

		String[] args = new String[] {
				StringUtils2.toStringSafe(collisionHistory.getId()),
				StringUtils2.toStringSafe(collisionHistory.getTime()),
				StringUtils2.toStringSafe(collisionHistory.getContent()),
				StringUtils2.toStringSafe(collisionHistory.getUsid()),
				StringUtils2.toStringSafe(collisionHistory.getPhone()),
				StringUtils2.toStringSafe(collisionHistory.getName())
		};

		database.executeWithArgs(sql, args);

		// The result is -1 whether or not the insert changed a row.
		return -1;
	}

	public final List<CollisionHistory> listByUser(String usid) {
		String sql;
		List<HashMap> list;
		List<CollisionHistory> r = new ArrayList<CollisionHistory>();

		sql = "SELECT * FROM collisionhistory where (cloud_state !=3 OR cloud_state is null) AND ( ";
		String[] args = null;
		// With usid "7" the filter becomes (usid=? or usid is null or usid ='' or usid='-1'); a
		// null, empty or "-1" usid leaves args null and returns only unowned rows.
		if(usid != null && !usid.equals("") && !usid.equals("-1")){
			sql += "  usid=? or ";
			args = new String[] { usid };
		}

        sql += "  usid is null or usid ='' or usid='-1' ) "
		+ " Order BY inputdate desc";

		list = database.queryWithArgs(sql, args);

		CollisionHistory entity;
		for (HashMap item : list) {
			entity = new CollisionHistory();

			entity.setTime(StringUtils2.toStringSafe(item.get("time")));

			entity.setContent(StringUtils2.toStringSafe(item.get("content")));

			entity.setId(StringUtils2.toStringSafe(item.get("id")));
			entity.setUsid(StringUtils2.toStringSafe(item.get("usid")));
			entity.setPhone(StringUtils2.toStringSafe(item.get("phone")));
			entity.setName(StringUtils2.toStringSafe(item.get("name")));
			entity.setCloud_state(Integer.parseInt(StringUtils2.toStringOrZero(item.get("cloud_state"))));
			// inputdate comes back as the raw "YYYY-MM-DD HH:MM:SS" text written at insert.
			entity.setInputdate(StringUtils2.toStringSafe(item.get("inputdate")));

			r.add(entity);
		}
		return r;
	}

	/**
	 * Sets state 3, which removes the row from listByUser.
	 */
	public final int markHistoryUploaded(String id) {
		String sql = "UPDATE collisionhistory SET cloud_state =3" + " WHERE id = ?";

		String[] args = { id };

		database.executeWithArgs(sql, args);

		return -1;
	}
}
