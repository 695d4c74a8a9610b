/*
 * Carries out a confirmed deletion of a trip data entry. It deletes the entry from the local DAO,
 * reloads the list and restores the scroll position. When the device is online it also asks
 * ForumApi to hide the entry's shared post. The entry comes from activity.currentData, which
 * ItemMenuClickListener sets before it shows the confirmation dialog.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;

import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.ForumApi;

/**
 * 编辑页面安卓原生对话框删除确认事件监听<br>
 * 用于行程编辑的行程详细List中删除时使用
 */
final class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
	final ItemMenuClickListener owner;
	private final int position ;
	DeleteConfirmListener2(ItemMenuClickListener param, int position) {
		owner = param;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The local delete and reload happen before the network call, so they stand even if hiding
		// the post fails.
		owner.owner.owner.activity.dataDetailDao.delete(owner.owner.owner.activity.currentData.getBook_data_id());
		owner.owner.owner.activity.loadData();
		owner.owner.owner.activity.detailList.setSelection(position);
		if(CommonUtils.isNetworkAvailable(owner.owner.owner.activity)){
			try {
				new ForumApi()
				.hidePost(owner.owner.owner.activity.getUserId(), owner.owner.owner.activity.currentData.getShareUrl(), "1");
			} catch (Exception e) {
				// Exceptions from the forum call are only printed, so a failure there never undoes
				// the local deletion.
				e.printStackTrace();
			}
		}
	}
}
