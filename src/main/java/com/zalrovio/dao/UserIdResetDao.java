/*
 * Assigns a user id to rows that have none by running one UPDATE per listed table. It sets usid in
 * tables and UserID in routeTables wherever the column is '-1', null or empty.
 */
package com.zalrovio.dao;

import com.zalrovio.util.DbHelper;

public final class UserIdResetDao {
  
  private DbHelper db = new DbHelper();
  
  private String[] tables = {"Collision", "", "", "Cs_cars", "", "Message",
      "checkhistory", "collisionhistory"};
  
  private String[] routeTables = {"km_cs_routebookdata", "km_cs_myroutebook"};
    
  public final boolean resetUserId(String userId) {
    final String[] args =new String[]{ userId };
    
    for(String t: tables){
      String sql = "UPDATE " + t + " SET usid=? WHERE usid = '-1'  or usid is null or usid = '' ";
      db.executeWithArgs(sql, args);
    }
    
    for(String t: routeTables){
      String sql = "UPDATE " + t + " SET UserID=? WHERE UserID = '-1'  or UserID is null or UserID = '' ";
      db.executeWithArgs(sql, args);
    }
    
    // There is no false path; true comes back once every update has run.
    return true;
  }
  
}
