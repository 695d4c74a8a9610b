/*
 * Maps rows of two SQL tables, route book data entries and the detail rows that belong to each
 * entry by BookDataID, to and from their entity classes through one DbHelper. Reads turn each
 * row's column map into an entity, and every query skips rows whose cloud_state is 3. Writes stamp
 * cloud_state themselves: inserts store 0, and updates move a 1 to 2 before binding it. Deletes
 * erase rows still at cloud_state 0 and mark every other row 3. syncData reconciles an entry's
 * stored detail rows with the entity's detail list by comparing BookDetailID sets.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.Cs_myroutebook_data;
import com.zalrovio.entity.Cs_myroutebook_data_detail;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Every method runs its SQL through the single db helper. Every public write returns -1 whatever
 * the statement did, so callers cannot learn row counts from the result.
 */
public final class RouteBookDao {
    /**
     * Shared by all queries and statements of this instance; no method replaces it.
     */
    private DbHelper db = new DbHelper();

    /**
     * Builds a data entity from one query row keyed by column name, so the map keys must match the
     * column spelling exactly, including ChangStatus. Integer columns pass through toStringOrZero
     * and then Integer.parseInt, which throws NumberFormatException if the text it gets is not a
     * plain int. The detail list is left unset here; findData fills it separately.
     */
    private static Cs_myroutebook_data toRouteBookData(HashMap<String, Object> hashMap) {
        Cs_myroutebook_data cs_myroutebook_data = new Cs_myroutebook_data();
        cs_myroutebook_data.setBook_data_id(StringUtils2.toStringSafe(hashMap.get("BookDataID")));
        cs_myroutebook_data.setBook_route_id(StringUtils2.toStringSafe(hashMap.get("BookRouteID")));
        cs_myroutebook_data.setData_content(StringUtils2.toStringSafe(hashMap.get("DataContent")));
        cs_myroutebook_data.setData_content_lock(Integer.parseInt(StringUtils2.toStringOrZero(hashMap.get("DataContentLock"))));
        cs_myroutebook_data.setAddtime(StringUtils2.toStringSafe(hashMap.get("AddTime")));
        cs_myroutebook_data.setSite_mapx(Integer.parseInt(StringUtils2.toStringOrZero(hashMap.get("SiteMapX"))));
        cs_myroutebook_data.setSite_mapy(Integer.parseInt(StringUtils2.toStringOrZero(hashMap.get("SiteMapY"))));
        cs_myroutebook_data.setChange_status(Integer.parseInt(StringUtils2.toStringOrZero(hashMap.get("ChangStatus"))));
        cs_myroutebook_data.setAddress(StringUtils2.toStringSafe(hashMap.get("Address")));
        cs_myroutebook_data.setCloud_state(Integer.parseInt(StringUtils2.toStringOrZero(hashMap.get("cloud_state"))));
        cs_myroutebook_data.setInputdate(StringUtils2.toStringSafe(hashMap.get("inputdate")));
        cs_myroutebook_data.setUsid(StringUtils2.toStringSafe(hashMap.get("usid")));
        cs_myroutebook_data.setrDataID(StringUtils2.toStringSafe(hashMap.get("RDataID")));
        cs_myroutebook_data.setShareUrl(StringUtils2.toStringSafe(hashMap.get("ShareUrl")));
        cs_myroutebook_data.setDataIndex(Integer.parseInt(StringUtils2.toStringOrZero(hashMap.get("DataIndex"))));
        return cs_myroutebook_data;
    }

