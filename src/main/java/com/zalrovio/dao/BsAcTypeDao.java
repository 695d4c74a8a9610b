/*
 * Reads account-type rows from the Bs_ac_type table through DbHelper. Each row map becomes a
 * Bs_ac_type through the shared toBsAcType converter, either one row by id or the whole table
 * sorted by id.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.Bs_ac_type;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BsAcTypeDao {

  private DbHelper db = new DbHelper();

  /**
   * Converts one query row. The id column text from toStringOrZero goes through Integer.parseInt,
   * so a non-numeric id throws NumberFormatException.
   */
  private static Bs_ac_type toBsAcType(final HashMap map) {
    final Bs_ac_type type = new Bs_ac_type();
    type.setAc_type_id(Integer.parseInt(StringUtils2.toStringOrZero(map.get("ac_type_id"))));
    type.setAc_type_name(StringUtils2.toStringSafe(map.get("ac_type_name")));

    return type;
  }

  public final Bs_ac_type findById(int id) {

    Bs_ac_type type = null;
    final String sql = "SELECT * FROM Bs_ac_type where ac_type_id = ?";
    final List<HashMap> result = db.queryWithArgs(sql, new String[] { id
        + "" });
    // If several rows match, each overwrites type, so the last one is returned; no match returns
    // null.
    for (final HashMap map : result) {
      type = toBsAcType(map);
    }

    return type;
  }

  public final List<Bs_ac_type> listAll() {
    final List<Bs_ac_type> types = new ArrayList<Bs_ac_type>();
    final String sql = "SELECT * FROM Bs_ac_type Order By ac_type_id";
    final List<HashMap> result = db.queryWithArgs(sql, null);
    for (final HashMap map : result) {
      final Bs_ac_type type = toBsAcType(map);
      types.add(type);
    }

    return types;
  }
}
