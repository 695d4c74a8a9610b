/*
 * Manages rows of km_cs_routebookdata_detail, each tied to a main entry by DataID. The finders
 * skip rows at cloud_state 3. Removal follows the same rule as the main table: a row at state 0 is
 * deleted and any other row is marked 3. syncDetails compares the stored list with a new one by
 * detail id, inserting unseen details through save and removing stored details that are absent
 * from the new list.
 */
package com.zalrovio.dao;

import android.util.Log;

import com.zalrovio.entity.Cs_routebookdata_detail;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RouteBookDetailDao
{
	private DbHelper database = new DbHelper();
	
	/**
	 * Uses the same mapping scheme as the main DAO's builder, where numeric columns default to
	 * zero when null.
	 */
	private static Cs_routebookdata_detail buildFromMap(HashMap row)
	{
		Cs_routebookdata_detail item = new Cs_routebookdata_detail();
		item.setData_detail_id(StringUtils2.toStringSafe(row.get("DataDetailID")));
		item.setData_id(StringUtils2.toStringSafe(row.get("DataID")));
		item.setFilename(StringUtils2.toStringSafe(row.get("FileName")));
		// DataType uses toStringOrZero, so a null column reaches Integer.valueOf with a zero
		// default.
		item.setDatatype(Integer.valueOf(StringUtils2.toStringOrZero(row.get("DataType"))));
		item.setAddtime(StringUtils2.toStringSafe(row.get("AddTime")));
		item.setSite_mapx(Integer.valueOf(StringUtils2.toStringOrZero(row.get("SiteMapX"))));
		item.setSite_mapy(Integer.valueOf(StringUtils2.toStringOrZero(row.get("SiteMapY"))));
		item.setAddress(StringUtils2.toStringSafe(row.get("Address")));
		item.setCloud_state(Integer.valueOf(StringUtils2.toStringOrZero(row.get("cloud_state"))));
		item.setInputdate(StringUtils2.toStringSafe(row.get("inputdate")));
		item.setUsid(StringUtils2.toStringSafe(row.get("usid")));
		item.setChange_status(Integer.parseInt(StringUtils2.toStringOrZero(row.get("ChangStatus"))));
		return item;
	}
	
	/**
	 * Returns the last matching row, or null when the id is unknown or the row is marked 3; delete
	 * and syncDetails use it to choose between DELETE and marking.
	 */
	private Cs_routebookdata_detail findByDetailId(String dataDetailId)
	{
		Cs_routebookdata_detail entity = null;
		String sql = "SELECT * FROM km_cs_routebookdata_detail WHERE DataDetailID = ? ";
		sql = sql +" AND (cloud_state !=3 OR cloud_state is null)  ";
		
		List<HashMap> results = database.queryWithArgs(sql, new String[]{String.valueOf(dataDetailId)});
		for (HashMap row : results)
		{
			entity = buildFromMap(row);
		}
		return entity;
	}

	/**
	 * Rows are ordered by inputdate. String.valueOf turns a null id into the text "null", which is
	 * what gets queried.
	 */
	public final List<Cs_routebookdata_detail> findByDataId(String dataId)
	{
		List<Cs_routebookdata_detail> result = new ArrayList<Cs_routebookdata_detail>();
		String sql = "SELECT * FROM km_cs_routebookdata_detail WHERE DataID = ? ";
		sql = sql +" AND (cloud_state !=3 OR cloud_state is null)  ";
		sql = sql +"Order BY  inputdate";
		List<HashMap> results = database.queryWithArgs(sql, new String[]{String.valueOf(dataId)});
		for (HashMap row : results)
		{
			Cs_routebookdata_detail itemEntity = buildFromMap(row);
			result.add(itemEntity);
		}
		return result;
	}
	
	/**
	 * Inserts a detail under a newly generated id and returns 1, or -1 when the entity or its
	 * DataID is null or the insert throws. ChangStatus is not written, and the entity's own detail
	 * id is ignored.
	 */
	public final int save(Cs_routebookdata_detail entity)
	{
		int result = -1;
		if (entity == null)
		{
			Log.e("Cs_routebookdata_detailDao-save", "entity为空。");
		}
		else if (entity.getData_id() == null)
		{
			Log.e("Cs_routebookdata_detailDao-save", "dataId为空。");
			
		}else
		{
			String dataDetailId = IdGenerator.newId();
			String[] itemArgs =
				new String[] {
					StringUtils2.toStringSafe(dataDetailId),
					StringUtils2.toStringSafe(entity.getData_id()),
					StringUtils2.toStringSafe(entity.getFilename().split(("/"))[entity.getFilename().split(("/")).length - 1]),
					StringUtils2.toStringSafe(entity.getDatatype()),
					StringUtils2.toStringSafe(entity.getAddtime()),
					StringUtils2.toStringSafe(entity.getSite_mapx()),
					StringUtils2.toStringSafe(entity.getSite_mapy()),
					StringUtils2.toStringSafe(entity.getAddress()),
					StringUtils2.toStringSafe(entity.getUsid()) };
			
			try
			{
				String sql = "INSERT INTO km_cs_routebookdata_detail (DataDetailID,DataID,FileName,DataType,AddTime,SiteMapX,SiteMapY,Address,cloud_state,inputdate,usid)"
					+ " VALUES (?,?,?, ?, ?, ?, ?, ?, 0, datetime('now','localtime') ,? )";
				database.executeWithArgs(sql, itemArgs);
				result = 1;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Each visible detail of the entry is handled separately: rows at state 0 are deleted and all
	 * others are marked 3. Rows already at 3 are not found and stay as they are, and an entry with
	 * no details leaves nothing to do.
	 */
	public final void deleteByDataId(String dataId)
	{
		String sql ="";
		List<Cs_routebookdata_detail> details = this.findByDataId(dataId);
		if (details == null || details.size() <= 0)
		{
			return;
		}
		for (Cs_routebookdata_detail item : details)
		{
			if(item.getCloud_state()==0){
				sql = "DELETE from km_cs_routebookdata_detail where DataDetailID = ?";
			}else{
				sql = "UPDATE km_cs_routebookdata_detail SET cloud_state=3 WHERE DataDetailID = ?";
			}
			database.executeWithArgs(sql, new String[]{item.getData_detail_id()});
		}
	}

	/**
	 * A missing or already-marked detail falls to the UPDATE branch. The method returns whatever
	 * executeWithArgs reports.
	 */
	public final int delete(String dataDetailId)
	{
		String sql;
		Cs_routebookdata_detail entity = this.findByDetailId(dataDetailId);
		if(entity!=null&&entity.getCloud_state() == 0){
			sql = "DELETE FROM km_cs_routebookdata_detail where DataDetailID = ?";
		}else{
			sql = "UPDATE km_cs_routebookdata_detail SET cloud_state=3 WHERE DataDetailID = ?";
		}
		int result = database.executeWithArgs(sql, new String[]{dataDetailId});
		return result;
	}

	/**
	 * Rewrites all columns by DataDetailID, including DataID and the FileName as given, whereas
	 * save trims the name. State 1 becomes 2 on the entity before writing. Values joined with ""
	 * turn nulls into the text "null".
	 */
	public final void update(Cs_routebookdata_detail entity)
	{
		if (entity == null)
		{
			Log.e("Cs_routebookdata_detailDao-save", "entity为空。");
		}
		else
		{
			if(entity.getCloud_state()==1){
				entity.setCloud_state(2);
			}
			
			String sql = "UPDATE km_cs_routebookdata_detail SET DataID = ?,FileName = ?,DataType = ?,AddTime = ?,SiteMapX = ?,SiteMapY = ?,Address = ?,cloud_state = ?,inputdate = ?,ChangStatus = ?,usid = ?"
					+ " where DataDetailID = ?";
			String[] primaryParams = new String[] { 
					entity.getData_id(), entity.getFilename(),entity.getDatatype()+"", 
					entity.getAddtime()+"",entity.getSite_mapx()+"", 
					entity.getSite_mapy()+"", entity.getAddress(),entity.getCloud_state()+"",
					entity.getInputdate()+"",entity.getChange_status()+"",entity.getUsid()+"",
					entity.getData_detail_id()};

			database.executeWithArgs(sql, primaryParams);
		}
	}

	/**
	 * Matches stored details against the new list by detail id. For example, with stored A and B
	 * and new B and C, toAdd holds B and toRemove holds A. C is inserted through save under a
	 * fresh id, A is deleted or marked 3, and B is left unchanged because no update runs for kept
	 * ids.
	 */
	public final void syncDetails(String dataId, List<Cs_routebookdata_detail> newDetails)
	{
		String sql;
		List<Cs_routebookdata_detail> dbDetails = findByDataId(dataId);
		// 获取现有明细ID列表
		List<String> existingIds = new ArrayList<String>();
		for (Cs_routebookdata_detail d :  dbDetails) {
			existingIds.add(d.getData_detail_id());
		}
		// 获取新明细ID集合
		List<String> newIds = new ArrayList<String>();
		for (Cs_routebookdata_detail d : newDetails) {
			newIds.add( d.getData_detail_id());
		}
		// 计算要删除的ID
		List<String> toRemove = new ArrayList<String>();
		// toAdd collects the ids present in both lists, which are the ones kept.
		List<String> toAdd = new ArrayList<String>();
		for (String id : existingIds) {
			if(newIds.contains(id)){
				toAdd.add(id);
			}else{
				toRemove.add(id);
			}
		}
		
		// A new detail whose id is not among the stored ones is saved, and save assigns it a new
		// id, so the id passed in is not kept.
		for(String id:newIds){
			if (!toAdd.contains(id)) {
				for (Cs_routebookdata_detail d : newDetails) {
					if (d.getData_detail_id().equals(id)) {
						this.save(d);
					}
				}
			}
		}
		String[] itemArgs;
		for (String id : toRemove) 
		{
			itemArgs = new String[] { id };
			// The id comes from the same filtered query, so this lookup finds the row as long as
			// it has not changed in between.
			Cs_routebookdata_detail entity = findByDetailId(id);
			if(entity.getCloud_state() == 0){
				sql = "DELETE from km_cs_routebookdata_detail where DataDetailID = ?";
			}else{
				sql = "UPDATE km_cs_routebookdata_detail SET cloud_state=3 WHERE DataDetailID = ?";
			}
			database.executeWithArgs(sql, itemArgs);
		}
	}

	/** 根据routeId获取全部明细 */
	public final List<Cs_routebookdata_detail> findByRouteId(String routeId)
	{
		List<Cs_routebookdata_detail> result = new ArrayList<Cs_routebookdata_detail>();
		// Joins to the main table by RouteID. The cloud_state filter sits outside the subquery, so
		// it applies to the detail rows and not to the main entry. No ORDER BY is given, so the
		// row order is left to the database.
		String sql = "select * from km_cs_routebookdata_detail a where exists (select 1 from km_cs_routebookdata b where b.RouteID = ? " + "and b.DataID = a.DataID) ";
		
		sql = sql +" AND (cloud_state !=3 OR cloud_state is null)  ";
		List<HashMap> results = database.queryWithArgs(sql, new String[]{String.valueOf(routeId)});
		for (HashMap row : results)
		{
			Cs_routebookdata_detail itemEntity = buildFromMap(row);
			result.add(itemEntity);
		}
		return result;
	}
}
