/*
 * Holds one route book record as a plain mutable bean: private fields, each read and written
 * through a matching getter and setter with no validation, conversion or derived values. Lock
 * flags, type codes and sync states are bare ints whose meanings live only in the field comments,
 * so callers must supply valid codes themselves. The book keeps two child lists, titles and
 * per-day details, by reference. toString prints every field, plus those lists through each
 * element's own toString.
 */
package com.zalrovio.entity;

import java.util.List;

//行程表（主表）
public class Cs_myroutebook {
    /**
     * Kept as a String, so IDs are handled as text; it is null until setBook_id is called.
     */
    private String book_id; //主项序号
    private String user_id; //用户ID
    /**
     * Like the other lock ints, nothing here limits the value; an unset object reads 0, which the
     * other lock fields' comments mark as no lock.
     */
    private int lock; //私有加锁标志

    /**
     * Stored and returned exactly as passed; this class applies no check or transformation to it.
     */
    private String password;  //行程表访问密码

    private String book_title; //行程标题
    private String book_explain; //行程说明
    private int book_explain_lock;          //标题加锁标志 0无1有
    private int title_img_lock;          //标题图片加锁标志 0无1有
    private String map_name;  //映射照片名称
    private int map_name_lock;          //映射加锁标志 0无1有
    /**
     * Dates and times here are plain Strings, so this class neither parses them nor checks that
     * begin_day comes before end_day; the format is whatever the caller stores.
     */
    private String begin_day; //开始日期
    private String end_day; //结束日期

    /**
     * Only the codes 0, 1 and 2 are documented, but setBook_type accepts any int, and a fresh
     * object reads 0.
     */
    private int book_type; //行程类型 0一般1每日2异地

    private String addtime; //添加时间

    /**
     * A double that stays at Java's default 0.0 until set; this class does not add up the length
     * values of the detail rows into it.
     */
    private double length; //里程
    private String start_addr; //出发地
    private String starttime; //出发时间
    private String end_addr; //目的地
    private String endtime; //结束时间
    private int route_lock; //线路加锁标志 0无1有
    private String driver_time; //驾驶时间
    private String trip_time; //行程时间
    /**
     * Stored independently of oil_fee; the class never sums or compares the two, so a total below
     * the fuel cost is not rejected.
     */
    private double all_fee; //费用总计
    private double oil_fee; //加油费用
    /**
     * Despite the note that these three are computed automatically, no method in this class
     * derives them. They hold 0.0 until a caller sets them; for example, avg_speed stays 0.0 even
     * after length and trip_time are filled.
     */
    private double userd_fuel;//使用油量 自动计算
    private double avg_speed; //平均速度 自动计算
    private double avg_oilware; //平均油耗 自动计算
    private double top_speed; //最高速度 单位：km/h
    private int description_lock;  //说明加锁标志  0无1有

    /**
     * A fresh object reads 0, the unchanged code; setChange_status does not check that a value is
     * one of 0 to 3.
     */
    private int change_status; //修改状态 0无 1增加 2更新 3删除
    private int data_type; //"0:"原创 1:"转载 2:"分享"

    /**
     * Has no comment of its own, and no link to another record is enforced; it is a free String
     * that may stay null.
     */
    private String parent_id;

    /**
     * Explicitly 0, which is also Java's int default; changing it through setShareStatus neither
     * fills nor clears shareUrl, shareUrlPrivate or shareImg.
     */
    private int shareStatus = 0;  //0 未分享 1已经向服务器请求过分享链接
    private String shareUrl;
    private String shareUrlPrivate;

    /**
     * reviewTime is a long and reviewNum an int, both starting at 0; the class never increments
     * them, so any counting is done by callers through the setters.
     */
    private long reviewTime = 0;
    private int reviewNum =0;

    /**
     * The codes are not contiguous: 6 to 8 are unlisted and 9 means finished. Because Java zeroes
     * ints, a new object starts at 0, the first listed state, and nothing ties this value to
     * change_status.
     */
    private int cloud_state;//0:未增加 1:未更新 2:未删除 3:正在增加 4:正在更新 5:正在删除 9：已完成
    private String inputdate;
    /**
     * usid, fid and fid_name are plain Strings with no defaults or checks; each stays null until
     * set.
     */
    private String usid;
    private String fid;
    private String fid_name;

