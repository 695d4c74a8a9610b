/*
 * Reads and edits the Categories table of an SQLite database. listByType first counts matching
 * entries in sqlite_master and returns an empty list when the table is absent, then maps the rows
 * of one CType in id order; updateEName and findEName write and read the EName of the CType 6
 * rows.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.Categories;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CategoriesDao {

    private DbHelper database = new DbHelper();

    public final List<Categories> listByType(int categoryType)
    {
        List<Categories> r = new ArrayList<Categories>();
        // assumed to exist unless the count query says otherwise
        boolean isTableExists = true;
        List<HashMap> list;

        String[] args;
        args = null;

        // The count query yields one row; a count of 0 clears the flag, and if no row came back
        // the flag keeps its default of true.
        list = database.queryWithArgs(
                        "SELECT count(*) count FROM sqlite_master WHERE type='table' and name='Categories'", args);
        for (HashMap item : list) {
            isTableExists = (Integer.parseInt(StringUtils2
                            .toStringOrZero(item.get("count"))) == 0) ? false
                            : true;
        }

        if (!isTableExists) {
            return r;
        }

        args = new String[] { String.valueOf(categoryType) };
        list = database.queryWithArgs(
                        "SELECT * FROM Categories WHERE CType=? ORDER BY id", args);
        Categories td;
        for (HashMap item : list) {
            td = new Categories();

            // Absent numeric columns parse as 0, and a non-numeric value throws
            // NumberFormatException.
            td.setId(Integer.parseInt(StringUtils2.toStringOrZero(item
                            .get("Id"))));
            td.setPid(Integer.parseInt(StringUtils2.toStringOrZero(item
                            .get("PId"))));
            td.setName(StringUtils2.toStringSafe(item.get("Name")));
            td.setEname(StringUtils2.toStringSafe(item.get("EName")));
            td.setCtype(Integer.parseInt(StringUtils2.toStringOrZero(item
                            .get("CType"))));

            r.add(td);
        }

        return r;
    }

    public final int updateEName(String eName){
        // Every CType 6 row gets the same EName, not just one.
        String sql = "UPDATE Categories SET EName=? " + " WHERE CType='6'";
        String[] value = new String[] { StringUtils2.toStringSafe(eName) };
        database.executeWithArgs(sql, value);
        // The result is -1 whatever number of rows changed.
        return -1;
    }

    public final String findEName(){
        List<HashMap> list;

        String[] args;
        args = null;

        // With no ORDER BY, which CType 6 row is read is up to SQLite; when none exists the method
        // returns an empty string.
        list = database.queryWithArgs(
                        "SELECT EName FROM Categories WHERE CType='6' limit 0,1", args);
        
        String eName = "";
        
        if(list != null && list.size() > 0){
            eName = StringUtils2.toStringSafe(list.get(0).get("EName"));
        }
        
        return eName;
    }
}
