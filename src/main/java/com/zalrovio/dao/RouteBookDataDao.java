/*
 * Reads and writes route book entries in km_cs_routebookdata together with their detail rows,
 * which it handles through RouteBookDetailDao. Reads skip rows whose cloud_state is 3 and turn
 * each row into an entity that carries its details, via buildFromMap. Writes follow a cloud_state
 * convention: new rows start at 0, an update moves 1 to 2, and delete removes a row outright only
 * at state 0 and otherwise marks it 3. save and insert write the main row first, then clear the
 * old details and insert the entity's details under fresh detail ids.
 */
package com.zalrovio.dao;

import android.util.Log;

import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.entity.Cs_routebookdata_detail;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RouteBookDataDao
{
	/**
	 * Each DAO instance holds its own DbHelper, and every query and statement here goes through
	 * it.
	 */
	private DbHelper database = new DbHelper();

	/**
	 * Maps one result row, keyed by column name, to an entity. Text columns go through
	 * toStringSafe, and numeric columns go through toStringOrZero before parsing, so a null number
	 * column becomes 0. It then runs one detail query per row, so every entity returned by the
	 * finders carries its non-deleted details ordered by inputdate.
	 */
	private static Cs_routebookdata buildFromMap(HashMap row)
	{
		Cs_routebookdata item = new Cs_routebookdata();
		item.setData_id(StringUtils2.toStringSafe(row.get("DataID")));
		item.setUser_id(StringUtils2.toStringSafe(row.get("UserID")));
		item.setRoute_id(StringUtils2.toStringSafe(row.get("RouteID")));
		item.setData_content(StringUtils2.toStringSafe(row.get("DataContent")));
		item.setAddtime(StringUtils2.toStringSafe(row.get("AddTime")));
		item.setAddress(StringUtils2.toStringSafe(row.get("Address")));
		item.setSite_mapx(Integer.parseInt(StringUtils2.toStringOrZero(row.get("SiteMapX"))));
		item.setSite_mapy(Integer.parseInt(StringUtils2.toStringOrZero(row.get("SiteMapY"))));
		item.setCloud_state(Integer.valueOf(StringUtils2.toStringOrZero(row.get("cloud_state"))));
		item.setInputdate(StringUtils2.toStringSafe(row.get("inputdate")));
		item.setUsid(StringUtils2.toStringSafe(row.get("usid")));
		item.setShareUrl(StringUtils2.toStringSafe(row.get("ShareUrl")));
		item.setChange_status(Integer.parseInt(StringUtils2.toStringOrZero(row.get("ChangStatus"))));
		item.setDataindex(Integer.parseInt(StringUtils2.toStringOrZero(row.get("DataIndex"))));
		item.setDetailList(new RouteBookDetailDao().findByDataId(item.getData_id()));
		return item;
	}
	
	public final boolean assignRouteId(String newRouteId)
    {
        // Claims every row with no route ('-1', null or empty) for newRouteId and sets cloud_state
        // to 2, except rows marked deleted, which keep state 3. This touches all such rows in the
        // table, not just one user's. Always returns true whatever the update affects.
        String sql = "UPDATE km_cs_routebookdata SET RouteID=?,cloud_state=CASE WHEN cloud_state=3 THEN 3 ELSE 2 END WHERE RouteID = '-1'  or RouteID is null or RouteID = '' ";
        database.executeWithArgs(sql, new String[]{newRouteId});
        return true;
    }

	/**
	 * The loop overwrites entity, so the last matching row wins if several share the DataID. The
	 * result is null when nothing matches or when the only match is marked 3.
	 */
	public final Cs_routebookdata findByDataId(String dataId)
	{
		Cs_routebookdata entity = null;
		String sql = "SELECT * FROM km_cs_routebookdata WHERE DataID = ? " + " AND (cloud_state !=3 OR cloud_state is null)   ";
		// Concatenating with "" turns a null id into the text "null" before it is bound.
		List<HashMap> results = database.queryWithArgs(sql,new String[]{dataId+""});
		for (HashMap row : results)
		{
			entity = buildFromMap(row);
		}
		return entity;
	}

	/** Inserts the entity under its own DataID; returns null when it has no details. */
	public final String insert(Cs_routebookdata entity)
	{
		// result stays null for a null entity, for a caught exception and when the entity has no
		// details; otherwise it becomes the entity's own DataID.
		String result = null;
		if (entity == null)
		{
			Log.e("Cs_routebookdataDao-save", "entity为空。");
		} else
		{
			// The twelve placeholders match the twelve values below; cloud_state is fixed at 0 and
			// inputdate at the local current time. The usid column is bound to the user id, not to
			// the entity's usid.
			String primhSql = "INSERT INTO km_cs_routebookdata (DataID, UserID, AddTime, SiteMapX, SiteMapY, " + " RouteID, DataContent,Address,cloud_state,inputdate,usid,ShareUrl,ChangStatus,DataIndex)" + " VALUES (?,?,?, ?, ?, ?, ?, ?, 0, datetime('now','localtime'), ?,?,?,?)";
			String[] primaryParams = new String[] { StringUtils2.toStringSafe(entity.getData_id()), StringUtils2.toStringSafe(entity.getUser_id()), StringUtils2.toStringSafe( entity.getAddtime()), 
					StringUtils2.toStringSafe(entity.getSite_mapx()), StringUtils2.toStringSafe(entity.getSite_mapy()), 
					StringUtils2.toStringSafe(entity.getRoute_id()), StringUtils2.toStringSafe(entity.getData_content()), 
					StringUtils2.toStringSafe(entity.getAddress()),StringUtils2.toStringSafe(entity.getUser_id()),StringUtils2.toStringSafe(entity.getShareUrl()),
					StringUtils2.toStringSafe(entity.getChange_status()),StringUtils2.toStringOrZero(entity.getDataindex())};

			try
			{
				database.executeWithArgs(primhSql, primaryParams);
				RouteBookDetailDao routeBookDetailDao = new RouteBookDetailDao();
				// Existing details of this DataID are cleared before the list below is inserted,
				// so only that list stays visible; rows at cloud_state 0 are removed and all
				// others are marked 3.
				routeBookDetailDao.deleteByDataId(entity.getData_id());

				List<Cs_routebookdata_detail> subItems = entity.getDetailList();
				// The main row is already inserted when this early return gives null, so a null
				// result does not mean nothing was written.
				if (subItems == null || subItems.size() == 0)
				{
					return null;
				}
				for (Cs_routebookdata_detail itemEntity : subItems)
				{
					// Each detail gets a freshly generated id, and any id the detail already
					// carries is ignored.
					String detailKey = IdGenerator.newId();
					// FileName keeps only the part after the last slash, so "photos/2/a.jpg" is
					// stored as "a.jpg"; a name with no slash is kept whole.
					String[] itemArgs = new String[] { StringUtils2.toStringSafe(detailKey), StringUtils2.toStringSafe(entity.getData_id()), StringUtils2.toStringSafe(itemEntity.getFilename().split("/")[itemEntity.getFilename().split("/").length - 1]), 
							StringUtils2.toStringSafe(itemEntity.getDatatype()), 
							StringUtils2.toStringSafe(itemEntity.getAddtime()), StringUtils2.toStringSafe(itemEntity.getSite_mapx()), 
							StringUtils2.toStringSafe(itemEntity.getSite_mapy()), StringUtils2.toStringSafe(itemEntity.getAddress()),
							StringUtils2.toStringSafe(itemEntity.getUsid()),StringUtils2.toStringSafe(itemEntity.getChange_status()) };
					String subSql = "INSERT INTO km_cs_routebookdata_detail (DataDetailID,DataID,FileName,DataType,AddTime,SiteMapX,SiteMapY,Address,cloud_state,inputdate,usid,ChangStatus)" + " VALUES (?,?,?, ?, ?, ?, ?, ?, 0, datetime('now','localtime'),?,? )";
					// Detail inserts run one by one, and nothing here rolls back earlier inserts
					// if a later one throws.
					database.executeWithArgs(subSql, itemArgs);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}
			// Not reached after a caught exception; that path returns null.
			result = entity.getData_id();
		}
		return result;
	}

	/**
	 * Writes a copy of the entity under a newly generated DataID and returns that id, or null for
	 * a null entity or a caught exception. The entity's own id is never written to the main row;
	 * it only selects which old details are cleared.
	 */
	public final String save(Cs_routebookdata entity)
	{
		String result = null;
		if (entity == null)
		{
			Log.e("Cs_routebookdataDao-save", "entity为空。");
		} else
		{
			String dataId = IdGenerator.newId();
			result = dataId;
			String primhSql = "INSERT INTO km_cs_routebookdata (DataID, UserID, AddTime, SiteMapX, SiteMapY, " + " RouteID, DataContent,Address,cloud_state,inputdate,usid,ShareUrl,ChangStatus,DataIndex)" + " VALUES (?,?,?, ?, ?, ?, ?, ?, 0, datetime('now','localtime'), ?,?,?,?)";
			String[] primaryParams = new String[] { StringUtils2.toStringSafe(dataId), StringUtils2.toStringSafe(entity.getUser_id()), StringUtils2.toStringSafe( entity.getAddtime()), 
					StringUtils2.toStringSafe(entity.getSite_mapx()), StringUtils2.toStringSafe(entity.getSite_mapy()), 
					StringUtils2.toStringSafe(entity.getRoute_id()), StringUtils2.toStringSafe(entity.getData_content()), 
					StringUtils2.toStringSafe(entity.getAddress()),StringUtils2.toStringSafe(entity.getUser_id()),StringUtils2.toStringSafe(entity.getShareUrl()),
					StringUtils2.toStringSafe(entity.getChange_status()),StringUtils2.toStringOrZero(entity.getDataindex())};

			try
			{
				database.executeWithArgs(primhSql, primaryParams);
				RouteBookDetailDao routeBookDetailDao = new RouteBookDetailDao();
				// Clears the details of the entry being replaced (its own id); they are inserted
				// again below under the new dataId.
				routeBookDetailDao.deleteByDataId(entity.getData_id());

				List<Cs_routebookdata_detail> subItems = entity.getDetailList();
				if (subItems == null || subItems.size() == 0)
				{
					// As in insert, the main row under dataId already exists when this returns
					// null, and the caller does not receive the new id.
					return null;
				}
				for (Cs_routebookdata_detail itemEntity : subItems)
				{
					String detailKey = IdGenerator.newId();
					// Details are linked to the new dataId, not to the entity's old one.
					String[] itemArgs = new String[] { StringUtils2.toStringSafe(detailKey), StringUtils2.toStringSafe(dataId), StringUtils2.toStringSafe(itemEntity.getFilename().split("/")[itemEntity.getFilename().split("/").length - 1]), 
							StringUtils2.toStringSafe(itemEntity.getDatatype()), 
							StringUtils2.toStringSafe(itemEntity.getAddtime()), StringUtils2.toStringSafe(itemEntity.getSite_mapx()), 
							StringUtils2.toStringSafe(itemEntity.getSite_mapy()), StringUtils2.toStringSafe(itemEntity.getAddress()),
							StringUtils2.toStringSafe(itemEntity.getUsid()),StringUtils2.toStringSafe(itemEntity.getChange_status()) };
					String subSql = "INSERT INTO km_cs_routebookdata_detail (DataDetailID,DataID,FileName,DataType,AddTime,SiteMapX,SiteMapY,Address,cloud_state,inputdate,usid,ChangStatus)" + " VALUES (?,?,?, ?, ?, ?, ?, ?, 0, datetime('now','localtime'),?,? )";
					database.executeWithArgs(subSql, itemArgs);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	/**
	 * Rewrites every main-row column by DataID, then reconciles the details through syncDetails. A
	 * null entity or a null route id is only logged, and nothing is written.
	 */
	public final void update(Cs_routebookdata entity)
	{
		if (entity == null)
		{
			Log.e("Cs_routebookdataDao-save", "entity为空。");
		}
		else if (entity.getRoute_id() == null)
		{
			Log.e("Cs_routebookdataDao-save", "routeId为空。");
		}
		else
		{
			// State 1 becomes 2 on the entity object itself, so the caller sees the new state; all
			// other states are written unchanged.
			if(entity.getCloud_state()==1){
				entity.setCloud_state(2);
			}
			
			// Unlike the inserts, this binds the entity's own inputdate and usid.
			String sql = "UPDATE km_cs_routebookdata SET UserID = ?, AddTime = ?, SiteMapX = ?, SiteMapY = ?, " + " RouteID = ?, DataContent = ?,Address = ?,cloud_state = ?,inputdate = ?,usid = ?,ShareUrl = ? ,ChangStatus=? ,DataIndex =? where DataID = ?";
			String[] primaryParams = new String[] { StringUtils2.toStringSafe(entity.getUser_id()), StringUtils2.toStringSafe(entity.getAddtime()), 
					StringUtils2.toStringSafe(entity.getSite_mapx()), StringUtils2.toStringSafe(entity.getSite_mapy()), 
					StringUtils2.toStringSafe(entity.getRoute_id()), StringUtils2.toStringSafe( entity.getData_content()), 
					StringUtils2.toStringSafe(entity.getAddress()),StringUtils2.toStringOrZero(entity.getCloud_state()),
					StringUtils2.toStringSafe(entity.getInputdate()),StringUtils2.toStringSafe(entity.getUsid()),StringUtils2.toStringSafe(entity.getShareUrl()),
					StringUtils2.toStringSafe(entity.getChange_status()),StringUtils2.toStringOrZero(entity.getDataindex()),StringUtils2.toStringSafe(entity.getData_id())};

			database.executeWithArgs(sql, primaryParams);
			List<Cs_routebookdata_detail> subItems = entity.getDetailList();
			RouteBookDetailDao routeBookDetailDao = new RouteBookDetailDao();
			// syncDetails iterates this list, so the entity needs a non-null detail list here.
			routeBookDetailDao.syncDetails(entity.getData_id(), subItems);
		}
	}
	
	/**
	 * Details are removed first. Any exception is printed and swallowed, so callers get no sign of
	 * failure.
	 */
	public final void delete(String dataId)
	{
		try
		{
			RouteBookDetailDao routeBookDetailDao = new RouteBookDetailDao();
			routeBookDetailDao.deleteByDataId(dataId);
			Cs_routebookdata entity = findByDataId(dataId);
			String sql = "";
			// The lookup skips state 3, so a row that is already marked or does not exist takes
			// the UPDATE branch. For example, a row at state 0 is deleted, while a row at state 2
			// is marked 3 and hidden from every finder here.
			if(entity!= null && entity.getCloud_state() == 0){
				sql = "DELETE FROM km_cs_routebookdata WHERE DataID = ?";
			}else{
				sql = "UPDATE km_cs_routebookdata SET cloud_state=3 WHERE DataID = ?";
			}
			String[] primaryArgs = new String[] { dataId };
			database.executeWithArgs(sql, primaryArgs);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the route's visible entries ordered by DataIndex and then by inputdate, both
	 * ascending; an unknown route gives an empty list. Each entry triggers its own detail query
	 * through buildFromMap.
	 */
	public final List<Cs_routebookdata> findByRouteId(String routeId)
	{
		List<Cs_routebookdata> result = new ArrayList<Cs_routebookdata>();
		String sql = "SELECT * FROM km_cs_routebookdata WHERE RouteID = ?" + " AND (cloud_state !=3 OR cloud_state is null) Order BY DataIndex,inputdate asc  ";
		List<HashMap> results = database.queryWithArgs(sql,new String[]{routeId});
		for (HashMap row : results)
		{
			Cs_routebookdata item = buildFromMap(row);
			result.add(item);
		}
		return result;
	}

	/**
	 * A null DataID selects save, which generates a new id, and any other id goes to update. Both
	 * results are dropped, so the caller gets no id or status back.
	 */
	public final void saveOrUpdate(Cs_routebookdata routeBookData)
	{
		if (routeBookData == null)
		{
			return;
		}
		if (routeBookData.getData_id() == null)
		{
			this.save(routeBookData);
		}
		else
		{
			this.update(routeBookData);
		}
	}

	/**
	 * Runs the same query and ordering as findByRouteId.
	 */
	public final List<Cs_routebookdata> findByRouteIdSorted(String routeId)
	{
		List<Cs_routebookdata> result = new ArrayList<Cs_routebookdata>();
		String sql = "SELECT * FROM km_cs_routebookdata WHERE RouteID = ?" + " AND (cloud_state !=3 OR cloud_state is null)" + " Order BY DataIndex ,inputdate asc ";
		List<HashMap> results = database.queryWithArgs(sql, new String[]{routeId});
		for (HashMap row : results)
		{
			Cs_routebookdata item = buildFromMap(row);
			result.add(item);
		}
		return result;
	}
	
	/**
	 * Writes only DataContent, cloud_state and ChangStatus, leaving details and other columns
	 * untouched, and moves state 1 to 2 as update does. There is no null check, so entity must not
	 * be null.
	 */
	public final void updateContentAndState(Cs_routebookdata entity)
	{
		if(entity.getCloud_state()==1){
			entity.setCloud_state(2);
		}
		String sql = "UPDATE km_cs_routebookdata SET DataContent = ?,cloud_state = ?,ChangStatus=? where DataID = ?";
		String[] primaryParams = new String[] {entity.getData_content(),entity.getCloud_state()+"",
				entity.getChange_status() +"",entity.getData_id()};

		database.executeWithArgs(sql, primaryParams);
	}
}
