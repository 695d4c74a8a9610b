/*
 * Stores and reads car records in the Cs_cars table through DbHelper's parameterized query and
 * execute calls, turning each result row (a HashMap keyed by column name) into a Cs_cars through
 * mapToCar. The lookups in insert, findByCarId and findByUserId share one ownership filter: rows
 * of the given user plus rows with no owner (userid null, empty or "-1"). Only insert and
 * findByCarId also skip rows whose cloud_state is 3. Writes stamp updateflag with SQLite's
 * datetime('now','localtime'), and insert runs the same lookup first so that it does not write a
 * duplicate row.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.Cs_cars;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CarDao {

    /**
     * Each CarDao builds its own DbHelper instance, and every method here goes through it.
     */
    private DbHelper database = new DbHelper();

    /**
     * Text columns go through toStringSafe. Numeric columns go through toStringOrZero and then
     * Integer.parseInt, so a non-numeric stored value throws NumberFormatException here.
     */
    private static Cs_cars mapToCar(HashMap map) {
        Cs_cars car = new Cs_cars();
        car.setUserId(StringUtils2.toStringSafe(map.get("userid")));
        car.setCar_id(StringUtils2.toStringSafe(map.get("car_id")));
        car.setFct_name(StringUtils2.toStringSafe(map.get("fct_name")));
        car.setEngine_no(StringUtils2.toStringSafe(map.get("engine_no")));
        car.setBuy_date(StringUtils2.toStringSafe(map.get("buy_date")));
        car.setCar_no(StringUtils2.toStringSafe(map.get("car_no")));
        car.setHpzl(StringUtils2.toStringSafe(map.get("hpzl")));
        car.setClsbdm(StringUtils2.toStringSafe(map.get("clsbdm")));
        car.setCsjcKey(StringUtils2.toStringSafe(map.get("csjcKey")));

        car.setSpl_name(StringUtils2.toStringSafe(map.get("spl_name")));
        car.setSpec_year_name(StringUtils2.toStringSafe(map.get("spec_year_name")));
        car.setBr_name(StringUtils2.toStringSafe(map.get("br_name")));
        car.setSpl_id(Integer.parseInt(StringUtils2.toStringOrZero(map.get("spl_id"))));
        car.setSpec_year_id(Integer.parseInt(StringUtils2.toStringOrZero(map.get("spec_year_id"))));
        car.setBr_id(Integer.parseInt(StringUtils2.toStringOrZero(map.get("br_id"))));
        car.setFct_id(Integer.parseInt(StringUtils2.toStringOrZero(map.get("fct_id"))));

        car.setCloud_state(Integer.parseInt(StringUtils2.toStringOrZero(map.get("cloud_state"))));
        String _updateflag = StringUtils2.toStringSafe(map.get("updateflag"));
        // Timestamp.valueOf accepts only the yyyy-mm-dd hh:mm:ss[.f] form and throws
        // IllegalArgumentException otherwise. That form is what the datetime('now','localtime')
        // writes below produce, so updateflag is left unset when the column is empty.
        if (!StringUtils2.isEmpty(_updateflag))
            car.setUpdateflag(Timestamp.valueOf((_updateflag)));
        return car;
    }

    /**
     * 保存车辆
     *
     * @param car 车辆
     * @return -2 表示车辆已存在，-1 表示已保存
     */
    public int insert(Cs_cars car) {
        //首先是否已经存在
        String car_no = car.getCar_no();
        String userId = car.getUserId();
        // A plain cloud_state != 3 would drop rows where it is NULL, because a comparison with
        // NULL is never true in SQL, hence the added IS NULL test.
        String sql = "SELECT * FROM Cs_cars where car_no = ? AND (cloud_state !=3 OR cloud_state is null)";
        String[] queryArgs;
        // Only a real user id adds the userid=? branch, so the count of placeholders and the size
        // of queryArgs must change together. For example, userId "42" binds {car_no, "42"} and
        // also matches ownerless rows, while userId "-1" binds {car_no} and matches only ownerless
        // rows.
        if (userId != null && !userId.equals("") && !userId.equals("-1")) {
            sql += "  and ( ";
            sql += "  userid=? or ";
            queryArgs = new String[]{car_no, userId};
        } else {
            sql += "  and ( ";
            queryArgs = new String[]{car_no};
        }
        // This closes the parenthesis opened in either branch above, so both branches must leave
        // the string ending in "and ( ".
        sql += "  userid is null or userid ='' or userid='-1' )";


        List<HashMap> query = database.queryWithArgs(sql, queryArgs);
        Cs_cars carTemp = null;
        // Each row overwrites carTemp, and any match at all counts as "already exists".
        for (HashMap map : query) {
            carTemp = mapToCar(map);
        }
        if (carTemp != null) {
            return -2;
        }


        // There are 17 placeholders, and the database fills updateflag itself. The order of the
        // args array must follow this column list exactly.
        String insertSql = "INSERT INTO Cs_cars "
                + "(userid,car_id,spl_id,spl_name,spec_year_id,spec_year_name,br_id,br_name,fct_id,fct_name, engine_no, buy_date, car_no,hpzl,csjcKey,clsbdm, cloud_state, updateflag) "
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,datetime('now','localtime'))";
        String[] args = {StringUtils2.toStringSafe((Object) car.getUserId()), StringUtils2.toStringSafe((Object) car.getCar_id()), StringUtils2.toStringSafe(Integer.valueOf(car.getSpl_id())), StringUtils2.toStringSafe((Object) car.getSpl_name()), StringUtils2.toStringSafe(car.getSpec_year_id()),
                StringUtils2.toStringSafe((Object) car.getSpec_year_name()), StringUtils2.toStringSafe(car.getBr_id()), StringUtils2.toStringSafe((Object) car.getBr_name()), StringUtils2.toStringSafe(car.getFct_id()),
                StringUtils2.toStringSafe((Object) car.getFct_name()), StringUtils2.toStringSafe((Object) car.getEngine_no()), StringUtils2.toStringSafe((Object) car.getBuy_date()), StringUtils2.toStringSafe((Object) car.getCar_no())
                , StringUtils2.toStringSafe((Object) car.getHpzl()), StringUtils2.toStringSafe((Object) car.getCsjcKey()), StringUtils2.toStringSafe((Object) car.getClsbdm()), StringUtils2.toStringSafe(Integer.valueOf(car.getCloud_state()))};
        database.executeWithArgs(insertSql, args);
        // The value -1 only signals that the insert path ran; no affected-row count is read back
        // from executeWithArgs.
        return -1;
    }

    /**
     * 返回车辆
     */
    public Cs_cars findByCarId(String carId, String userId) {
        // The filter is the same as in insert but keyed by car_id. With several matches the last
        // row returned wins, and the method returns null when nothing matches.
        String sql = "SELECT * FROM Cs_cars where car_id = ? AND (cloud_state !=3 OR cloud_state is null)";
        String[] queryArgs;
        if (userId != null && !userId.equals("") && !userId.equals("-1")) {
            sql += "  and ( ";
            sql += "  userid=? or ";
            queryArgs = new String[]{carId, userId};
        } else {
            sql += "  and ( ";
            queryArgs = new String[]{carId};
        }
        sql += "  userid is null or userid ='' or userid='-1' )";
        List<HashMap> query = database.queryWithArgs(sql, queryArgs);
        Cs_cars carTemp = null;
        for (HashMap map : query) {
            carTemp = mapToCar(map);
        }
        return carTemp;
    }

    /**
     * 按 car_id 删除车辆
     */
    public void deleteCar(String carId) {
        // The delete has no owner check, so it removes every row with this car_id, whoever it
        // belongs to.
        if (carId == null)
            return;
        String deleteSql = "DELETE FROM Cs_cars WHERE car_id = ?";
        String[] args = {carId};
        database.executeWithArgs(deleteSql, args);
    }


    /**
     * @param car 车辆
     */
    public int update(Cs_cars car) {
        // cloud_state is always set to 2, whatever value the car carries. car_id is the final bind
        // argument, used by the WHERE clause, and it is not itself changed. The update also has no
        // owner filter.
        String updateSql = "UPDATE Cs_cars SET userid = ?,spl_id = ?,spl_name=?,spec_year_id=?,spec_year_name=?,br_id=?,br_name=?,fct_id=?," +
                "fct_name=?, engine_no = ?, buy_date = ?, car_no = ? ,hpzl = ?,csjcKey = ?, clsbdm = ?, cloud_state =2, updateflag = datetime('now','localtime')  WHERE car_id = ?";
        String[] args = new String[]{StringUtils2.toStringSafe((Object) car.getUserId()),
                StringUtils2.toStringSafe(Integer.valueOf(car.getSpl_id())),
                StringUtils2.toStringSafe((Object) car.getSpl_name()),
                StringUtils2.toStringSafe(car.getSpec_year_id()),
                StringUtils2.toStringSafe((Object) car.getSpec_year_name()),
                StringUtils2.toStringSafe(car.getBr_id()),
                StringUtils2.toStringSafe((Object) car.getBr_name()),
                StringUtils2.toStringSafe(car.getFct_id()),
                StringUtils2.toStringSafe((Object) car.getFct_name()),
                StringUtils2.toStringSafe((Object) car.getEngine_no()),
                StringUtils2.toStringSafe((Object) car.getBuy_date()),
                StringUtils2.toStringSafe((Object) car.getCar_no())
                , StringUtils2.toStringSafe((Object) car.getHpzl()),
                StringUtils2.toStringSafe((Object) car.getCsjcKey()),
                StringUtils2.toStringSafe((Object) car.getClsbdm()),
                StringUtils2.toStringSafe((Object) car.getCar_id())};
        database.executeWithArgs(updateSql, args);
        // The method returns -1 whether or not any row matched car_id.
        return -1;
    }

    /**
     * This lookup has no cloud_state filter, so rows with state 3 are included, unlike in insert
     * and findByCarId.
     */
    public List<Cs_cars> findByUserId(String userId) {
        List<Cs_cars> carList = new ArrayList<Cs_cars>();
        String sql = "SELECT * FROM Cs_cars WHERE ";
        String[] queryArgs;
        if (userId != null && !userId.equals("") && !userId.equals("-1")) {
            sql += " ( ";
            sql += "  userid=? or ";
            queryArgs = new String[]{userId};
        } else {
            sql += " ( ";
            // When the SQL holds no placeholder, null is passed instead of an argument array.
            queryArgs = null;
        }
        sql += "  userid is null or userid ='' or userid='-1' )";
        List<HashMap> query = database.queryWithArgs(sql, queryArgs);
        Cs_cars carTemp = null;
        for (HashMap map : query) {
            carTemp = mapToCar(map);
            carList.add(carTemp);
        }
        return carList;
    }

    /**
     * 更新时间戳
     */
    public void refreshUserCars(String userId) {
        // An empty userId is not excluded here, so it refreshes rows whose userid is ''. A null
        // userId or "-1" skips the update entirely.
        if (userId != null && !userId.equals("-1")) {
            String sql = "UPDATE Cs_cars SET updateflag=datetime('now','localtime')  WHERE userid = ?";
            database.executeWithArgs(sql, new String[]{userId});
        }
    }
}
