/*
 * Reads, writes, updates and removes rows of the km_cs_myroutebook_route table through a DbHelper,
 * turning each result row into a Cs_myroutebook_route with mapToRoute. Both finders hide rows
 * whose cloud_state is 3, the value deleteByBookRouteId writes instead of deleting a row whose
 * cloud_state is not 0. importCarRoutes copies a user's car routes from CarRouteDao into new route
 * rows, together with their data rows and data detail rows, and links each to a book by its start
 * day. Inserted rows always start with cloud_state 0, and update moves a row from 1 to 2.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_myroutebook_data;
import com.zalrovio.entity.Cs_myroutebook_data_detail;
import com.zalrovio.entity.Cs_myroutebook_route;
import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.entity.Cs_routebookdata_detail;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 帐单行程DAO操作实现
 * 
 */
public final class MyRouteBookRouteDao
{

	/**
	 * 数据库管理类
	 */
	private DbHelper database;

	/**
	 * 构造函数
	 * 
	 */
	public MyRouteBookRouteDao()
	{
		// Each DAO instance owns its own helper, and the methods below issue their SQL through it
		// one statement at a time.
		database = new DbHelper();
	}

	/**
	 * 将HashMap转换为Route对象
	 * 
	 * @param maps
	 *            数据集合
	 * @return Route对象
	 */
	private static Cs_myroutebook_route mapToRoute(HashMap maps)
	{
		// Columns are read by exact key, so renaming a column in a SELECT means changing the key
		// here too; numeric columns pass through toStringOrZero before parsing into int or double.
		Cs_myroutebook_route r = new Cs_myroutebook_route();
		r.setBook_route_id(StringUtils2.toStringSafe(maps.get("BookRouteID")));
		r.setBook_id(StringUtils2.toStringSafe(maps.get("BookID")));
		r.setStartDt(StringUtils2.toStringSafe(maps.get("StartDt")));
		r.setEndDt(StringUtils2.toStringSafe(maps.get("EndDt")));
		r.setIdlingDt(StringUtils2.toStringSafe(maps.get("IdlingDt")));
		r.setHotCarDt(StringUtils2.toStringSafe(maps.get("HotCarDt")));
		r.setRapidNum(Integer.parseInt(StringUtils2.toStringOrZero(maps.get("RapidNum"))));
		r.setBrakeNum(Integer.parseInt(StringUtils2.toStringOrZero(maps.get("BrakeNum"))));
		r.setTopSpeed(Integer.parseInt(StringUtils2.toStringOrZero(maps.get("TopSpeed"))));
		r.setOilWearAvg(Double.parseDouble(StringUtils2.toStringOrZero(maps.get("OilWearAvg"))));
		r.setOilUse(Double.parseDouble(StringUtils2.toStringOrZero(maps.get("OilUse"))));
		r.setIdlingOilUse(Double.parseDouble(StringUtils2.toStringOrZero(maps.get("IdlingOilUse"))));
		r.setOilCost(Double.parseDouble(StringUtils2.toStringOrZero(maps.get("OilCost"))));
		r.setScore(Integer.parseInt(StringUtils2.toStringOrZero(maps.get("Score"))));
		r.setLatitude(Double.parseDouble(StringUtils2.toStringOrZero(maps.get("Latitude"))));
		r.setLongitude(Double.parseDouble(StringUtils2.toStringOrZero(maps.get("Longitude"))));
		// A missing Address, or one stored as the text "null", is replaced with a fixed message so
		// callers always get a displayable string; Address2 below follows the same rule.
		if (maps.get("Address") == null || maps.get("Address").toString().equals("null"))
		{
			r.setAddress("由于网络原因，无法定位");
		} else
		{
			r.setAddress(StringUtils2.toStringSafe(maps.get("Address")));
		}
		r.setMapName(StringUtils2.toStringSafe(maps.get("MapName")));
		r.setLength(Double.parseDouble(StringUtils2.toStringOrZero(maps.get("Length"))));
		r.setIsDisplace(Integer.parseInt(StringUtils2.toStringOrZero(maps.get("IsDisplace"))));
		r.setLatitude2(Double.parseDouble(StringUtils2.toStringOrZero(maps.get("Latitude2"))));
		r.setLongitude2(Double.parseDouble(StringUtils2.toStringOrZero(maps.get("Longitude2"))));
		if (maps.get("Address2") == null || maps.get("Address2").toString().equals("null"))
		{
			r.setAddress2("由于网络原因，无法定位");
		} else
		{
			r.setAddress2(StringUtils2.toStringSafe(maps.get("Address2")));
		}
		r.setAvgSpeed(Double.parseDouble(StringUtils2.toStringOrZero(maps.get("AvgSpeed"))));
		r.setBlueAddr(StringUtils2.toStringSafe(maps.get("BlueAddr")));
		r.setRouteContent(StringUtils2.toStringSafe(maps.get("RouteContent")));
		// The column key is ChangStatus, the same spelling insert and update use, not the field
		// name.
		r.setChange_status(Integer.parseInt(StringUtils2.toStringOrZero(maps
				.get("ChangStatus"))));
		r.setShareUrl(StringUtils2.toStringSafe(maps.get("ShareUrl")));
		r.setAddTime(StringUtils2.toStringSafe(maps.get("AddTime")));
		r.setCloud_state(Integer.parseInt(StringUtils2.toStringOrZero(maps.get("cloud_state"))));
		r.setInputdate(StringUtils2.toStringSafe(maps.get("inputdate")));
		r.setUsid(StringUtils2.toStringSafe(maps.get("usid")));
		r.setRid(StringUtils2.toStringSafe(maps.get("RId")));
		return r;
	}