    /**
     * Same row-to-entity mapping as toRouteBookData but for detail rows. It reads RDataDetailID
     * instead of RDataID and sets no ShareUrl or DataIndex.
     */
    private static Cs_myroutebook_data_detail toRouteBookDetail(HashMap<String, Object> hashMap) {
        Cs_myroutebook_data_detail cs_myroutebook_data_detail = new Cs_myroutebook_data_detail();
        cs_myroutebook_data_detail.setBook_detail_id(StringUtils2.toStringSafe(hashMap.get("BookDetailID")));
        cs_myroutebook_data_detail.setBook_data_id(StringUtils2.toStringSafe(hashMap.get("BookDataID")));
        cs_myroutebook_data_detail.setFilename(StringUtils2.toStringSafe(hashMap.get("FileName")));
        cs_myroutebook_data_detail.setData_type(Integer.parseInt(StringUtils2.toStringOrZero(hashMap.get("DataType"))));
        cs_myroutebook_data_detail.setAddtime(StringUtils2.toStringSafe(hashMap.get("AddTime")));
        cs_myroutebook_data_detail.setSite_mapx(Integer.parseInt(StringUtils2.toStringOrZero(hashMap.get("SiteMapX"))));
        cs_myroutebook_data_detail.setSite_mapy(Integer.parseInt(StringUtils2.toStringOrZero(hashMap.get("SiteMapY"))));
        cs_myroutebook_data_detail.setData_content_lock(Integer.parseInt(StringUtils2.toStringOrZero(hashMap.get("DataContentLock"))));
        cs_myroutebook_data_detail.setChange_status(Integer.parseInt(StringUtils2.toStringOrZero(hashMap.get("ChangStatus"))));
        cs_myroutebook_data_detail.setAddress(StringUtils2.toStringSafe(hashMap.get("Address")));
        cs_myroutebook_data_detail.setCloud_state(Integer.parseInt(StringUtils2.toStringOrZero(hashMap.get("cloud_state"))));
        cs_myroutebook_data_detail.setInputdate(StringUtils2.toStringSafe(hashMap.get("inputdate")));
        cs_myroutebook_data_detail.setUsid(StringUtils2.toStringSafe(hashMap.get("usid")));
        cs_myroutebook_data_detail.setRDataDetailID(StringUtils2.toStringSafe(hashMap.get("RDataDetailID")));
        return cs_myroutebook_data_detail;
    }

