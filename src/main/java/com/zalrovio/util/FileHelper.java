/*
 * Copies new car-route records into the current user's route book. The method looks up the user's
 * parent book and adds one child book and one detail row for each day, from the book's end day up
 * to today, that has none. It then copies every car route started since the book's end time into a
 * book route, along with its paragraphs and picture rows. Next it recomputes per-day and overall
 * totals, writes them back, and gives each book that has no title either a cover picture or an
 * empty route row. A running insertTime counter, moved forward one second per created object,
 * keeps timestamps and map names distinct. getBookIds exposes the day ids that received routes in
 * the last sync.
 */
package com.zalrovio.util;

import android.os.Environment;

import com.zalrovio.dao.CarRouteDao;
import com.zalrovio.dao.CsAcBookDao;
import com.zalrovio.dao.Cs_myroutebookDao;
import com.zalrovio.dao.MyRouteBookRouteDao;
import com.zalrovio.dao.RouteBookDao;
import com.zalrovio.dao.RouteBookDataDao;
import com.zalrovio.dao.RouteBookDetailDao;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_myroutebook_data;
import com.zalrovio.entity.Cs_myroutebook_data_detail;
import com.zalrovio.entity.Cs_myroutebook_detail;
import com.zalrovio.entity.Cs_myroutebook_route;
import com.zalrovio.entity.Cs_myroutebook_title;
import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.entity.Cs_routebookdata_detail;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//将新的行车记录同步到当前用户的行车本
public final class FileHelper {
	
	/**
	 * Source of the raw trip records, queried by a start-time range and user id.
	 */
	private CarRouteDao carRouteDao = new CarRouteDao();
	
	private MyRouteBookRouteDao routeDao = new MyRouteBookRouteDao();
	
	private RouteBookDao bookDataDao = new RouteBookDao();
	
	private Cs_myroutebookDao bookDao = new Cs_myroutebookDao();
	
	private CsAcBookDao otherFeeDao = new CsAcBookDao();
	
	private RouteBookDataDao sourceRouteDataDao = new RouteBookDataDao();
	
	private RouteBookDetailDao sourceDataDetailDao = new RouteBookDetailDao();
	
	/**
	 * Parses route start and end strings into milliseconds. A malformed value throws
	 * ParseException, which sync catches, so sync then returns false.
	 */
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	
	/**
	 * Kept as text and parsed with Double.parseDouble once per route in the totals loop. A
	 * non-numeric price throws NumberFormatException there, which makes sync return false.
	 */
	private String fuelPrice;
	
	private String userId;
	
	/**
	 * Folder on external storage where picture files are looked up by their stored filename when
	 * choosing cover images.
	 */
	private String roadBookDir = Environment.getExternalStorageDirectory().toString() + "/.zalrovio/roadbookdata/";
	
	/**
	 * Filled by sync with one entry per car route whose day matched a child book, so the same id
	 * can appear several times.
	 */
	private ArrayList<String> bookIds = new ArrayList<String>();
	
	/**
	 * fuelPrice：汽油价格
	 */
	public FileHelper(String userId, String fuelPrice) {
		this.userId = userId;
		this.fuelPrice = fuelPrice;
	}
	
	/**
	 * Returns the live list rather than a copy, so its contents change on the next sync call.
	 */
	public ArrayList<String> getBookIds() {
		return bookIds;
	}
	