	/**
	 * 将Route列表插入到数据库
	 * 
	 * @param routeList
	 *            Route列表
	 */
	private void insertAll(List<Cs_myroutebook_route> routeList)
	{
		// Only the first element is checked for null, so an empty or null list, or one starting
		// with null, inserts nothing.
		if ((routeList == null) || (routeList.size() <= 0)
				|| (routeList.get(0) == null))
		{
			return;
		}

		for (Cs_myroutebook_route r : routeList)
		{
			insert(r);
		}
	}

	/**
	 * 插入Route到数据库
	 * 
	 * @param route
	 *            Route对象
	 * @return 固定返回-1
	 */
	public int insert(Cs_myroutebook_route route)
	{
		// The SQL has 32 placeholders plus a literal 0 for cloud_state, so the route's own
		// cloud_state is never written here; the args array must list values in the same column
		// order.
		String sql = "INSERT INTO km_cs_myroutebook_route (BookRouteID, BookID, StartDt, EndDt, IdlingDt, HotCarDt, RapidNum, BrakeNum, TopSpeed, OilWearAvg, OilUse, IdlingOilUse, OilCost, Score, Latitude, Longitude, Address, MapName, Length, IsDisplace, Latitude2, Longitude2, Address2, AvgSpeed, BlueAddr," +
				"RouteContent,ChangStatus,ShareUrl,AddTime, cloud_state , inputdate , usid,RId)  VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? , ?, ?, 0,?,?,?)";
		// Every value, including numbers and a null ShareUrl, is converted to a string with
		// toStringSafe because executeWithArgs takes only String arguments.
		String[] args = new String[] { StringUtils2.toStringSafe(route.getBook_route_id()),
				StringUtils2.toStringSafe(route.getBook_id()), StringUtils2.toStringSafe(route.getStartDt()),
				StringUtils2.toStringSafe(route.getEndDt()), StringUtils2.toStringSafe(route.getIdlingDt()),
				StringUtils2.toStringSafe(route.getHotCarDt()), StringUtils2.toStringSafe(route.getRapidNum()),
				StringUtils2.toStringSafe(route.getBrakeNum()), StringUtils2.toStringSafe(route.getTopSpeed()),
				StringUtils2.toStringSafe(route.getOilWearAvg()), StringUtils2.toStringSafe(route.getOilUse()),
				StringUtils2.toStringSafe(route.getIdlingOilUse()), StringUtils2.toStringSafe(route.getOilCost()),
				StringUtils2.toStringSafe(route.getScore()), StringUtils2.toStringSafe(route.getLatitude()),
				StringUtils2.toStringSafe(route.getLongitude()), StringUtils2.toStringSafe(route.getAddress()),
				StringUtils2.toStringSafe(route.getMapName()), StringUtils2.toStringSafe(route.getLength()),
				StringUtils2.toStringSafe(route.getIsDisplace()), StringUtils2.toStringSafe(route.getLatitude2()),
				StringUtils2.toStringSafe(route.getLongitude2()), StringUtils2.toStringSafe(route.getAddress2()),
				StringUtils2.toStringSafe(route.getAvgSpeed()), StringUtils2.toStringSafe(route.getBlueAddr()),
				StringUtils2.toStringSafe(route.getRouteContent()),
				StringUtils2.toStringSafe(route.getChange_status()),
				StringUtils2.toStringSafe(route.getShareUrl()),
				StringUtils2.toStringSafe(route.getAddTime()),
				StringUtils2.toStringSafe(route.getInputdate()),
				StringUtils2.toStringSafe(route.getUsid()),
				StringUtils2.toStringSafe(route.getRid()) };
		database.executeWithArgs(sql, args);
		return -1;
	}

