/*
 * Carries one recorded car trip: timing strings, driving counts, fuel figures, start and end
 * coordinates and addresses, sharing data and sync flags, all set and read through getters and
 * setters. getCarTime is the only logic that derives state: it parses the start, end, idle and
 * warm-up strings and writes four HH:mm:ss fields. toString2 calls it before building its text
 * summary, so the summary's driving time always reflects the current timing strings. getInfo and
 * toString render the raw fields for logging. Some fields have two accessor spellings that read
 * and write the same value.
 */
package com.zalrovio.entity;

import com.zalrovio.util.StringUtils2;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Cs_car_route {
	private String id;// 行程主键
	private String uId;// 用户主键
	private String cId;// 汽车主键
	private String startDt;// 开始时间
	private String endDt;// 结束时间
	private String idlingDt;// 怠速时间
	private String hotCarDt;// 热车时间
	private int rapidNum;// 急加速次数
	private int brakeNum;// 急刹车次数
	private int topSpeed;// 最高速度
	private double oilWearAvg;// 平均油耗
	private double oilUse;// 油耗-升
	private double idlingOilUse;// 怠速油耗
	private double oilCost;// 车费-元
	private int score;// 得分
	private double latitude;// 纬度
	private double longitude;// 经度
	private String address;// 终点地址
	private double length;// 路线长度
	private String mapName;
	private int isDisplace;//判断行程的点是否偏移
	private double latitude2;// 纬度
	private double longitude2;// 经度
	private String address2;// 起点地址
	private int isNow;
	private double avgSpeed;// 平均速度
	private String blueAddr;
	private String photo;// 行程图片

	private String shareUrl;// 分享路线地址
	private String shareUrlPrivate;//分享地址
	private String ShareUrlDelete; //取消分享链接
	private String shareTitle;// 分享标题
	private long reviewTime;// 分享观看时间
	private String shareImg;// 分享内置图片
	private String routeContent;// 行程记录
	private int cloud_state;// 记录网络状态： 是否上传到服务器
	private String inputdate; // 行程生成日期
	private String usid;
	private int reviewNum;// 分享浏览次数
	private String hotCarDtNew;//计算好的热车时间
	private String idlingDtNew;//计算好的怠速时间
	/**
	 * totalTime and runTime hold the HH:mm:ss text written by getCarTime; values set through their
	 * setters last only until the next getCarTime call.
	 */
	private String totalTime;
	private String runTime;
	private int change_status;
	private boolean newflag; //标志该路线为本地路线
	private int isOpen;		//路线是否公开
	
	public String getAddress() {
		return address;
	}
	public String getAddress2() {
		return address2;
	}
	public double getAvgSpeed() {
		return avgSpeed;
	}
	public String getBlueAddr() {
		return blueAddr;
	}
	public int getBrakeNum() {
		return brakeNum;
	}

	public String getCId() {
		return cId;
	}
	
	/**
	 * 计算总时间、驾车时间、怠速时间和热车时间（HH:mm:ss格式）
	 */
	public void getCarTime() {
		// All four timing strings must be non-null: SimpleDateFormat.parse throws
		// NullPointerException on null, and only ParseException is caught below.
		Date startDt1 = null;
		Date endDt1 = null ;
		Date idlingDt1 = null;
		Date hotCarDt1 = null;
		Date totalTime1 = null;
		Date runTime1 = null;
		//各时长减去8小时后再按HH:mm:ss格式化
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Durations are shown as a time of day, so hours wrap at 24: a 25-hour trip formats as
		// "01:00:00".
		SimpleDateFormat format2 = new SimpleDateFormat("HH:mm:ss");
		try {
			// Each timing string must match "yyyy-MM-dd HH:mm:ss", for example a start of "…
			// 10:00:00" on the same day as the end.
			startDt1 =  format.parse(startDt);
			endDt1 =  format.parse(endDt);
			idlingDt1 =  format.parse(idlingDt);
			// The 8-hour shift makes the formatted clock value equal the raw duration only when
			// the JVM default zone is 8 hours ahead of UTC, because format2 renders millisecond
			// values in the default zone.
			idlingDt1.setHours(idlingDt1.getHours()-8);
			hotCarDt1 =  format.parse(hotCarDt);
			hotCarDt1.setHours(hotCarDt1.getHours()-8);
			
			// Worked example: a start of 10:00:00 and an end of 11:30:00 on one day differ by
			// 5,400,000 ms. In a UTC+8 zone that instant shows as 09:30:00, and after the shift it
			// shows as "01:30:00".
			totalTime1 = new Date(endDt1.getTime() - startDt1.getTime());
			totalTime1.setHours(totalTime1.getHours()-8);
			// Driving time is the total minus idlingDt's millisecond value, taken from the parsed
			// idle time before its display offset is applied.
			runTime1 = new Date(endDt1.getTime() - startDt1.getTime() - format.parse(idlingDt).getTime());
			// Continuing the example: an idlingDt whose parsed value is 600,000 ms (ten minutes
			// past the epoch) leaves 4,800,000 ms, which formats as "01:20:00".
			runTime1.setHours(runTime1.getHours()-8);
		} catch (ParseException e) {
			// On a parse failure the four derived fields keep their earlier values, which are null
			// on a fresh object, so toString2 would then print "null" for the driving time.
			e.printStackTrace();
			return;
		}
		// These four assignments run after the try block, and only when parsing has succeeded.
		totalTime = format2.format(totalTime1);
		runTime = format2.format(runTime1);
		idlingDtNew = format2.format(idlingDt1);
		hotCarDtNew = format2.format(hotCarDt1);
		return ;
	}
	public int getChange_status() {
		return change_status;
	}
	public int getCloud_state() {
		return cloud_state;
	}
	public String getEndDt() {
		return endDt;
	}
	public String getHotCarDt() {
		return hotCarDt;
	}
	public String getHotCarDtNew() {
		return hotCarDtNew;
	}
	public String getId() {
		return id;
	}
	public String getIdlingDt() {
		return idlingDt;
	}
	public String getIdlingDtNew() {
		return idlingDtNew;
	}
	public double getIdlingOilUse() {
		return idlingOilUse;
	}
	/**
	 * Builds a newline-separated dump that starts with the bare id and stops at cloud_state with
	 * no trailing newline. The sharing fields and the derived times are left out.
	 */
	public String getInfo() {
		StringBuffer sb = new StringBuffer();
		sb.append(id).append("\n");
		sb.append("uId:"+uId).append("\n");
		sb.append("cId:"+cId).append("\n");
		sb.append("startDt:"+startDt).append("\n");
		sb.append("endDt:"+endDt).append("\n");
		sb.append("idlingDt:"+idlingDt).append("\n");
		sb.append("hotCarDt:"+hotCarDt).append("\n");
		sb.append("rapidNum:"+rapidNum).append("\n");
		sb.append("brakeNum:"+brakeNum).append("\n");
		sb.append("topSpeed:"+topSpeed).append("\n");
		sb.append("oilWearAvg:"+oilWearAvg).append("\n");
		sb.append("oilUse:"+oilUse).append("\n");
		sb.append("idlingOilUse:"+idlingOilUse).append("\n");
		sb.append("oilCost:"+oilCost).append("\n");
		sb.append("score:"+score).append("\n");
		sb.append("latitude:"+latitude).append("\n");
		sb.append("longitude:"+longitude).append("\n");
		sb.append("address:"+address).append("\n");
		sb.append("length:"+length).append("\n");
		sb.append("mapName:"+mapName).append("\n");
		sb.append("isDisplace:"+isDisplace).append("\n");
		sb.append("latitude2:"+latitude2).append("\n");
		sb.append("longitude2:"+longitude2).append("\n");
		sb.append("address2:"+address2).append("\n");
		sb.append("isNow:"+isNow).append("\n");
		sb.append("avgSpeed:"+avgSpeed).append("\n");
		sb.append("blueAddr:"+blueAddr).append("\n");
		sb.append("photo:"+photo).append("\n");
		sb.append("cloud_state:"+cloud_state);
		return sb.toString();
	}
	public String getInputdate() {
		return inputdate;
	}
	public int getIsDisplace() {
		return isDisplace;
	}
	public int getIsNow() {
		return isNow;
	}
	public int getIsOpen() {
		return isOpen;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLatitude2() {
		return latitude2;
	}
	public double getLength() {
		return length;
	}
	public double getLongitude() {
		return longitude;
	}
	public double getLongitude2() {
		return longitude2;
	}
	public String getMapName() {
		return mapName;
	}
	public double getOilCost() {
		return oilCost;
	}
	public double getOilUse() {
		return oilUse;
	}
	public double getOilWearAvg() {
		return oilWearAvg;
	}
	public String getPhoto() {
		return photo;
	}
	public int getRapidNum() {
		return rapidNum;
	}
	public int getReviewNum() {
		return reviewNum;
	}
	public long getReviewTime() {
		return reviewTime;
	}
	public String getRouteContent() {
		return routeContent;
	}
	public String getRunTime() {
		return runTime;
	}
	public int getScore() {
		return score;
	}
	public String getShareImg() {
		return shareImg;
	}
	public String getShareTitle() {
		return shareTitle;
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
	public String getStartDt() {
		return startDt;
	}
	public int getTopSpeed() {
		return topSpeed;
	}
	public String getTotalTime() {
		return totalTime;
	}
	public String getUId() {
		return uId;
	}

	public String getUsid() {
		return usid;
	}
	/**
	 * getcId and getCId both return the same cId field, so either spelling can be used.
	 */
	public String getcId() {
		return cId;
	}

	public String getuId() {
		return uId;
	}
	public boolean isNewflag() {
		return newflag;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAddress2(String address2) {
		this.address2 = address2;
	}
	public void setAvgSpeed(double avgSpeed) {
		this.avgSpeed = avgSpeed;
	}
	public void setBlueAddr(String blueAddr) {
		this.blueAddr = blueAddr;
	}
	public void setBrakeNum(int brakeNum) {
		this.brakeNum = brakeNum;
	}
	/**
	 * Despite the parameter name, this writes cId, the same field that setcId writes.
	 */
	public void setCId(String uId) {
		cId = uId;
	}
	public void setChange_status(int changeStatus) {
		change_status = changeStatus;
	}
	public void setCloud_state(int cloud_state) {
		this.cloud_state = cloud_state;
	}
	public void setEndDt(String endDt) {
		this.endDt = endDt;
	}
	public void setHotCarDt(String hotCarDt) {
		this.hotCarDt = hotCarDt;
	}
	public void setHotCarDtNew(String hotCarDtNew) {
		this.hotCarDtNew = hotCarDtNew;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIdlingDt(String idlingDt) {
		this.idlingDt = idlingDt;
	}
	public void setIdlingDtNew(String idlingDtNew) {
		this.idlingDtNew = idlingDtNew;
	}
	public void setIdlingOilUse(double idlingOilUse) {
		this.idlingOilUse = idlingOilUse;
	}
	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}
	public void setIsDisplace(int isDisplace) {
		this.isDisplace = isDisplace;
	}
	public void setIsNow(int isNow) {
		this.isNow = isNow;
	}
	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLatitude2(double latitude2) {
		this.latitude2 = latitude2;
	}
	public void setLength(double length) {
		this.length = length;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setLongitude2(double longitude2) {
		this.longitude2 = longitude2;
	}
	public void setMapName(String mapName) {
		this.mapName = mapName;
	}
	public void setNewflag(boolean newflag) {
		this.newflag = newflag;
	}

	public void setOilCost(double oilCost) {
		this.oilCost = oilCost;
	}

	public void setOilUse(double oilUse) {
		this.oilUse = oilUse;
	}

	public void setOilWearAvg(double oilWearAvg) {
		this.oilWearAvg = oilWearAvg;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setRapidNum(int rapidNum) {
		this.rapidNum = rapidNum;
	}

	public void setReviewNum(int reviewNum) {
		this.reviewNum = reviewNum;
	}

	public void setReviewTime(long reviewTime) {
		this.reviewTime = reviewTime;
	}

	public void setRouteContent(String routeContent) {
		this.routeContent = routeContent;
	}

	public void setRunTime(String runTime) {
		this.runTime = runTime;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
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
	
	public void setStartDt(String startDt) {
		this.startDt = startDt;
	}

	public void setTopSpeed(int topSpeed) {
		this.topSpeed = topSpeed;
	}

	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}

	public void setUId(String uId) {
		this.uId = uId;
	}

	public void setUsid(String usid) {
		this.usid = usid;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	public void setuId(String uId) {
		this.uId = uId;
	}
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Cs_car_route [id=").append(id).append(", uId=").append(uId)
				.append(", cId=").append(cId).append(", startDt=")
				.append(startDt).append(", endDt=").append(endDt)
				.append(", idlingDt=").append(idlingDt).append(", hotCarDt=")
				.append(hotCarDt).append(", rapidNum=").append(rapidNum)
				.append(", brakeNum=").append(brakeNum).append(", topSpeed=")
				.append(topSpeed).append(", oilWearAvg=").append(oilWearAvg)
				.append(", oilUse=").append(oilUse).append(", idlingOilUse=")
				.append(idlingOilUse).append(", oilCost=").append(oilCost)
				.append(", score=").append(score).append(", latitude=")
				.append(latitude).append(", longitude=").append(longitude)
				.append(", address=").append(address).append(", length=")
				.append(length).append(", mapName=").append(mapName)
				.append(", isDisplace=").append(isDisplace)
				.append(", latitude2=").append(latitude2)
				.append(", longitude2=").append(longitude2)
				.append(", address2=").append(address2).append(", isNow=")
				.append(isNow).append(", avgSpeed=").append(avgSpeed)
				.append(", blueAddr=").append(blueAddr).append(", photo=")
				.append(photo).append(", shareUrl=").append(shareUrl)
				.append(", shareUrlPrivate=").append(shareUrlPrivate)
				.append(", shareTitle=").append(shareTitle)
				.append(", reviewTime=").append(reviewTime)
				.append(", shareImg=").append(shareImg)
				.append(", routeContent=").append(routeContent)
				.append(", cloud_state=").append(cloud_state)
				.append(", inputdate=").append(inputdate).append(", usid=")
				.append(usid).append(", totalTime=").append(totalTime)
				.append(", runTime=").append(runTime).append(", reviewNum=")
				.append(reviewNum).append(", idlingDtNew=").append(idlingDtNew)
				.append(", hotCarDtNew=").append(hotCarDtNew)
				.append(", change_status=").append(change_status)
				.append(", newflag=").append(newflag).append("]");
		return sb.toString();
	}
	
	/**
	 * Builds a readable trip summary with lines joined by the caller's newLine string. It
	 * recomputes the derived times first, then prints times, addresses, speed, fuel and cost,
	 * formatting each number with two decimals. minAvgOil is not read.
	 */
	public String toString2(double minAvgOil,String newLine) {
		DecimalFormat df = new DecimalFormat("0.00");
		// This call must come before the text is built, because getRunTime returns the field that
		// getCarTime writes.
		this.getCarTime();
		StringBuilder sb = new StringBuilder();
		//路线基本信息
		sb.append("日行程路线"+newLine);
		sb.append("时间 : "+startDt+" -- "+endDt+newLine);
		sb.append("开始地点 : "+address2+newLine);
		sb.append("结束地点 : "+address+newLine);
		// The generation-date line is left out when StringUtils2.isEmpty reports inputdate as
		// empty.
		if(!StringUtils2.isEmpty(inputdate)){
			sb.append("生成于 : "+inputdate+newLine);
		}
		//日旅行概况
		sb.append("日旅行概况  "+newLine);
		sb.append("驾车时间 :  "+this.getRunTime()+newLine);
		sb.append("平均速度/平均油耗："+df.format(avgSpeed)+"KM/H / "+df.format(oilWearAvg)+"L/100KM"+newLine);
		// Fuel used is the trip fuel plus the idle fuel: oilUse 3.456 and idlingOilUse 0.2 sum to
		// 3.656, which DecimalFormat's default HALF_EVEN rounding prints as "3.66".
		sb.append("已用燃油/燃油费用："+df.format(oilUse+idlingOilUse)+"升 / "+df.format(oilCost)+"元"+newLine);
		//合计
		sb.append("合计: "+this.getRunTime()+"    共"+df.format(oilCost)+"元"+newLine);
		return sb.toString();
	}
}
