/*
 * Keeps one collision contact (name and phone) per user in the collision table, with updateflag
 * holding the local time of the last write. findCollision and listByUser map rows through
 * toCollision, updateCollision and touchUpdateFlag match rows by userid, and deleteCollision
 * removes a row by id outright rather than by setting a cloud state.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.Collision;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CollisionDao {
	private DbHelper database = new DbHelper();

	public final int insertCollision(Collision collision) {

		String sql;
		// SQLite's datetime('now','localtime') writes "YYYY-MM-DD HH:MM:SS", the form
		// Timestamp.valueOf parses when the row is read back.
		sql = "INSERT INTO collision (id, name, phone, cloud_state ,updateflag,userid)"
				+ " VALUES (?, ?, ?, ? , datetime('now','localtime'),?)";

		String[] args = new String[] {
				StringUtils2.toStringSafe(collision.getId()),
				StringUtils2.toStringSafe(collision.getName()),
				StringUtils2.toStringSafe(collision.getPhone()),
				StringUtils2.toStringSafe(collision.getCloud_state()),
				StringUtils2.toStringSafe(collision.getUserid()) };

		database.executeWithArgs(sql, args);

		return -1;
	}

	public final Collision findCollision(String id, String usid) {

		String 				sql;
		Collision 		collision;
		List<HashMap> list;
		sql = "SELECT * FROM collision where id=? and userid=?";
		String[] args = new String[] { id, usid };
		list = database.queryWithArgs(sql, args);
		collision = null;
		// A match needs both id and userid; with several, the last wins, and with none the result
		// is null.
		for (HashMap item : list) {
			collision = toCollision(item);
		}
		return collision;
	}


	private static Collision toCollision(HashMap item){
		Collision entity = new Collision();
		String str = "";
		entity.setId(StringUtils2.toStringSafe(item.get("id")));
		entity.setUserid(StringUtils2.toStringSafe(item.get("userid")));
		entity.setName(StringUtils2.toStringSafe(item.get("name")));
		entity.setCloud_state(Integer.parseInt(StringUtils2.toStringOrZero(item.get("cloud_state"))));
		// The phone column is parsed as a long, so an empty value becomes 0 and one with
		// non-digits throws NumberFormatException.
		entity.setPhone(Long.parseLong(StringUtils2.toStringOrZero(item.get("phone"))));

		str = StringUtils2.toStringSafe(item.get("updateflag"));
		// updateflag is left unset on the entity when the column is empty.
		if (!StringUtils2.isEmpty(str)){
			entity.setUpdateflag(Timestamp.valueOf(str));
		}
		return entity;
	}
	public final List<Collision> listByUser(String userId) {

		String sql;
		List<HashMap> list;
		List<Collision> r = new ArrayList<Collision>();
		sql = "SELECT * FROM collision WHERE userid=?";
		String[] args = new String[] { userId };
		list = database.queryWithArgs(sql, args);

		for (HashMap item : list) {
			r.add(toCollision(item));
		}

		return r;
	}

	public final int updateCollision(Collision collision) {

		String sql;

		sql = new StringBuffer()
				.append("UPDATE collision SET name = ?, phone=?, cloud_state=?,updateflag=datetime('now','localtime') ")
				.append(" WHERE userid = ?").toString();

		List<String> paramList = new ArrayList<String>();
		paramList.add(StringUtils2.toStringSafe(collision.getName()));
		paramList.add(StringUtils2.toStringOrZero(collision.getPhone()));
		paramList.add(StringUtils2.toStringOrZero(collision.getCloud_state()));
		paramList.add(StringUtils2.toStringSafe(collision.getUserid()));

		String[] args = new String[paramList.size()];
		paramList.toArray(args);
		database.executeWithArgs(sql, args);

		// The result is -1 whatever number of rows changed.
		return -1;
	}

	public final int deleteCollision(String id) {

		String sql = "DELETE FROM collision WHERE id = ?";

		String[] args = { id };

		database.executeWithArgs(sql, args);
		return -1;
	}

	public final void touchUpdateFlag(String usid) {
		// A null or "-1" user is ignored; an empty string still runs the update.
		if(usid == null || usid.equals("-1")){
            return;
        }
		String sql;
		sql = "UPDATE collision SET updateflag=datetime('now','localtime') WHERE userid = ?";

		database.executeWithArgs(sql, new String[]{StringUtils2.toStringSafe(usid)});
	}
}