	/**
	 * 按照编号查看Route
	 * 
	 * @param book_route_id
	 *            行程ID
	 * @return Route对象
	 */
	public Cs_myroutebook_route findByBookRouteId(String book_route_id)
	{
		// Rows with cloud_state 3 are left out, while rows whose cloud_state is null still count
		// as visible.
		String sql   = "SELECT * FROM km_cs_myroutebook_route where BookRouteID = ? AND (cloud_state !=3 OR cloud_state is null) Order BY inputdate asc ";
		String[] args = new String[] { book_route_id };
		List<HashMap> maps = database.queryWithArgs(sql, args);
		Cs_myroutebook_route r = null;
		for (HashMap map : maps)
		{
			r = mapToRoute(map);
		}
		// If no row matches, null is returned. With
		// several rows, r ends up as the one with the latest inputdate.
		if (r == null)
		{
			return null;
		}
		// The route's data rows are loaded through RouteBookDao by BookRouteID, so the returned
		// route arrives with its data list already filled.
		List<Cs_myroutebook_data> dataList = new RouteBookDao().findDataByRoute(r.getBook_route_id());
		r.setDataList(dataList);
		return r;
	}

	/**
	 * 按照账单编号查Route
	 * 
	 * @param bookID
	 *            账单ID
	 * @param isFindDetail
	 *            是否同时查询行程数据
	 * @return Route列表
	 */
	public List<Cs_myroutebook_route> findByBookId(String bookID, boolean isFindDetail)
	{
		// Ordering by inputdate ascending keeps the list in insertion order for rows written by
		// importCarRoutes, whose inputdate values rise one second at a time.
		String sql   = "SELECT * FROM km_cs_myroutebook_route where BookID = ? AND (cloud_state !=3 OR cloud_state is null) Order BY inputdate asc ";
		String[] args  = new String[] { bookID };
		List<Cs_myroutebook_route> routes = new ArrayList<Cs_myroutebook_route>();
		List<HashMap> maps  = database.queryWithArgs(sql, args);
		for (HashMap map : maps)
		{
			Cs_myroutebook_route r = MyRouteBookRouteDao.mapToRoute(map);
			// With isFindDetail true, each route triggers one extra RouteBookDao query for its
			// data list; with false, dataList is left as mapToRoute built it.
			if( isFindDetail)
			{
				List<Cs_myroutebook_data> dataList = new RouteBookDao().findDataByRoute(r.getBook_route_id());
				r.setDataList(dataList);
			}
			routes.add(r);
		}

		return routes;
	}

