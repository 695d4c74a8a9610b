/*
 * Publishes a local road book to a forum as one thread plus replies, and keeps the local share ids
 * and change flags in step with the posts. syncRoadBook drives the whole run. It first removes
 * posts after a stored delete marker, then rebuilds the main thread's text, then walks the
 * sub-books, their routes and each route's data items, posting or editing each one that is new or
 * changed. Every builder fills the shared htmlBuffer and attachmentPaths, and its upload method
 * then calls buildHtmlContent, which uploads the listed images and puts their returned addresses
 * in place of the local paths, so each build must come right before its upload. Uploads return 0
 * on success and -1 on failure, a failure stops the walk, and progress goes out through
 * RoadBookActivity1.progressHandler.
 */
package com.zalrovio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Message;

import com.zalrovio.dao.Cs_myroutebookDao;
import com.zalrovio.dao.MyRouteBookRouteDao;
import com.zalrovio.dao.RouteBookDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_myroutebook_data;
import com.zalrovio.entity.Cs_myroutebook_data_detail;
import com.zalrovio.entity.Cs_myroutebook_detail;
import com.zalrovio.entity.Cs_myroutebook_route;
import com.zalrovio.entity.Cs_myroutebook_title;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.frame.R;
import com.zalrovio.frm.roadbook.RoadBookActivity1;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances hold the state of one sync: the constructor fixes the book, the user and the private
 * share address, and the buffers below carry content from a builder to the upload that follows it.
 */
public final class RoadBookUploader {

	/**
	 * User id passed by the caller; deleteLaterPost runs only when it is non-empty, while the
	 * posting calls use the id that getUserId reads from preferences.
	 */
	private String userId;
	/**
	 * DAO handles for routes, for data items with their details, for books with their titles and
	 * details, and for user records; some methods also create a fresh RouteBookDao locally.
	 */
	private MyRouteBookRouteDao routeDao = new MyRouteBookRouteDao();
	private RouteBookDao dataDao = new RouteBookDao();
	private Cs_myroutebookDao bookDao = new Cs_myroutebookDao();
	private UserInfoDao userDao = new UserInfoDao();
	/**
	 * Post body being assembled; each builder replaces it with a new buffer before appending, and
	 * buildHtmlContent reads it, so a builder and its upload must run back to back.
	 */
	private StringBuffer htmlBuffer = new StringBuffer();
	/**
	 * 属于分享日志
	 */
	public StringBuffer shareLog = new StringBuffer();
	/**
	 * 记录封面图片路径
	 */
	private List<String> coverPaths = new ArrayList<String>();
	/**
	 * 附件图片路径
	 */
	private List<String>  attachmentPaths = new ArrayList<String>();
	/**
	 * Local folder for cover, map and photo files; stored names such as a title image or a detail
	 * file name are appended directly after the trailing slash.
	 */
	private String dataDir = Environment.getExternalStorageDirectory().toString() + "/.zalrovio/roadbookdata/";
	
	/**
	 * 记录封面文字说明
	 */
	public static String bookExplain;

	/**
	 * Two-decimal formatting for lengths, speeds, fuel and fees, e.g. 12.3456 becomes 12.35.
	 */
	DecimalFormat decimalFormat = new DecimalFormat("0.00");

	private PhotoUploader imageUploader = new PhotoUploader();

	/**
	 * Forum client used to create threads and replies, edit them, set their hidden state and
	 * delete later posts.
	 */
	private final ForumApi roadBookApi = new ForumApi();

	/**
	 * Flag that uploadBook sends to hidePost as "1" or "0"; only buildBookContent sets it, and
	 * only when there is exactly one sub-book, so otherwise it keeps its last value.
	 */
	private boolean textOnly = false;
	
	/**
	 * Number of sub-books found in syncRoadBook; buildBookContent uses the short layout when it is
	 * 1.
	 */
	private int bookCount = 0;
	
	/**
	 * Main book whose thread is created or edited; its share id is the thread that every reply is
	 * posted to.
	 */
	private Cs_myroutebook book;
	
	/**
	 * 每次进度
	 */
	int progressStep = 0;
	
	/**
	 * Count of existing attachment files in the latest data item that had one; syncRoadBook
	 * multiplies it by progressStep after each data upload.
	 */
	int imageCount;
	
	/**
	 * 私密分享标识
	 */
	private String privateShareUrl;
	
	/**
	 * 同步路书
	 */
	public RoadBookUploader(Context context, Cs_myroutebook book, String userId, String privateShareUrl) {
		this.context = context;
		this.book = book;
		this.privateShareUrl = privateShareUrl;
		this.userId = userId;
		// Splits progress across the cached files: 0 or 1 gives 50 per step, otherwise integer
		// division applies, e.g. 4 files give 95/4 = 23 and more than 95 files give 0.
		if(RoadBookActivity1.cachedFileSize == 0 || RoadBookActivity1.cachedFileSize == 1){
			progressStep = 50;
		}
		else{
			progressStep = 95/RoadBookActivity1.cachedFileSize;
		}
	}

