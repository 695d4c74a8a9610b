/*
 * Keeps per-speed fuel-use rows in km_car_statistics_detail for one statistics record, each
 * holding an averaged oiluse and, in key, how many samples formed it. mergeDetail folds one new
 * sample into the row for its speed or creates that row, insertDetails writes a batch as given,
 * and loadDetails deletes rows with negative oiluse before reading back speeds 0 to 120; every
 * query row is mapped by toDetail. Once past their input checks, all three public methods pass the
 * statistics id and "2" to CarStatisticsDao.updateCloudState.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.CarStatisticsDetail;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public final class CarStatisticsDao2 {
	private DbHelper database = new DbHelper();
	
	public final void mergeDetail(CarStatisticsDetail detail){
		
		// A missing detail or an empty statistics id returns at once, with no database access and
		// no cloud-state change.
		if (detail == null || detail.getStatisticsid() == null || "".equals(detail.getStatisticsid())){
			return;
		}

		List<HashMap> list;
		CarStatisticsDetail tdetail = null;
		String[] args = new String[]{ 
				StringUtils2.toStringSafe(detail.getSpeed()),
				StringUtils2.toStringSafe(detail.getStatisticsid())};
		list = database.queryWithArgs("select * from km_car_statistics_detail where speed = ? and statisticsid = ?",
				args);
		
		// If several rows share this speed and statistics id, the last one returned is the one
		// merged into; no rows leaves tdetail null and leads to an insert.
		for (HashMap item:list){
			tdetail = toDetail(item);
		 
		}
		if (tdetail == null){
			// The first sample for a speed gets a random UUID id and key 1, so the next merge
			// weights its oiluse as one sample.
			args = new String[]{ 
					UUID.randomUUID().toString(),
					StringUtils2.toStringSafe(detail.getStatisticsid()),
					StringUtils2.toStringSafe(detail.getSpeed()),
					StringUtils2.toStringSafe(detail.getOiluse())};
			this.database.executeWithArgs("insert into km_car_statistics_detail " +
					"(id,statisticsid,speed,oiluse,key) values (?,?,?,?,1)", args);
			
			new CarStatisticsDao().updateCloudState(detail.getStatisticsid(), "2");
			return;
		}
		// key counts the merged samples; oiluse keeps their running average
		double moiluse =(tdetail.getOiluse()*tdetail.getKey() + detail.getOiluse())/(tdetail.getKey() + 1);

		// With a stored oiluse 8.0 and key 3 and a new sample of 12.0, moiluse is (24.0 + 12.0) /
		// 4 = 9.0, and the row is written back with key 4.
		int mkey = tdetail.getKey();
		mkey += 1;
		args = new String[]{ 
				StringUtils2.toStringSafe(moiluse),
				StringUtils2.toStringSafe(mkey),
				StringUtils2.toStringSafe(tdetail.getDid())};
		// The row is matched by its own id, which toDetail read into did, not by speed.
		this.database.executeWithArgs("update km_car_statistics_detail " +
				"set oiluse = ?," +
				"key = ? "+ 
				"where id = ?", args);
		
		new CarStatisticsDao().updateCloudState(detail.getStatisticsid(), "2");
		return;
	}

	/**
	 * Missing numeric columns parse as 0; a non-numeric value makes parseInt or parseDouble throw
	 * NumberFormatException to the caller.
	 */
	private static CarStatisticsDetail toDetail(HashMap item){
		CarStatisticsDetail detail = new CarStatisticsDetail();

		detail.setDid(StringUtils2.toStringSafe(item.get("id")));
		detail.setStatisticsid(StringUtils2.toStringSafe(item.get("statisticsid")));
		detail.setSpeed(Integer.parseInt(StringUtils2.toStringOrZero(item.get("speed"))));
		detail.setOiluse(Double.parseDouble(StringUtils2.toStringOrZero(item.get("oiluse"))));
		detail.setKey(Integer.parseInt(StringUtils2.toStringOrZero(item.get("key"))));
		detail.setRpm(Integer.parseInt(StringUtils2.toStringOrZero(item.get("rpm"))));
		return detail;
	}
	
	public final List<CarStatisticsDetail> loadDetails(String statisticsid){
		// The delete runs on every call, so rows with negative oiluse are gone for good before the
		// read; String.valueOf turns a null id into the text "null".
		String sql = "delete from km_car_statistics_detail where " +
				"oiluse < 0 " +
				"and statisticsid=?";
		database.executeWithArgs(sql, new String[]{String.valueOf(statisticsid)});
		
		new CarStatisticsDao().updateCloudState(statisticsid, "2");
		
		List<HashMap> result;
		// Only speeds from 0 to 120 inclusive come back, ascending.
		result = this.database.queryWithArgs("select * from km_car_statistics_detail where " +
				"statisticsid=? " +
				"and speed>=0 " +
				"and speed<=120 " +
				"order by speed asc", 
				new String[]{String.valueOf(statisticsid)});
		List<CarStatisticsDetail> r = new ArrayList<CarStatisticsDetail>();
		for (HashMap item:result){
			CarStatisticsDetail detail = new CarStatisticsDetail();
			detail = toDetail(item);
			r.add(detail);
		}
		return r;
	}
	
	public final void insertDetails(List<CarStatisticsDetail> list ,String statisticsid){
		
		// An empty or null list, or a null statistics id, does nothing.
		if (list == null || list.size() == 0 || statisticsid == null){
			return;
		}
		CarStatisticsDetail detail;
		
		for (int i=0; i<list.size(); i++){
			detail = list.get(i);
			// No lookup comes before the insert and each item's own key is stored, so a speed that
			// already has a row gets a further row.
			String[] args = new String[]{ 
					UUID.randomUUID().toString(),
					StringUtils2.toStringSafe(statisticsid),
					StringUtils2.toStringSafe(detail.getSpeed()),
					StringUtils2.toStringSafe(detail.getOiluse()),
					StringUtils2.toStringSafe(detail.getKey())};
			this.database.executeWithArgs("INSERT INTO km_car_statistics_detail (id, statisticsid,speed,oiluse,key) VALUES (?, ?,?,?,?)", args);

		}
		
		new CarStatisticsDao().updateCloudState(statisticsid, "2");
	}
}