	/**
	 * 导出行程到我的账单行程
	 * 
	 * @param bookset
	 *            账单列表
	 */
	public void importCarRoutes(String userID, String minDt, String maxDt, List<Cs_myroutebook> bookset)
	{
		// 查找账户所有行程数据
		List<Cs_car_route> carRoutes = new CarRouteDao().listByStartDtRange(userID, minDt, maxDt);
		// An empty result, or one whose first entry is null, ends the import before any DAO is
		// created or any row written.
		if ((carRoutes == null) || (carRoutes.size() <= 0)  || (carRoutes.get(0) == null))
		{
			return;
		}
		// insertTime starts at the current clock and gains 1000 ms before each route, data row and
		// detail row, so every copied row gets a distinct AddTime one second apart. For example, a
		// route with one data row holding one detail gets now+1s, now+2s and now+3s.
		long insertTime = (new Date().getTime());
		CsAcBookDao bookDao = new CsAcBookDao();
		RouteBookDataDao dataDao = new RouteBookDataDao();
		RouteBookDao routeBookDao = new RouteBookDao();
		RouteBookDetailDao detailDao = new RouteBookDetailDao();
		List<Cs_myroutebook_route> newRoutes = new ArrayList<Cs_myroutebook_route>();
		for(Cs_car_route cr : carRoutes)
		{
			insertTime += 1000;
			Cs_myroutebook_route r = new Cs_myroutebook_route();
			r.setBook_route_id(IdGenerator.newId());
			r.setStartDt(cr.getStartDt());
			r.setEndDt(cr.getEndDt());
			// The book whose begin_day equals the first ten characters of StartDt is chosen, and
			// the first match wins. If no book matches, book_id stays unset on the new route.
			for(Cs_myroutebook book : bookset)
			{
				if(book.getBegin_day().equals(cr.getStartDt().substring(0, 10)))
				{
					r.setBook_id(book.getBook_id()); 
					break;
				}
			}
			r.setIdlingDt(cr.getIdlingDt());
			r.setIdlingOilUse(cr.getIdlingOilUse());
			r.setHotCarDt(cr.getHotCarDt());
			r.setRapidNum(cr.getRapidNum());
			r.setBrakeNum(cr.getBrakeNum());
			r.setTopSpeed(cr.getTopSpeed());
			r.setOilWearAvg(cr.getOilWearAvg());
			r.setOilUse(cr.getOilUse());
			r.setOilCost(cr.getOilCost());
			r.setScore(cr.getScore());
			r.setLatitude(cr.getLatitude());
			r.setLongitude(cr.getLongitude());
			r.setAddress(cr.getAddress());
			r.setMapName(cr.getMapName());
			r.setLength(cr.getLength());
			r.setIsDisplace(cr.getIsDisplace());
			r.setLatitude2(cr.getLatitude2());
			r.setLongitude2(cr.getLongitude2());
			r.setAddress2(cr.getAddress2());
			r.setAvgSpeed(cr.getAvgSpeed());
			r.setBlueAddr(cr.getBlueAddr());
			r.setRouteContent(cr.getRouteContent());
			
			r.setChange_status(0);
			r.setShareUrl(null);
			r.setAddTime(TimeUtil.formatDate(new Date(insertTime), "yyyy-MM-dd HH:mm:ss"));
			r.setCloud_state(0);
			r.setUsid(cr.getUsid());
			// Rid keeps the source car route's id, and OtherFee is taken from CsAcBookDao's sum
			// for that same source id.
			r.setRid(cr.getId());
			r.setInputdate(r.getAddTime());
			r.setOtherFee(bookDao.sumAmountByRoute(cr.getId()));
			
			// A car route without data rows is still copied; only the route row itself is queued.
			List<Cs_routebookdata> oldDatas = dataDao.findByRouteIdSorted(cr.getId());
			if ((oldDatas == null) || (oldDatas.size() <= 0) || (oldDatas.get(0) == null))
			{
				newRoutes.add(r);
			}
			else
			{
				List<Cs_myroutebook_data> newDatas = new ArrayList<Cs_myroutebook_data>();
				for(Cs_routebookdata d : oldDatas)
				{
					insertTime += 1000;
					
					Cs_myroutebook_data newData = new Cs_myroutebook_data();
					newData.setBook_data_id(IdGenerator.newId());
					newData.setBook_route_id(r.getBook_route_id());
					newData.setData_content(d.getData_content());
					newData.setData_content_lock(0);
					newData.setAddtime(TimeUtil.formatDate(new Date(insertTime), "yyyy-MM-dd HH:mm:ss"));
					newData.setInputdate(newData.getAddtime());
					newData.setSite_mapx(d.getSite_mapx());
					newData.setSite_mapy(d.getSite_mapy());
					newData.setChange_status(0);
					newData.setAddress(d.getAddress());
					newData.setCloud_state(0);
					newData.setUsid(d.getUsid());
					// rDataID records the source data row's id, while the new row gets a fresh id
					// and points at the new route's id.
					newData.setrDataID(d.getData_id());
					
					List<Cs_routebookdata_detail> details = detailDao.findByDataId(d.getData_id());
					if ((details == null) || (details.size() <= 0) || (details.get(0) == null))
					{
						newDatas.add(newData);
					}
					else
					{
						List<Cs_myroutebook_data_detail> newDetails = new ArrayList<Cs_myroutebook_data_detail>();
						for(Cs_routebookdata_detail d2 : details)
						{
							insertTime += 1000;
							Cs_myroutebook_data_detail newDetail = new Cs_myroutebook_data_detail();
							newDetail.setBook_detail_id(IdGenerator.newId());
							newDetail.setBook_data_id(newData.getBook_data_id());
							newDetail.setFilename(d2.getFilename());
							newDetail.setData_type(d2.getDatatype());
							newDetail.setAddtime(TimeUtil.currentTime());
							newDetail.setSite_mapx(d2.getSite_mapx());
							newDetail.setSite_mapy(d2.getSite_mapy());
							newDetail.setData_content_lock(0);
							newDetail.setChange_status(0);
							newDetail.setAddress(d2.getAddress());
							newDetail.setCloud_state(0);
							newDetail.setUsid(d2.getUsid());
							// The final addtime is the stepped insertTime, formatted as yyyy-MM-dd
							// HH:mm:ss, and inputdate copies it.
							newDetail.setAddtime(TimeUtil.formatDate(new Date(insertTime), "yyyy-MM-dd HH:mm:ss"));
							newDetail.setInputdate(newDetail.getAddtime());
							newDetails.add(newDetail);
						}
						newData.setDetailList(newDetails);
						newDatas.add(newData);
					}
				}
				// Each route's data rows, with their detail lists, are written straight away
				// through RouteBookDao. The routes themselves are written only after the loop, so
				// data rows exist before their route rows do.
				routeBookDao.insertDataList(newDatas);
				newRoutes.add(r);
			}
		}
		// All queued routes are written in one pass at the end; if carRoutes was non-empty,
		// newRoutes holds one entry per car route.
		insertAll(newRoutes);
	}
	