	/**
	 * 上传附件图片，并把内容中的本地路径替换为上传后的地址
	 */
	private String buildHtmlContent() {
		int size = attachmentPaths.size();
		String result = htmlBuffer.toString();
		// Works on a copy of the buffer text. Each attachment is uploaded on its own and its local
		// path in result is replaced by the returned address. The whole image tag is removed
		// instead when the file is missing, when the address comes back empty or when the upload
		// throws.
		for (int i = 0; i < size; i++) {
			Map<String, String> dateSet = new HashMap<String, String>();
			Map<String, String> imageMap = new HashMap<String, String>();
			String imagePath = attachmentPaths.get(i);
			// The upload key is the last path segment, e.g. /sdcard/x/abc.jpg gives abc.jpg; the
			// returned map is read back with the same key.
			String tmpName = imagePath.split("/")[imagePath.split("/").length - 1];
			if (!new File(imagePath).exists()) {
				result = result.replace(imageTag(imagePath), "");
				continue;
			}
			imageMap.put(tmpName, imagePath);
			Map<String, String> map;
			try {
				map = imageUploader.uploadPhotos(imageMap, context, getUserId());
				for (String key : imageMap.keySet()) {
					if (StringUtils2.isEmpty(map.get(key))) {
						result = result.replace(imageTag(imageMap.get(key)),
								"");
						continue;
					}
					// Only the path inside src=[...] is replaced, so the tag markup stays around
					// the new address.
					result = result.replace(imageMap.get(key), map.get(key));
				}
			} catch (IOException e) {
				e.printStackTrace();
				result = result.replace(imageTag(imagePath), "");
			}

		}
		// Angle brackets and parentheses are stripped from the whole post last, after the uploaded
		// addresses are in place, so a day line such as Day03: ... (12.50km) is sent as Day03: ...
		// 12.50km.
		result = result.replace("<", "");
		result = result.replace(">", "");
		result = result.replace("(", "");
		result = result.replace(")", "");
		return result;
	}

