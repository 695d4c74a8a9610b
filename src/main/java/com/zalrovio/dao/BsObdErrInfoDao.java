/*
 * Loads OBD error-info rows from bs_obd_err_info into Bs_obd_err_info objects, copying six text
 * columns through toErrInfo. Single lookups go by err_id. The list methods start an empty list and
 * let addByType append the rows of one err_type to it, so findOtherErrors gathers three such
 * batches into one list in call order.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.Bs_obd_err_info;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BsObdErrInfoDao {

  private DbHelper db = new DbHelper();

  private static Bs_obd_err_info toErrInfo(final HashMap map) {
    final Bs_obd_err_info info = new Bs_obd_err_info();
    info.setErr_id(StringUtils2.toStringSafe(map.get("err_id")));
    info.setErr_inf_cn(StringUtils2.toStringSafe(map.get("err_inf_cn")));
    info.setErr_inf_en(StringUtils2.toStringSafe(map.get("err_inf_en")));
    info.setErr_type(StringUtils2.toStringSafe(map.get("err_type")));
    info.setErr_tips(StringUtils2.toStringSafe(map.get("err_tips")));
    info.setErr_range(StringUtils2.toStringSafe(map.get("err_range")));

    return info;
  }

  /**
   * Appends to the caller's list instead of returning one, adding at most 25 rows per call.
   */
  private void addByType(List<Bs_obd_err_info> errs, String type) {
    final String sql = "SELECT * FROM bs_obd_err_info where err_type='"+type+"'" + "limit 25";
    final List<HashMap> result = db.queryWithArgs(sql, null);
    for (final HashMap map : result) {
      errs.add(toErrInfo(map));
    }
  }
  
  public final Bs_obd_err_info findById(String id) {
    Bs_obd_err_info info = null;
    final String sql = "SELECT * FROM bs_obd_err_info where err_id = ?";
    final List<HashMap> result = db.queryWithArgs(sql, new String[] { id });
    // When err_id matches more than one row, the last one wins; no match leaves null.
    for (final HashMap map : result) {
      info = toErrInfo(map);
    }

    return info;
  }

  public final List<Bs_obd_err_info> findErrors() {
    final List<Bs_obd_err_info> errs = new ArrayList<Bs_obd_err_info>();
    this.addByType(errs, "");
    return errs;
  }
  
  public final List<Bs_obd_err_info> findOtherErrors() {
    final List<Bs_obd_err_info> errs = new ArrayList<Bs_obd_err_info>();
    this.addByType(errs, "");
    this.addByType(errs, "");
    this.addByType(errs, "");
    
    return errs;
  }
}
