/*
 * Holds one day row of a route book: its day index and date, a note, an arrival time, a distance,
 * and change and sync codes. Cs_myroutebook keeps these rows in its detailList, and its toString
 * nests the output of this class's toString. Accessors copy values straight to and from fields.
 */
package com.zalrovio.entity;

//行程表（子）
public class Cs_myroutebook_detail {
    private String book_detail_id; //主项序号
    private String book_id; //行程表ID
    /**
     * A second book ID stored alongside book_id; the class neither compares them nor fills either
     * from the other.
     */
    private String book_id2; //行程表ID (预约ID)
    /**
     * An int starting at 0, so an unset row reads as day 0; nothing checks it against day or
     * against the row's position in a list.
     */
    private int day_index; //日期编号
    private String day; //公历日期
    private String content; //内容（标注）
    private String addtime; //到达时间
    /**
     * Per-row distance as a double; no code in these classes adds it into the owning book's
     * length.
     */
    private double length; //里程
    private int change_status; //修改状态 0无 1增加 2更新 3删除
    private int cloud_state;//0:未增加 1:未更新 2:未删除 3:正在增加 4:正在更新 5:正在删除 9：已完成
    private String inputdate;
    private String usid;

    public String getAddtime() {
        return addtime;
    }

    public String getBook_detail_id() {
        return book_detail_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getBook_id2() {
        return book_id2;
    }

    public int getChange_status() {
        return change_status;
    }

    public int getCloud_state() {
        return cloud_state;
    }

    public String getContent() {
        return content;
    }

    public String getDay() {
        return day;
    }

    public int getDay_index() {
        return day_index;
    }

    public String getInputdate() {
        return inputdate;
    }

    public double getLength() {
        return length;
    }

    public String getUsid() {
        return usid;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setBook_detail_id(String book_detail_id) {
        this.book_detail_id = book_detail_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setBook_id2(String book_id2) {
        this.book_id2 = book_id2;
    }

    public void setChange_status(int change_status) {
        this.change_status = change_status;
    }

    public void setCloud_state(int cloud_state) {
        this.cloud_state = cloud_state;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDay_index(int day_index) {
        this.day_index = day_index;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public void setUsid(String usid) {
        this.usid = usid;
    }

    /**
     * Uses string concatenation, so null Strings print as null, and a fresh row prints day_index=0
     * and length=0.0.
     */
    @Override
    public String toString() {
        return "Cs_myroutebook_detail [book_detail_id=" + book_detail_id + ", book_id="
                + book_id + ", book_id2=" + book_id2 + ", day_index="
                + day_index + ", day=" + day + ", content=" + content
                + ", addtime=" + addtime + ", length=" + length
                + ",  cloud_state=" + cloud_state + ", inputdate=" + inputdate + ", usid="
                + usid + "]";
    }
}
