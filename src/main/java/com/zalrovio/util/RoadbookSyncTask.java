/*
 * Publishes a recorded route to a forum: the route becomes a thread and each roadbook entry a
 * reply, with local images uploaded and their paths swapped for the returned URLs. syncRoadbook is
 * the entry point. It first clears posts from the stored deletion marker onward, then calls
 * buildContent, which fills the shared contentBuffer and fileList and calls updateShare. After
 * that it refills those buffers for each entry and calls uploadRoadbook. Both posting methods read
 * the buffers through buildContentText, so the buffers must be filled before each post. Progress
 * goes out as Message.what values to a static handler, and change_status 0 is written back once a
 * post succeeds.
 */
package com.zalrovio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Message;

import com.zalrovio.dao.CarRouteDao;
import com.zalrovio.dao.CsAcBookDao;
import com.zalrovio.dao.RouteBookDataDao;
import com.zalrovio.dao.RouteBookDetailDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.entity.Cs_routebookdata_detail;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RoadbookSyncTask  {
    /**
     * Progress increment sent to the handler, derived in the constructor from the adapter's upload
     * count.
     */
    int progressStep = 0;
	private UserInfoDao userService = new UserInfoDao();
	private CarRouteDao routeRepository = new CarRouteDao();
    private RouteBookDataDao roadbookDao = new RouteBookDataDao();
    private RouteBookDetailDao roadbookDetailDao = new RouteBookDetailDao();
	/**
	 * Text of the post being built; buildContentText reads it, and updateShare points it at
	 * mapContent to extract the share image URL.
	 */
	private StringBuffer contentBuffer = new StringBuffer();
	/**
	 * Holds only the src tag of the chosen share picture, filled in buildContent and possibly in
	 * updateShare.
	 */
	private StringBuffer mapContent;
	/**
	 * Local image paths for the current post; buildContentText uploads every entry, including ones
	 * whose tag is not in contentBuffer.
	 */
	private List<String> fileList = new ArrayList<String>();
	private String routeDir = Environment.getExternalStorageDirectory().toString()+"/.zalrovio/";
	private String roadbookDataDir = Environment.getExternalStorageDirectory().toString()+"/.zalrovio/roadbookdata/";
	DecimalFormat decimal2Format = new DecimalFormat("0.00"); 
	DecimalFormat decimal0Format = new DecimalFormat("0"); 
	private PhotoUploader imageUploader = new PhotoUploader();
	private Context context;
	public Cs_car_route route;
	public ForumApi shareApi = new ForumApi();
	/**
	 * Passed to postThread and postReply, and saved on the route after a thread post or edit.
	 */
	private String shareUrlPrivate;
	private User_setting settings;
	private SimpleDateFormat dateFormat;

	public RoadbookSyncTask(Context context,Cs_car_route route,String shareUrlPrivate) {
		this.context = context;
		this.route = route;
		this.shareUrlPrivate = shareUrlPrivate;
		this.settings = ExitApplication.getInstance().getUserSetting();
		this.dateFormat = new SimpleDateFormat(this.context.getString(R.string.dateformat06));
        // Example: uploadCount 4 gives 95/4 = 23 by integer division, while 0 or 1 gives 50.
        if(com.zalrovio.animation.adapters.RouteAdapter.uploadCount==0||com.zalrovio.animation.adapters.RouteAdapter.uploadCount==1){
            progressStep = 50;
        }else{
            progressStep = 95/com.zalrovio.animation.adapters.RouteAdapter.uploadCount;
        }
	}
	
    /**
     * Posts or edits one entry as a reply from the contentBuffer and fileList prepared by
     * syncRoadbook, returning 0 on success and -1 when the forum returns an empty URL or anything
     * throws. With no stored URL it replies under the route's thread; otherwise it edits the
     * existing post. On success the entry and its flagged details get status 0, then hidePost
     * receives "1" when remainPrivate is true and "0" otherwise.
     */
    private int uploadRoadbook(Cs_routebookdata routeBookData, boolean remainPrivate) {
    	String shareUrlNew;
        String content = buildContentText();
        Cs_user_info ui = userService.findUserById(this.getUserId());
        try {
			if (StringUtils2.isEmpty(routeBookData.getShareUrl())) {
				// The reply is attached to the thread URL stored on the route, so updateShare must
				// have set it earlier in the same run or a previous one.
				shareUrlNew = shareApi.postReply(ui.getUser_id(), "", content, route.getShareUrl(), shareUrlPrivate);
				// Only new posts are appended to this static log, which all instances share and
				// which nothing here clears.
				sourceLog.append(content);
				if (StringUtils2.isEmpty(shareUrlNew)) {
					return -1;
				}
				
				routeBookData.setShareUrl(shareUrlNew);
				routeBookData.setChange_status(0);
				roadbookDao.update(routeBookData);
				
				List<Cs_routebookdata_detail> listDetail = roadbookDetailDao.findByDataId(routeBookData.getData_id());
				// Only details flagged 1 are rewritten, so unchanged rows are not updated.
				for (Cs_routebookdata_detail item : listDetail) {
					if (item.getChange_status()==1) {
						item.setChange_status(0);
						roadbookDetailDao.update(item);
					}
				}
				
				shareApi.hidePost(ui.getUser_id(), shareUrlNew,remainPrivate?"1":"0");
			} else {
				shareUrlNew = shareApi.editPost(ui.getUser_id(), "", content, routeBookData.getShareUrl());
				if (StringUtils2.isEmpty(shareUrlNew)) {
					return -1;
				}
				
				routeBookData.setChange_status(0);
				roadbookDao.update(routeBookData);
				
				List<Cs_routebookdata_detail> listDetail = roadbookDetailDao.findByDataId(routeBookData.getData_id());
				for (Cs_routebookdata_detail item : listDetail) {
					if (item.getChange_status()==1) {
						item.setChange_status(0);
						roadbookDetailDao.update(item);
					}
				}
				
				shareApi.hidePost(ui.getUser_id(), routeBookData.getShareUrl(),remainPrivate?"1":"0");
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
    }

	public static StringBuffer sourceLog = new StringBuffer();
	/**
	 * Wraps a path as "src=[path]\n"; buildContentText searches for exactly this form when
	 * replacing or removing tags, so both must stay in step.
	 */
	private static String srcTag(String url) {
		return new StringBuffer().append("src=[").append(url).append("]\n").toString();
	}
	
    /**
     * Reads the same preference key as PrefsUtil.getUserId and returns "-1" when it is unset.
     */
    private String getUserId(){
    	SharedPreferences settings = context.getSharedPreferences("zalrovio", 0);
		String userId = settings.getString("userid", "-1");
		return userId;
    }
    
    /**
     * Image count of the last entry prepared for upload; skipped entries leave it unchanged, and
     * it scales their progress message.
     */
    int fileCount;
	/**
	 * Builds the thread body and publishes it through updateShare, returning 0 on success or a
	 * negative code. It returns 0 at once when the route already has a share URL and change_status
	 * 0. Otherwise it resets the buffers, picks a share picture, adds the route map tag and
	 * appends the summary lines.
	 */
	private int buildContent(){
		if (!StringUtils2.isEmpty(route.getShareUrl())
				&& route.getChange_status()==0) {
			return 0;
		}
		
        CsAcBookDao csacbookservice = new CsAcBookDao();
		contentBuffer = new StringBuffer();
		fileList = new ArrayList<String>();
    	mapContent = new StringBuffer();
    	// 取第一张存在的路书图片作为分享图
    	boolean setMapToSharePic = false;
		// Entries come in sorted order. Within the first entry that has an existing image file,
		// the first such file becomes the share picture, and the loop breaks on the next entry.
		// That file goes into fileList and mapContent but not contentBuffer, so it is uploaded
		// without appearing in the thread text.
		for (Cs_routebookdata routeBookData : roadbookDao.findByRouteIdSorted(route.getId())) {
			if (!setMapToSharePic) {
				List<Cs_routebookdata_detail> listDetail = roadbookDetailDao.findByDataId(routeBookData.getData_id());
				for (Cs_routebookdata_detail item : listDetail) {
					String fileName = item.getFilename();
					if (!StringUtils2.isEmpty(fileName)) {
				        String filePath = Environment.getExternalStorageDirectory().toString();
				        filePath = filePath + "/.zalrovio/roadbookdata/" + fileName;
				        File f = new File(filePath);
				        if (f.exists()) {
				    		fileList.add(filePath);
				    		mapContent.append(srcTag(filePath));
				    		setMapToSharePic = true;
					        break;
						}
					}
				}
			} else {
				break;
			}
		}
    	// The route map image under routeDir is the only image tag placed in the thread text, and
    	// only if its file exists.
    	if (!StringUtils2.isEmpty(route.getMapName())) {
            String filePath = routeDir+route.getMapName();
            File f = new File(filePath);
            if (f.exists()) {
	    		fileList.add(filePath);
	    		contentBuffer.append(srcTag(filePath));
			}
    	}
    	
        contentBuffer.append("\n");
        contentBuffer.append(context.getString(R.string.roadbook_xml_19)+"\n");
        
        // Assumes timestamps of at least 19 characters, with the date at 0-10 and the time at
        // 11-19. A shorter value throws here, and syncRoadbook catches that and returns -1.
        contentBuffer.append(context.getString(R.string.roadbook_xml_11)+ route.getStartDt().substring(0, 10) +" " + route.getStartDt().substring(11, 19)
        		+ "-" + route.getEndDt().substring(0, 10) +" " + route.getEndDt().substring(11, 19)+"\n");
        contentBuffer.append(context.getString(R.string.roadbook_xml_10)+route.getAddress2()+"\n");
        contentBuffer.append(context.getString(R.string.roadbook_xml_12)+route.getAddress()+"\n\n");
        
        contentBuffer.append(context.getString(R.string.roadbook_xml_20)+"\n");
        try {
	        // Duration is end minus start in milliseconds divided by 1000; a parse failure only
	        // drops this line.
	        String totalTime=TimeUtil.formatChineseDuration((dateFormat.parse(route.getEndDt()).getTime() - dateFormat.parse(route.getStartDt()).getTime()) / 1000);
	        contentBuffer.append(context.getString(R.string.roadbook_xml_14)+totalTime+"\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        contentBuffer.append(context.getString(R.string.roadbook_xml_42)
		   		+ decimal2Format.format(route.getAvgSpeed())		+context.getString(R.string.km_h)+"\n");
        contentBuffer.append(context.getString(R.string.roadbook_xml_43)	
        		+ decimal2Format.format(route.getOilWearAvg())	+context.getString(R.string.l_km)+"\n");
        // Total fuel is driving plus idling use. The first cost line adds idling use times the
        // configured oil price to the driving cost, and the next also adds the route's account
        // book sum. Example: cost 30, idling 0.5 L at price 8 and book sum 20 give 34.00 and
        // 54.00.
        contentBuffer.append(context.getString(R.string.roadbook_xml_44)
				+ decimal2Format.format(route.getOilUse()+route.getIdlingOilUse()) +context.getString(R.string.l)+"\n");
        contentBuffer.append(context.getString(R.string.roadbook_xml_45)
        		+ decimal2Format.format(
    			route.getOilCost()+route.getIdlingOilUse()*settings.getOilPrice())	+context.getString(R.string.money)+"\n");
        contentBuffer.append(context.getString(R.string.roadbook_xml_47)
        		+ decimal2Format.format(
    			route.getOilCost()+route.getIdlingOilUse()*settings.getOilPrice()+csacbookservice.sumAmountByRoute(route.getId()))	+context.getString(R.string.money)+"\n");
        // Example: 5.5 L of total fuel times 2.7 prints 14.85.
        contentBuffer.append(context.getString(R.string.roadbook_xml_48)
        		+ decimal2Format.format((route.getOilUse()+route.getIdlingOilUse()) * 2.7)	+context.getString(R.string.kg)+"\n");
	    contentBuffer.append("\n");
		
		// Any non-negative result from updateShare is reported as 0.
		int result = updateShare();
		return (result>=0)?0:result;
	}
	
	/**
	 * Posts a new thread when the route has no share URL, otherwise edits the existing thread,
	 * then derives the share image URL and saves the route. Returns 0 on success, or -1 on an
	 * empty forum result or any exception.
	 */
	private int updateShare(){
		String shareUrlNew;
		String content = buildContentText();
        Cs_user_info ui = userService.findUserById(this.getUserId());
		try {
			if (StringUtils2.isEmpty(route.getShareUrl())) {
				shareUrlNew = shareApi.postThread(ui.getUser_id(), route.getShareTitle(), content, shareUrlPrivate);
				sourceLog.append(content);
				if (StringUtils2.isEmpty(shareUrlNew)) {
					return -1;
				}
				
				// When no roadbook image was found, the route map becomes the share picture; this
				// fallback applies only to new threads.
				if (StringUtils2.isEmpty(mapContent.toString()) && !StringUtils2.isEmpty(route.getMapName())) {
		            String filePath = routeDir+route.getMapName();
		            File f = new File(filePath);
		            if (f.exists()) {
			    		fileList.add(filePath);
			    		mapContent.append(srcTag(filePath));
					}
				}
				// 只上传分享图，得到其网络地址
				contentBuffer = mapContent;
				if (!StringUtils2.isEmpty(contentBuffer.toString())) {
					String picUrl = buildContentText();
					if (!StringUtils2.isEmpty(picUrl)) {
						route.setShareImg(picUrl.replace("src=[","").replace("]","").trim());
					}
				}
				route.setShareUrl(shareUrlNew);
				route.setChange_status(0);
				// Review time is stored in seconds since the epoch and is set only when the thread
				// is first posted.
				route.setReviewTime(new Date().getTime()/1000);
				route.setShareUrlPrivate(shareUrlPrivate);
				routeRepository.updateShare(route);
			} else {
				shareUrlNew = shareApi.editThread(ui.getUser_id(), route.getShareTitle(), content, route.getShareUrl());
				if (StringUtils2.isEmpty(shareUrlNew)) {
					return -1;
				}
				// The edit branch refreshes the share image the same way; with an empty mapContent
				// the result is empty and shareImg keeps its old value.
				contentBuffer = mapContent;
				String picUrl = buildContentText();
				if (!StringUtils2.isEmpty(picUrl)) {
					route.setShareImg(picUrl.replace("src=[","").replace("]","").trim());
				}
				route.setChange_status(0);
				route.setShareUrlPrivate(shareUrlPrivate);
				routeRepository.updateShare(route);
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * Returns the contentBuffer text after uploading each file in fileList one at a time and
	 * swapping its path in the text for the returned URL. A tag is removed when its file is
	 * missing, the upload returns no URL for it, or the upload throws IOException. Finally every
	 * <, >, ( and ) is stripped from the whole text, uploaded URLs included.
	 */
	private String buildContentText() {
		int picCount = fileList.size();
		String content = contentBuffer.toString();
		for (int i = 0; i < picCount; i++) {
			Map<String, String> photos = new HashMap<String, String>();
			Map<String, String> uploadResult = new HashMap<String, String>();
			String pathName = fileList.get(i);
			// The last path segment is the key sent to the uploader and used to look up its
			// result.
			String fileName = pathName.split("/")[pathName.split("/").length-1];
			File file = new File(pathName);
			if (file.exists()) {
	            photos.put(fileName, pathName);
	            try {
		            uploadResult = imageUploader.uploadPhotos(photos, context, getUserId());
		            for (String key : photos.keySet()) {
					    if (StringUtils2.isEmpty(uploadResult.get(key))) {
					    	String tag = srcTag(photos.get(key));
					    	content = content.replace(tag, "");
						} else {
							// Only the path is replaced, so the tag remains as src=[uploaded URL].
							content = content.replace(photos.get(key), uploadResult.get(key));
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					content = content.replace(srcTag(pathName), "");
				}
			} else {
				String imgUrl = srcTag(pathName);
				content = content.replace(imgUrl, "");
			}
		}
		content = content.replace("<", "").replace(">", "").replace("(", "").replace(")", "");
		return content;
	}
	
	/**
	 * Entry point; returns 0 when the thread and every pending entry were published, otherwise the
	 * first negative code, with -1 for any exception. Progress messages are sent before and after
	 * the thread step, once per entry, and as 95 at the end.
	 */
	public final int syncRoadbook(){
		try {
			if (!StringUtils2.isEmpty(route.getShareUrl())) {
				// 找出已发帖子中最小的编号
				int iDel = 0;
				List<Cs_routebookdata> listRoadbookData = roadbookDao.findByRouteIdSorted(route.getId());
				for (Cs_routebookdata item : listRoadbookData) {
					if (!StringUtils2.isEmpty(item.getShareUrl())) {
						String tmpDel = item.getShareUrl();
						// Reply URLs are treated as numeric post ids; a non-numeric one throws and
						// the catch below returns -1.
						int intDel = Integer.parseInt(tmpDel);
						// Zero means no id has been seen yet. Example: entry ids 105, 103 and 110
						// give iDel 103.
						if (iDel==0) {
							iDel = intDel;
						} else if (intDel < iDel){
							iDel = intDel;
						}
					}
				}
				// A deletion marker below the smallest reply id is raised to it; example: marker
				// 101 with iDel 103 becomes 103. With no replies iDel stays 0, so a positive
				// marker is left as it is.
				String tmpDelete = route.getShareUrlDelete();
				if (!StringUtils2.isEmpty(tmpDelete)) {
					int sDelete = Integer.parseInt(tmpDelete);
					if (sDelete < iDel) {
						route.setShareUrlDelete(String.valueOf(iDel));
					}
				}
				String sharePid = null;
				if (!StringUtils2.isEmpty(route.getShareUrlDelete())) {
					boolean isDelTheme = false;
					// When the marker equals the thread's own URL, the thread is cleared and
					// flagged, and every entry is then reset as well.
					if (route.getShareUrlDelete().equals(route.getShareUrl())) {
						isDelTheme = true;
					}
					if (isDelTheme) {
						sharePid = route.getShareUrl();
						route.setShareUrl("");
						route.setChange_status(1);
						routeRepository.update(route);
						isDelTheme = true;
					}
					// 从被删除的帖子起，其后的帖子都要重新发
					for (Cs_routebookdata item : listRoadbookData) {
						// Once isDelTheme is true it stays true, so the matching entry and each
						// later one in sorted order are cleared and flagged 1 along with all their
						// details. sharePid keeps the first URL cleared.
						if (isDelTheme || route.getShareUrlDelete().equals(item.getShareUrl())) {
							if (StringUtils2.isEmpty(sharePid)) {
								sharePid = item.getShareUrl();
							}
							item.setShareUrl("");
							item.setChange_status(1);
							roadbookDao.update(item);
							//所有明细都要重新上传
							List<Cs_routebookdata_detail> listDetail = new RouteBookDetailDao().findByDataId(item.getData_id());
							for (Cs_routebookdata_detail item2 : listDetail) {
								item2.setChange_status(1);
								new RouteBookDetailDao().update(item2);
							}
							isDelTheme = true;
						}
					}
				}
				// deleteLaterPost runs only while the thread URL is still set, so it is skipped
				// when the thread itself was cleared. On success the marker is emptied and saved.
				if (!StringUtils2.isEmpty(getUserId()) && !StringUtils2.isEmpty(route.getShareUrl())
						&& !StringUtils2.isEmpty(sharePid)) {
					boolean b = shareApi.deleteLaterPost(getUserId(), sharePid, route.getShareUrl());
					if (b) {
						route.setShareUrlDelete("");
						routeRepository.update(route);
					}
				}
			}
			Message vdmsg = com.zalrovio.animation.adapters.RouteAdapter.handler.obtainMessage();
            vdmsg.what = progressStep;
            com.zalrovio.animation.adapters.RouteAdapter.handler.sendMessage(vdmsg);
			
			// buildContent returns early when the thread needs no change, so the entries are still
			// checked afterwards.
			int result = buildContent();
			
			Message vdmsg2 = com.zalrovio.animation.adapters.RouteAdapter.handler.obtainMessage();
            vdmsg2.what = progressStep;
            com.zalrovio.animation.adapters.RouteAdapter.handler.sendMessage(vdmsg2);
            
			if (result >= 0) {
				List<Cs_routebookdata> listRoadbookData = roadbookDao.findByRouteIdSorted(route.getId());
				for (Cs_routebookdata routeBook : listRoadbookData) {
					boolean existModify = false;
					List<Cs_routebookdata_detail> listDetail = roadbookDetailDao.findByDataId(routeBook.getData_id());
					for (Cs_routebookdata_detail item : listDetail) {
						if (item.getChange_status()==1) {
							existModify = true;
							break;
						}
					}
					// An entry is sent when it has no share URL, its own flag is nonzero, or any
					// detail is flagged 1; otherwise result is 0 and nothing is posted.
					if (StringUtils2.isEmpty(routeBook.getShareUrl()) || routeBook.getChange_status()!=0 || existModify) {
		    			contentBuffer = new StringBuffer();
		    			fileList = new ArrayList<String>();
		    			if (!StringUtils2.isEmpty(routeBook.getData_content())) {
		    				// The entry text is wrapped in fixed font, size, colour and bold tags,
		    				// ahead of the image tags.
		    				contentBuffer.append(new StringBuffer()
		    							.append("[font=楷体, 楷体_GB2312][size=3][color=#000000][b]")
		    							.append(routeBook.getData_content()+"\n")
		    							.append("[/b][/color][/size][/font]\n")
		    							.toString());
		    			}
						for (Cs_routebookdata_detail item : listDetail) {
							String fileName = item.getFilename();
					        File f = new File(roadbookDataDir+fileName);
					        if (f.exists()) {
					        	fileList.add(roadbookDataDir+fileName);
				        		contentBuffer.append(srcTag(roadbookDataDir+fileName));
							}
						}
						fileCount = fileList.size();
						// An entry with no text and no existing image is still posted, and is then
						// kept hidden.
						boolean remainPrivate = true;
						if (contentBuffer.length()>0 || fileList.size()>0) {
							remainPrivate = false;
						}
						result = uploadRoadbook(routeBook, remainPrivate);
					} else {
						result = 0;
					}
					
					Message vdmsg3 = com.zalrovio.animation.adapters.RouteAdapter.handler.obtainMessage();
		            // The progress value grows with the image count of the last prepared entry.
		            vdmsg3.what = progressStep* fileCount;
		            com.zalrovio.animation.adapters.RouteAdapter.handler.sendMessage(vdmsg3);
		            
					// The first failing entry ends the loop, so later entries stay unsent until
					// the next run.
					if (result < 0) {
						return result;
					}
				}
				Message vdmsg4 = com.zalrovio.animation.adapters.RouteAdapter.handler.obtainMessage();
	            vdmsg4.what = 95;
	            com.zalrovio.animation.adapters.RouteAdapter.handler.sendMessage(vdmsg4);
			} else {
				return result;
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
