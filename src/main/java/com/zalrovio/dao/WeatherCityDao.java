/*
 * Lists every weather_city row as a Weather_city with id, province, city and value. The rows come
 * in whatever order the database returns, since the query has no ORDER BY.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.Weather_city;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class WeatherCityDao {

  private DbHelper db = new DbHelper();

  public final List<Weather_city> listCities() {

    List<Weather_city> devices = new ArrayList<Weather_city>();
    String sql = "SELECT * FROM weather_city ";
    List<HashMap> result = db.queryWithArgs(sql, null);
    for (final HashMap map : result) {
      Weather_city c = new Weather_city();

      // The id goes through Integer.parseInt, so a non-numeric value throws NumberFormatException
      // and aborts the whole list.
      c.setId(Integer.parseInt(StringUtils2.toStringOrZero(map.get("id"))));
      c.setProvince(StringUtils2.toStringSafe(map.get("province")));
      c.setCity(StringUtils2.toStringSafe(map.get("city")));
      c.setValue(StringUtils2.toStringSafe(map.get("value")));
      devices.add(c);
    }

    return devices;
  }
}