	// 将新的行车记录填充到当前行车本中，成功返回true
	public boolean sync() {
		try {
			// Reset so that ids from an earlier sync do not mix with this run's ids.
			bookIds.clear();
			
			// 把新的行车记录填充到这个行车本上
			
			// 获取当前行车本信息
			Cs_myroutebook book = bookDao.getBookByUser(userId);
			// With no book for the user, nothing is written and the method falls through to return
			// false.
			if(book != null) {
				 // 一级行车本
				
				// 为行车本增加天
				// 为了填充某些日期的空洞
				long insertTime = new Date().getTime();
				// The range ends at today's date, taken as the first 10 characters ("yyyy-MM-dd")
				// of the current time.
				List<String> diffDays = FileStorageUtil.dateRange(
						book.getEnd_day(), 
						TimeUtil.formatTime(insertTime, "yyyy-MM-dd HH:mm:ss")
						.substring(0, 10)
				);
				
				// New days continue the existing numbering. For example, with 3 details already
				// present, the first new day gets index 4 and the next gets 5.
				int k = bookDao.listDetails(book.getBook_id()).size() + 1;
				for(int i = 0; i < diffDays.size(); i++) {
					// Each day gets its own second, so its addtime and map name differ from those
					// of the neighbouring days.
					insertTime += 1000;
					// 如果不存在，则插入
					if(null == bookDao.findBookByParentAndDay(book.getBook_id(), diffDays.get(i), userId)) {
						// 为这些日期创建子行车本
						Cs_myroutebook subBook = new Cs_myroutebook();
						subBook.setBook_id(IdGenerator.newId());
						subBook.setParent_id(book.getBook_id());
						subBook.setAddtime(TimeUtil.formatDate(new Date(insertTime), "yyyy-MM-dd HH:mm:ss"));
						subBook.setBegin_day(diffDays.get(i));
						subBook.setStarttime(diffDays.get(i) + " 00:00:00");
						subBook.setEnd_day(diffDays.get(i));
						subBook.setEndtime(diffDays.get(i) + " 23:59:59");
						subBook.setData_type(2);
						subBook.setRoute_lock(0);
						subBook.setDescription_lock(0);
						subBook.setCloud_state(0);
						subBook.setUsid(userId);
						subBook.setUser_id(userId);
						subBook.setMap_name_lock(0);
						// Built from insertTime as m + yyyyMMddHHmmss + .jpg. The one-second step
						// above keeps two days from sharing a name.
						subBook.setMap_name("m" + TimeUtil.formatDate(new Date(insertTime), "yyyyMMddHHmmss") + ".jpg");
						subBook.setTitle_img_lock(0);
						subBook.setChange_status(1);
						subBook.setInputdate(subBook.getAddtime());
						bookDao.insertBook(subBook);
						// 增加相对的行车本的条目
						Cs_myroutebook_detail detail = new Cs_myroutebook_detail();
						detail.setBook_detail_id(IdGenerator.newId());
						detail.setBook_id(book.getBook_id()); // 父行车本
						detail.setBook_id2(subBook.getBook_id()); // 子行车本
						detail.setCloud_state(0);
						detail.setDay(subBook.getBegin_day());
						detail.setUsid(userId);
						detail.setAddtime(TimeUtil.formatDate(new Date(insertTime), "yyyy-MM-dd HH:mm:ss"));
						detail.setDay_index(k);
						detail.setInputdate(detail.getAddtime());
						detail.setChange_status(1);
						bookDao.insertDetail(detail);
						k++;
					}
				}
				
				// 为行车本增加行车记录（需要将天对应上）
				List<Cs_car_route> carRoutes = carRouteDao.listByStartDtRange(book.getEndtime(), 
						TimeUtil.formatTime(insertTime, "yyyy-MM-dd HH:mm:ss"), book.getUser_id());
				if(carRoutes.size() > 0) {
					// The list includes the child books just inserted above, so every new route
					// can find its day.
					List<Cs_myroutebook> books = bookDao.listBooksByParentId(book.getBook_id());
					// 将相应的行车记录分到对应的行车本中
					for(Cs_car_route r : carRoutes) {
						Cs_myroutebook_route newRoute = null;
						String bookId = null;
						// The route's day is the first 10 characters of its start time, matched
						// against each child's begin_day. If no child matches, bookId stays null.
						String day = r.getStartDt().substring(0, 10);
						// 找到相应的天
						for(Cs_myroutebook b : books) {
							if(b.getBegin_day().equals(day)) {
								bookId = b.getBook_id();
								bookIds.add(bookId);
								break;
							}
						}
						
						insertTime += 1000;
						newRoute = new Cs_myroutebook_route();
						newRoute.setBook_route_id(IdGenerator.newId());
						newRoute.setStartDt(r.getStartDt());
						newRoute.setEndDt(r.getEndDt());
						newRoute.setIdlingDt(r.getIdlingDt());
						newRoute.setIdlingOilUse(r.getIdlingOilUse());
						newRoute.setHotCarDt(r.getHotCarDt());
						newRoute.setRapidNum(r.getRapidNum());
						newRoute.setBrakeNum(r.getBrakeNum());
						newRoute.setTopSpeed(r.getTopSpeed());
						newRoute.setOilWearAvg(r.getOilWearAvg());
						newRoute.setOilUse(r.getOilUse());
						newRoute.setOilCost(r.getOilCost());
						newRoute.setScore(r.getScore());
						newRoute.setLatitude(r.getLatitude());
						newRoute.setLongitude(r.getLongitude());
						newRoute.setAddress(r.getAddress());
						newRoute.setMapName(r.getMapName());
						newRoute.setLength(r.getLength());
						newRoute.setIsDisplace(r.getIsDisplace());
						newRoute.setLatitude2(r.getLatitude2());
						newRoute.setLongitude2(r.getLongitude2());
						newRoute.setAddress2(r.getAddress2());
						newRoute.setAvgSpeed(r.getAvgSpeed());
						newRoute.setBlueAddr(r.getBlueAddr());
						newRoute.setRouteContent(r.getRouteContent());
						newRoute.setChange_status(1);
						newRoute.setShareUrl(null);
						newRoute.setAddTime(TimeUtil.currentTime());
						newRoute.setCloud_state(0);
						newRoute.setRid(r.getId());
						newRoute.setUsid(r.getUsid());
						
						// Extra fees for the route are the summed amounts recorded against the car
						// route id.
						newRoute.setOtherFee(otherFeeDao.sumAmountByRoute(r.getId()));
						
						final String currentDate = TimeUtil.formatDate(new Date(insertTime), "yyyy-MM-dd HH:mm:ss");
						newRoute.setInputdate(currentDate);
						
						newRoute.setBook_id(bookId);
						
						// 插入段落
						List<Cs_routebookdata> routeDataList = sourceRouteDataDao
								.findByRouteIdSorted(newRoute.getRid());
						// Treats a null list, an empty list or a null first element alike as "no
						// paragraphs".
						if (routeDataList != null && routeDataList.size() > 0
								&& routeDataList.get(0) != null) {
							List<Cs_myroutebook_data> bookDataList = new ArrayList<Cs_myroutebook_data>();
							for (Cs_routebookdata routeData : routeDataList) {
								// Every paragraph, and every picture inside it, takes its own
								// second, so addtimes within a route strictly increase.
								insertTime += 1000; // 自增1S
								// 处理散文数据
								{
									Cs_myroutebook_data bookData = new Cs_myroutebook_data();
									bookData.setBook_data_id(IdGenerator.newId());
									bookData.setBook_route_id(newRoute
											.getBook_route_id());
									bookData.setData_content(routeData
											.getData_content());
									bookData.setData_content_lock(0);
									bookData.setAddtime(TimeUtil.formatDate(
											new Date(insertTime),
											"yyyy-MM-dd HH:mm:ss"));
									bookData.setSite_mapx(routeData
											.getSite_mapx());
									bookData.setSite_mapy(routeData
											.getSite_mapy());
									bookData.setChange_status(1);
									bookData.setAddress(routeData.getAddress());
									bookData.setCloud_state(0);
									bookData.setInputdate(bookData.getAddtime());
									bookData.setUsid(routeData.getUsid());
									// 插入图文数据
									List<Cs_routebookdata_detail> routeDataDetails = sourceDataDetailDao
											.findByDataId(routeData.getData_id());
									if (routeDataDetails != null
											&& routeDataDetails.size() > 0
											&& routeDataDetails.get(0) != null) {
										List<Cs_myroutebook_data_detail> bookDataDetails = new ArrayList<Cs_myroutebook_data_detail>();
										for (Cs_routebookdata_detail tw : routeDataDetails) {
											insertTime += 1000;
											Cs_myroutebook_data_detail twd = new Cs_myroutebook_data_detail();
											twd.setBook_detail_id(IdGenerator
													.newId());
											twd.setBook_data_id(bookData
													.getBook_data_id());
											twd.setFilename(tw.getFilename());
											twd.setData_type(tw.getDatatype());
											twd.setAddtime(TimeUtil.formatDate(
													new Date(insertTime),
													"yyyy-MM-dd HH:mm:ss"));
											twd.setSite_mapx(tw.getSite_mapx());
											twd.setSite_mapy(tw.getSite_mapy());
											twd.setData_content_lock(0);
											twd.setChange_status(1);
											twd.setAddress(tw.getAddress());
											twd.setCloud_state(0);
											twd.setUsid(tw.getUsid());
											twd.setInputdate(twd.getAddtime());
											bookDataDetails.add(twd); // 添加图文数据
										}
										bookData.setDetailList(bookDataDetails); // 填充详细数据
									}
									bookDataList.add(bookData); // 填充当前的段落
								} // end——内容
							}
							// The paragraphs, with their attached detail lists, are stored in one
							// batch before the route row itself is inserted.
							bookDataDao.insertDataList(bookDataList);
						}
						
						routeDao.insert(newRoute);
					}
					// 处理每个子行车本的信息
					long totalStartTime = 0;
					long totalEndTime = 0;
					double totalLength = 0;
					double totalAllFee = 0;
					long totalTripTime = 0;
					double totalOilFee = 0;
					double totalFuel = 0;
					double totalSpeed = 0;
					double totalWear = 0;
					double totalTopSpeed = 0;
					int routeNum = 0;
					List<Cs_myroutebook_detail> details = new ArrayList<Cs_myroutebook_detail>();
					// The position i in this list also becomes each child's day_index.
					for(int i = 0; i < books.size(); i++) {
						Cs_myroutebook b = books.get(i);
						StringBuffer routeIds = new StringBuffer();
						 // 当日途经地点
						StringBuffer vacation = new StringBuffer();
						insertTime += 1000;
						// 当日驾驶时间
						long riseTime = 0;
						double riseMile = 0;
						double repayTotal = 0;
						double fuelCost = 0;
						double fuelTotal = 0;
						double avgSpeed = 0;
						double avgWear = 0;
						double topSpeed = 0;
						// 行车记录
						final List<Cs_myroutebook_route> routes = routeDao.findByBookId(b.getBook_id(), false);
						// 没有符合条件的记录
						if(routes == null || routes.size() <= 0 || routes.get(0) == null) {
							continue;
						}
						routeNum += routes.size();
						
						// 行车本的行车记录数
						int routeNum1 = routes.size();
						
						String s = null;
						String e = null;
						String lastDes = null;
						String tmpStr;
						String s1;
						String e1;
						String lastEnd = null;
						// 当前行车本中的第几次行车
						int index = 0;
						// Builds a city trail. Example: route 1 with s1=X and e1=Y gives "Y".
						// Route 2 with s1=Z and e1=X takes the third branch, adding "-X". The last
						// route adds "-Z", so the result is "Y-X-Z". If route 2 had e1=W instead,
						// the text would be "Y-X W-Z", with a space marking the jump.
						for(Cs_myroutebook_route r : routes) {
							insertTime += 1000;
							// 拼接目的地
							s1 = StringUtils2.extractCity(r.getAddress());
							e1 = StringUtils2.extractCity(r.getAddress2());
							index ++;
							if(lastDes == null) {
								vacation.append(e1);
								lastDes = s1;
								lastEnd = e1;
							} else if(!lastDes.equals(e1)) {
								vacation.append("-" + lastDes);
								tmpStr = e1;
								vacation.append(" " + tmpStr);
								lastDes = s1;
								lastEnd = tmpStr;
							} else if(!lastDes.equals(s1)) {
								if(!lastEnd.equals(lastDes)) {
									vacation.append("-" + lastDes);
								}
								lastDes = s1;
							}
							if(index == routeNum1) {
								vacation.append("-" + lastDes);
							}
							
							routeIds.append("'" + r.getBook_route_id() + "',");
							
							// Set only once, from the first non-empty start time met in iteration
							// order across all children.
							if(totalStartTime == 0) {
								if(!StringUtils2.isEmpty(r.getStartDt())) {
									totalStartTime = dateTimeFormat.parse(r.getStartDt()).getTime();
								}
							}
							// The start address is the first non-empty address2 across all
							// children, and the end address is the last non-empty address.
							if(s == null) {
								if(!StringUtils2.isEmpty(r.getAddress2())) {
									s = r.getAddress2();
								}
							}
							if(!StringUtils2.isEmpty(r.getAddress())) {
								e = r.getAddress();
							}
							if(!StringUtils2.isEmpty(r.getEndDt())) {
								totalEndTime = dateTimeFormat.parse(r.getEndDt()).getTime();
							}
							// Driving time is added only when the start time is non-blank. The end
							// time is parsed here too, so it must be valid as well.
							if(r.getStartDt().trim().length() > 0) {
								totalTripTime += dateTimeFormat.parse(r.getEndDt()).getTime() - dateTimeFormat.parse(r.getStartDt()).getTime();
								riseTime += dateTimeFormat.parse(r.getEndDt()).getTime() - dateTimeFormat.parse(r.getStartDt()).getTime();
							}
							riseMile += r.getLength();
							// Fuel cost is oilCost plus idling fuel times the price. For example,
							// 30 + 0.5 × 7.0 = 33.5. repayTotal adds otherFee on top of that.
							fuelCost += r.getOilCost() + r.getIdlingOilUse() * Double.parseDouble(fuelPrice);
							repayTotal += r.getOilCost() + r.getIdlingOilUse() * Double.parseDouble(fuelPrice)
									+ r.getOtherFee();
							fuelTotal += r.getOilUse() + r.getIdlingOilUse();
							avgSpeed += r.getAvgSpeed();
							avgWear += r.getOilWearAvg();
							if(r.getTopSpeed() > topSpeed) {
								topSpeed = r.getTopSpeed();
							}
							
							// 对总数的行车记录进行处理
							
							totalLength += r.getLength();
							totalOilFee += r.getOilCost() + r.getIdlingOilUse() * Double.parseDouble(fuelPrice);
							totalAllFee += r.getOilCost() + r.getIdlingOilUse() * Double.parseDouble(fuelPrice)
									+ r.getOtherFee();
							totalFuel += r.getOilUse() + r.getIdlingOilUse();
							totalSpeed += r.getAvgSpeed();
							totalWear += r.getOilWearAvg();
							if(r.getTopSpeed() > totalTopSpeed) {
								totalTopSpeed = r.getTopSpeed();
							}
						}
						
						// Trip span runs from the first route's start to the last route's end,
						// while driver time sums each route's duration. Trips 08:00–09:00 and
						// 17:00–18:00 give 2 hours of driving and a 10-hour span.
						long routeStartTime = 0;
						long routeEndTime = 0;
						if(routes.size() > 0) {
							routeStartTime = dateTimeFormat.parse(routes.get(0).getStartDt()).getTime();
							routeEndTime = dateTimeFormat.parse(routes.get(
									routes.size() - 1).getEndDt()).getTime();
						}
						
						// An existing map name is kept; only an empty one is generated.
						if(StringUtils2.isEmpty(b.getMap_name())) {
							b.setMap_name("m" + TimeUtil.formatDate(new Date(insertTime), "yyyyMMddHHmmss") + ".jpg");
						}
						b.setTitle_img_lock(0);
						
						b.setStart_addr(s);
						b.setEnd_addr(e);
						if(routeStartTime > 0) {
							b.setStarttime(dateTimeFormat.format(routeStartTime));
						}
						if(routeEndTime > 0) {
							b.setEndtime(dateTimeFormat.format(routeEndTime));
						}
						// Begin and end days are derived again from the times just updated.
						if(!StringUtils2.isEmpty(b.getStarttime()) && b.getStarttime().length() >= 10) {
							b.setBegin_day(b.getStarttime().substring(0, 10));
						}
						if(!StringUtils2.isEmpty(b.getEndtime()) && b.getEndtime().length() >= 10) {
							b.setEnd_day(b.getEndtime().substring(0, 10));
						}
						b.setLength(riseMile);
						b.setDriver_time(TimeUtil.formatClock(riseTime));
						b.setTrip_time(TimeUtil.formatClock(routeEndTime - routeStartTime));
						b.setAll_fee(repayTotal);
						b.setOil_fee(fuelCost);
						b.setUserd_fuel(fuelTotal);
						
						// These are plain means over the routes, not weighted by length. routes is
						// non-empty here because of the earlier continue.
						b.setAvg_speed(avgSpeed / routes.size()); // 均速
						b.setAvg_oilware(avgWear / routes.size()); // 平均油耗
						b.setTop_speed(topSpeed);
						
						books.set(i, b);
						
						// 处理cs_myroutebook_detail
						Cs_myroutebook_detail mydetail = bookDao.getDetailByBookId2(b.getBook_id());
						mydetail.setContent(vacation.toString());
						mydetail.setLength(riseMile);
						mydetail.setDay(b.getBegin_day());
						mydetail.setDay_index(i + 1);
						mydetail.setUsid(userId);
						mydetail.setCloud_state(1);
						details.add(mydetail);
					}
					
					book.setLength(totalLength);
					// 处理主行车本的信息
					if(book.getBook_type() == 1) {
						if(books.size() > 0) {
							book.setEnd_addr(books.get(books.size() - 1).getEnd_addr());
							book.setStart_addr(books.get(0).getStart_addr());
						}
						book.setEndtime(TimeUtil.currentTime());
						book.setEnd_day(book.getEndtime().substring(0, 10));
					} else {
						if(books.size() > 0) {
							book.setEnd_addr(books.get(books.size() - 1).getEnd_addr());
							book.setStart_addr(books.get(0).getStart_addr());
						}
					}
					book.setDriver_time(TimeUtil.formatClock(totalTripTime));
					// The span runs from the first route start to the last route end seen over all
					// children.
					book.setTrip_time(TimeUtil.formatClock(totalEndTime - totalStartTime));
					book.setAll_fee(totalAllFee);
					book.setOil_fee(totalOilFee);
					book.setUserd_fuel(totalFuel);
					// Guards against dividing by zero when no child had routes; the zero sums are
					// then stored as they are.
					if(routeNum > 0) {
						book.setAvg_speed(totalSpeed / routeNum);
						book.setAvg_oilware(totalWear / routeNum);
					} else {
						book.setAvg_speed(totalSpeed);
						book.setAvg_oilware(totalWear);
					}
					book.setTop_speed(totalTopSpeed);
					book.setAddtime(TimeUtil.formatDate(new Date(insertTime), "yyyy-MM-dd HH:mm:ss"));
					book.setChange_status(1);
					
					// The parent is appended so that both the update loop and the cover loop below
					// cover it as well.
					books.add(book);
					
					// 将所有的数据更新
					for(Cs_myroutebook before : books) {
						bookDao.updateBook(before);
					}
					
					// 将所有的行车本条目更新
					for(Cs_myroutebook_detail detail : details) {
						bookDao.updateDetail(detail);
					}
					
					// 为类容插入封面图
					List<Cs_myroutebook_data_detail> dataDetailRows;
					// Each book with no title gets the first existing picture file from its
					// routes' data as a cover. A book with no routes gets an empty route row
					// instead.
					for(Cs_myroutebook bookinfo : books) {
						// 查找该日期是否已经存在图片
						List<Cs_myroutebook_title> bookTitles = bookDao.listTitles(bookinfo.getBook_id());
						if(bookTitles.size() <= 0) {
							List<Cs_myroutebook_route> routes;
							// 先找到该行车记录的行车单
							routes = routeDao.findByBookId(bookinfo.getBook_id(), false);
							if(routes.size() > 0) {
								StringBuffer routeIds = new StringBuffer();
								for(Cs_myroutebook_route r : routes) {
									routeIds.append("'");
									routeIds.append(r.getBook_route_id());
									routeIds.append("',");
								}
								// Dropping the trailing comma leaves a quoted, comma-separated id
								// list such as 'a','b'.
								dataDetailRows = bookDataDao.findDetailsByRoutes(routeIds.substring(0, routeIds.length() - 1));
								for(Cs_myroutebook_data_detail r : dataDetailRows) {
									if(dataDetailRows.size() != 0 && new File(roadBookDir + r.getFilename()).exists()) {
										// 转存图片
										FileUtil.copyFile(roadBookDir + r.getFilename(), 
												roadBookDir + r.getFilename());
										
										Cs_myroutebook_title title = new Cs_myroutebook_title();
										title.setAddTime(TimeUtil.currentTime());
										title.setBook_id(bookinfo.getBook_id());
										title.setBook_title_id(IdGenerator.newId());
										title.setChange_status(0);
										title.setCloud_state(0);
										title.setInputdate(TimeUtil.currentTime());
										title.setTitle_img_lock(0);
										title.setTitle_img(r.getFilename());
										title.setUsid(userId);
										bookDao.insertTitle(title);
										// Stop after the first usable picture, giving one title
										// per book.
										break;
									}
								}
							} else {
								Cs_myroutebook_route newRoute = new Cs_myroutebook_route();
								newRoute.setBook_route_id(IdGenerator.newId());
								newRoute.setBook_id(bookinfo.getBook_id());
								newRoute.setAddTime(TimeUtil.currentTime());
								newRoute.setInputdate(TimeUtil.currentTime());
								newRoute.setUsid(bookinfo.getUsid());
								routeDao.insert(newRoute);
							}
						}
					}
				} else {
					// No matching routes: returns false, although child books and details for
					// missing days were already inserted above.
					return false;
				}
				
				return true;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
