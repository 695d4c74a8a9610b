/*
 * Stores and reads route-book records in three tables: km_cs_myroutebook, km_cs_myroutebook_detail
 * and km_cs_myroutebook_title. Reads turn result rows, which are maps keyed by column name, into
 * entities, and writes turn entity getters into positional string parameters for DbHelper. getBook
 * and listBooks attach titles and details to each book, and listTitles may write back an image
 * name while reading. cloud_state drives removal: a row at 0 is deleted outright, any other row is
 * marked 3, and every read query in this class filters out 3. Each update first turns a
 * cloud_state of 1 into 2, and every insert and update method returns -1 whatever happened.
 */
package com.zalrovio.dao;

import android.os.Environment;
import android.util.Log;

import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_myroutebook_detail;
import com.zalrovio.entity.Cs_myroutebook_route;
import com.zalrovio.entity.Cs_myroutebook_title;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public final class Cs_myroutebookDao {

	/**
	 * Every query and statement in this class goes through this one helper instance, and all
	 * parameters are bound as strings.
	 */
	private DbHelper db = new DbHelper();

	// 封装数据Book
	private static Cs_myroutebook toBook(HashMap hashMap) {
		// Copies one result row into a new book. Text columns pass through toStringSafe, and
		// numeric columns pass through toStringOrZero before parsing, so a stored value that is
		// not a valid number makes Integer.parseInt or Double.parseDouble throw
		// NumberFormatException and the whole read fails. Keys must match the row map exactly,
		// including ChangStatus, DriveTime and UsedFuel, which feed change_status, driver_time and
		// userd_fuel.
		Cs_myroutebook book = new Cs_myroutebook();
		book.setBook_id(StringUtils2.toStringSafe(hashMap.get("BookID")));
		book.setUser_id(StringUtils2.toStringSafe(hashMap.get("UserID")));
		book.setLock(Integer.parseInt(StringUtils2.toStringOrZero(hashMap
				.get("Lock"))));
		book.setPassword(StringUtils2.toStringSafe(hashMap.get("Password")));
		book.setBook_title(StringUtils2.toStringSafe(hashMap.get("BookTitle")));
		book.setBook_explain(StringUtils2.toStringSafe(hashMap
				.get("BookExplain")));

		book.setBook_explain_lock(Integer.parseInt(StringUtils2
				.toStringOrZero(hashMap.get("BookExplainLock"))));

		book.setTitle_img_lock(Integer.parseInt(StringUtils2
				.toStringOrZero(hashMap.get("TitleImgLock"))));
		book.setMap_name(StringUtils2.toStringSafe(hashMap.get("MapName")));
		book.setMap_name_lock(Integer.parseInt(StringUtils2
				.toStringOrZero(hashMap.get("MapNameLock"))));

		book.setBegin_day(StringUtils2.toStringSafe(hashMap.get("BeginDay")));
		book.setEnd_day(StringUtils2.toStringSafe(hashMap.get("EndDay")));
		book.setBook_type(Integer.parseInt(StringUtils2
				.toStringOrZero(hashMap.get("BookType"))));
		book.setAddtime(StringUtils2.toStringSafe(hashMap.get("AddTime")));
		book.setLength(Double.parseDouble(StringUtils2
				.toStringOrZero(hashMap.get("Length"))));
		book.setStart_addr(StringUtils2.toStringSafe(hashMap.get("StartAddr")));
		book.setStarttime(StringUtils2.toStringSafe(hashMap.get("StartTime")));
		book.setEnd_addr(StringUtils2.toStringSafe(hashMap.get("EndAddr")));
		book.setEndtime(StringUtils2.toStringSafe(hashMap.get("EndTime")));
		book.setRoute_lock(Integer.parseInt(StringUtils2
				.toStringOrZero(hashMap.get("RouteLock"))));
		book.setDriver_time(StringUtils2
				.toStringSafe(hashMap.get("DriveTime")));
		book.setTrip_time(StringUtils2.toStringSafe(hashMap.get("TripTime")));
		book.setAll_fee(Double.parseDouble(StringUtils2
				.toStringOrZero(hashMap.get("AllFee"))));
		book.setOil_fee(Double.parseDouble(StringUtils2
				.toStringOrZero(hashMap.get("OilFee"))));
		book.setUserd_fuel(Double.parseDouble(StringUtils2
				.toStringOrZero(hashMap.get("UsedFuel"))));
		book.setAvg_speed(Double.parseDouble(StringUtils2
				.toStringOrZero(hashMap.get("AvgSpeed"))));
		book.setAvg_oilware(Double.parseDouble(StringUtils2
				.toStringOrZero(hashMap.get("AvgOilWear"))));
		book.setTop_speed(Double.parseDouble(StringUtils2
				.toStringOrZero(hashMap.get("TopSpeed"))));
		book.setDescription_lock(Integer.parseInt(StringUtils2
				.toStringOrZero(hashMap.get("DescriptionLock"))));
		book.setChange_status(Integer.parseInt(StringUtils2
				.toStringOrZero(hashMap.get("ChangStatus"))));
		book.setData_type(Integer.parseInt(StringUtils2
				.toStringOrZero(hashMap.get("DataType"))));
		book.setParent_id(StringUtils2.toStringSafe(hashMap.get("ParentID")));
		book.setShareUrl(StringUtils2.toStringSafe(hashMap.get("ShareUrl")));
		book.setShareImg(StringUtils2.toStringSafe(hashMap.get("ShareImg")));
		book.setShareUrlPrivate(StringUtils2.toStringSafe(
				hashMap.get("ShareUrlPrivate")));
		book.setShareStatus(Integer.parseInt(StringUtils2
				.toStringOrZero(hashMap.get("ShareStatus"))));
		// ReviewTime is parsed as a long rather than an int, so values beyond the int range
		// survive the round trip.
		book.setReviewTime(Long.parseLong(StringUtils2
				.toStringOrZero(hashMap.get("ReviewTime"))));
		// HashMap lookups are case-sensitive, so these lowercase keys must be spelled exactly as
		// the row map holds them.
		book.setCloud_state(Integer.parseInt(StringUtils2
				.toStringOrZero(hashMap.get("cloud_state"))));
		book.setInputdate(StringUtils2.toStringSafe(hashMap.get("inputdate")));
		book.setUsid(StringUtils2.toStringSafe(hashMap.get("usid")));
		book.setFid(StringUtils2.toStringSafe(hashMap.get("fid")));
		book.setFid_name(StringUtils2.toStringSafe(hashMap.get("fid_name")));
		book.setShareUrlDelete(StringUtils2.toStringSafe(hashMap.get("ShareUrlDelete")));

		return book;
	}


	// 封装数据Detail
	private static Cs_myroutebook_detail toDetail(HashMap hashMap) {
		// Does the same row-to-entity mapping as toBook for one day entry. BookID2 is a second
		// identifier, and getDetailByBookId2 searches by it.
		Cs_myroutebook_detail detail = new Cs_myroutebook_detail();
		detail.setBook_detail_id(StringUtils2.toStringSafe(hashMap
				.get("BookDetailID")));
		detail.setBook_id(StringUtils2.toStringSafe(hashMap.get("BookID")));
		detail.setBook_id2(StringUtils2.toStringSafe(hashMap.get("BookID2")));
		detail.setDay_index(Integer.parseInt(StringUtils2
				.toStringOrZero(hashMap.get("DayIndex"))));

		detail.setDay(StringUtils2.toStringSafe(hashMap.get("Day")));
		detail.setAddtime(StringUtils2.toStringSafe(hashMap.get("AddTime")));
		detail.setContent(StringUtils2.toStringSafe(hashMap.get("Content")));
		detail.setLength(Double.parseDouble(StringUtils2
				.toStringOrZero(hashMap.get("Length"))));
		detail.setCloud_state(Integer.parseInt(StringUtils2
				.toStringOrZero(hashMap.get("cloud_state"))));
		detail.setChange_status(Integer.parseInt(StringUtils2
				.toStringOrZero(hashMap.get("ChangStatus"))));
		detail.setInputdate(StringUtils2.toStringSafe(hashMap.get("inputdate")));
		detail.setUsid(StringUtils2.toStringSafe(hashMap.get("usid")));
		return detail;
	}

	// 插入Book
	public final int insertBook(Cs_myroutebook book) {

		// Values follow the column list below in the same order: 39 values fill 39 placeholders,
		// and cloud_state is the literal 0 in the SQL. ChangStatus is always bound as "0",
		// whatever the book holds. Adding a column means adding its getter at the matching
		// position in both lists, or every later value shifts into the wrong column.
		String[] params = { StringUtils2.toStringSafe(book.getBook_id()),
				StringUtils2.toStringSafe(book.getUser_id()),
				StringUtils2.toStringSafe(book.getLock()),
				StringUtils2.toStringSafe(book.getPassword()),
				StringUtils2.toStringSafe(book.getBook_title()),
				StringUtils2.toStringSafe(book.getBook_explain()),
				StringUtils2.toStringSafe(book.getBook_explain_lock()),
				StringUtils2.toStringSafe(book.getTitle_img_lock()),
				StringUtils2.toStringSafe(book.getMap_name()),
				StringUtils2.toStringSafe(book.getMap_name_lock()),
				StringUtils2.toStringSafe(book.getBegin_day()),
				StringUtils2.toStringSafe(book.getEnd_day()),
				StringUtils2.toStringSafe(book.getBook_type()),
				StringUtils2.toStringSafe(book.getLength()),
				StringUtils2.toStringSafe(book.getStart_addr()),
				StringUtils2.toStringSafe(book.getStarttime()),
				StringUtils2.toStringSafe(book.getEnd_addr()),
				StringUtils2.toStringSafe(book.getEndtime()),
				StringUtils2.toStringSafe(book.getRoute_lock()),
				StringUtils2.toStringSafe(book.getDriver_time()),
				StringUtils2.toStringSafe(book.getTrip_time()),
				StringUtils2.toStringSafe(book.getAll_fee()),
				StringUtils2.toStringSafe(book.getOil_fee()),
				StringUtils2.toStringSafe(book.getUserd_fuel()),
				StringUtils2.toStringSafe(book.getAvg_speed()),
				StringUtils2.toStringSafe(book.getAvg_oilware()),
				StringUtils2.toStringSafe(book.getTop_speed()),
				StringUtils2.toStringSafe(book.getDescription_lock()), 
				"0" ,
				StringUtils2.toStringSafe(book.getData_type()),
				StringUtils2.toStringSafe(book.getParent_id()),
				StringUtils2.toStringSafe(book.getShareStatus()),			
				StringUtils2.toStringSafe(book.getShareUrl()),
				StringUtils2.toStringSafe(book.getShareUrlPrivate()),
				StringUtils2.toStringSafe(book.getShareImg()),
				StringUtils2.toStringSafe(book.getReviewTime()),		
				StringUtils2.toStringSafe(book.getInputdate()),
				StringUtils2.toStringSafe(book.getUsid()),
				StringUtils2.toStringSafe(book.getAddtime()) };

		// Because cloud_state is fixed at 0 here, a book inserted this way is hard-deleted by
		// deleteBook rather than marked 3. UserID, inputdate and usid are written only by this
		// insert, since updateBook does not set them.
		db.executeWithArgs(
				"INSERT INTO km_cs_myroutebook (BookID,UserID,Lock,Password, BookTitle, BookExplain,BookExplainLock,TitleImgLock, "
						+ "MapName, MapNameLock,BeginDay,EndDay,BookType,Length,StartAddr,"
						+ "StartTime,EndAddr ,EndTime, RouteLock,DriveTime,TripTime,AllFee,OilFee,"
						+ "UsedFuel,AvgSpeed,AvgOilWear,TopSpeed,DescriptionLock,ChangStatus,DataType,ParentID,ShareStatus,ShareUrl,ShareUrlPrivate,ShareImg,ReviewTime,"
						+ "cloud_state,inputdate,usid,AddTime) "
						+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ? , ?, ?, ?, ? , ? , ?, ? "
						+ ",? , ? , ? , ?, ? ,? ,? ,?, ? ,?, ? ,?, ? ,?, ? ,?, ?, "
						+ "?, ?, 0 ,?, ? , ?)", params);
		// The result of executeWithArgs is not inspected, so callers cannot learn from this value
		// whether the row was written.
		return -1;
	}



	// 插入BookDetail
	public final int insertDetail(Cs_myroutebook_detail detail) {

		// Binds 11 values for 11 placeholders. cloud_state is the literal 0 between ChangStatus
		// and inputdate, and the detail's own cloud_state is ignored.
		String[] params = {
				StringUtils2.toStringSafe(detail.getBook_detail_id()),
				StringUtils2.toStringSafe(detail.getBook_id()),
				StringUtils2.toStringSafe(detail.getBook_id2()),
				StringUtils2.toStringSafe(detail.getDay_index()),
				StringUtils2.toStringSafe(detail.getDay()),
				StringUtils2.toStringSafe(detail.getContent()),
				StringUtils2.toStringSafe(detail.getLength()),
				StringUtils2.toStringSafe(detail.getAddtime()),
				StringUtils2.toStringSafe(detail.getChange_status()),
				StringUtils2.toStringSafe(detail.getInputdate()),
				StringUtils2.toStringSafe(detail.getUsid()) };

		db.executeWithArgs(
				"INSERT INTO km_cs_myroutebook_detail (BookDetailID,BookID,BookID2,DayIndex,Day, "
						+ "Content,Length, AddTime,ChangStatus,cloud_state,inputdate,usid) "
						+ "VALUES (?, ?, ?, ?, ?, ?, ? ,?,? , 0 , ? , ? )",
				params);
		return -1;
	}

	// 插入BookTitle
	public final int insertTitle(Cs_myroutebook_title title) {
		// Unlike insertBook and insertDetail, this binds the title's own cloud_state, so a title
		// inserted with a nonzero value is later marked 3 rather than deleted. Nine values match
		// nine placeholders in column order.
		String[] params = { StringUtils2.toStringSafe(title.getBook_title_id()),
				StringUtils2.toStringSafe(title.getBook_id()),
				StringUtils2.toStringSafe(title.getTitle_img()),
				StringUtils2.toStringSafe(title.getTitle_img_lock()),
				StringUtils2.toStringSafe(title.getChange_status()),
				StringUtils2.toStringSafe(title.getAddTime()),
				StringUtils2.toStringSafe(title.getCloud_state()),
				StringUtils2.toStringSafe(title.getInputdate()),
				StringUtils2.toStringSafe(title.getUsid())};

		db.executeWithArgs(
				"INSERT INTO km_cs_myroutebook_title (BookTitleID,BookID,TitleImg, TitleImgLock, ChangStatus,AddTime,cloud_state,inputdate,usid) "
						+ "VALUES (?, ?, ?, ?, ?,  ?, ?, ? , ? )", params);
		return -1;
	}

	// 根据ID得到详细日志 BookID
	public final Cs_myroutebook getBook(String strBookID) {

		// Rows marked cloud_state 3 are excluded. If several rows share the BookID, the loop keeps
		// the last one, which under the ascending inputdate order is the newest. With no row, book
		// stays null and the method returns before touching titles or details.
		Cs_myroutebook book = null;
		List<HashMap<String, Object>> list = db
				.queryWithArgs(
						"SELECT * FROM km_cs_myroutebook WHERE BookID = ?  AND (cloud_state !=3 OR cloud_state is null)  Order BY inputdate asc ",
						new String[] { strBookID });
		for (HashMap hashMap : list) {
			book = toBook(hashMap);

		}
		if (book == null) {
			return null;
		}
		// listTitles runs twice when titles exist, once to test the size and once to attach them.
		// The first call already saves generated image names for titles that had none, so the
		// second call reads those saved names back. With no titles, titleList is left as the
		// entity had it and only an error is logged.
		if (listTitles(book.getBook_id()).size() > 0) {
			book.setTitleList(listTitles(book.getBook_id()));
		} else {
			Log.e("Cs_myroutebookDao", "GetTitleList为空!");
		}

		// Details are attached even when the list is empty.
		book.setDetailList(listDetails(book.getBook_id()));
		return book;
	}

	// 根据ParentID得到详细行程ROUTE BookID
	public final Cs_myroutebook findBookByParentAndDay(String strParentID,
			String strBeginDay, String usid) {
		// The user clause always matches ownerless rows, where usid is null, empty or -1. A usable
		// usid adds an OR for that user. For example, usid "u7" gives three args and the clause (
		// usid=? or usid is null or usid ='' or usid='-1' ), while usid "-1" keeps two args and
		// matches only ownerless rows.
		String sql = "SELECT * FROM km_cs_myroutebook WHERE ParentID = ? AND BeginDay=?  AND (cloud_state !=3 OR cloud_state is null)   and ( ";
		String[] args = new String[] { strParentID, strBeginDay };
		if (usid != null && !usid.equals("") && !usid.equals("-1")) {
			sql += "  usid=? or ";
			args = new String[] { strParentID, strBeginDay, usid };
		}
		sql += "  usid is null or usid ='' or usid='-1' ) ";

		Cs_myroutebook book = null;
		// There is no ORDER BY, so when several rows match, the one returned depends on the order
		// the query yields them. Titles are attached to each row as it is read, but details never
		// are.
		List<HashMap<String, Object>> list = db.queryWithArgs(sql, args);
		for (HashMap hashMap : list) {
			book = toBook(hashMap);
			book.setTitleList(listTitles(book.getBook_id()));
		}
		return book;
	}

	// 根据ID得到详细日志 BookID2
	public final Cs_myroutebook_detail getDetailByBookId2(String strBookID2) {

		// Returns the last matching detail, or null when none matches. There is no ORDER BY to
		// decide which row that is.
		Cs_myroutebook_detail detail = null;
		List<HashMap<String, Object>> list = db
				.queryWithArgs(
						"SELECT * FROM km_cs_myroutebook_detail WHERE BookID2 = ?  AND (cloud_state !=3 OR cloud_state is null)  ",
						new String[] { strBookID2 });
		for (HashMap hashMap : list) {
			detail = toDetail(hashMap);

		}
		return detail;
	}

	// 根据Book_detailID得到详细行程DETAIL
	public final Cs_myroutebook_detail getDetail(String strBookDetailID) {
		// Looks up the detail by its own ID and returns null when the row is missing or marked 3.
		Cs_myroutebook_detail detail = null;
		List<HashMap<String, Object>> list = db
				.queryWithArgs(
						"SELECT * FROM km_cs_myroutebook_detail WHERE BookDetailID = ?  AND (cloud_state !=3 OR cloud_state is null)  ",
						new String[] { strBookDetailID });
		for (HashMap hashMap : list) {
			detail = toDetail(hashMap);
		}

		return detail;
	}

	// 根据BookID得到所有行程日志Detail
	public final List<Cs_myroutebook_detail> listDetails(String strBookID) {
		// Returns an empty list, never null, when nothing matches, with rows in ascending
		// inputdate order.
		List<Cs_myroutebook_detail> returnList = new ArrayList<Cs_myroutebook_detail>();
		List<HashMap<String, Object>> list = db
				.queryWithArgs(
						"SELECT * FROM km_cs_myroutebook_detail WHERE BookID = ?  AND (cloud_state !=3 OR cloud_state is null) Order BY inputdate asc  ",
						new String[] { strBookID });
		for (HashMap hashMap : list) {
			returnList.add(toDetail(hashMap));
		}
		return returnList;

	}

	// 根据BookID得到所有图集Title
	public final List<Cs_myroutebook_title> listTitles(String strBookID) {
		// Builds titles inline rather than through a helper, and may write to the table while
		// reading.
		List<Cs_myroutebook_title> returnList = new ArrayList<Cs_myroutebook_title>();
		List<HashMap<String, Object>> list = db
				.queryWithArgs(
						"SELECT * FROM km_cs_myroutebook_title WHERE BookID = ? AND (cloud_state !=3 OR cloud_state is null)  Order BY inputdate asc ",
						new String[] { strBookID });
		for (HashMap hashMap : list) {
			Cs_myroutebook_title title = new Cs_myroutebook_title();
			title.setBook_title_id(StringUtils2.toStringSafe(hashMap
					.get("BookTitleID")));
			title.setBook_id(StringUtils2.toStringSafe(hashMap.get("BookID")));
			title.setTitle_img_lock(Integer.parseInt(StringUtils2
					.toStringOrZero(hashMap.get("TitleImgLock"))));

			title.setAddTime(StringUtils2.toStringSafe(hashMap.get("AddTime")));
			title.setChange_status(Integer.parseInt(StringUtils2
					.toStringOrZero(hashMap.get("ChangStatus"))));
			title.setCloud_state(Integer.parseInt(StringUtils2
					.toStringOrZero(hashMap.get("cloud_state"))));
			title.setInputdate(StringUtils2.toStringSafe(hashMap
					.get("inputdate")));
			title.setUsid(StringUtils2.toStringSafe(hashMap.get("usid")));
			// A title without a stored image name gets one, and it is saved at once through
			// updateTitle. That write also turns a cloud_state of 1 into 2, both on the title in
			// the returned list and in the row.
			if (!StringUtils2
					.isEmpty(StringUtils2.toStringSafe(hashMap.get("TitleImg")))) {
				title.setTitle_img(StringUtils2.toStringSafe(hashMap
						.get("TitleImg")));
			} else {
				// no image name stored yet: derive one from the current time and save it
				String randomNumber = new SimpleDateFormat("yyyyMMddHHmmss")
						.format(Calendar.getInstance().getTime());
				// The name is fourteen digits of local time, from year down to second, followed by
				// .jpg. deleteBook later builds the image file path from this value.
				title.setTitle_img(randomNumber + ".jpg");
				updateTitle(title);
			}
			returnList.add(title);
		}
		return returnList;

	}

	// 根据userid得到所有行程Book
	public final List<Cs_myroutebook> listBooks(String strUserID,
			boolean isShared) {
		List<Cs_myroutebook> returnList = new ArrayList<Cs_myroutebook>();
		// Lists only books whose DataType is 1.
		String sql = "SELECT * FROM km_cs_myroutebook WHERE   DataType=1 AND ( ";
		// args stays null when no usable user ID is given. The SQL then has no placeholder and
		// matches only books whose UserID is null, empty or -1.
		String[] args = null;
		if (strUserID != null && !strUserID.equals("")
				&& !strUserID.equals("-1")) {
			sql += "  UserID=? or ";
			args = new String[] { strUserID };
		}
		sql += "  UserID is null or UserID ='' or UserID='-1' ) ";// 增加没有用户的

		// In shared mode a book must also have a non-empty ShareUrl.
		if (isShared) {
			sql += " and ShareUrl is not null And ShareUrl !=''";
		}
		// BookType descending puts higher types first, and within a type the newest inputdate
		// comes first.
		sql += " AND (cloud_state !=3 OR cloud_state is null)   Order BY BookType desc, inputdate desc ";

		List<HashMap<String, Object>> list = db.queryWithArgs(sql, args);
		for (HashMap hashMap : list) {
			Cs_myroutebook tempBook = toBook(hashMap);
			// Each book costs two more queries, plus any title-name writes from listTitles, so n
			// books take 1 + 2n queries.
			tempBook.setTitleList(listTitles(tempBook.getBook_id()));
			tempBook.setDetailList(listDetails(tempBook.getBook_id()));
			returnList.add(tempBook);

		}
		return returnList;
	}

	public final int updateBook(Cs_myroutebook book) {

		// Turns a cloud_state of 1 into 2 on the passed object itself before binding, and writes
		// other values unchanged. updateTitle, updateDetail and updateReviewTime apply the same
		// rule.
		if (book.getCloud_state() == 1) {
			book.setCloud_state(2);
		}
		// Binds 40 values: 39 SET columns in order, then BookID last for the WHERE. UserID,
		// inputdate and usid are not among them and keep their inserted values. ChangStatus comes
		// from the book here, whereas insertBook always writes 0.
		String[] params = { StringUtils2.toStringSafe(book.getLock()),
				StringUtils2.toStringSafe(book.getPassword()),
				StringUtils2.toStringSafe(book.getBook_title()),
				StringUtils2.toStringSafe(book.getBook_explain()),
				StringUtils2.toStringSafe(book.getBook_explain_lock()),
				StringUtils2.toStringSafe(book.getTitle_img_lock()),
				StringUtils2.toStringSafe(book.getMap_name()),
				StringUtils2.toStringSafe(book.getMap_name_lock()),
				StringUtils2.toStringSafe(book.getBegin_day()),
				StringUtils2.toStringSafe(book.getEnd_day()),
				StringUtils2.toStringSafe(book.getBook_type()),
				StringUtils2.toStringSafe(book.getAddtime()),
				StringUtils2.toStringSafe(book.getLength()),
				StringUtils2.toStringSafe(book.getStart_addr()),
				StringUtils2.toStringSafe(book.getStarttime()),
				StringUtils2.toStringSafe(book.getEnd_addr()),
				StringUtils2.toStringSafe(book.getEndtime()),
				StringUtils2.toStringSafe(book.getRoute_lock()),
				StringUtils2.toStringSafe(book.getDriver_time()),
				StringUtils2.toStringSafe(book.getTrip_time()),
				StringUtils2.toStringSafe(book.getAll_fee()),
				StringUtils2.toStringSafe(book.getOil_fee()),
				StringUtils2.toStringSafe(book.getUserd_fuel()),
				StringUtils2.toStringSafe(book.getAvg_speed()),
				StringUtils2.toStringSafe(book.getAvg_oilware()),
				StringUtils2.toStringSafe(book.getTop_speed()),
				StringUtils2.toStringSafe(book.getDescription_lock()),
				StringUtils2.toStringSafe(book.getChange_status()),
				StringUtils2.toStringSafe(book.getData_type()),
				StringUtils2.toStringSafe(book.getParent_id()),
				StringUtils2.toStringSafe(book.getShareStatus()),			
				StringUtils2.toStringSafe(book.getShareUrl()),
				StringUtils2.toStringSafe(book.getShareUrlPrivate()),
				StringUtils2.toStringSafe(book.getShareImg()),
				StringUtils2.toStringSafe(book.getReviewTime()),
				StringUtils2.toStringSafe(book.getCloud_state()),
				StringUtils2.toStringSafe(book.getFid()),
				StringUtils2.toStringSafe(book.getFid_name()),
				StringUtils2.toStringSafe(book.getShareUrlDelete()),
				StringUtils2.toStringSafe(book.getBook_id()) };

		db.executeWithArgs(
				"UPDATE km_cs_myroutebook SET Lock=?,Password=?, BookTitle=?, BookExplain=?,BookExplainLock=?,TitleImgLock=?, "
						+ "MapName=?, MapNameLock=?,BeginDay=?,EndDay=?,BookType=?,AddTime=?,Length=?,StartAddr=?,"
						+ "StartTime=?,EndAddr=? ,EndTime=?, RouteLock=?,DriveTime=?,TripTime=?,AllFee=?,OilFee=?,"
						+ "UsedFuel=?,AvgSpeed=?,AvgOilWear=?,TopSpeed=?,DescriptionLock=?,ChangStatus=?,DataType=?,ParentID=?,ShareStatus=?,ShareUrl=?,ShareUrlPrivate=?,ShareImg=?,ReviewTime=?,"
						+ "cloud_state=?,fid=?,fid_name=?,ShareUrlDelete = ? where BookID = ?", params);
		return -1;
	}

	public final int updateTitle(Cs_myroutebook_title title) {

		// Only the image name, its lock, AddTime, ChangStatus and cloud_state change here, matched
		// by BookTitleID. BookID, inputdate and usid stay as inserted.
		if (title.getCloud_state() == 1) {
			title.setCloud_state(2);
		}

		String[] params = {
				StringUtils2.toStringSafe(title.getTitle_img()),
				StringUtils2.toStringSafe(title.getTitle_img_lock()),
				StringUtils2.toStringSafe(title.getAddTime()),
				StringUtils2.toStringSafe(title.getChange_status()),
				StringUtils2.toStringSafe(title.getCloud_state()),
				StringUtils2.toStringSafe(title.getBook_title_id()) };

		db.executeWithArgs(
				"UPDATE km_cs_myroutebook_title SET TitleImg=?,TitleImgLock=?, AddTime=?, "
						+ "ChangStatus=?,cloud_state=? where BookTitleID = ?",
				params);

		return -1;
	}

	public final int updateDetail(Cs_myroutebook_detail detail) {

		if (detail.getCloud_state() == 1) {
			detail.setCloud_state(2);
		}
		// cloud_state goes through toStringOrZero while the other values use toStringSafe. BookID,
		// BookID2, inputdate and usid are not updated.
		String[] params = {
				StringUtils2.toStringSafe(detail.getDay_index()),
				StringUtils2.toStringSafe(detail.getDay()),
				StringUtils2.toStringSafe(detail.getContent()),
				StringUtils2.toStringSafe(detail.getLength()),
				StringUtils2.toStringSafe(detail.getAddtime()),
				StringUtils2.toStringOrZero(detail.getCloud_state()),
				StringUtils2.toStringSafe(detail.getChange_status()),
				StringUtils2.toStringSafe(detail.getBook_detail_id()) };

		db.executeWithArgs(
				"UPDATE km_cs_myroutebook_detail SET DayIndex=?,Day=?, "
						+ "Content=?,Length=?,AddTime=?,cloud_state=?, ChangStatus=?  where BookDetailID = ?",
				params);
		return -1;
	}

	public final Cs_myroutebook getBookByUser(String strUserID) {
		// Finds a book with BookType 1 for the user, also matching ownerless rows. args stays null
		// when the ID is null, empty or -1, and the SQL then has no placeholder.
		String sql = "SELECT * FROM km_cs_myroutebook WHERE BookType = 1  AND (cloud_state !=3 OR cloud_state is null)   AND (";
		String[] args = null;
		if (strUserID != null && !strUserID.equals("")
				&& !strUserID.equals("-1")) {
			sql += "  UserID=? or ";
			args = new String[] { strUserID };
		}
		sql += "  UserID is null or UserID ='' or UserID='-1' )";

		// With no ORDER BY, whichever row the query yields last is returned. Unlike getBook, no
		// titles or details are attached.
		Cs_myroutebook book = null;
		List<HashMap<String, Object>> list = db.queryWithArgs(sql, args);
		for (HashMap hashMap : list) {
			book = toBook(hashMap);

		}
		return book;

	}

	public final void insertBooks(List<Cs_myroutebook> books) {
		// A null or empty list does nothing. Only the first element is checked for null before
		// every element is passed to insertBook in list order.
		if (books != null && books.size() > 0) {
			if (books.get(0) != null) {
				for (Cs_myroutebook book : books) {
					insertBook(book);

				}
			}
		}
	}

	/**
	 * Applies the same guard as insertBooks to a list of titles.
	 */
	public final void insertTitles(List<Cs_myroutebook_title> cache_title) {
		if (cache_title != null && cache_title.size() > 0) {
			if (cache_title.get(0) != null) {
				for (Cs_myroutebook_title title : cache_title) {
					insertTitle(title);

				}
			}
		}
	}

	/**
	 * Applies the same guard as insertBooks to a list of details.
	 */
	public final void insertDetails(List<Cs_myroutebook_detail> details) {
		if (details != null && details.size() > 0) {
			if (details.get(0) != null) {
				for (Cs_myroutebook_detail detail : details) {
					insertDetail(detail);

				}
			}
		}
	}

	/**
	 * Writes only ReviewTime and cloud_state, after applying the 1-to-2 rule, so the book's other
	 * columns are left as they are.
	 */
	public final int updateReviewTime(Cs_myroutebook msg) {

		if (msg.getCloud_state() == 1) {
			msg.setCloud_state(2);
		}

		String[] params = { StringUtils2.toStringSafe(msg.getReviewTime()),
				StringUtils2.toStringOrZero(msg.getCloud_state()),

				StringUtils2.toStringSafe(msg.getBook_id()) };

		db.executeWithArgs("UPDATE km_cs_myroutebook SET ReviewTime=? ,cloud_state=? where BookID = ?",
				params);
		return -1;
	}

	public final int deleteBook(String BookID) {
		// Title images and map images are both looked for in this folder on external storage, by
		// file name.
		String imgFolderPath = Environment.getExternalStorageDirectory().toString()
				+ "/.zalrovio/roadbookdata/";
		// File removal comes first and sits inside the try, so no failure there can stop the
		// database deletion below. If the book is missing, getBook returns null, getTitleList
		// throws NullPointerException, and the catch lets the method continue.
		try {
			List<Cs_myroutebook_title> listTitle = getBook(BookID).getTitleList();
			for (Cs_myroutebook_title title : listTitle) {
				FileStorageUtil.deleteFile(imgFolderPath + title.getTitle_img());
			}
			// Child books are the rows whose ParentID equals this BookID, and their MapName files
			// are deleted from the same folder.
			List<Cs_myroutebook> listByParentId = listBooksByParentId(BookID);
			for (Cs_myroutebook book : listByParentId) {
				FileStorageUtil.deleteFile(imgFolderPath + book.getMap_name());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		String sql = "";
		// getBook runs again after the file step. A cloud_state of 0 removes the row outright. Any
		// other value, or a missing book, leads to the UPDATE that marks it 3, so every read in
		// this class skips it from then on.
		Cs_myroutebook book = getBook(BookID);
		if (book != null && book.getCloud_state() == 0) {
			sql = "DELETE FROM km_cs_myroutebook WHERE BookID = ?";
		} else {
			sql = "UPDATE km_cs_myroutebook SET cloud_state=3 WHERE BookID = ?";
		}

		String[] params = { BookID };
		db.executeWithArgs(sql, params);

		// The child, title and detail steps each query their own rows by this BookID, so the
		// parent row having just been deleted or marked does not change what they find.
		deleteBookByParentId(BookID);
		deleteTitlesByBookId(BookID);
		deleteDetailsByBookId(BookID);
		deleteRoutesByBookId(BookID);

		return -1;
	}

	private void deleteTitlesByBookId(String bookId)
	{

		String sql = "";
		// listTitles skips rows already marked 3, so a repeated delete does not touch them again.
		// For titles lacking an image name, this listing can first save a generated one.
		List<Cs_myroutebook_title> listTitle = listTitles(bookId);
		if (listTitle != null && listTitle.size() > 0) {
			for (Cs_myroutebook_title entity : listTitle) {
				// Each title is deleted or marked 3 according to its own cloud_state.
				if (entity.getCloud_state() == 0) {
					sql = "DELETE FROM km_cs_myroutebook_title WHERE BookTitleID = ?";
				} else {
					sql = "UPDATE km_cs_myroutebook_title SET cloud_state=3 WHERE BookTitleID = ?";
				}
				String[] params = { entity.getBook_title_id() };
				db.executeWithArgs(sql, params);
			}
		}

	}
	private void deleteDetailsByBookId(String bookId) {

		String sql = "";
		// listDetails skips details already marked 3, so only live details are deleted or marked
		// here.
		List<Cs_myroutebook_detail> listDetail = listDetails(bookId);
		if (listDetail != null && listDetail.size() > 0) {
			for (Cs_myroutebook_detail entity : listDetail) {
				// As with titles, each detail's own cloud_state decides whether it is deleted or
				// marked 3.
				if (entity.getCloud_state() == 0) {
					sql = "DELETE FROM km_cs_myroutebook_detail WHERE BookDetailID = ?";
				} else {
					sql = "UPDATE km_cs_myroutebook_detail SET cloud_state=3 WHERE BookDetailID = ?";
				}
				String[] params = { entity.getBook_detail_id() };
				db.executeWithArgs(sql, params);
			}
		}
	}
	/**
	 * Route rows are handled by MyRouteBookRouteDao. Each route that findByBookId returns for this
	 * book is deleted by its route ID through that DAO.
	 */
	private static void deleteRoutesByBookId(String bookId) {

		MyRouteBookRouteDao dao = new MyRouteBookRouteDao();
		List<Cs_myroutebook_route> listTitle = dao.findByBookId(bookId, false);
		if (listTitle != null && listTitle.size() > 0) {
			for (Cs_myroutebook_route entity : listTitle) {
				dao.deleteByBookRouteId(entity.getBook_route_id());
			}
		}

	}
	private void deleteBookByParentId(String bookId) {

		String sql = "";
		// Both BookID and ParentID are in each WHERE, so only rows that are still children of this
		// book are affected. Only the child book rows change here, and their titles and details
		// are not touched by this method.
		List<Cs_myroutebook> listBook = listBooksByParentId(bookId);
		if (listBook != null && listBook.size() > 0) {
			for (Cs_myroutebook entity : listBook) {
				// Each child's own cloud_state decides whether it is deleted or marked 3.
				if (entity.getCloud_state() == 0) {
					sql = "DELETE FROM km_cs_myroutebook WHERE BookID = ? AND ParentID = ?";
				} else {
					sql = "UPDATE km_cs_myroutebook SET cloud_state=3 WHERE BookID = ? AND ParentID = ?";
				}
				String[] params = { entity.getBook_id(), bookId };
				db.executeWithArgs(sql, params);
			}

		}

	}
	public final List<Cs_myroutebook> listBooksByParentId(String ParentID) {
		// Returns children in ascending inputdate order, without titles or details attached. An
		// empty list means no unmarked child remains.
		List<Cs_myroutebook> returnList = new ArrayList<Cs_myroutebook>();

		List<HashMap<String, Object>> list = db
				.queryWithArgs(
						"SELECT * FROM km_cs_myroutebook WHERE ParentID = ? AND (cloud_state !=3 OR cloud_state is null) Order BY inputdate asc  ",
						new String[] { ParentID });
		for (HashMap hashMap : list) {
			returnList.add(toBook(hashMap));
		}
		return returnList;

	}	

}
