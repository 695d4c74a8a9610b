/*
 * Reads and updates rows of the message table. Both queries skip rows whose cloud_state is 3 and
 * keep only rows owned by the given user or by no user (usid null, empty or "-1"). toMessage maps
 * a row to a Message for both queries; markMessageRead looks a message up, then writes state 1 and
 * a cloud_state.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.Message;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息表dao
 * 
 */
public final class MessageDao {

	private DbHelper db;

	public MessageDao() {
		db = new DbHelper();
	}

	/**
	 * id and time stay as text, while state, noteid and cloud_state are parsed as ints.
	 */
	private static Message toMessage(HashMap map) {
		Message msg = new Message();
		msg.setTime(StringUtils2.toStringSafe(map.get("time")));
		msg.setContent(StringUtils2.toStringSafe(map.get("content")));
		msg.setId(StringUtils2.toStringSafe(map.get("id")));
		msg.setState(Integer.parseInt(StringUtils2.toStringOrZero(map
				.get("state"))));
		msg.setNoteid(Integer.parseInt(StringUtils2.toStringOrZero(map
				.get("noteid"))));
		msg.setCloud_state(Integer.parseInt(StringUtils2.toStringOrZero(map
				.get("cloud_state"))));
		return msg;
	}
	
	/**
	 * 将消息设为已读
	 * 
	 * @param messageId 消息id
	 * @param userId 登录用户id
	 * @return 固定返回-1
	 */
	public int markMessageRead(String messageId,String userId) {// 修改为已读
		String sql = "SELECT * FROM message where id = ? AND (cloud_state !=3 OR cloud_state is null)  and ( ";
		String[] queryArgs = new String[] { messageId };
		// A null, empty or "-1" userId drops the usid=? branch, so only unowned messages match;
		// with userId "7" the args become {messageId, "7"}, so the array grows along with the
		// placeholder.
		if(userId != null && !userId.equals("") && !userId.equals("-1")) {
			sql += "  usid=? or ";
			queryArgs = new String[] { messageId, userId };
		}
		sql += "  usid is null or usid ='' or usid='-1' )";
		List<HashMap> list = db.queryWithArgs(sql,queryArgs);

		Message msg = null;
		// If several rows match, the last one read is used.
		for (HashMap map : list) {
			msg = toMessage(map);
		}
		if (msg == null) {
			return -1;
		}
		// A cloud_state of 1 is written back as 2; any other value, such as 0, is written back
		// unchanged.
		if(msg.getCloud_state()==1){
			msg.setCloud_state(2);
		}
		String[] args = new String[] { msg.getCloud_state()+"", messageId };
		// The update matches on id alone; the user filter applies only to the select above.
		db.executeWithArgs(
				"UPDATE message SET state = 1,cloud_state =? WHERE id = ?", args);
		return -1;
	}

	/**
	 * 查询未读的消息
	 * 
	 * @param userId 登陆用户id
	 * @return 未读的消息列表
	 */
	public List<Message> findUnreadMessages(String userId) {// 查询未读的消息

		List<Message> msgList = new ArrayList<Message>();

		String sql = "SELECT * FROM message where state = 0 AND (cloud_state !=3 OR cloud_state is null)  and ( ";
		String[] queryArgs = null;
		// Same ownership filter as markMessageRead, but without the message id.
		if(userId != null && !userId.equals("") && !userId.equals("-1")){
			sql += "  usid=? or ";
			queryArgs = new String[] { userId };
		}
		sql += "  usid is null or usid ='' or usid='-1' )";
		List<HashMap> list = db.queryWithArgs(sql,queryArgs);

		for (HashMap map : list) {
			msgList.add(toMessage(map));
		}

		return msgList;
	}
}