	/**
	 * 按照编号修改Route
	 * 
	 * @param route
	 *            Route对象
	 * @return 固定返回-1
	 */
	public int update(Cs_myroutebook_route route)
	{
		// A route with cloud_state 1 is saved as 2 and other states are written unchanged; the
		// caller's object is changed in place as well.
		if(route.getCloud_state() == 1)
		{
			route.setCloud_state(2);
		}
		// Only RouteContent, ChangStatus, AddTime, cloud_state and ShareUrl are written, and every
		// other column keeps its stored value.
		String sql = "UPDATE km_cs_myroutebook_route SET RouteContent=?,ChangStatus=?,AddTime=?,cloud_state=?,ShareUrl=? WHERE BookRouteID = ?";
		String[] args = new String[] { route.getRouteContent(),
				route.getChange_status() + "", route.getAddTime(),
				route.getCloud_state() + "", route.getShareUrl(), route.getBook_route_id() };
		database.executeWithArgs(sql, args);
		return -1;
	}

	/**
	 * 按照编号删除Route（未同步的直接删除，否则标记为已删除）
	 * 
	 * @param bookRouteId
	 *            行程ID
	 * @return 固定返回-1
	 */
	public int deleteByBookRouteId(String bookRouteId)
	{
		String sql = null;
		// The current row is looked up first because its cloud_state decides between a real delete
		// and a soft delete.
		Cs_myroutebook_route route = findByBookRouteId(bookRouteId);
		// A row with cloud_state 0 is removed outright. Any other state becomes 3, which makes
		// both finders skip the row while it stays in the table.
		if(route.getCloud_state() == 0)
		{
			sql = "DELETE FROM km_cs_myroutebook_route WHERE BookRouteID = ?";
		}
		else
		{
			sql = "UPDATE km_cs_myroutebook_route SET cloud_state=3 WHERE BookRouteID = ?";
		}
		database.executeWithArgs(sql, new String[] { bookRouteId });
		return -1;
	}

}
