/*
 * Maps rows of the Cs_car_route table to Cs_car_route objects and back, running each statement
 * through one DbHelper with '?' arguments passed as strings. Every read excludes rows whose
 * cloud_state is 3, which remove() sets in place of a real delete. Most reads also accept a user
 * id: a real id matches that user's rows plus rows with no user (null, empty or "-1"), while a
 * missing id matches only the no-user rows. Several writes move cloud_state from 1 to 2, so a
 * caller never has to set that state by hand.
 */
package com.zalrovio.dao;

import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.entity.Cs_car_route;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CarRouteDao {
    /**
     * Shared by every method; each call builds its own SQL and argument array, so no other state
     * is carried between calls.
     */
    private DbHelper db = new DbHelper();

    /**
     * Builds one route from a result row keyed by column name. Numeric columns go through
     * toStringOrZero and then parseInt, parseDouble or parseLong, so the text must parse as that
     * type or a NumberFormatException escapes the caller's query.
     */
    private static Cs_car_route toRoute(HashMap map) {
        Cs_car_route r = new Cs_car_route ();
        r.setId(StringUtils2.toStringSafe(map.get("Id")));
        r.setUId(StringUtils2.toStringSafe(map.get("UId")));
        r.setCId(StringUtils2.toStringSafe(map.get("CId")));
        r.setStartDt(StringUtils2.toStringSafe(map.get("StartDt")));
        r.setEndDt(StringUtils2.toStringSafe(map.get("EndDt")));
        r.setIdlingDt(StringUtils2.toStringSafe(map.get("IdlingDt")));
        r.setHotCarDt(StringUtils2.toStringSafe(map.get("HotCarDt")));
        r.setRapidNum(Integer.parseInt(StringUtils2.toStringOrZero(map.get("RapidNum"))));
        r.setBrakeNum(Integer.parseInt(StringUtils2.toStringOrZero(map.get("BrakeNum"))));
        r.setTopSpeed(Integer.parseInt(StringUtils2.toStringOrZero(map.get("TopSpeed"))));
        r.setOilWearAvg(Double.parseDouble(StringUtils2.toStringOrZero(map.get("OilWearAvg"))));
        r.setOilUse(Double.parseDouble(StringUtils2.toStringOrZero(map.get("OilUse"))));
        r.setIdlingOilUse(Double.parseDouble(StringUtils2.toStringOrZero(map.get("IdlingOilUse"))));
        r.setOilCost(Double.parseDouble(StringUtils2.toStringOrZero(map.get("OilCost"))));
        r.setScore(Integer.parseInt(StringUtils2.toStringOrZero(map.get("Score"))));
        r.setLatitude(Double.parseDouble(StringUtils2.toStringOrZero(map.get("Latitude"))));
        r.setLongitude(Double.parseDouble(StringUtils2.toStringOrZero(map.get("Longitude"))));

        // An address that is null or holds the literal text "null" is replaced by a fixed
        // placeholder message, so callers never see a blank start address.
        if(map.get("Address")!= null && !map.get("Address").toString().equals("null")){
        	r.setAddress(StringUtils2.toStringSafe(map.get("Address")));
        }else{
        	r.setAddress("由于网络原因，无法定位");
        }
        
        r.setMapName(StringUtils2.toStringSafe(map.get("MapName")));
        r.setLength(Double.parseDouble(StringUtils2.toStringOrZero(map.get("Length"))));
        r.setIsDisplace(Integer.parseInt(StringUtils2.toStringOrZero(map.get("IsDisplace"))));
        r.setLatitude2(Double.parseDouble(StringUtils2.toStringOrZero(map.get("Latitude2"))));
        r.setLongitude2(Double.parseDouble(StringUtils2.toStringOrZero(map.get("Longitude2"))));
        
        // The end address gets the same fallback as the start address.
        if(map.get("Address2")!=null && !map.get("Address2").toString().equals("null")){
        	r.setAddress2(StringUtils2.toStringSafe(map.get("Address2")));
        }else{
        	r.setAddress2("由于网络原因，无法定位");
        }
        
        r.setAvgSpeed(Double.parseDouble(StringUtils2.toStringOrZero(map.get("AvgSpeed"))));
        r.setBlueAddr(StringUtils2.toStringSafe(map.get("BlueAddr")));
        
        r.setCloud_state(Integer.parseInt(StringUtils2.toStringOrZero(map.get("cloud_state"))));
        r.setUsid(StringUtils2.toStringSafe(map.get("usid")));
        r.setShareUrl(StringUtils2.toStringSafe(map.get("ShareUrl")));
        r.setReviewTime((Long.parseLong(StringUtils2.toStringOrZero(map.get("ReviewTime")))));
        r.setShareTitle(StringUtils2.toStringSafe(map.get("ShareTitle")));
        r.setShareImg(StringUtils2.toStringSafe(map.get("ShareImg")));
        r.setRouteContent(StringUtils2.toStringSafe(map.get("RouteContent")));
        // The row key is "ChangStatus", which fills the change_status property; update() and
        // updateShare() write it back under the same column name.
        r.setChange_status(Integer.parseInt(StringUtils2.toStringOrZero(map.get("ChangStatus"))));
        r.setShareUrlPrivate(StringUtils2.toStringSafe(map.get("ShareUrlPrivate")));
        r.setShareUrlDelete(StringUtils2.toStringSafe(map.get("ShareUrlDelete")));
        
        return r;
    }

    /**
     * Writes a new row from the route's trip, location and state fields. The share fields
     * (ShareUrl, ReviewTime, ShareTitle and the rest) are left out, so only update() or
     * updateShare() can set them. The return value is always -1.
     */
    public final int insert(Cs_car_route r) {
        // Lists 29 columns but has 28 placeholders, because inputdate is filled by SQLite's local
        // clock and not by an argument. A column added here needs its '?' and its array entry in
        // the same position.
        String sql = "INSERT INTO Cs_car_route (" +
                "id, " +
                "UId, " +
                "CId, " +
                "StartDt, " +
                "EndDt, " +
                "IdlingDt, " +
                "HotCarDt, " +
                "RapidNum, " +
                "BrakeNum, " +
                "TopSpeed, " +
                "OilWearAvg, " +
                "OilUse, " +
                " IdlingOilUse, " +
                "OilCost, " +
                "Score, " +
                "Latitude, " +
                "Longitude, " +
                "Address, " +
                "MapName, " +
                "Length, " +
                "IsDisplace, " +
                "Latitude2, " +
                "Longitude2, " +
                "Address2, " +
                "AvgSpeed, " +
                "BlueAddr, " +
                "cloud_state , " +
                "inputdate , " +
                "usid " +
                ")  VALUES (" +
                "?, ?, ?, ?, ?, " +
                "?, ?, ?, ?, " +
                "?, ?, ?, ?, " +
                "?, ?, ?, ?, " +
                "?, ?, ?, ?, " +
                "?, ?, ?, ?, " +
                "?, " +
                "? ," +
                "datetime('now','localtime')," +
                "?)";

        // The order must match the column list exactly: 28 values, with usid last because it
        // follows the inputdate expression.
        String[] args = new String[]{
                StringUtils2.toStringSafe(r.getId()),
                StringUtils2.toStringSafe(r.getUId()),
                StringUtils2.toStringSafe(r.getCId()),
                StringUtils2.toStringSafe(r.getStartDt()),
                StringUtils2.toStringSafe(r.getEndDt()),
                StringUtils2.toStringSafe(r.getIdlingDt()),
                StringUtils2.toStringSafe(r.getHotCarDt()),
                StringUtils2.toStringSafe(r.getRapidNum()),

                StringUtils2.toStringSafe(r.getBrakeNum()),
                StringUtils2.toStringSafe(r.getTopSpeed()),
                StringUtils2.toStringSafe(r.getOilWearAvg()),
                StringUtils2.toStringSafe(r.getOilUse()),
                StringUtils2.toStringSafe(r.getIdlingOilUse()),
                StringUtils2.toStringSafe(r.getOilCost()),
                StringUtils2.toStringSafe(r.getScore()),

                StringUtils2.toStringSafe(r.getLatitude()),
                StringUtils2.toStringSafe(r.getLongitude()),
                StringUtils2.toStringSafe(r.getAddress()),
                StringUtils2.toStringSafe(r.getMapName()),
                StringUtils2.toStringSafe(r.getLength()),
                StringUtils2.toStringSafe(r.getIsDisplace()),
                StringUtils2.toStringSafe(r.getLatitude2()),
                StringUtils2.toStringSafe(r.getLongitude2()),

                StringUtils2.toStringSafe(r.getAddress2()),
                StringUtils2.toStringSafe(r.getAvgSpeed()),
                StringUtils2.toStringSafe(r.getBlueAddr()),

                StringUtils2.toStringOrZero(r.getCloud_state()),
                StringUtils2.toStringSafe(r.getUsid()),
        };

        db.executeWithArgs(sql, args);
        return -1;
    }

    /**
     * Rewrites a route's start address and coordinates. It reads the row first so that a row in
     * state 1 is moved to state 2 in the same statement; if no row has this id, no state clause is
     * added and the update matches nothing.
     */
    public final int updateAddress(String id,String Address,String Latitude,String Longitude){
    	Cs_car_route r2 = findById(id);
    	String sql = "UPDATE Cs_car_route SET  Address = ?, Latitude = ?, Longitude = ?";
		
		 if(r2!=null && r2.getCloud_state() == 1){
			String sql2 = ", cloud_state=2"; 
			sql=sql+sql2;
		 }
		 String sql3 = "  WHERE Id = ?";
		 sql = sql +sql3;
		
		String[] args = new String[]{
				Address,
				Latitude,
				Longitude,
				id,
		 };
		 db.executeWithArgs(sql, args);
		 return -1;
    }
    /**
     * Returns the route with this id, or null if there is none. If several rows matched, the last
     * one read wins, because the loop keeps overwriting r.
     */
    public final Cs_car_route findById(String id) {
        List<HashMap> list = db.queryWithArgs("SELECT * FROM Cs_car_route where id = ?", new String[]{id});
        Cs_car_route r = null;
        for (HashMap map : list) {
            r = toRoute(map);
        }
        return r;
    }
    
    /*
     * 根据传入用户Id获取行程信息
     * 如果无用户Id则取默认用户无Id行程，有则取用户行程
     */
    public final Cs_car_route findLatestByUsid(String usid, int latitude_longitudeisNot_0) {
        // The opening parenthesis is closed further down after the optional user clause, so every
        // branch of the query must append the closing "usid is null ..." text.
        String sql = "SELECT * FROM Cs_car_route WHERE (cloud_state !=3 OR cloud_state is null)   and ( ";

        // Mode 2 drops routes whose start coordinates are 0, so the latest route returned has a
        // usable position; any other value applies no coordinate filter.
        if (latitude_longitudeisNot_0 == 2) {
            sql = "SELECT * FROM Cs_car_route WHERE Latitude != 0 AND Longitude != 0 AND (cloud_state !=3 OR cloud_state is null)   and ( ";
        }

        String[] args = null;
        // An id of null, empty or "-1" counts as no user; args then stays null and only rows
        // without a user can match.
        if (usid != null && !usid.equals("") && !usid.equals("-1")) {
            sql += "  usid=? or ";
            args = new String[]{usid};
        }
        sql += "  usid is null or usid ='' or usid='-1' )";
        // Sorting by EndDt descending with a limit of one yields the route that ended last, or
        // null when none match.
        sql += " order by EndDt desc limit 0,1";

        List<HashMap> list = db.queryWithArgs(sql, args);
        Cs_car_route r = null;
        for (HashMap map : list) {
            r = toRoute(map);
        }
        return r;
    }
    
  /*
     * 根据传入的id和用户id获取对应的trip信息
     * 根据ID 和 用户Id 去对应的行程
     */
    public final Cs_car_route findByIdAndUsid(String Id, String usid) {

        List<HashMap> list = null;
        String sql = "SELECT * FROM Cs_car_route where id = ? AND (cloud_state !=3 OR cloud_state is null)  and ( ";
        String[] args = new String[]{Id};
        if (usid != null && !usid.equals("") && !usid.equals("-1")) {
            sql += "  usid=? or ";
            args = new String[]{Id, usid};
        }
        sql += "  usid is null or usid ='' or usid='-1' )";
        list = db.queryWithArgs(sql, args);

        Cs_car_route to = null;
        for (HashMap map : list) {
            to = toRoute(map);
        }
        return to;
    }

    /*
     * 根据传入用户Id和星期几获取行程信息
     * 如果无用户Id则取默认用户无Id行程，有则取用户行程
     */
    public final List<Cs_car_route> listByWeek(int week, String usid) {
        List<Cs_car_route> list2 = new ArrayList();
        // The offsets are built into the SQL text. For week 0 they are -6 and +1 days: if today is
        // Wednesday, going back 6 days reaches last Thursday and 'weekday 1' moves forward to this
        // Monday, while going forward 1 day reaches Thursday and moves on to next Monday. For week
        // -1 they are -13 and -6, which gives the Monday a week earlier.
        String sql = "SELECT * FROM Cs_car_route WHERE " +
                "1 = 1 " +
                "AND enddt >= datetime('now','localtime','start of day','" + ((week - 1) * 7 + 1) + " day','weekday 1') " +
                " AND enddt < datetime('now','localtime','start of day','" + (((week - 1) * 7) + 8) + " day','weekday 1') AND (cloud_state !=3 OR cloud_state is null)  and ( ";
        String[] args = null;
        if (usid != null && !usid.equals("") && !usid.equals("-1")) {
            sql += "  usid=? or ";
            args = new String[]{usid};
        }
        sql += "  usid is null or usid ='' or usid='-1' )";

        sql += " order by EndDt desc";
        List<HashMap> list = db.queryWithArgs(sql, args);
        for (HashMap map : list) {
            list2.add(toRoute(map));
        }
        return list2;
    }

    /*
     * 根据传入开始结束时间和用户Id获取行程信息
     * 如果无用户Id则取默认用户无Id行程，有则取用户行程
     */
    public final List<Cs_car_route> listByStartDtRange(String startDateT, String endDateT, String usid) {
        List<Cs_car_route> list2 = new ArrayList();
        String[] param = {startDateT, endDateT};
        String sql = "SELECT * FROM cs_car_route WHERE StartDt>=? and  StartDt<= ? and (cloud_state !=3 OR cloud_state is null)   and ( ";
        if (usid != null && !usid.equals("") && !usid.equals("-1")) {
            sql += "  usid=? or ";
            param = new String[]{startDateT, endDateT, usid};
        }
        sql += "  usid is null or usid ='' or usid='-1' )";
        sql += " order by StartDt asc";

        List<HashMap> list = db.queryWithArgs(sql, param);
        for (HashMap map : list) {
            list2.add(toRoute(map));
        }
        return list2;
    }

    /*
     * 根据传入用户Id和星期几获取是否还有行程信息
     */
    public final boolean hasWeekRecords(int week, String usid, int mode) {
        List<Cs_car_route> list2 = new ArrayList();
        String sql = "SELECT * FROM Cs_car_route WHERE " + "1 = 1";

        if (mode == 1) {
            sql += " AND enddt >= datetime('now','localtime','start of day','" + ((week - 1) * 7 + 1) + " day','weekday 1') ";
        } else if (mode == 2) {
            sql += " AND enddt < datetime('now','localtime','start of day','" + (((week - 1) * 7) + 8) + " day','weekday 1')";
        }
        sql += " AND (cloud_state !=3 OR cloud_state is null)  and ( ";

        String[] args = null;
        if (usid != null && !usid.equals("") && !usid.equals("-1")) {
            sql += "  usid=? or ";
            args = new String[]{usid};
        }
        sql += "  usid is null or usid ='' or usid='-1' )";
        sql += " order by EndDt desc";
        List<HashMap> list = db.queryWithArgs(sql, args);
        // Only emptiness matters here, so the ORDER BY does not affect the result.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Overwrites every stored column except Id, UId, CId, usid and inputdate. A route in state 1
     * is changed to 2 on the caller's own object before the write, so the caller sees the new
     * state afterwards.
     */
    public final int update(Cs_car_route r) {

        if (r.getCloud_state() == 1) {
            r.setCloud_state(2);
        }

        String sql = "UPDATE Cs_car_route SET " +
                "StartDt = ?, " +
                "EndDt = ?, " +
                "IdlingDt = ?, " +
                "HotCarDt = ?, " +
                "RapidNum = ?, " +
                "BrakeNum = ?, " +
                "TopSpeed = ?, " +
                "OilWearAvg = ?, " +
                "OilUse = ?,  " +
                "IdlingOilUse = ?, " +
                "OilCost = ?, " +
                "Score = ?, " +
                "Latitude = ?, " +
                "Longitude = ?, " +
                "Address = ?, " +
                "MapName = ?, " +
                "Length = ?, " +
                "IsDisplace = ?, " +
                "Latitude2 = ?, " +
                "Longitude2 = ?, " +
                "Address2 = ?, " +
                "AvgSpeed = ?, " +
                "BlueAddr = ?, " +
                "cloud_state=? ," +

                "ShareUrl=?," +
                "ReviewTime = ?," +
                "ShareTitle = ?," +
                "ShareImg =?," +
                "RouteContent = ?  ," +
                "ChangStatus=?  ," +
                "ShareUrlPrivate=? ," +
                "ShareUrlDelete = ? " +

                "WHERE Id = ?";

        // The values follow the SET order and end with Id for the WHERE clause: 32 values for the
        // SET list plus the id.
        String[] args = new String[]{
                StringUtils2.toStringSafe(r.getStartDt()),
                StringUtils2.toStringSafe(r.getEndDt()),
                StringUtils2.toStringSafe(r.getIdlingDt()),
                StringUtils2.toStringSafe(r.getHotCarDt()),
                StringUtils2.toStringSafe(r.getRapidNum()),

                StringUtils2.toStringSafe(r.getBrakeNum()),
                StringUtils2.toStringSafe(r.getTopSpeed()),
                StringUtils2.toStringSafe(r.getOilWearAvg()),
                StringUtils2.toStringSafe(r.getOilUse()),
                StringUtils2.toStringSafe(r.getIdlingOilUse()),

                StringUtils2.toStringSafe(r.getOilCost()),
                StringUtils2.toStringSafe(r.getScore()),
                StringUtils2.toStringSafe(r.getLatitude()),
                StringUtils2.toStringSafe(r.getLongitude()),
                StringUtils2.toStringSafe(r.getAddress()),

                StringUtils2.toStringSafe(r.getMapName()),
                StringUtils2.toStringSafe(r.getLength()),
                StringUtils2.toStringSafe(r.getIsDisplace()),
                StringUtils2.toStringSafe(r.getLatitude2()),
                StringUtils2.toStringSafe(r.getLongitude2()),

                StringUtils2.toStringSafe(r.getAddress2()),
                StringUtils2.toStringSafe(r.getAvgSpeed()),
                StringUtils2.toStringSafe(r.getBlueAddr()),

                StringUtils2.toStringOrZero(r.getCloud_state()),
                StringUtils2.toStringSafe(r.getShareUrl()),
                StringUtils2.toStringSafe(r.getReviewTime()),
                StringUtils2.toStringSafe(r.getShareTitle()),
                StringUtils2.toStringSafe(r.getShareImg()),
                StringUtils2.toStringSafe(r.getRouteContent()),
                StringUtils2.toStringSafe(r.getChange_status()),
                StringUtils2.toStringSafe(r.getShareUrlPrivate()),
                StringUtils2.toStringSafe(r.getShareUrlDelete()),
                StringUtils2.toStringSafe(r.getId())
        };

        db.executeWithArgs(sql, args);
        return -1;
    }

    /**
     * State 0 deletes the row. Any other state only marks it with cloud_state 3, which hides it
     * from every query in this class but leaves it in the table.
     */
    public final int remove(String Id, int state) {
        if (state == 0) {
            String sql = "DELETE FROM Cs_car_route WHERE id = ?";
            String[] args = new String[]{Id };
            db.executeWithArgs(sql, args);
        }else {// 标记为已删除
            String sql = "UPDATE Cs_car_route SET cloud_state=3 WHERE id = ?";
            String[] args = new String[]{Id };
            db.executeWithArgs(sql, args);
        }
        
        return -1;
    }

    /**
     * The same pattern as updateAddress, applied to the end address and end coordinates.
     */
    public final int updateDestination(String id,String Address2,String Latitude2,String Longitude2){
    	Cs_car_route r2 = findById(id);
    	  String sql = "UPDATE Cs_car_route SET  Address2 = ?, Latitude2 = ?, Longitude2 = ?";
		 if(r2!=null && r2.getCloud_state() == 1){
			String sql2 = ", cloud_state=2";
			sql=sql+sql2;
		 }
		 
		 String sql3 = "  WHERE Id = ?";
		 
		sql=sql+sql3;
		String[] args = new String[]{
			Address2,
			Latitude2,
			Longitude2,
			id,
		 };
		 db.executeWithArgs(sql, args);
		 return -1;
    }

	/**
	 * The mirror of findLatestByUsid without the coordinate option: EndDt is sorted ascending, so
	 * it returns the route that ended earliest.
	 */
	public final Cs_car_route findFirstByUsid(String usid) {
		String sql = "SELECT * FROM Cs_car_route WHERE (cloud_state !=3 OR cloud_state is null)   and ( ";
        String[] args = null;
        if (usid != null && !usid.equals("") && !usid.equals("-1")) {
            sql += "  usid=? or ";
            args = new String[]{usid};
        }
        sql += "  usid is null or usid ='' or usid='-1' )";
        sql += " order by EndDt  limit 0,1";

        List<HashMap> list = db.queryWithArgs(sql, args);
        
        Cs_car_route r = null;
        for (HashMap map : list) {
            r = toRoute(map);
        }
        return r;
	}

	/**
	 * Fetches routes whose ids appear in a comma-separated list, oldest end first. One '?' is
	 * generated per parsed id, so the ids never enter the SQL text.
	 */
	public final List<Cs_car_route> listByIds(String ids, String usid) {
		List<Cs_car_route> list2 = new ArrayList();
        List<String> params = splitIds(ids);
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            if (i > 0) {
                placeholders.append(',');
            }
            placeholders.append('?');
        }
        String sql = "SELECT * FROM Cs_car_route WHERE Id in (" + placeholders + ") and (cloud_state !=3 OR cloud_state is null)   and ( ";
        if (usid != null && !usid.equals("") && !usid.equals("-1")) {
            sql += "  usid=? or ";
            // The user id is appended after the ids, which keeps the argument order the same as
            // the placeholder order: all IN values first, then usid.
            params.add(usid);
        }
        sql += "  usid is null or usid ='' or usid='-1' )";

        sql += " order by EndDt asc";
        String[] args = params.toArray(new String[params.size()]);

        List<HashMap> list = db.queryWithArgs(sql, args);
        
        for (HashMap map : list) {
        	list2.add(toRoute(map));
        }
        return list2;
	}
	/**
	 * Splits a comma list into bare ids. Each part is trimmed, and one pair of matching single or
	 * double quotes is removed, with doubled single quotes turned back into one. For example,
	 * "'a', \"b\" ,c,," gives a, b and c. Parts left empty are dropped, and a null input gives an
	 * empty list.
	 */
	private static List<String> splitIds(String ids) {
		List<String> out = new ArrayList<String>();
		if (ids == null) {
			return out;
		}
		for (String part : ids.split(",")) {
			String v = part.trim();
			if (v.length() >= 2 && ((v.startsWith("'") && v.endsWith("'"))
					|| (v.startsWith("\"") && v.endsWith("\"")))) {
				v = v.substring(1, v.length() - 1).replace("''", "'");
			}
			if (v.length() > 0) {
				out.add(v);
			}
		}
		return out;
	}

	/**
     * 根据传入的用户ID 返回指定时间范围内的行程总数，如无该用户返回默认用户情况
     */
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final Map<String, String> countByDay(String dateTime1, String dateTime2,String UID) {
		// Groups routes by the day part of StartDt and counts them. BETWEEN compares that
		// yyyy-MM-dd text with the two arguments, so both end days are included.
		String sql = "SELECT strftime('%Y-%m-%d', StartDt) as day, count(StartDt) as count from cs_car_route  WHERE (strftime('%Y-%m-%d', StartDt) BETWEEN ? AND ?  )and (cloud_state !=3 OR cloud_state is null)  AND ( ";
		
        String[] args ={ dateTime1, dateTime2};
		if (UID != null && !UID.equals("") && !UID.equals("-1")) {
            sql += "  usid=? or ";
            args = new String[]{dateTime1, dateTime2, UID};
        }
        sql += "  usid is null or usid ='' or usid='-1' )"; 
        sql += "  GROUP BY strftime('%Y-%m-%d', StartDt) ORDER by StartDt asc ";
        
        List<HashMap> list=db.queryWithArgs(sql,args);
        
        // Keys are the day texts and values are the counts as strings. Days with no routes get no
        // entry, so a lookup for such a day returns null, not "0".
        Map<String, String> val_map = new HashMap<String,String>();
		
        for (HashMap map : list) {
        	val_map.put(StringUtils2.toStringSafe(map.get("day")), StringUtils2.toStringSafe(map.get("count")));
        }
        
        return val_map;
	}

	/**
	 * Writes only the share-related fields and the state. RouteContent and ShareUrlDelete are not
	 * in this statement and keep their stored values. As in update(), a state of 1 is changed to 2
	 * on the caller's object first.
	 */
	public final int updateShare(Cs_car_route r) {

		if (r.getCloud_state() == 1) {
			 r.setCloud_state(2);
		 }
        String sql = "UPDATE Cs_car_route SET " +
                 "ShareTitle = ?,"+
                 "cloud_state=? ," +
                 "ReviewTime = ?," +
                 "ShareImg = ?," +
                 "ShareUrl=?," +
                 "ChangStatus=? ," +
                 "ShareUrlPrivate=? " +
                 "WHERE Id = ?";
        
        
        String[] args = new String[]{
                StringUtils2.toStringSafe(r.getShareTitle()),
                StringUtils2.toStringOrZero(r.getCloud_state()),
                StringUtils2.toStringSafe(r.getReviewTime()),
                StringUtils2.toStringSafe(r.getShareImg()),
                StringUtils2.toStringSafe(r.getShareUrl()),
                StringUtils2.toStringSafe(r.getChange_status()),
                StringUtils2.toStringSafe(r.getShareUrlPrivate()),
                StringUtils2.toStringSafe(r.getId())
        };

        db.executeWithArgs(sql, args);
        return -1;
    }
	
	public final int assignCId(String CId) {
        // Only routes still holding the CId -1 are claimed. They are all given this CId and set to
        // state 2, except routes marked deleted, which keep state 3.
        String sql = "UPDATE Cs_car_route SET CId =?,cloud_state=CASE WHEN cloud_state=3 THEN 3 ELSE 2 END WHERE CId = -1";
		// The new CId is the only argument; the -1 it replaces is fixed in the statement.
		String[] args = {CId};
		db.executeWithArgs(sql, args);
		return -1;
	}

	/**
	 * The day must be yyyy-MM-dd text, because it is matched for equality against
	 * strftime('%Y-%m-%d', StartDt). Results are ordered by start time.
	 */
	public final List<Cs_car_route> listByDay(String day,String usid) {
		 List<Cs_car_route> list2 = new ArrayList();
        String sql = "SELECT * FROM Cs_car_route WHERE strftime('%Y-%m-%d', StartDt)= ? and (cloud_state !=3 OR cloud_state is null)   and ( ";
        String[] args = new String[]{day,};
        if (usid != null && !usid.equals("") && !usid.equals("-1")) {
            sql += "  usid=? or ";
            args = new String[]{day, usid};
        }
        sql += "  usid is null or usid ='' or usid='-1' )";
        sql += " order by StartDt asc";

        List<HashMap> list  = db.queryWithArgs(sql, args);
        for (HashMap map : list) {
        	list2.add(toRoute(map));
        }
		return list2;
	}

	/**
	 * Returns the route that started today and ended last, or null. "Today" comes from the JVM's
	 * default time zone, not from SQLite's localtime as in listByWeek, and is placed directly into
	 * the SQL text as a yyyy-MM-dd literal.
	 */
	public final Cs_car_route findToday(String usid) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String now = format.format(new Date());

		String sql = "SELECT * FROM Cs_car_route WHERE strftime('%Y-%m-%d',StartDt) " + "='"+now+"' and (cloud_state !=3 OR cloud_state is null)   and ( ";
		String[] args = null;
		if (usid != null && !usid.equals("") && !usid.equals("-1")) {
			sql += "  usid=? or ";
			args = new String[]{usid};
		}
		sql += "  usid is null or usid ='' or usid='-1' )";
		sql += " order by EndDt desc limit 0,1";

		List<HashMap> list = db.queryWithArgs(sql, args);

		Cs_car_route r = null;
		for (HashMap map : list) {
			r = toRoute(map);
		}
		return r;
	}

	
}
