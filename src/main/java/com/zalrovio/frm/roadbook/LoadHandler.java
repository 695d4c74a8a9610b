/*
 * Handles numeric message codes from background tasks on the thread whose looper this handler was
 * created on. It turns them into UI work: refreshing the adapter, closing the shared static
 * progress dialog, showing toasts, broadcasting "updateRoadbook" and opening the map or share
 * screens. Codes 5, 22, 23 and unknown codes leave the progress dialog alone; every other code
 * closes it first. Background tasks post through the activity's loadHandler, so list and view
 * changes stay on this thread.
 */
package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.frame.KmShareActivity;
import com.zalrovio.frame.R;
import com.zalrovio.frm.map.MapResultActivity2;
import com.zalrovio.util.RoadBookUploader;
import com.zalrovio.util.StringUtils2;

import java.util.List;

final class LoadHandler extends Handler {

    final RoadBookActivity1 activity;

    LoadHandler(RoadBookActivity1 activity) {
	this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

	super.handleMessage(msg);
	switch (msg.what) {

	    case 5:
		activity.roadBookAdapter.notifyDataSetChanged();
		activity.roadBookListView.onRefreshComplete();

		break;

	    case 6:
		// The dialog is a static field shared across instances, so it is nulled after dismissal;
		// this keeps a later code from dismissing a stale dialog.
		if ((RoadBookActivity1.progressDialog != null)
			&& (RoadBookActivity1.progressDialog.isShowing())) {
		    RoadBookActivity1.progressDialog.dismiss();
		    RoadBookActivity1.progressDialog = null;

		}
		// RefreshTask hands over the books it read; the list is replaced here, on the UI thread.
		if (msg.obj != null) {
		    activity.roadBookList = (List<Cs_myroutebook>) msg.obj;
		}
		activity.roadBookAdapter.notifyDataSetChanged();
		break;
	    case 22:

		Toast.makeText(activity.getActivity(), R.string.post_07,
			Toast.LENGTH_LONG).show();

		// DeleteTask posts code 22 after clearing the share cascade. Receivers of this broadcast
		// get the selected list position as "index".
		activity.getActivity().sendBroadcast(
			new Intent().setAction("updateRoadbook").putExtra(
				"index", activity.selectedPosition));

		break;

	    case -4:// 未登录用户
		if (RoadBookActivity1.progressDialog != null
			&& RoadBookActivity1.progressDialog.isShowing()) {
		    RoadBookActivity1.progressDialog.dismiss();
		    RoadBookActivity1.progressDialog = null;
		}

		Toast.makeText(activity.getActivity(), R.string.toastreguser,
			Toast.LENGTH_SHORT).show();

		break;

	    case -1:// 服务器连接失败
		if (RoadBookActivity1.progressDialog != null
			&& RoadBookActivity1.progressDialog.isShowing()) {
		    RoadBookActivity1.progressDialog.dismiss();
		    RoadBookActivity1.progressDialog = null;
		}

		Toast.makeText(activity.getActivity(), R.string.toastservice,
			Toast.LENGTH_SHORT).show();

		break;

	    case -2:// 404
		if (RoadBookActivity1.progressDialog != null
			&& RoadBookActivity1.progressDialog.isShowing()) {
		    RoadBookActivity1.progressDialog.dismiss();
		    RoadBookActivity1.progressDialog = null;
		}

		Toast.makeText(activity.getActivity(), R.string.toastserviceno,
			Toast.LENGTH_SHORT).show();

		break;
	    case 7:
		if (RoadBookActivity1.progressDialog != null
			&& RoadBookActivity1.progressDialog.isShowing()) {
		    RoadBookActivity1.progressDialog.dismiss();
		    RoadBookActivity1.progressDialog = null;
		}

		// Code 7 opens the map screen for the book returned for the current user, passing its day
		// range, id and map name plus the activity's fidNames list.
		Cs_myroutebook routeBook = activity.roadBookDao
			.getBookByUser(activity.getUserId());// 第一条

		Intent intent = new Intent();
		intent.putExtra("startday", routeBook.getBegin_day());
		intent.putExtra("endday", routeBook.getEnd_day());
		intent.putExtra("bookid", routeBook.getBook_id());
		intent.putExtra("mapAllName", routeBook.getMap_name());
		intent.putStringArrayListExtra("bookIdList", activity.fidNames);
		intent.setClass(activity.getActivity(),
			MapResultActivity2.class);
		activity.startActivity(intent);

		break;

	    case 8:
		if (RoadBookActivity1.progressDialog != null
			&& RoadBookActivity1.progressDialog.isShowing()) {
		    RoadBookActivity1.progressDialog.dismiss();
		    RoadBookActivity1.progressDialog = null;
		}
		activity.setupViews();

		break;
	    case -3:

		if (RoadBookActivity1.progressDialog != null
			&& RoadBookActivity1.progressDialog.isShowing()) {
		    RoadBookActivity1.progressDialog.dismiss();
		    RoadBookActivity1.progressDialog = null;
		}

		Toast.makeText(activity.getActivity(), R.string.roadbook1_xml_11,
			Toast.LENGTH_SHORT).show();

		break;

	    case 11:
		// Code 11 reads the book description from a static field of RoadBookUploader, falling back
		// to a string resource when it is empty.
		String explain = RoadBookUploader.bookExplain;// 服务器返回的行程描述

		if (StringUtils2.isEmpty(explain))
		    explain = activity.getString(R.string.about_xml_05);

		activity.refreshUpdateMessages();
		// 从服务器端读去最新的分享数据
		activity.refreshFromServer();
		activity.roadBookAdapter.notifyDataSetChanged();

		// The text of msg.obj must parse as an integer. A value of 2 starts ShareUrlUpdateTask on
		// a new thread, and a non-numeric value throws NumberFormatException.
		if (Integer.parseInt(msg.obj.toString()) == 2)
		    new Thread(new ShareUrlUpdateTask(this)).start();

		String img = activity.selectedRoadBook.getShareImg();
		// A book with no share image falls back to a fixed logo address.
		if (StringUtils2.isEmpty(activity.selectedRoadBook.getShareImg()))
		    img = "http://pic.roadbook.example/images/logo.jpg";

		if (RoadBookActivity1.progressDialog != null
			&& RoadBookActivity1.progressDialog.isShowing()) {
		    RoadBookActivity1.progressDialog.dismiss();
		    RoadBookActivity1.progressDialog = null;
		}

		activity.getActivity().sendBroadcast(
			new Intent().setAction("updateRoadbook"));

		activity.roadBookListView
			.setSelection(activity.selectedPosition);

		Intent intent2 = new Intent();
		intent2.putExtra("shareType", "roadbookshare");
		intent2.putExtra("shareTitle",
			activity.selectedRoadBook.getBook_title());
		// The share link is the activity's forum thread prefix joined directly to the book's share
		// url.
		intent2.putExtra("shareUrl", activity.forumThreadUrl
			+ activity.selectedRoadBook.getShareUrl());
		intent2.putExtra("shareImgUrl", img);
		intent2.putExtra("shareContent", explain);
		intent2.setClass(activity.getActivity(), KmShareActivity.class);
		activity.startActivity(intent2);

		break;

	    case 23:
		// DeleteTask posts code 23 when the server returns no id for the share.
		Toast.makeText(activity.getActivity(), R.string.roadbook1_xml_07,
			Toast.LENGTH_LONG).show();

		break;

	    default:

		break;
	}

    }

}
