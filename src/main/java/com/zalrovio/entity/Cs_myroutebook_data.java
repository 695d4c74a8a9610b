/*
 * Represents one memo entry tied to a route, holding text, a lock flag, integer map coordinates,
 * an address, change and sync codes, and a list of media rows of type Cs_myroutebook_data_detail.
 * It is a passive bean: every accessor reads or writes one field directly. toString concatenates
 * all fields and prints the media list through each row's own toString.
 */
package com.zalrovio.entity;

import java.util.List;

//备忘所
public class Cs_myroutebook_data {
    private String book_data_id; //主项序号
    /**
     * Plain String with no check; nothing in this class resolves it to another record.
     */
    private String book_route_id;
    private String data_content;
    private int data_content_lock;  //0无加锁1有加锁 默认0
    private String addtime; //添加时间
    /**
     * Integer map coordinates; both start at 0, so an entry that was never positioned cannot be
     * told apart from one placed at 0,0.
     */
    private int site_mapx; //位置映射坐标X
    private int site_mapy; //位置映射坐标Y
    private String address;  //位置
    private int change_status; //修改状态 0无 1增加 2更新 3删除
    /**
     * Kept separately from change_status; setting one never updates the other, and any int is
     * accepted.
     */
    private int cloud_state;//0:未增加 1:未更新 2:未删除 3:正在增加 4:正在更新 5:正在删除 9：已完成
    /**
     * Capitalised field, so setDataIndex assigns it without a this. prefix; this class enforces no
     * ordering among entries.
     */
    private int DataIndex;
    private String inputdate;
    /**
     * Its accessors follow the lowercase r, as getrDataID and setrDataID; renaming the field means
     * renaming them too, or the two names no longer match.
     */
    private String rDataID;
    private String usid;

    private String shareUrl;
    /**
     * Stored by reference and null until set; the getter returns that same list, so changes made
     * through it affect this entry.
     */
    private List<Cs_myroutebook_data_detail> detailList;

    public String getAddress() {
        return address;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getBook_data_id() {
        return book_data_id;
    }

    public String getBook_route_id() {
        return book_route_id;
    }

    public int getChange_status() {
        return change_status;
    }

    public int getCloud_state() {
        return cloud_state;
    }

    public int getDataIndex() {
        return DataIndex;
    }

    public String getData_content() {
        return data_content;
    }

    public int getData_content_lock() {
        return data_content_lock;
    }

    public List<Cs_myroutebook_data_detail> getDetailList() {
        return detailList;
    }

    public String getInputdate() {
        return inputdate;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getSite_mapx() {
        return site_mapx;
    }

    public int getSite_mapy() {
        return site_mapy;
    }

    public String getUsid() {
        return usid;
    }

    public String getrDataID() {
        return rDataID;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setBook_data_id(String book_data_id) {
        this.book_data_id = book_data_id;
    }

    public void setBook_route_id(String book_route_id) {
        this.book_route_id = book_route_id;
    }

    public void setChange_status(int change_status) {
        this.change_status = change_status;
    }

    public void setCloud_state(int cloud_state) {
        this.cloud_state = cloud_state;
    }

    public void setDataIndex(int dataIndex) {
        DataIndex = dataIndex;
    }

    public void setData_content(String data_content) {
        this.data_content = data_content;
    }

    public void setData_content_lock(int data_content_lock) {
        this.data_content_lock = data_content_lock;
    }

    public void setDetailList(List<Cs_myroutebook_data_detail> detailList) {
        this.detailList = detailList;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSite_mapx(int site_mapx) {
        this.site_mapx = site_mapx;
    }

    public void setSite_mapy(int site_mapy) {
        this.site_mapy = site_mapy;
    }

    public void setUsid(String usid) {
        this.usid = usid;
    }

    public void setrDataID(String rDataID) {
        this.rDataID = rDataID;
    }

    /**
     * Prints detailList via List.toString, which nests each Cs_myroutebook_data_detail's own
     * toString output, while a null list prints as null.
     */
    @Override
    public String toString() {
        return "Cs_myroutebook_data [book_data_id=" + book_data_id + ", book_route_id="
                + book_route_id + ", data_content=" + data_content + ", data_content_lock="
                + data_content_lock + ", addtime=" + addtime + ", site_mapx="
                + site_mapx + ", site_mapy=" + site_mapy + ", address="
                + address + ", change_status=" + change_status + ", cloud_state="
                + cloud_state + ", DataIndex=" + DataIndex + ", inputdate=" + inputdate + ", usid="
                + usid + ", rDataID=" + rDataID + ", shareUrl=" + shareUrl + ", detailList=" + detailList + "]";
    }
}
