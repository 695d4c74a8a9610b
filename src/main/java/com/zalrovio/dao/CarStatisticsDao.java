/*
 * Maintains monthly per-user, per-car statistics rows in km_car_statistics. recordDetail is the
 * entry path: it resolves the user's current car and finds or creates this month's row, seeding a
 * new one with last month's hours, average oil use and details. It then hands the new speed and
 * oil sample to CarStatisticsDao2. The update methods write hours, a weighted average oil use or a
 * cloud_state on a row addressed by its sid, and the hours and oil updates also set cloud_state to
 * 2.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.CarStatistics;
import com.zalrovio.entity.CarStatisticsDetail;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public final class CarStatisticsDao {

  private DbHelper db = new DbHelper();


  
  
  /**
   * 查找该车辆和用户在该月份的统计记录，任一参数为空时返回null
   * 
   * @param month         月份
   * @param carId         车辆ID
   * @param userId        用户ID
   * @return 统计记录，没有时为null
   */
  public final CarStatistics findLatest(String month, String carId, String userId) {
    if (StringUtils2.isEmpty(userId) || StringUtils2.isEmpty(carId) || StringUtils2.isEmpty(month)) {
      return null;
    }
    
    CarStatistics result = null;
    final String sql = "select * from km_car_statistics where carid = ? and userid = ? and months = ? limit 1";
    
    final List<HashMap> lines = db.queryWithArgs(sql, new String[] { carId, userId, month });
    // With limit 1 the loop runs at most once; no row leaves result null.
    for (HashMap line : lines) {
      result = new CarStatistics();
      result.setSid(StringUtils2.toStringSafe(line.get("id")));
      result.setMonth(StringUtils2.toStringSafe(line.get("months")));
      result.setCarid(StringUtils2.toStringSafe(line.get("carid")));
      result.setUserid(StringUtils2.toStringSafe(line.get("userid")));
      result.setKm(Integer.parseInt(StringUtils2.toStringOrZero(line.get("km"))));
      result.setHours(StringUtils2.toStringSafe(line.get("hours")));
      result.setAvgoiluse(Double.parseDouble(StringUtils2.toStringOrZero(line.get("avgoiluse"))));
      // 解析xxxx-xx-xx
      if (line.get("inputdate") == null) {
        result.setInputdate(new Date());
      }
      else {
        // The stored text is split on dashes into year, month and day. The deprecated Date
        // constructor wants the year minus 1900 and a zero-based month, hence the offsets.
        final String[] p = line.get("inputdate").toString().split("-");
        result.setInputdate(new Date(Integer.parseInt(p[0]) - 1900, Integer.parseInt(p[1]) - 1, Integer
            .parseInt(p[2])));
      }
    }
    
    return result;
  }
  
  public final long findHours(String sId) {
    long hours = 0;
    if (!StringUtils2.isEmpty(sId)) {
      final List<HashMap> lines = db.queryWithArgs("select hours from km_car_statistics where id = ?", new String[] { sId });
      for (final HashMap line : lines) {
        // Rounds the stored value to the nearest whole hour, so 2.5 becomes 3. An empty sId or a
        // missing row returns 0.
        hours = Math.round(Double.parseDouble((line.get("hours")).toString()));
      }
    }
    
    return hours;
  }

  public final void updateHours(long addHours, CarStatistics s) {
    if (addHours == 0) {
      return;
    }

    final String sql = "update km_car_statistics set hours = ?,cloud_state=2 where id = ?";
    // The new total is the in-memory hours of s plus addHours, so 10 plus 3 writes 13; the stored
    // value is not re-read first.
    db.executeWithArgs(sql, new String[] { (Long.parseLong(StringUtils2.toStringOrZero(s.getHours())) + addHours) + "", s.getSid() });
  }

  /**
   * 统计平均油耗，每次统计新的油耗值将会对统计值加权，加权比重为9:1.既：最新平均油耗=（原平均油耗*9+新的加入的油耗值*1）/10
   * @param oilUse        本次油耗
   * @param s             统计记录
   */
  public final void updateAvgOilUse(double oilUse, CarStatistics s) {
    if (oilUse == 0) {
      return;
    }
    // 如果原平均油耗为零，则本次统计值为最新平均油耗
    if (s.getAvgoiluse() == 0) {
      final String sql = "update km_car_statistics set avgoiluse = ?,cloud_state=2 where id = ?";
      db.executeWithArgs(sql, new String[] { oilUse + "", s.getSid() });
    }
    else {
      // 平均加权，比重：9比1
      final String sql = "update km_car_statistics set avgoiluse = ?,cloud_state=2 where id = ?";
      // Example: an average of 8.0 and a new value of 10 gives (8.0 * 9 + 10) / 10 = 8.2.
      db.executeWithArgs(sql, new String[] { (Double.parseDouble(StringUtils2.toStringOrZero(s.getAvgoiluse())) * 9 + oilUse) / 10 + "", s.getSid() });
    }
  }

  /**
   * 记录明细
   * @param speed         速度
   * @param oilUse        油耗
   * @param userId        用户ID
   */
  public final void recordDetail(int speed, double oilUse, String userId) {
    // 速度不合法不记录,0-120，不在此区间做废
    if (speed < 0 || speed > 120) {
      return;
    }

    // 查询用户信息，取得当前车辆
    final Cs_user_info info = new UserInfoDao().findUserById(userId);
    
    // A user with no record or no car id is counted under car "-1".
    String carId = "-1";
    if (info != null &&info.getCar_id()!=null&&!"".equals(info.getCar_id())) {
      carId = info.getCar_id();
    }

    final String month = TimeUtil.formatNow("yyyy-MM");

    String statisId = "";
    CarStatistics statistics = findLatest(month, carId, userId);
    if (statistics == null || statistics.getSid() == null) {
      statisId = UUID.randomUUID().toString();
      
      CarStatisticsDao2 cd =  new CarStatisticsDao2();
      // 计算上一个月，一月则为上一年的十二月
      String previousMonth = null;
      final String[] part = month.split("-");
      // The month part of the "yyyy-MM" string is compared as an integer. January steps back to
      // December of the previous year; any other month keeps the year and is zero-padded, so "07"
      // gives "06".
      if (Integer.parseInt(part[1]) == 1) {
        previousMonth = (Integer.parseInt(part[0]) - 1) + "-12";
      }
      else {
        previousMonth = String.format("%s-%02d", part[0], Integer.parseInt(part[1]) - 1);
      }
      CarStatistics previous = findLatest(previousMonth, carId, userId);
      // 上个月的统计信息，其累积数据为当前月的初始数据
      final String sql = "insert into km_car_statistics (id,months,carid,userid,inputdate,hours,avgoiluse,cloud_state) values (?,?,?,?,date('now'),?,?,0)";
      // When there is no previous row or its hours are null, both hours and average oil use start
      // at "0". inputdate comes from SQL date('now') and cloud_state starts at 0.
      db.executeWithArgs(sql, new String[] { statisId, month, carId, userId, previous == null || previous.getHours() == null ? "0" : previous.getHours(), previous == null || previous.getHours() == null ? "0" : previous.getAvgoiluse() + "" });
      
      // 将上个月的明细复制到本月统计
      if(previous != null){
        List<CarStatisticsDetail> previousDetails = cd.loadDetails(previous.getSid());
        cd.insertDetails(previousDetails, statisId);
      }
    }
    else {
      statisId = statistics.getSid();
    }
    
    //记录
    CarStatisticsDetail detail = new CarStatisticsDetail();
    detail.setSpeed(speed);
    detail.setOiluse(oilUse);
    detail.setStatisticsid(statisId);
    new CarStatisticsDao2().mergeDetail(detail);
  }
  
  /**
   * 更新cloudState状态值
   * @param sId           统计记录ID
   * @param cloudState    状态值
   */
  public final void updateCloudState(String sId, String cloudState) {
    if (!StringUtils2.isEmpty(sId)) {
      // Any failure of the update is printed and swallowed, so callers are never told it failed.
      try{
        final String sql = "update km_car_statistics set cloud_state=? where id = ?";
        db.executeWithArgs(sql, new String[] { cloudState, sId });
      }catch(Exception e){
        e.printStackTrace();
        System.out.println("");
      }
    }
  }
  
}
