/*
 * Keeps a local copy of user account rows in cs_user_info, keyed by user_id. saveOrUpdate chooses
 * updateUser or insertUser based on findUserById. insertUser makes the same check again, so
 * inserting an id that already exists writes nothing. Both writes stamp updateflag with local time
 * text, which findUserById parses back into a Timestamp.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户表dao
 * 
 */
public final class UserInfoDao {
	private DbHelper db;
	
	/** 构造器  */
	public UserInfoDao() {
		db = new DbHelper();
	}
	
	/**
	 * 把用户信息保存到本地数据库，该用户已存在时不插入
	 * 
	 * @param user 用户信息
	 * @return 固定返回-1
	 */
	public int insertUser(Cs_user_info user){
		// user must be non-null, because getUser_id is called on it before any check.
		if (this.findUserById(user.getUser_id())==null) {
		// The 12 values follow the column list but skip inputdate and updateflag, which are filled
		// by literals in the SQL.
		String[] args = new String[] {
				StringUtils2.toStringSafe(user.getUser_id()),
				StringUtils2.toStringSafe(user.getUser_name()),
				StringUtils2.toStringSafe(user.getUser_pwd()),
				StringUtils2.toStringSafe(user.getReg_date()),
				StringUtils2.toStringSafe(user.getUser_phone()),
				StringUtils2.toStringSafe(user.getUser_email()),
				StringUtils2.toStringSafe(user.getUser_birth()),
				StringUtils2.toStringSafe(user.getUser_sex()),
				StringUtils2.toStringSafe(user.getUser_nickname()),
				StringUtils2.toStringSafe(user.getLicense_day()),
				StringUtils2.toStringSafe(user.getCloud_state()),
				StringUtils2.toStringSafe(user.getCar_id())
		};
		// inputdate is written as 0, and updateflag is set by SQLite datetime('now','localtime').
		db.executeWithArgs("INSERT INTO cs_user_info (user_id, user_name, user_pwd, reg_date,user_phone,user_email,user_birth,user_sex,user_nickname,license_day,cloud_state,inputdate,updateflag,car_id) VALUES (?,?,?,?,?,?,?,?,?,?,?,0,datetime('now','localtime'),?)",
				args);
		}
		return -1;
	}
	
	/**
	 * 根据用户查询用户信息
	 * 
	 * @param userId 用户id
	 * @return 用户信息
	 */
	public Cs_user_info findUserById(String userId) {
		List<HashMap> list = db.queryWithArgs(
				"SELECT * FROM cs_user_info where user_id = ?",
				new String[] { userId });

		Cs_user_info user = null;
		// If several rows share the id, the last one read is returned; no row leaves the result
		// null.
		for (HashMap map : list) {
			user = new Cs_user_info();
			user.setUser_id(StringUtils2.toStringSafe(map.get("user_id")));
			user.setUser_name(StringUtils2.toStringSafe(map.get("user_name")));
			user.setUser_pwd(StringUtils2.toStringSafe(map.get("user_pwd")));
			user.setReg_date(StringUtils2.toStringSafe(map.get("reg_date")));
			user.setUser_nickname(StringUtils2.toStringSafe(map.get("user_nickname")));
			user.setLicense_day(StringUtils2.toStringSafe(map.get("license_day")));
			user.setUser_email(StringUtils2.toStringSafe(map.get("user_email")));
			user.setUser_birth(StringUtils2.toStringSafe(map.get("user_birth")));
			user.setCar_id(StringUtils2.toStringSafe(map.get("car_id")));
			// Only the phone column goes through toStringOrZero; the other text columns use
			// toStringSafe.
			user.setUser_phone(StringUtils2.toStringOrZero(map.get("user_phone")));
			// Integer.parseInt throws NumberFormatException if user_sex holds non-integer text.
			user.setUser_sex(Integer.parseInt(StringUtils2.toStringOrZero(map.get("user_sex"))));
			String updateflag = (StringUtils2.toStringSafe(map.get("updateflag")));
			if(!StringUtils2.isEmpty(updateflag)){
				// Timestamp.valueOf expects "yyyy-[m]m-[d]d hh:mm:ss[.f...]" and throws
				// IllegalArgumentException otherwise; the datetime output written by insert and
				// update has this form.
				user.setUpdateflag(Timestamp.valueOf((updateflag)));
			}
			
		}
		return user;
	}

	
	/**
	 * 用户已存在时更新，否则保存
	 * 
	 * @param user 用户信息
	 * @return 1 表示已更新，2 表示已新建
	 */
	public int saveOrUpdate(Cs_user_info user) {
		// On the insert path the user is looked up twice, once here and once inside insertUser.
		if (this.findUserById(user.getUser_id()) != null) {
			this.updateUser(user);
			return 1;
		}
		this.insertUser(user);
		return 2;
	}
	/**更新该账户下的所绑定的车辆信息
	 * @param user_id 账户
	 * @param car_id 车辆编码
	 * */
	public void updateCarId(String user_id,String car_id){
		// A null user_id skips the update, while car_id is bound as given, null included.
		if(user_id!= null){
			String sql="UPDATE cs_user_info SET car_id=? WHERE user_id = ?";
			String[] args = new String[] {
					car_id,
					user_id
			};
			db.executeWithArgs(sql,args);
		}
	}
	
	/**
	 * 更新用户信息（除用户登录账号等可能作为联合主键字段）
	 * 
	 * @param user 用户信息
	 * @return 固定返回-1
	 */
	public int updateUser(Cs_user_info user) {
		StringBuffer sql = new StringBuffer();
		// Leaves user_name, reg_date and cloud_state unchanged and refreshes updateflag to local
		// time.
		sql.append("UPDATE cs_user_info SET user_pwd = ?");
		sql.append(", user_phone = ?, user_email=?, user_nickname=?, user_birth=?");
		sql.append(", license_day=?,user_sex=? ,updateflag=datetime('now','localtime'),car_id=?  WHERE user_id = ?");
		List<String> argsList = new ArrayList<String>();
		
		argsList.add(user.getUser_pwd());
		// String concatenation turns a null phone or sex into the text "null" rather than
		// binding a null value.
		argsList.add(user.getUser_phone()+"");
		argsList.add(user.getUser_email());
		argsList.add(user.getUser_nickname());
		argsList.add(user.getUser_birth());
		argsList.add(user.getLicense_day());
		argsList.add(user.getUser_sex()+"");

		// Only car_id goes through toStringSafe; the other arguments are bound as the getters
		// return them.
		argsList.add(StringUtils2.toStringSafe(user.getCar_id()));
		argsList.add(user.getUser_id());
		
		
		String[] args = new String[argsList.size()];
		argsList.toArray(args);
		db.executeWithArgs(sql.toString(), args);
		return -1;
	}
	

}