	/**
	 * 同步路书
	 * 
	 * @return
	 */
	public int syncRoadBook() {
		// Ends as 0 on success or -1 on failure, and is carried through each stage to decide
		// whether the next stage runs.
		int count = 0;
		try {
			// Cleanup runs only when the main book has both a thread id and a delete marker; the
			// marker names the post from which later replies are removed.
			if (!StringUtils2.isEmpty(book.getShareUrl()) && !StringUtils2.isEmpty(book.getShareUrlDelete())) {
				// 找出已分享的最小id
				int startID = 0;
				String oldID = null;
				List<Cs_myroutebook> cs_myroutebooks = bookDao
						.listBooksByParentId(book.getBook_id());
				for (Cs_myroutebook cs_myroutebook : cs_myroutebooks) {
					// 判断分享id
					String id = cs_myroutebook.getShareUrl();
					if (!StringUtils2.isEmpty(id)) {
						// startID is seeded only from a sub-book id; route and data ids can lower
						// it but cannot set it while it is still 0.
						if (startID == 0){
							startID = Integer.parseInt(id);
						}
						else if (Integer.parseInt(id) < startID)
							startID = Integer.parseInt(id);
					}
					
					List<Cs_myroutebook_route> routes = routeDao.findByBookId(
							cs_myroutebook.getBook_id(), true);
					for (Cs_myroutebook_route route : routes) {
						// 判断分享id
						String id2 = route.getShareUrl();
						if (!StringUtils2.isEmpty(id2))
							if (Integer.parseInt(id2) < startID)
								startID = Integer.parseInt(id2);
						List<Cs_myroutebook_data> datas = route.getDataList();
						for (Cs_myroutebook_data data : datas) {
							String id3 = data.getShareUrl();
							if (!StringUtils2.isEmpty(id3))
								if (Integer.parseInt(id3) < startID)
									startID = Integer.parseInt(id3);
						}
					}
				}
				// A marker below every known id is raised to the smallest one, e.g. marker 5 with
				// ids 8, 9 and 12 becomes 8, so the scan below can match a real post.
				String deleteId1 = book.getShareUrlDelete();
				if(!StringUtils2.isEmpty(deleteId1))
					if(Integer.parseInt(deleteId1)<startID)
						book.setShareUrlDelete(String.valueOf(startID));
				// Once the first post equal to the marker is found, flag stays true. Every later
				// sub-book, route and data item in list order is then cleared and marked changed, so it
				// will be posted again. oldID keeps the first cleared id.
				boolean flag = false;
				for (Cs_myroutebook cs_myroutebook : cs_myroutebooks) {
					if (flag
							|| book.getShareUrlDelete().equals(
									cs_myroutebook.getShareUrl())) {
						if(StringUtils2.isEmpty(oldID))
							oldID = cs_myroutebook.getShareUrl();
						// Clearing the share id makes a later pass post the item as a new reply
						// instead of editing it; the titles are flagged too, so buildBookContent
						// rebuilds this sub-book.
						cs_myroutebook.setShareUrl("");
						cs_myroutebook.setChange_status(1);
						bookDao.updateBook(cs_myroutebook);
						// 更新需重传题目
						List<Cs_myroutebook_title> titles = bookDao
								.listTitles(cs_myroutebook.getBook_id());
						for (Cs_myroutebook_title cs_myroutebook_title : titles) {
							cs_myroutebook_title.setChange_status(1);
							bookDao.updateTitle(cs_myroutebook_title);
						}
						flag = true;
					}
					List<Cs_myroutebook_route> routes = routeDao.findByBookId(
							cs_myroutebook.getBook_id(), true);
					for (Cs_myroutebook_route route : routes) {
						if (flag
								|| book.getShareUrlDelete().equals(
										route.getShareUrl())) {
							if(StringUtils2.isEmpty(oldID))
								oldID = route.getShareUrl();
							route.setShareUrl("");
							route.setChange_status(1);
							routeDao.update(route);
							flag = true;
						}
						List<Cs_myroutebook_data> datas = route.getDataList();
						for (Cs_myroutebook_data data : datas) {
							if (flag
									|| book.getShareUrlDelete().equals(
											data.getShareUrl())) {
								if(StringUtils2.isEmpty(oldID))
									oldID = data.getShareUrl();
								data.setShareUrl("");
								data.setChange_status(1);
								// The details are flagged so that uploadData sees the item as
								// changed; it clears them again after posting.
								dataDao.updateData(data);
								RouteBookDao routeBookDao = new RouteBookDao();
								List<Cs_myroutebook_data_detail> data_details = routeBookDao
										.findDetailsByData(data
												.getBook_data_id());
								for (Cs_myroutebook_data_detail data_detail : data_details) {
									data_detail.setChange_status(1);
									dataDao.updateDetail(data_detail);
								}
								flag = true;
							}
						}
					}
				}
				// Deletion on the server is tried only with a user id, a thread id and a cleared
				// id. The marker is dropped and saved only when deleteLaterPost returns true, so a
				// failed delete keeps it for the next sync.
				if(!StringUtils2.isEmpty(userId))
					if(!StringUtils2.isEmpty(book.getShareUrl()))
						if(!StringUtils2.isEmpty(oldID))
							if(roadBookApi.deleteLaterPost(userId, oldID, book.getShareUrl())){
								book.setShareUrlDelete("");
								bookDao.updateBook(book);
							}
			}
			// First progress tick; the message's what field carries progressStep to the handler.
			Message message = RoadBookActivity1.progressHandler.obtainMessage();
			message.what = progressStep;
			RoadBookActivity1.progressHandler.sendMessage(message);
			boolean isUploaded = false;
			// The main thread needs rebuilding when the book itself, any of its titles or any of
			// its details has change_status 1.
			if (book.getChange_status() != 1) {
				for (Cs_myroutebook_title title : book.getTitleList()) {
					if (title.getChange_status() == 1) {
						isUploaded = true;
						break;
					}
				}

				if (!isUploaded) {
					for (Cs_myroutebook_detail detail : book.getDetailList()) {
						if (detail.getChange_status() == 1) {
							isUploaded = true;
							break;
						}
					}
				}
			} else {
				isUploaded = true;
			}
			// An empty thread id forces a first post even when nothing is flagged.
			if (StringUtils2.isEmpty(book.getShareUrl()) || isUploaded) {

				htmlBuffer = new StringBuffer();
				shareLog = new StringBuffer();
				coverPaths = new ArrayList<String>();
				attachmentPaths = new ArrayList<String>();
				// The first title's image is the cover. It is listed both as cover and as
				// attachment, and its tag opens the post, which uploadBookInfo relies on to
				// recover the cover address. An empty title list throws and the sync returns -1.
				String tmpPath = book.getTitleList().get(0).getTitle_img();
				coverPaths.add(dataDir + tmpPath);
				attachmentPaths.add(dataDir + tmpPath);
				htmlBuffer.append(
						imageTag(dataDir + tmpPath));
				// bookExplain is set on every rebuild and falls back to a string resource when the
				// book has no explanation.
				if (!StringUtils2.isEmpty(book.getBook_explain())) {
					bookExplain = book.getBook_explain();
					htmlBuffer.append(wrapFontTag(book.getBook_explain() + "\n"));
				}else{
					bookExplain = context.getString(R.string.about_xml_05);
				}
				htmlBuffer.append(context.getString(R.string.roadbook_xml_08) + "      "
						+ context.getString(R.string.roadbook_xml_17)
						+ decimalFormat.format(book.getLength())
						+ context.getString(R.string.km)
						+ "\n");
				// The route map image is attached only when its file exists; a missing file adds
				// no tag.
				String mapPath = dataDir + book.getMap_name();
				if(new File(mapPath).exists()){
					attachmentPaths.add(mapPath);
					htmlBuffer.append(
							imageTag(mapPath));
				}
				htmlBuffer.append(context.getString(R.string.roadbook_xml_15) + "\n");
				htmlBuffer.append(context.getString(R.string.roadbook_xml_11)
						+ book.getBegin_day() + "--"
						+ book.getEnd_day() + "\n");
				htmlBuffer
						.append(context
								.getString(R.string.roadbook_xml_10)
								+ book.getStart_addr()
								+ "\n");
				htmlBuffer
						.append(context
								.getString(R.string.roadbook_xml_12)
								+ book.getEnd_addr() + "\n");
				StringBuffer descBuffer;
				List<Cs_myroutebook_detail> list = book.getDetailList();
				for (Cs_myroutebook_detail cs_myroutebook_detail : list) {
					descBuffer = new StringBuffer();
					// The day index is zero-padded to two digits: 3 gives Day03 and 12 gives
					// Day12.
					if(cs_myroutebook_detail.getDay_index()<10)
						descBuffer.append("Day0");
					else
						descBuffer.append("Day");
					descBuffer.append(cs_myroutebook_detail.getDay_index()
							+ ": "
							+ cs_myroutebook_detail
									.getDay()
							+ " "
							+ cs_myroutebook_detail
									.getContent()
							+ "("
							+ decimalFormat
									.format(cs_myroutebook_detail
											.getLength())
							+ context
									.getString(R.string.km)
							+ ")\n");
					htmlBuffer.append(
							wrapFontTag(descBuffer.toString()));
				}
				htmlBuffer.append(context.getString(R.string.roadbook_xml_16) + "\n");
				// Driving time is stored as a clock string, converted to seconds, then formatted
				// as a duration text.
				if (!StringUtils2.isEmpty(book.getDriver_time())) {
					long seconds = TimeUtil.parseClockToSeconds(book
							.getDriver_time());
					String tmpTime = TimeUtil
							.formatChineseDuration(seconds);
					htmlBuffer.append(context
							.getString(R.string.roadbook2_xml_14)
							+ tmpTime + "\n");
				}
				htmlBuffer.append(context.getString(R.string.roadbook_xml_42)
						+ decimalFormat
								.format(book.getAvg_speed())
						+ context
								.getString(R.string.km_h)
						+ "\n" + context.getString(R.string.roadbook_xml_43)
						+ decimalFormat
								.format(book.getAvg_oilware())
						+ context
								.getString(R.string.l_km) + "\n");
				htmlBuffer.append(context
						.getString(R.string.roadbook_xml_44)
						+ decimalFormat
								.format(book.getUserd_fuel())
						+ context
								.getString(R.string.l) + "\n" + context
						.getString(R.string.roadbook_xml_45)
						+ decimalFormat
								.format(book.getOil_fee())
						+ context
								.getString(R.string.money) + "\n");
				// Total trip time and total fee are appended only when a trip time is stored.
				if (!StringUtils2.isEmpty(book.getTrip_time())) {
					long seconds = TimeUtil.parseClockToSeconds(book
							.getTrip_time());
					String tmpTime = TimeUtil
							.formatChineseDuration(seconds);
					htmlBuffer.append(context
							.getString(R.string.roadbook_xml_46)
							+ tmpTime
							+ "\n" + context
							.getString(R.string.roadbook_xml_47)
							+ decimalFormat.format(book
									.getAll_fee())
							+ context
									.getString(R.string.money));
				}
				// count stays 0 when the main thread is unchanged and otherwise takes the result
				// of uploadBookInfo; -1 skips all sub-book uploads.
				count = uploadBookInfo();
			}
			Message message1 = RoadBookActivity1.progressHandler.obtainMessage();
			message1.what = progressStep;
			RoadBookActivity1.progressHandler.sendMessage(message1);
			// 上传子路书、路段及数据
			if (count >= 0) {
				List<Cs_myroutebook> cs_myroutebooks = bookDao
						.listBooksByParentId(book.getBook_id());
				// bookCount must be set before buildBookContent runs, because it reads the count
				// to pick a layout.
				bookCount = cs_myroutebooks.size();
				for (Cs_myroutebook cs_myroutebook : cs_myroutebooks) {
					// Each sub-book is rebuilt and posted only if it is new or changed; a -1 ends
					// the sync at once.
					count = buildBookContent(cs_myroutebook);
					Message bookMessage = RoadBookActivity1.progressHandler.obtainMessage();
					bookMessage.what = progressStep;
					RoadBookActivity1.progressHandler.sendMessage(bookMessage);
					if (count >= 0) {
						List<Cs_myroutebook_route> routes = routeDao.findByBookId(
								cs_myroutebook.getBook_id(), true);
						// j numbers the routes within this sub-book from 1, unchanged routes
						// included, and appears in the header of each route that has content.
						int j = 1;
						for (Cs_myroutebook_route route : routes) {
							// A route is reposted when it has no share id or a non-zero
							// change_status; otherwise it is skipped and counts as success.
							if (StringUtils2.isEmpty(route.getShareUrl())
									|| route.getChange_status() != 0) {

								// Only the body and the image lists are reset here; shareLog keeps
								// collecting the posted text.
								htmlBuffer = new StringBuffer();
								coverPaths = new ArrayList<String>();
								attachmentPaths = new ArrayList<String>();
								// The header is start city, a dash and end city, followed by the
								// route length.
								htmlBuffer.append(StringUtils2
										.extractCity(route.getAddress()));
								htmlBuffer.append("-"
										+ StringUtils2.extractCity(route
												.getAddress2()));
								htmlBuffer
										.append("     "
												+ decimalFormat.format(route
														.getLength())
												+ context
														.getString(R.string.km)
												+ "\n");
								if (!StringUtils2.isEmpty(route
										.getRouteContent())) {
									htmlBuffer
											.append("          "
													+ context
															.getString(R.string.roadbookdata_xml_3)
													+ j + "          \n");
									htmlBuffer.append(
											wrapFontTag(route
													.getRouteContent()
													+ "\n"));
									htmlBuffer.append("\n");
								}
								// Any non-negative result is normalised to 0 before the route's
								// data items are walked.
								count = uploadRoute(route);
								if (count >= 0)
									count = 0;
							} else {
								count = 0;
							}
							if (count >= 0) {
								// Data items are uploaded in DAO order after their route, and the
								// first failure returns -1 from the whole sync.
								List<Cs_myroutebook_data> data_items = dataDao
										.findDataByRoute(route.getBook_route_id());
								for (Cs_myroutebook_data cs_myroutebook_data : data_items) {
									count = uploadData(cs_myroutebook_data);
									if (count < 0)
										return count;
									Message dataMessage = RoadBookActivity1.progressHandler.obtainMessage();
									// Progress for a data item scales with imageCount, e.g. an
									// item with 3 images and progressStep 23 sends 69.
									dataMessage.what = progressStep * imageCount;
									RoadBookActivity1.progressHandler.sendMessage(dataMessage);
								}
							} else
								return count;
							j++;
						}

					} else
						return count;
				}
				Message doneMessage = RoadBookActivity1.progressHandler.obtainMessage();
				// Completion is signalled with 95 once every sub-book has finished without a
				// failure.
				doneMessage.what = 95;
				RoadBookActivity1.progressHandler.sendMessage(doneMessage);

			}
		} catch (Exception e) {
			e.printStackTrace();
			count = -1;
		}
		return count;
	}

