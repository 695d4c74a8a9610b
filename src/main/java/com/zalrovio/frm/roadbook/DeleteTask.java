/*
 * Runs off the UI thread to withdraw a road book's share. It first asks the file manager to delete
 * the shared thread, then clears the share fields on the book. It also resets the change status of
 * every book whose parent id is this book's id, along with their days, segments and segment
 * details. The outcome goes to the activity's load handler as message 23 when no id comes back, or
 * 22 when the cascade finishes.
 */
package com.zalrovio.frm.roadbook;

import java.util.List;

import android.os.Message;

import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_myroutebook_data;
import com.zalrovio.entity.Cs_myroutebook_data_detail;
import com.zalrovio.entity.Cs_myroutebook_route;
import com.zalrovio.util.StringUtils2;

final class DeleteTask implements Runnable {

    private final Cs_myroutebook routeBook;

    final RoadBookActivity1 activity;

    DeleteTask(RoadBookActivity1 activity, Cs_myroutebook routeBook) {
	this.activity = activity;
	this.routeBook = routeBook;
    }

    @Override
    public final void run() {

	// 删除服务器的分享数据
	try {

	    // The server call runs first; an empty returned id stops the task before any local record
	    // is touched.
	    String fid = activity.fileManager
		    .deleteThread(routeBook.getShareUrl());

	    if (StringUtils2.isEmpty(fid)) {// 无此fid串则提示无权限

		Message message = activity.loadHandler
			.obtainMessage();
		message.what = 23;
		activity.loadHandler.sendMessage(message);
		return;
	    }

	    // Preferences keyed by the share url and by the book id are dropped only when a share url
	    // exists.
	    if (!StringUtils2.isEmpty(routeBook.getShareUrl())) {
		activity.preferencesEditor.remove(
			routeBook.getShareUrl()).commit();
		activity.preferencesEditor.remove(routeBook.getBook_id())
			.commit();
	    }

	    // 清除行程自身的分享记录
	    routeBook.setShareUrl(null);
	    routeBook.setChange_status(0);

	    // 清除关联的分享id和分享url
	    routeBook.setFid("");
	    routeBook.setFid_name("");
	    routeBook.setShareImg("");
	    routeBook.setShareUrlDelete("");

	    activity.roadBookDao.updateBook(routeBook);

	    // Each level is saved before its children are read, walking child books, then their days,
	    // then segments, then segment details.
	    List<Cs_myroutebook> list = activity.roadBookDao
		    .listBooksByParentId(routeBook.getBook_id());
	    for (Cs_myroutebook cs_myroutebook : list) {

		// 清除行程自身的分享记录
		cs_myroutebook.setShareUrl(null);
		cs_myroutebook.setChange_status(0);
		activity.roadBookDao.updateBook(cs_myroutebook);

		// 更新行程对应的每一天的分享状态
		List<Cs_myroutebook_route> dayList = activity.routeDao
			.findByBookId(cs_myroutebook.getBook_id(), true);
		for (Cs_myroutebook_route cs_myroutebook_route : dayList) {

		    cs_myroutebook_route.setShareUrl(null);
		    cs_myroutebook_route.setChange_status(0);
		    activity.routeDao.update(cs_myroutebook_route);

		    // 更新行程每天对应的片段分享状态
		    List<Cs_myroutebook_data> segList = activity.detailDao
			    .findDataByRoute(cs_myroutebook_route.getBook_route_id());
		    for (Cs_myroutebook_data cs_myroutebook_data : segList) {

			cs_myroutebook_data.setShareUrl(null);
			cs_myroutebook_data.setChange_status(0);
			activity.detailDao
				.updateData(cs_myroutebook_data);

			List<Cs_myroutebook_data_detail> detailList = activity.detailDao
				.findDetailsByData(cs_myroutebook_data
					.getBook_data_id());

			for (Cs_myroutebook_data_detail cs_myroutebook_data_detail : detailList) {

			    cs_myroutebook_data_detail.setChange_status(0);
			    activity.detailDao
				    .updateDetail(cs_myroutebook_data_detail);

			}

		    }
		}

	    }

	    Message message = activity.loadHandler.obtainMessage();
	    message.what = 22;
	    activity.loadHandler.sendMessage(message);

	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
