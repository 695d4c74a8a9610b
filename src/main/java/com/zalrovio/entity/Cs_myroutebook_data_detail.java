/*
 * Describes one media item of a memo entry: a file name, a picture-or-video type code, integer map
 * coordinates, an address, a lock flag, and change and sync codes. It implements Serializable, and
 * its fields are all Strings and ints, which Java can serialize, so an instance can be written
 * with standard object streams. Accessors read and write fields directly with no checks.
 */
package com.zalrovio.entity;

import java.io.Serializable;

//备忘明细
public class Cs_myroutebook_data_detail implements Serializable {
    private String book_detail_id; //主项序号
    /**
     * Plain String with no check; it has the same name as Cs_myroutebook_data's book_data_id, but
     * no code here resolves it.
     */
    private String book_data_id;
    /**
     * Only the name is stored; this class does not open, check or size the file.
     */
    private String filename; //文件名
    /**
     * Only 0 and 1 are documented, but setData_type accepts any int, and an unset object reads 0,
     * the picture code.
     */
    private int data_type; //"0:"图片 1:视频
    private String addtime; //添加时间
    /**
     * Both coordinates read 0 until set, the same defaults as the memo entry's coordinates.
     */
    private int site_mapx; //位置映射坐标X
    private int site_mapy; //位置映射坐标Y
    private int data_content_lock;  //0无加锁1有加锁 默认0
    private String address;  //位置
    private int change_status; //修改状态 0无 1增加 2更新 3删除
    private int cloud_state;//0:未增加 1:未更新 2:未删除 3:正在增加 4:正在更新 5:正在删除 9：已完成
    private String inputdate;
    /**
     * Accessors use getRDataDetailID with a capital R, unlike getrDataID in Cs_myroutebook_data;
     * keep each spelling in step with its field when renaming.
     */
    private String rDataDetailID;
    private String usid;

    public String getAddress() {
        return address;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getBook_data_id() {
        return book_data_id;
    }

    public String getBook_detail_id() {
        return book_detail_id;
    }

    public int getChange_status() {
        return change_status;
    }

    public int getCloud_state() {
        return cloud_state;
    }

    public int getData_content_lock() {
        return data_content_lock;
    }

    public int getData_type() {
        return data_type;
    }

    public String getFilename() {
        return filename;
    }

    public String getInputdate() {
        return inputdate;
    }

    public String getRDataDetailID() {
        return rDataDetailID;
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

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setBook_data_id(String book_data_id) {
        this.book_data_id = book_data_id;
    }

    public void setBook_detail_id(String book_detail_id) {
        this.book_detail_id = book_detail_id;
    }

    public void setChange_status(int change_status) {
        this.change_status = change_status;
    }

    public void setCloud_state(int cloud_state) {
        this.cloud_state = cloud_state;
    }

    public void setData_content_lock(int data_content_lock) {
        this.data_content_lock = data_content_lock;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }

    public void setRDataDetailID(String rDataDetailID) {
        this.rDataDetailID = rDataDetailID;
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

    /**
     * Concatenates every field, so a fresh object prints book_detail_id=null, data_type=0 and
     * cloud_state=0.
     */
    @Override
    public String toString() {
        return "Cs_myroutebook_data_detail [book_detail_id=" + book_detail_id + ", book_data_id="
                + book_data_id + ", filename=" + filename + ", data_type="
                + data_type + ", addtime=" + addtime + ", site_mapx="
                + site_mapx + ", site_mapy=" + site_mapy + ", data_content_lock="
                + data_content_lock + ", address=" + address + ", change_status="
                + change_status + ", cloud_state=" + cloud_state + ", inputdate=" + inputdate + ", usid="
                + usid + "]";
    }
}