	/**
	 * 上传一条路书数据
	 * @param dataItem
	 * @return
	 */
	private int uploadData(
			Cs_myroutebook_data dataItem) {
		// This local textOnly shadows the field; it becomes true only when the item has no text
		// and no existing image files.
		boolean textOnly = false;
		int result = 0;
		RouteBookDao dao = new RouteBookDao();
		// The item is reposted when it has no share id, a non-zero change_status or any detail
		// with change_status 1.
		List<Cs_myroutebook_data_detail> details = dao
				.findDetailsByData(dataItem.getBook_data_id());
		boolean isUpdated = false;
		for (Cs_myroutebook_data_detail detail : details) {
			if (detail.getChange_status() == 1){
				isUpdated = true;
				break;
			}
		}
		if (StringUtils2.isEmpty(dataItem.getShareUrl()) || dataItem.getChange_status() != 0 || isUpdated) {
			htmlBuffer = new StringBuffer();
			coverPaths = new ArrayList<String>();
			attachmentPaths = new ArrayList<String>();
			if (!StringUtils2.isEmpty(dataItem.getData_content()))
				htmlBuffer.append(wrapFontTag(dataItem.getData_content() + "\n"));
			// Only detail files that exist on disk become attachments; imageCount tracks how many
			// have been found so far.
			for (Cs_myroutebook_data_detail detail : details) {
				String tmpPath = dataDir
						+ detail.getFilename();
				if(new File(tmpPath).exists()){
					attachmentPaths.add(tmpPath);
				htmlBuffer.append(imageTag(tmpPath));
				imageCount = attachmentPaths.size();
				}
			}

			// With neither text nor images, a placeholder string resource is posted so that the
			// reply is not empty, and the reply is flagged text-only.
			if(htmlBuffer.length() <= 0 && attachmentPaths.size() <= 0){
				htmlBuffer.append(wrapFontTag(context.getString(R.string.top) + "\n"));
				textOnly = true;
			}
			// Delegates to the two-argument overload, which builds the final content from
			// htmlBuffer.
			result = uploadData(dataItem,textOnly);
		}
		return result;
	}