    /**
     * Turns a comma list of route ids into bare ids for placeholder binding. Each part is trimmed
     * and loses one enclosing pair of matching single or double quotes. Parts left empty are
     * dropped, and null gives an empty list. Example: " 'r1' ,\"r2\",,'' " splits into " 'r1' ",
     * "\"r2\"", "", "'' " and yields [r1, r2]; the "''" part becomes empty after stripping and is
     * dropped.
     */
    private static List<String> splitIds(String str) {
        List<String> ids = new ArrayList<String>();
        if (str == null) {
            return ids;
        }
        for (String part : str.split(",")) {
            String id = part.trim();
            // The length check of at least 2 keeps a lone quote character from being stripped to a
            // negative-length substring.
            if (id.length() >= 2 && ((id.startsWith("'") && id.endsWith("'")) || (id.startsWith("\"") && id.endsWith("\"")))) {
                id = id.substring(1, id.length() - 1);
            }
            if (id.length() > 0) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Only the first element is checked for null before every element is passed to insertDetail in
     * list order.
     */
    private void insertDetails(List<Cs_myroutebook_data_detail> list) {
        if (list != null && list.size() > 0 && list.get(0) != null) {
            for (Cs_myroutebook_data_detail insertDetail : list) {
                insertDetail(insertDetail);
            }
        }
    }

    /**
     * Binds twelve values in the order the twelve placeholders appear. cloud_state is written as
     * literal 0, and inputdate is set by SQLite's datetime('now','localtime') rather than taken
     * from the entity. Adding a column means keeping the list order and the placeholder order
     * aligned.
     */
    private int insertDetail(Cs_myroutebook_data_detail cs_myroutebook_data_detail) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data_detail.getBook_detail_id()));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data_detail.getBook_data_id()));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data_detail.getFilename()));
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data_detail.getData_type())));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data_detail.getAddtime()));
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data_detail.getSite_mapx())));
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data_detail.getSite_mapy())));
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data_detail.getData_content_lock())));
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data_detail.getChange_status())));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data_detail.getAddress()));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data_detail.getUsid()));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data_detail.getRDataDetailID()));
        this.db.executeWithArgs("INSERT INTO km_cs_myroutebook_data_detail (BookDetailID, BookDataID, FileName, DataType , AddTime, SiteMapX, SiteMapY, DataContentLock , ChangStatus, Address, cloud_state, inputdate , usid,RDataDetailID) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, datetime('now','localtime'),? ,?)", (String[]) arrayList.toArray(new String[0]));
        return -1;
    }

    /**
     * Loops over every matching row and keeps the last one, so it returns null when no row matches
     * or when the only match is marked cloud_state 3.
     */
    private Cs_myroutebook_data_detail findDetail(String str) {
        Cs_myroutebook_data_detail cs_myroutebook_data_detail = null;
        for (HashMap detail : this.db.queryWithArgs("SELECT * FROM km_cs_myroutebook_data_detail WHERE BookDetailID = ?  AND (cloud_state !=3 OR cloud_state is null)  ", new String[]{str})) {
            cs_myroutebook_data_detail = toRouteBookDetail(detail);
        }
        return cs_myroutebook_data_detail;
    }

    /**
     * Inserts the entry row with cloud_state fixed at 0. Unlike detail inserts, inputdate comes
     * from the entity. The fourteen list entries line up with the fourteen placeholders; the
     * literal 0 sits between Address and inputdate. Then it inserts every attached detail as a new
     * row.
     */
    public final int insert(Cs_myroutebook_data cs_myroutebook_data) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data.getBook_data_id()));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data.getBook_route_id()));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data.getData_content()));
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data.getData_content_lock())));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data.getAddtime()));
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data.getSite_mapx())));
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data.getSite_mapy())));
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data.getChange_status())));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data.getAddress()));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data.getInputdate()));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data.getUsid()));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data.getrDataID()));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data.getShareUrl()));
        arrayList.add(StringUtils2.toStringOrZero(Integer.valueOf(cs_myroutebook_data.getDataIndex())));
        this.db.executeWithArgs("INSERT INTO km_cs_myroutebook_data (BookDataID, BookRouteID, DataContent, DataContentLock , AddTime, SiteMapX, SiteMapY, ChangStatus, Address, cloud_state, inputdate , usid,RDataID,ShareUrl,DataIndex ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, ? ,? ,?,?,?)", (String[]) arrayList.toArray(new String[0]));
        if (cs_myroutebook_data.getDetailList() != null && cs_myroutebook_data.getDetailList().size() > 0 && cs_myroutebook_data.getDetailList().get(0) != null) {
            insertDetails(cs_myroutebook_data.getDetailList());
        }
        return -1;
    }

    /**
     * Rewrites a detail's editable columns, keyed by BookDetailID as the last bound value. A
     * cloud_state of 1 is changed to 2 on the passed entity itself before binding, so the caller
     * sees the new state too. Any other state is written back unchanged.
     */
    public final int updateDetail(Cs_myroutebook_data_detail cs_myroutebook_data_detail) {
        if (cs_myroutebook_data_detail.getCloud_state() == 1) {
            cs_myroutebook_data_detail.setCloud_state(2);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data_detail.getFilename()));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data_detail.getAddtime()));
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data_detail.getSite_mapx())));
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data_detail.getSite_mapy())));
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data_detail.getData_content_lock())));
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data_detail.getChange_status())));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data_detail.getAddress()));
        arrayList.add(StringUtils2.toStringOrZero(Integer.valueOf(cs_myroutebook_data_detail.getCloud_state())));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data_detail.getBook_detail_id()));
        this.db.executeWithArgs("UPDATE km_cs_myroutebook_data_detail SET  FileName = ?,AddTime =?, SiteMapX = ? ,SiteMapY =? ,DataContentLock=?,ChangStatus=?,Address=?,cloud_state=? where BookDetailID = ?", (String[]) arrayList.toArray(new String[0]));
        return -1;
    }

    /**
     * Returns null without querying when StringUtils2.isEmpty accepts the id. Otherwise it keeps
     * the last matching non-deleted row and attaches its details from findDetailsByData, ordered
     * by inputdate. A row already marked 3 is invisible here, so the result is null.
     */
    public final Cs_myroutebook_data findData(String str) {
        Cs_myroutebook_data cs_myroutebook_data = null;
        if (!StringUtils2.isEmpty(str)) {
            for (HashMap routeBookData : this.db.queryWithArgs("SELECT * FROM km_cs_myroutebook_data WHERE BookDataID = ? AND (cloud_state !=3 OR cloud_state is null) ", new String[]{str})) {
                cs_myroutebook_data = toRouteBookData(routeBookData);
            }
            if (cs_myroutebook_data != null) {
                cs_myroutebook_data.setDetailList(findDetailsByData(cs_myroutebook_data.getBook_data_id()));
            }
        }
        return cs_myroutebook_data;
    }

    /**
     * Inserts each entry together with its details through insert. The guard only looks at the
     * first element.
     */
    public final void insertDataList(List<Cs_myroutebook_data> list) {
        if (list != null && list.size() > 0 && list.get(0) != null) {
            for (Cs_myroutebook_data insertData : list) {
                insert(insertData);
            }
        }
    }

    /**
     * Same column update as syncData, including the 1 to 2 cloud_state step. Afterwards every
     * attached detail goes through insertDetail, so each one is added as a new row. Stored details
     * that are not in the list are left untouched; syncData is the method that reconciles them.
     */
    public final int updateData(Cs_myroutebook_data cs_myroutebook_data) {
        if (cs_myroutebook_data.getCloud_state() == 1) {
            cs_myroutebook_data.setCloud_state(2);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(cs_myroutebook_data.getData_content());
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data.getData_content_lock())));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data.getAddtime()));
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data.getSite_mapx())));
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data.getSite_mapy())));
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data.getChange_status())));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data.getAddress()));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data.getShareUrl()));
        arrayList.add(StringUtils2.toStringOrZero(Integer.valueOf(cs_myroutebook_data.getCloud_state())));
        arrayList.add(StringUtils2.toStringOrZero(Integer.valueOf(cs_myroutebook_data.getDataIndex())));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data.getBook_data_id()));
        this.db.executeWithArgs("UPDATE km_cs_myroutebook_data SET  DataContent = ?,DataContentLock =?,AddTime=?, SiteMapX = ? ,SiteMapY =? , ChangStatus=?,Address=? ,ShareUrl=?,cloud_state=? ,DataIndex = ? where BookDataID = ?", (String[]) arrayList.toArray(new String[0]));
        if (cs_myroutebook_data.getDetailList() != null && cs_myroutebook_data.getDetailList().size() > 0 && cs_myroutebook_data.getDetailList().get(0) != null) {
            insertDetails(cs_myroutebook_data.getDetailList());
        }
        return -1;
    }

    /**
     * Lists a route's visible entries sorted by DataIndex, with inputdate breaking ties. Entries
     * come without their detail lists.
     */
    public final List<Cs_myroutebook_data> findDataByRoute(String str) {
        ArrayList arrayList = new ArrayList();
        String str2 = "SELECT * FROM km_cs_myroutebook_data WHERE  BookRouteID =?  AND (cloud_state !=3 OR cloud_state is null) ";
        String str3 = (str2 + " Order BY DataIndex ") + ", inputdate ";
        for (HashMap routeBookData : this.db.queryWithArgs(str3, new String[]{str})) {
            arrayList.add(toRouteBookData(routeBookData));
        }
        return arrayList;
    }

    /**
     * Returns the route's first entry in findDataByRoute order, or null when it has none.
     */
    public final Cs_myroutebook_data findByRouteId(String str) {
        List<Cs_myroutebook_data> list = findDataByRoute(str);
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Updates the entry row like updateData, then reconciles details. It loads the stored detail
     * ids, collects the incoming ids from the entity's list, and splits the stored ids into kept
     * (arrayList5) and stale (arrayList4). Kept details are not rewritten. Example: stored {A, B}
     * and incoming {B, C} give kept {B} and stale {A}; C is inserted, A is deleted or marked 3,
     * and B stays as stored.
     */
    public final int syncData(Cs_myroutebook_data cs_myroutebook_data) {
        Cs_myroutebook_data cs_myroutebook_data2 = cs_myroutebook_data;
        if (cs_myroutebook_data.getCloud_state() == 1) {
            cs_myroutebook_data2.setCloud_state(2);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(cs_myroutebook_data.getData_content());
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data.getData_content_lock())));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data.getAddtime()));
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data.getSite_mapx())));
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data.getSite_mapy())));
        arrayList.add(StringUtils2.toStringSafe(Integer.valueOf(cs_myroutebook_data.getChange_status())));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data.getAddress()));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data.getShareUrl()));
        arrayList.add(StringUtils2.toStringOrZero(Integer.valueOf(cs_myroutebook_data.getCloud_state())));
        arrayList.add(StringUtils2.toStringOrZero(Integer.valueOf(cs_myroutebook_data.getDataIndex())));
        arrayList.add(StringUtils2.toStringSafe(cs_myroutebook_data.getBook_data_id()));
        this.db.executeWithArgs("UPDATE km_cs_myroutebook_data SET  DataContent = ?,DataContentLock =?,AddTime=?, SiteMapX = ? ,SiteMapY =? , ChangStatus=?,Address=? ,ShareUrl=?,cloud_state=? ,DataIndex = ?where BookDataID = ?", (String[]) arrayList.toArray(new String[0]));
        String book_data_id = cs_myroutebook_data.getBook_data_id();
        List<Cs_myroutebook_data_detail> detailList = cs_myroutebook_data.getDetailList();
        List<Cs_myroutebook_data_detail> findDetailsByData = findDetailsByData(book_data_id);
        List arrayList2 = new ArrayList();
        for (Cs_myroutebook_data_detail book_detail_id : findDetailsByData) {
            arrayList2.add(book_detail_id.getBook_detail_id());
        }
        List arrayList3 = new ArrayList();
        for (Cs_myroutebook_data_detail book_detail_id2 : detailList) {
            arrayList3.add(book_detail_id2.getBook_detail_id());
        }
        // Stored ids missing from the new list are removed; new ids are inserted
        List arrayList4 = new ArrayList();
        List arrayList5 = new ArrayList();
        Iterator it = arrayList2.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String str = (String) it.next();
            if (arrayList3.contains(str)) {
                arrayList5.add(str);
            } else {
                arrayList4.add(str);
            }
        }
        // Each incoming id not in the kept list is inserted once for every entity in detailList
        // that carries that id. An id listed twice is therefore inserted more than once.
        Iterator it2 = arrayList3.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            String str2 = (String) it2.next();
            if (!arrayList5.contains(str2)) {
                Iterator it3 = detailList.iterator();
                while (true) {
                    if (it3.hasNext()) {
                        Cs_myroutebook_data_detail cs_myroutebook_data_detail = (Cs_myroutebook_data_detail) it3.next();
                        if (cs_myroutebook_data_detail.getBook_detail_id().equals(str2)) {
                            insertDetail(cs_myroutebook_data_detail);
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        // Each stale id is reloaded through findDetail so its current cloud_state decides the
        // outcome. A detail at 0 is physically deleted; any other state is marked 3, which keeps
        // the row in the table but hides it from every query here.
        Iterator it4 = arrayList4.iterator();
        while (it4.hasNext()) {
            String str3 = (String) it4.next();
            if (findDetail(str3).getCloud_state() == 0) {
                String str4 = "DELETE from km_cs_myroutebook_data_detail where BookDetailID = ?";
                this.db.executeWithArgs(str4, new String[]{str3});
            } else {
                String str5 = "UPDATE km_cs_myroutebook_data_detail SET cloud_state=3 WHERE BookDetailID = ?";
                this.db.executeWithArgs(str5, new String[]{str3});
            }
        }
        return -1;
    }

    /**
     * Lists one entry's visible details in inputdate order. This also works when the parent entry
     * row is deleted or marked 3, because only the detail rows' own cloud_state is filtered.
     */
    public final List<Cs_myroutebook_data_detail> findDetailsByData(String str) {
        ArrayList arrayList = new ArrayList();
        String str2 = "SELECT * FROM km_cs_myroutebook_data_detail WHERE  BookDataID =?  AND (cloud_state !=3 OR cloud_state is null) ";
        String str3 = str2 + " Order BY inputdate ";
        for (HashMap detail : this.db.queryWithArgs(str3, new String[]{str})) {
            arrayList.add(toRouteBookDetail(detail));
        }
        return arrayList;
    }

    /**
     * Fetches details of every entry on any of the listed routes in one query, building one "?"
     * per id. For example, "r1,r2" gives "in (?,?)" bound to r1 and r2. Both the entry and the
     * detail must be visible, and rows are ordered by the detail's inputdate.
     */
    public final List<Cs_myroutebook_data_detail> findDetailsByRoutes(String str) {
        ArrayList arrayList = new ArrayList();
        List<String> ids = splitIds(str);
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
        }
        String str2 = "SELECT * FROM km_cs_myroutebook_data_detail detail   left join km_cs_myroutebook_data data on detail.BookDataID =data.BookDataID  WHERE  data.BookRouteID in (" + placeholders + ") ";
        String str3 = str2 + " AND (data.cloud_state !=3 OR data.cloud_state is null) AND (detail.cloud_state !=3 OR detail.cloud_state is null)  ";
        String str4 = str3 + " Order BY detail.inputdate ";
        // With no ids the argument array passed is null instead of an empty array.
        for (HashMap detail : this.db.queryWithArgs(str4, ids.isEmpty() ? null : ids.toArray(new String[0]))) {
            arrayList.add(toRouteBookDetail(detail));
        }
        return arrayList;
    }

    /**
     * Looks the entry up first so its cloud_state picks a hard delete (0) or a mark of 3. An id
     * that is missing or already marked 3 makes findData return null, so nothing is executed.
     * Details are not touched here.
     */
    public final int deleteData(String str) {
        Cs_myroutebook_data findData = findData(str);
        if (findData != null) {
            String str2 = findData.getCloud_state() == 0 ? "DELETE FROM km_cs_myroutebook_data WHERE BookDataID = ?" : "UPDATE km_cs_myroutebook_data SET cloud_state=3 WHERE BookDataID = ?";
            this.db.executeWithArgs(str2, new String[]{str});
        }
        return -1;
    }

    /**
     * Removes the entry first and then its details. The order is harmless because
     * findDetailsByData filters only on the details' own cloud_state, so they are still found
     * after the parent is deleted or marked.
     */
    public final int delete(String str) {
        deleteData(str);
        List<Cs_myroutebook_data_detail> findDetailsByData = findDetailsByData(str);
        if (findDetailsByData == null || findDetailsByData.size() <= 0) {
            return -1;
        }
        for (Cs_myroutebook_data_detail cs_myroutebook_data_detail : findDetailsByData) {
            // Applies the same rule per detail as deleteData applies to the entry: rows at
            // cloud_state 0 are erased, and all others are marked 3.
            String str2 = cs_myroutebook_data_detail.getCloud_state() == 0 ? "DELETE FROM km_cs_myroutebook_data_detail WHERE BookDetailID = ?" : "UPDATE km_cs_myroutebook_data_detail SET cloud_state=3 WHERE BookDetailID = ?";
            this.db.executeWithArgs(str2, new String[]{StringUtils2.toStringSafe(cs_myroutebook_data_detail.getBook_detail_id())});
        }
        return -1;
    }
}