    /**
     * Capitalised, unlike its neighbours, so setShareUrlDelete can assign it without a this.
     * prefix because the parameter name differs by case; keep both names distinct if either is
     * renamed.
     */
    private String ShareUrlDelete;
    /**
     * Both child lists start null and are stored by reference. setTitleList and setDetailList keep
     * the caller's list, and the getters return that same object, so adding to a returned list
     * changes this book, and iterating an unset list needs a null check first.
     */
    private List<Cs_myroutebook_title> titleList;
    private List<Cs_myroutebook_detail> detailList;

    /**
     * imgCount and imgSize are only set from outside and are never recalculated from the child
     * lists. imgSize is a long, so byte totals above the int range still fit.
     */
    private int imgCount;
    private long imgSize;

    private String updateMessage;//更新内容记录对象

    public String getAddtime() {
        return addtime;
    }

    public double getAll_fee() {
        return all_fee;
    }

    public double getAvg_oilware() {
        return avg_oilware;
    }

    public double getAvg_speed() {
        return avg_speed;
    }

    public String getBegin_day() {
        return begin_day;
    }

    public String getBook_explain() {
        return book_explain;
    }

    public int getBook_explain_lock() {
        return book_explain_lock;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getBook_title() {
        return book_title;
    }

    public int getBook_type() {
        return book_type;
    }

    public int getChange_status() {
        return change_status;
    }

    public int getCloud_state() {
        return cloud_state;
    }

    public int getData_type() {
        return data_type;
    }

    public int getDescription_lock() {
        return description_lock;
    }

    public List<Cs_myroutebook_detail> getDetailList() {
        return detailList;
    }

    public String getDriver_time() {
        return driver_time;
    }

    public String getEnd_addr() {
        return end_addr;
    }

    public String getEnd_day() {
        return end_day;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getFid() {
        return fid;
    }

    public String getFid_name() {
        return fid_name;
    }

    public int getImgCount() {
        return imgCount;
    }

    public long getImgSize() {
        return imgSize;
    }

    public String getInputdate() {
        return inputdate;
    }

    public double getLength() {
        return length;
    }

    public int getLock() {
        return lock;
    }

    public String getMap_name() {
        return map_name;
    }

    public int getMap_name_lock() {
        return map_name_lock;
    }

    public double getOil_fee() {
        return oil_fee;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getPassword() {
        return password;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public long getReviewTime() {
        return reviewTime;
    }

    public int getRoute_lock() {
        return route_lock;
    }

    public String getShareImg() {
        return shareImg;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareUrlDelete() {
        return ShareUrlDelete;
    }

    public String getShareUrlPrivate() {
        return shareUrlPrivate;
    }

    public String getStart_addr() {
        return start_addr;
    }

    public String getStarttime() {
        return starttime;
    }

    public List<Cs_myroutebook_title> getTitleList() {
        return titleList;
    }

    public int getTitle_img_lock() {
        return title_img_lock;
    }

    public double getTop_speed() {
        return top_speed;
    }

    public String getTrip_time() {
        return trip_time;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getUser_id() {
        return user_id;
    }

    public double getUserd_fuel() {
        return userd_fuel;
    }

    public String getUsid() {
        return usid;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAll_fee(double all_fee) {
        this.all_fee = all_fee;
    }

    public void setAvg_oilware(double avg_oilware) {
        this.avg_oilware = avg_oilware;
    }

    public void setAvg_speed(double avg_speed) {
        this.avg_speed = avg_speed;
    }

    public void setBegin_day(String begin_day) {
        this.begin_day = begin_day;
    }

    public void setBook_explain(String book_explain) {
        this.book_explain = book_explain;
    }

    public void setBook_explain_lock(int book_explain_lock) {
        this.book_explain_lock = book_explain_lock;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }

    public void setBook_type(int book_type) {
        this.book_type = book_type;
    }

    public void setChange_status(int change_status) {
        this.change_status = change_status;
    }

    public void setCloud_state(int cloud_state) {
        this.cloud_state = cloud_state;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public void setDescription_lock(int description_lock) {
        this.description_lock = description_lock;
    }

    public void setDetailList(List<Cs_myroutebook_detail> detailList) {
        this.detailList = detailList;
    }

    public void setDriver_time(String driver_time) {
        this.driver_time = driver_time;
    }

    public void setEnd_addr(String end_addr) {
        this.end_addr = end_addr;
    }

    public void setEnd_day(String end_day) {
        this.end_day = end_day;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFid_name(String fid_name) {
        this.fid_name = fid_name;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public void setImgSize(long imgSize) {
        this.imgSize = imgSize;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setMap_name(String map_name) {
        this.map_name = map_name;
    }

    public void setMap_name_lock(int map_name_lock) {
        this.map_name_lock = map_name_lock;
    }

    public void setOil_fee(double oil_fee) {
        this.oil_fee = oil_fee;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setReviewNum(int reviewNum) {
        this.reviewNum = reviewNum;
    }

    public void setReviewTime(long reviewTime) {
        this.reviewTime = reviewTime;
    }

    public void setRoute_lock(int route_lock) {
        this.route_lock = route_lock;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareUrlDelete(String shareUrlDelete) {
        ShareUrlDelete = shareUrlDelete;
    }

    public void setShareUrlPrivate(String shareUrlPrivate) {
        this.shareUrlPrivate = shareUrlPrivate;
    }

    public void setStart_addr(String start_addr) {
        this.start_addr = start_addr;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setTitleList(List<Cs_myroutebook_title> titleList) {
        this.titleList = titleList;
    }

    public void setTitle_img_lock(int title_img_lock) {
        this.title_img_lock = title_img_lock;
    }

    public void setTop_speed(double top_speed) {
        this.top_speed = top_speed;
    }

    public void setTrip_time(String trip_time) {
        this.trip_time = trip_time;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUserd_fuel(double userd_fuel) {
        this.userd_fuel = userd_fuel;
    }

    public void setUsid(String usid) {
        this.usid = usid;
    }

    /**
     * Builds a one-line dump by string concatenation. Null Strings and lists appear as the text
     * null, and doubles print in Java's default form such as 0.0. A non-null detailList prints
     * through List.toString, which calls each Cs_myroutebook_detail's toString, so a book with two
     * day rows embeds two nested Cs_myroutebook_detail [...] blocks.
     */
    @Override
    public String toString() {
        return "Cs_myroutebook [book_id=" + book_id + ", user_id=" + user_id
                + ", lock=" + lock + ", password=" + password
                + ", book_title=" + book_title + ", book_explain="
                + book_explain + ", book_explain_lock="
                + book_explain_lock + ", title_img_lock=" + title_img_lock + ", map_name="
                + map_name + ", map_name_lock="
                + map_name_lock + ", begin_day=" + begin_day + ", end_day="
                + end_day + ", book_type=" + book_type
                + ", addtime=" + addtime + ", length="
                + length + ", start_addr=" + start_addr
                + ", starttime=" + starttime + ", end_addr=" + end_addr
                + ", endtime=" + endtime + ", route_lock="
                + route_lock + ", driver_time=" + driver_time + ", trip_time="
                + trip_time + ", all_fee=" + all_fee + ", oil_fee=" + oil_fee
                + ", userd_fuel=" + userd_fuel
                + ", avg_speed=" + avg_speed
                + ", avg_oilware=" + avg_oilware + ", top_speed=" + top_speed
                + ", description_lock=" + description_lock
                + ", change_status=" + change_status
                + ", data_type=" + data_type + ", parent_id="
                + parent_id + ", shareStatus=" + shareStatus
                + ", shareUrl=" + shareUrl + ", shareImg=" + shareImg + ", shareUrlPrivate="
                + shareUrlPrivate + ", reviewTime=" + reviewTime + ", reviewNum=" + reviewNum +
                ", cloud_state=" + cloud_state
                + ", inputdate=" + inputdate + ", usid=" + usid
                + ", fid=" + fid + ", fid_name=" + fid_name
                + ", ShareUrlDelete=" + ShareUrlDelete
                + ", titleList=" + titleList + ", detailList=" + detailList
                +", updateMessage=" + updateMessage + "]";
    }
    /**
     * Declared at the end, after toString and the accessors that use it; in Java, a field's
     * position in the class does not affect the methods that read it.
     */
    private String shareImg;

}