	/**
	 * Used for string resources and preferences; assigned once in the constructor.
	 */
	private final Context context;

	/**
	 * Falls back to "-1" when no user id is stored under "userid" in the "zalrovio" preferences.
	 */
	private String getUserId() {
		SharedPreferences preferences = context.getSharedPreferences(
				"zalrovio", Context.MODE_PRIVATE);
		return preferences.getString("userid", "-1");
	}

	/**
	 * Posts a new reply to the main thread when the item has no share id, and otherwise edits its
	 * existing post. On success the item and its flagged details go back to change_status 0, and
	 * the post's hidden state is set from textOnly as "1" or "0". An empty returned id gives -1.
	 */
	private int uploadData(Cs_myroutebook_data data, boolean textOnly) {
		int result = 0;
		String content = buildHtmlContent();
		Cs_user_info tempUser = userDao.findUserById(getUserId());
		try {
			if (StringUtils2.isEmpty(data.getShareUrl())) {
				
				String forumId = roadBookApi.postReply(tempUser.getUser_id(), "", content,
						book.getShareUrl(),privateShareUrl);
				// Only new replies are added to shareLog; edits are not recorded.
				shareLog.append(content);
				if (!StringUtils2.isEmpty(forumId)) {
					data.setShareUrl(forumId);
					data.setChange_status(0);
					dataDao.updateData(data);
					RouteBookDao dao = new RouteBookDao();
					List<Cs_myroutebook_data_detail> details = dao
							.findDetailsByData(data.getBook_data_id());
					for (Cs_myroutebook_data_detail detail : details) {
						if (detail.getChange_status() == 1) {
							detail.setChange_status(0);
							dataDao.updateDetail(detail);
						}
					}
					StringBuffer buffer = new StringBuffer();
					if (textOnly)
						buffer.append("1");
					else
						buffer.append("0");
					// A new reply is hidden under the id just returned, while an edited one uses
					// the id already stored on the item.
					roadBookApi.hidePost(tempUser.getUser_id(), forumId, buffer.toString());
				} else {
					result = -1;
				}
			} else {
				String forumId = roadBookApi.editPost(tempUser.getUser_id(), "", content,
						data.getShareUrl());
				if (!StringUtils2.isEmpty(forumId)) {
					data.setChange_status(0);
					dataDao.updateData(data);
					RouteBookDao dao = new RouteBookDao();
					List<Cs_myroutebook_data_detail> details = dao
							.findDetailsByData(data.getBook_data_id());
					for (Cs_myroutebook_data_detail detail : details) {
						if (detail.getChange_status() == 1) {
							detail.setChange_status(0);
							dataDao.updateDetail(detail);
						}
					}
					StringBuffer buffer = new StringBuffer();
					if (textOnly)
						buffer.append("1");
					else
						buffer.append("0");
					roadBookApi.hidePost(tempUser.getUser_id(), data.getShareUrl(),
							buffer.toString());
				} else {
					result = -1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}

	/**
	 * Same post-or-edit flow as uploadData, applied to a route; both branches send "1" to
	 * hidePost.
	 */
	private int uploadRoute(Cs_myroutebook_route routeDao2) {
		int result = 0;
		String content = buildHtmlContent();
		Cs_user_info tempUser = userDao.findUserById(getUserId());
		try {
			if (StringUtils2.isEmpty(routeDao2.getShareUrl())) {
				String forumId = roadBookApi.postReply(tempUser.getUser_id(), "", content,
						book.getShareUrl(),privateShareUrl);
				shareLog.append(content);
				if (!StringUtils2.isEmpty(forumId)) {
					routeDao2.setShareUrl(forumId);
					routeDao2.setChange_status(0);
					routeDao.update(routeDao2);
					StringBuffer buffer2 = new StringBuffer();
					buffer2.append("1");
					roadBookApi.hidePost(tempUser.getUser_id(), forumId, buffer2.toString());
				} else {
					result = -1;
				}
			} else {
				String forumId = roadBookApi.editPost(tempUser.getUser_id(), "", content,
						routeDao2.getShareUrl());
				if (!StringUtils2.isEmpty(forumId)) {
					routeDao2.setChange_status(0);
					routeDao.update(routeDao2);
					StringBuffer buffer = new StringBuffer();
					buffer.append("1");
					roadBookApi
							.hidePost(tempUser.getUser_id(), routeDao2.getShareUrl(), buffer.toString());
				} else {
					result = -1;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}

	/**
	 * Builds the src=[path] line that buildHtmlContent later finds by exact text, so a path must
	 * be passed here exactly as it is stored in attachmentPaths.
	 */
	private static String imageTag(String imgFilename) {
		StringBuffer sb = new StringBuffer();
		sb.append("src=[").append(imgFilename).append("]\n");
		return sb.toString();
	}

	/**
	 * Posts or edits a sub-book reply. On success it stamps reviewTime, clears the flags on the
	 * sub-book's detail and titles, and sets the hidden state from the textOnly field.
	 */
	private int uploadBook(Cs_myroutebook book2) {
		int result = 0;
		String content = buildHtmlContent();
		Cs_user_info tempUser = userDao.findUserById(getUserId());
		try {
			if (StringUtils2.isEmpty(book2.getShareUrl())) {
				String forumId = roadBookApi.postReply(tempUser.getUser_id(), "", content,
						book.getShareUrl(),privateShareUrl);
				shareLog.append(content);
				if (!StringUtils2.isEmpty(forumId)) {
					book2.setShareUrl(forumId);
					book2.setChange_status(0);
					// Milliseconds divided by 1000 give the review time in Unix seconds.
					book2.setReviewTime(new Date().getTime() / 1000L);
					bookDao.updateBook(book2);

					Cs_myroutebook_detail detail = bookDao
							.getDetailByBookId2(book2.getBook_id());
					if (detail.getChange_status() == 1) {
						detail.setChange_status(0);
						bookDao.updateDetail(detail);
					}

					List<Cs_myroutebook_title> titles = bookDao
							.listTitles(book2.getBook_id());
					for (Cs_myroutebook_title cs_myroutebook_title : titles) {
						if (cs_myroutebook_title.getChange_status() == 1) {
							cs_myroutebook_title.setChange_status(0);
							bookDao.updateTitle(cs_myroutebook_title);
						}
					}

					StringBuffer buffer = new StringBuffer();
					if (textOnly)
						buffer.append("1");
					else
						buffer.append("0");
					roadBookApi.hidePost(tempUser.getUser_id(), forumId, buffer.toString());
				} else {
					result = -1;
				}
			} else {
				String forumId = roadBookApi.editPost(tempUser.getUser_id(), "", content,
						book2.getShareUrl());
				if (!StringUtils2.isEmpty(forumId)) {
					book2.setChange_status(0);
					book2.setReviewTime(new Date().getTime() / 1000L);
					bookDao.updateBook(book2);

					Cs_myroutebook_detail detail = bookDao
							.getDetailByBookId2(book2.getBook_id());
					if (detail.getChange_status() == 1) {
						detail.setChange_status(0);
						bookDao.updateDetail(detail);
					}

					List<Cs_myroutebook_title> titles = bookDao
							.listTitles(book2.getBook_id());
					for (Cs_myroutebook_title cs_myroutebook_title : titles) {
						if (cs_myroutebook_title.getChange_status() == 1) {
							cs_myroutebook_title.setChange_status(0);
							bookDao.updateTitle(cs_myroutebook_title);
						}
					}

					StringBuffer buffer = new StringBuffer();
					if (textOnly)
						buffer.append("1");
					else
						buffer.append("0");
					roadBookApi.hidePost(tempUser.getUser_id(), book2.getShareUrl(),
							buffer.toString());
				} else {
					result = -1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}

	/**
	 * Rebuilds a sub-book body when it has no share id, or when the sub-book, its detail or any
	 * title has change_status 1, then hands it to uploadBook; returns 0 when nothing needs
	 * posting.
	 */
	private int buildBookContent(Cs_myroutebook cs_myroutebook) {
		int result = 0;
		Cs_myroutebook_detail cs_myroutebook_detail = bookDao
				.getDetailByBookId2(cs_myroutebook.getBook_id());
		boolean isUpdated = false;
		if (cs_myroutebook.getChange_status() == 1
				|| cs_myroutebook_detail.getChange_status() == 1) {
			isUpdated = true;
		} else {
			List<Cs_myroutebook_title> titles = bookDao
					.listTitles(cs_myroutebook.getBook_id());
			for (Cs_myroutebook_title cs_myroutebook_title : titles) {
				if (cs_myroutebook_title.getChange_status() == 1) {
					isUpdated = true;
					break;
				}
			}
		}
		if (StringUtils2.isEmpty(cs_myroutebook.getShareUrl()) || isUpdated) {
			htmlBuffer = new StringBuffer();
			attachmentPaths = new ArrayList<String>();
			htmlBuffer.append(context
					.getString(R.string.roadbook_activity_4)
					+ cs_myroutebook_detail.getDay_index()
					+ context
							.getString(R.string.roadbook_activity_5)
					+ "\t"
					+ cs_myroutebook_detail.getDay()
					);
			// The first title's image becomes the sub-book cover when its file exists.
			if (bookDao.listTitles(cs_myroutebook.getBook_id()) != null
					&& bookDao.listTitles(cs_myroutebook.getBook_id())
							.size() != 0) {
				String tmpPath = bookDao
						.listTitles(cs_myroutebook.getBook_id()).get(0)
						.getTitle_img();
				String tmpPathName = dataDir
						+ tmpPath;
				if(new File(tmpPathName).exists()){
					attachmentPaths.add(tmpPathName);
					htmlBuffer.append(
							imageTag(tmpPathName));
				}
			}
			htmlBuffer.append("\n");
			if (!StringUtils2.isEmpty(cs_myroutebook
					.getBook_explain()))
				htmlBuffer.append(wrapFontTag(cs_myroutebook
						.getBook_explain() + "\n"));
			// With a single sub-book, only the header, cover and explanation are posted, and the
			// reply is text-only when there is neither a cover file nor an explanation. With
			// several sub-books, the length, map, dates, places, log and statistics follow.
			if (bookCount == 1) {
				if(attachmentPaths.size()>0 || !StringUtils2.isEmpty(cs_myroutebook
						.getBook_explain()))
					textOnly = false;
				else
				textOnly = true;
			} else {
				htmlBuffer.append(context
						.getString(R.string.roadbook_xml_17));
				htmlBuffer.append(decimalFormat
						.format(cs_myroutebook_detail.getLength())
						+ context
								.getString(R.string.km) + "\n");
				if (!StringUtils2.isEmpty(cs_myroutebook.getMap_name())) {
					String mapPath = dataDir + cs_myroutebook.getMap_name();
					if(new File(mapPath).exists()){
						attachmentPaths.add(mapPath);
					htmlBuffer.append(
							imageTag(mapPath));
					}
				}
				htmlBuffer.append(context
						.getString(R.string.roadbook_xml_01) + "\n");
				htmlBuffer.append(context
						.getString(R.string.roadbook_xml_11)
						+ cs_myroutebook.getBegin_day() + "-"
						+ cs_myroutebook.getEnd_day()
						+ "\n");
				htmlBuffer
						.append(context
								.getString(R.string.roadbook_xml_10)
								+ cs_myroutebook.getStart_addr()
								+ "\n");
				htmlBuffer
						.append(context
								.getString(R.string.roadbook_xml_12)
								+ cs_myroutebook.getEnd_addr()
								+ "\n");
				StringBuffer logBuffer = new StringBuffer();
				logBuffer.append(cs_myroutebook_detail
						.getContent());
				htmlBuffer.append(wrapFontTag(logBuffer
						.toString()));
				htmlBuffer.append(context
						.getString(R.string.roadbook_xml_02) + "\n");
				if (!StringUtils2.isEmpty(cs_myroutebook.getDriver_time())) {
					long seconds = TimeUtil.parseClockToSeconds(cs_myroutebook
							.getDriver_time());
					String tmpTime = TimeUtil
							.formatChineseDuration(seconds);
					htmlBuffer.append(context
							.getString(R.string.roadbook2_xml_14) + tmpTime
							+ "\n");
				}

				htmlBuffer.append(context
						.getString(R.string.roadbook_xml_42)
						+ decimalFormat
								.format(cs_myroutebook
										.getAvg_speed())
						+ context
								.getString(R.string.km_h) + " \n" + context
						.getString(R.string.roadbook_xml_43)
						+ decimalFormat
								.format(cs_myroutebook
										.getAvg_oilware())
						+ context
								.getString(R.string.l_km) + "\n");
				htmlBuffer.append(context
						.getString(R.string.roadbook_xml_44)
						+ decimalFormat
								.format(cs_myroutebook
										.getUserd_fuel())
						+ " 升"+"\n" + context
						.getString(R.string.roadbook_xml_45)
						+ decimalFormat
								.format(cs_myroutebook
										.getOil_fee())
						+ context
								.getString(R.string.money) + "\n");
				if (!StringUtils2.isEmpty(cs_myroutebook
						.getTrip_time())) {
					long seconds = TimeUtil.parseClockToSeconds(cs_myroutebook
							.getTrip_time());
					String tmpTime = TimeUtil
							.formatChineseDuration(seconds);
					htmlBuffer.append(context
							.getString(R.string.roadbook_xml_46)
							+ tmpTime
							+ "      \n" + context
							.getString(R.string.roadbook_xml_47)
							+ decimalFormat
									.format(cs_myroutebook
											.getAll_fee())
							+ context
									.getString(R.string.money));
				}
			}
			result = uploadBook(cs_myroutebook);

		}
		return result;
	}

	/**
	 * Wraps text in font, size, black colour and bold forum tags and ends it with a newline; these
	 * square-bracket tags are kept by the character stripping in buildHtmlContent.
	 */
	private static String wrapFontTag(String src) {
		StringBuffer sb = new StringBuffer();
		sb.append(
				"[font=楷体, 楷体_GB2312][size=3][color=#000000][b]")
				.append(src).append("[/b][/color][/size][/font]\n");
		return sb.toString();
	}

	/**
	 * Creates the main thread, titled with the book title, on the first share, or edits it later.
	 * On success it stores the thread id, the cover address, the review time and the private share
	 * address, and clears the title flags.
	 */
	private int uploadBookInfo() {
		int result = 0;
		String content = buildHtmlContent();
		Cs_user_info tempUser = userDao.findUserById(getUserId());
		try {
			if (StringUtils2.isEmpty(book.getShareUrl())) {
				// postThread returns the new thread id, which becomes the book's share id and the
				// target of every later reply.
				String forumId = roadBookApi.postThread(tempUser.getUser_id(), book.getBook_title(), content,privateShareUrl);
				shareLog.append(content);
				if (!StringUtils2.isEmpty(forumId)) {
					// 第一次分享直接建立
					book.setShareUrl(forumId);
					// The raw cover path is appended and the content rebuilt, which uploads the
					// images again. The first ']' closes the cover tag, so the text before it,
					// with src=[ removed, is the cover's address, e.g. src=[addr] followed by the
					// rest gives addr.
					htmlBuffer.append(coverPaths.get(0));
					String contentTemp = buildHtmlContent();
					contentTemp = contentTemp.split("]", 2)[0].replace(
							"src=[", "");
					book.setShareImg(contentTemp);
					book.setChange_status(0);
					book.setReviewTime(new Date().getTime() / 1000L);
					book.setShareUrlPrivate(privateShareUrl);
					bookDao.updateBook(book);

					// 更新需重传题目
					List<Cs_myroutebook_title> titles = book.getTitleList();
					for (Cs_myroutebook_title cs_myroutebook_title : titles) {
						if (cs_myroutebook_title.getChange_status() == 1) {
							cs_myroutebook_title.setChange_status(0);
							bookDao.updateTitle(cs_myroutebook_title);
						}
					}
					// 更新需重传描述
					List<Cs_myroutebook_detail> details = book.getDetailList();
					for (Cs_myroutebook_detail cs_myroutebook_detail : details) {
						if (cs_myroutebook_detail.getChange_status() == 1) {
							bookDao.updateDetail(cs_myroutebook_detail);
						}
					}

				} else {
					result = -1;
				}
			} else {
				String forumId = roadBookApi.editThread(tempUser.getUser_id(), book.getBook_title(),
						content, book.getShareUrl());
				if (!StringUtils2.isEmpty(forumId)) {
					htmlBuffer.append(coverPaths.get(0));
					String contentTemp = buildHtmlContent();
					// As on first share, only the cover address is stored as the share image.
					contentTemp = contentTemp.split("]", 2)[0].replace(
							"src=[", "");
					book.setShareImg(contentTemp);
					book.setChange_status(0);
					book.setReviewTime(new Date().getTime() / 1000L);
					book.setShareUrlPrivate(privateShareUrl);
					bookDao.updateBook(book);
					// 更新需重传题目
					List<Cs_myroutebook_title> titles = book.getTitleList();
					for (Cs_myroutebook_title cs_myroutebook_title : titles) {
						if (cs_myroutebook_title.getChange_status() == 1) {
							cs_myroutebook_title.setChange_status(0);
							bookDao.updateTitle(cs_myroutebook_title);
						}
					}
					// 更新需重传描述
					List<Cs_myroutebook_detail> details = book.getDetailList();
					for (Cs_myroutebook_detail cs_myroutebook_detail : details) {
						if (cs_myroutebook_detail.getChange_status() == 1) {
							bookDao.updateDetail(cs_myroutebook_detail);
						}
					}
				} else {
					result = -1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		return result;
	}
}
