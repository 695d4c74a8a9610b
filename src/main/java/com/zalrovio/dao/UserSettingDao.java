/*
 * Reads and writes user_setting rows through DbHelper. toUserSetting turns a query row into a
 * User_setting, with flag columns run through toStringOrZero and attr1 and attr2 exposed as share
 * plate and postage budge. findByUserId falls back to the row stored under userid "-1" when the
 * user has none. update and save let the database stamp updateflag with the local current time.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.User_setting;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;

public final class UserSettingDao {

	private DbHelper db = new DbHelper();

	private static User_setting toUserSetting(HashMap map) {
		User_setting userSetting = new User_setting();
		userSetting.setId(StringUtils2.toStringSafe(map.get("id")));
		userSetting.setUserId(StringUtils2.toStringSafe(map.get("userid")));
		userSetting.setBluetooth(StringUtils2.toStringOrZero(map
				.get("bluetooth")));
		userSetting.setSound(StringUtils2.toStringOrZero(map.get("sound")));
		userSetting
				.setAutoCheck(StringUtils2.toStringOrZero(map.get("autocheck")));
		userSetting.setCheckTest(StringUtils2.toStringOrZero(map
				.get("checktest")));
		userSetting.setAutoBackup(StringUtils2.toStringOrZero(map
				.get("autobackup")));
		userSetting.setRepairName(StringUtils2.toStringSafe(map
				.get("repairname")));
		userSetting.setRepairPhone(StringUtils2.toStringSafe(map
				.get("repairphone")));
		userSetting.setRepairInfo(StringUtils2.toStringSafe(map
				.get("repairinfo")));
		userSetting.setAutoRepairInfo(StringUtils2.toStringOrZero(map
				.get("autorepairinfo")));
		userSetting
				.setAutoNet(StringUtils2.toStringOrZero(map.get("autonet")));
		userSetting
				.setAutoHelp(StringUtils2.toStringOrZero(map.get("autohelp")));
		userSetting.setOilPoint(StringUtils2.toStringSafe(map.get("oilpoint")));
		// oilprice is parsed as a double, so a non-numeric value throws NumberFormatException out
		// of the converter, unlike updateflag.
		userSetting.setOilPrice(Double.parseDouble(StringUtils2
				.toStringOrZero(map.get("oilprice"))));
		userSetting.setSharePlate(StringUtils2.toStringSafe(map.get("attr1")));
		userSetting.setPostageBudge(StringUtils2.toStringSafe(map.get("attr2")));
		// A missing updateflag, or one shorter than the current time string, is replaced by the
		// current time. Anything Timestamp.valueOf cannot parse also falls back to the current
		// time through the catch.
		try {
			String getUpdataflag = StringUtils2.toStringSafe(map
					.get("updateflag"));
			String nowTime = TimeUtil.currentTime();
			if (StringUtils2.isEmpty(getUpdataflag)
					|| getUpdataflag.length() < nowTime.length()) {
				userSetting.setUpdateflag(Timestamp.valueOf(nowTime));
			} else {
				userSetting.setUpdateflag(Timestamp.valueOf(getUpdataflag));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			userSetting.setUpdateflag(Timestamp.valueOf(TimeUtil.currentTime()));
		}

		return userSetting;
	}

	public final int update(User_setting userSetting) {
		String sql = "UPDATE user_setting SET bluetooth=?, sound=?, autocheck=?, checktest=?, oilpoint=?, oilprice=?, autobackup=?, repairname=?, repairphone=?, repairinfo=?, autorepairinfo=?, autonet=?, autohelp=?,attr1=?, attr2=?, updateflag=datetime('now','localtime') WHERE userid=?";
		// The array order must track the placeholders: fifteen setting values, then userid for the
		// WHERE clause, since updateflag is set in SQL.
		String[] args = new String[] { userSetting.getBluetooth(),
				userSetting.getSound(), userSetting.getAutoCheck(),
				userSetting.getCheckTest(), userSetting.getOilPoint(),
				userSetting.getOilPrice() + "", userSetting.getAutoBackup(),
				userSetting.getRepairName(), userSetting.getRepairPhone(),
				userSetting.getRepairInfo(), userSetting.getAutoRepairInfo(),
				userSetting.getAutoNet(), userSetting.getAutoHelp(),
				userSetting.getSharePlate(), userSetting.getPostageBudge(),

				userSetting.getUserId() };

		db.executeWithArgs(sql, args);

		// The return value is -1 whatever the update did, so it carries no row count.
		return -1;
	}

	public final User_setting findByUserId(String userId) {
		User_setting userSetting = null;
		String sql = "SELECT * FROM user_setting where userid=?";
		List<HashMap> result = db.queryWithArgs(sql, new String[] { userId });
		// If several rows share the user id, the last one read wins.
		for (final HashMap map : result) {
			userSetting = toUserSetting(map);
		}
		// With no row for the user, the default row under "-1" is returned instead; if that is
		// missing too, the result is null.
		if (userSetting == null) {

			sql = "SELECT * FROM user_setting where userid=?";
			result = db.queryWithArgs(sql, new String[] { "-1" });

			for (final HashMap map : result) {
				userSetting = toUserSetting(map);
			}
		}
		return userSetting;
	}

	public final int save(User_setting userSetting) {

		// A null setting writes nothing; -1 is returned either way.
		if (userSetting != null) {
			// Seventeen placeholders are bound: the fifteen leading columns, then attr1 and attr2
			// after the datetime('now','localtime') value for updateflag.
			String insertSql = "INSERT INTO user_setting (id,userid,bluetooth,sound,autocheck,checktest,oilpoint,oilprice,autobackup,repairname,repairphone, repairinfo,autorepairinfo,autonet,autohelp,updateflag,attr1,attr2) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,datetime('now','localtime'),?,?)";
			String[] args = new String[] {
					StringUtils2.toStringSafe(userSetting.getId()),
					StringUtils2.toStringSafe(userSetting.getUserId()),
					StringUtils2.toStringSafe(userSetting.getBluetooth()),
					StringUtils2.toStringSafe(userSetting.getSound()),
					StringUtils2.toStringSafe(userSetting.getAutoCheck()),
					StringUtils2.toStringSafe(userSetting.getCheckTest()),
					StringUtils2.toStringSafe(userSetting.getOilPoint()),
					StringUtils2.toStringSafe(userSetting.getOilPrice()),
					StringUtils2.toStringSafe(userSetting.getAutoBackup()),
					StringUtils2.toStringSafe(userSetting.getRepairName()),
					StringUtils2.toStringSafe(userSetting.getRepairPhone()),
					StringUtils2.toStringSafe(userSetting.getRepairInfo()),
					StringUtils2.toStringSafe(userSetting.getAutoRepairInfo()),
					StringUtils2.toStringSafe(userSetting.getAutoNet()),
					StringUtils2.toStringSafe(userSetting.getAutoHelp()),
					StringUtils2.toStringSafe(userSetting.getSharePlate()),
					StringUtils2.toStringSafe(userSetting.getPostageBudge()) };
			db.executeWithArgs(insertSql, args);
		}
		return -1;
	}

}
