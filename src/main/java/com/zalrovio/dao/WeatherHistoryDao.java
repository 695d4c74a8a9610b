/*
 * Stores and reads weather history rows in the weatherhistory table. toWeatherHistory maps a row
 * onto a WeatherHistory. insert writes a new row with cloud_state 0, findById and findLatest read
 * rows back, and updateStatus rewrites cloud_state, playstatue and timetype on a row found by id.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.WeatherHistory;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.util.HashMap;
import java.util.List;

public final class WeatherHistoryDao {

  private DbHelper db = new DbHelper();

  private static WeatherHistory toWeatherHistory(HashMap map) {
    WeatherHistory history = new WeatherHistory();

    history.setTime(StringUtils2.toStringSafe(map.get("time")));
    history.setContent(StringUtils2.toStringSafe(map.get("content")));
    history.setId(StringUtils2.toStringSafe(map.get("id")));
    history.setUsid(StringUtils2.toStringSafe(map.get("usid")));
    history.setCityno(StringUtils2.toStringSafe(map.get("cityno")));
    // cloud_state and playstatue are parsed as ints; the other fields stay text, inputdate
    // included.
    history.setCloud_state(Integer.parseInt(StringUtils2.toStringOrZero(map.get("cloud_state"))));

    history.setPlaystatue(Integer.parseInt(StringUtils2.toStringOrZero(map.get("playstatue"))));

    history.setInputdate(StringUtils2.toStringSafe(map.get("inputdate")));

    history.setTimetype(StringUtils2.toStringSafe(map.get("timetype")));

    return history;
  }

  public final int insert(WeatherHistory history) {
    // cloud_state is fixed at 0 in the SQL, so any value in history is ignored on insert.
    String sql = "INSERT INTO weatherhistory (id, time, content, cloud_state,inputdate,usid,cityno,playstatue,timetype) VALUES (?, ?, ?, 0, ?,?,?,?,?)";

    String[] args = new String[] { StringUtils2.toStringSafe(history.getId()), 
        StringUtils2.toStringSafe(history.getTime()),
        StringUtils2.toStringSafe(history.getContent()), 
        StringUtils2.toStringSafe(history.getInputdate()), 
        StringUtils2.toStringSafe(history.getUsid()),
        StringUtils2.toStringSafe(history.getCityno()), 
        StringUtils2.toStringSafe(history.getPlaystatue()),
        StringUtils2.toStringSafe(history.getTimetype()) };

    db.executeWithArgs(sql, args);

    // Always -1, not a row count.
    return -1;
  }

  public final WeatherHistory findById(String id) {
    WeatherHistory history = null;
    String sql = "SELECT * FROM weatherhistory where id = ?";
    List<HashMap> result = db.queryWithArgs(sql, new String[] { id });

    // The last matching row wins; no match returns null.
    for (final HashMap map : result) {
      history = toWeatherHistory(map);
    }
    return history;
  }

  public final WeatherHistory findLatest(String cityNo, String time) {

    WeatherHistory history = null;
    
    // Rows whose cloud_state is 3 are skipped, while a null cloud_state still counts. Among the
    // rest for this city and time, the one with the newest inputdate is returned, or null if none.
    String sql = "SELECT * FROM weatherhistory where cityno = ? AND time =? AND (cloud_state !=3 OR cloud_state is null)  ORDER BY inputdate desc LIMIT 1";
    List<HashMap> result = db.queryWithArgs(sql, new String[] { cityNo, time });
    for (final HashMap map : result) {
      history = toWeatherHistory(map);
    }

    return history;
  }

  public final int updateStatus(WeatherHistory history) {
    final String sql = "UPDATE weatherhistory SET cloud_state =?,playstatue=?, timetype=?  WHERE id = ?";
    // The id is the last argument because it binds the WHERE clause.
    final String[] args = new String[] { 
        StringUtils2.toStringSafe(history.getCloud_state()),
        StringUtils2.toStringSafe(history.getPlaystatue()), 
        StringUtils2.toStringSafe(history.getTimetype()),
        StringUtils2.toStringSafe(history.getId()) };

    db.executeWithArgs(sql, args);

    // -1 is returned whatever the update changed.
    return -1;
  }
}
