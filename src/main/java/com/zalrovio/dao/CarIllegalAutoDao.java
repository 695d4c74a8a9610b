/*
 * Keeps one illegal-record row per user and car in km_carIllegal_auto. save looks the pair up with
 * findByUserAndCar, then either inserts a new row under a random UUID or updates flag and
 * carillegal on the found row, while resetFlag zeroes the flag for the pair.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.CarIllegal_auto;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public final class CarIllegalAutoDao {
	private DbHelper db = new DbHelper();
	
	public final CarIllegal_auto findByUserAndCar(String userId, String carId){
		CarIllegal_auto result = null;
		
		final String sql = "SELECT * FROM km_carIllegal_auto a where a.userid = ? and carid = ?";
		List<HashMap> records = db.queryWithArgs(sql, new String[]{userId, carId});
		
		// Only the first matching row is mapped. With none the method returns null, which is what
		// makes save choose the insert branch.
		if(records!=null && records.size()>0){
			HashMap record = records.get(0);

			result = new CarIllegal_auto();
			result.setId(StringUtils2.toStringSafe(record.get("id")));
			result.setUserid(StringUtils2.toStringSafe(record.get("userid")));
			result.setCarid(StringUtils2.toStringSafe(record.get("carid")));
			result.setCarillegal(StringUtils2.toStringSafe(record.get("carillegal")));
			result.setFlag(Integer.parseInt(StringUtils2.toStringOrZero(record.get("flag"))));
		}
		
		return result;
	}
	
	public final void save(CarIllegal_auto ill){
		if(ill==null){
			return;
		}
		
		CarIllegal_auto existCIll = findByUserAndCar(ill.getUserid(), ill.getCarid());
		
		if(existCIll==null){
			// The positional insert supplies id, userid, carid, flag and carillegal in that order,
			// so it depends on the table's column order.
			String sql = "insert into km_carIllegal_auto values(?,?,?,?,?)";
			
			db.executeWithArgs(sql, new String[]{UUID.randomUUID().toString(), 
			    StringUtils2.toStringSafe(ill.getUserid()), 
			    StringUtils2.toStringSafe(ill.getCarid()), 
			    StringUtils2.toStringSafe(ill.getFlag()), 
			    StringUtils2.toStringSafe(ill.getCarillegal())
			});
		}
		else{
			String sql = "update km_carIllegal_auto set flag = ?,carillegal = ? where id = ?";
			// The row is addressed by the found id, so userid and carid themselves are never
			// rewritten.
			db.executeWithArgs(sql, new String[]{StringUtils2.toStringSafe(ill.getFlag()), 
			    StringUtils2.toStringSafe(ill.getCarillegal()), 
			    StringUtils2.toStringSafe(existCIll.getId())});
		}
	}
	
	public final void resetFlag(String userId, String carId){
		String sql = "update km_carIllegal_auto set flag = 0 where userid = ? and carid = ?";
		db.executeWithArgs(sql, new String[]{StringUtils2.toStringSafe(userId), 
		    StringUtils2.toStringSafe(carId)});
	}
	
}
