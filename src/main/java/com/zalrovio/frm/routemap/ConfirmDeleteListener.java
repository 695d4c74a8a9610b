/*
 * Deletes one photo detail after the user confirms. It removes the entry at the clicked panel
 * position from the activity's photo and checked collections and lowers the selected image's
 * count. It hides the panel when nothing is left, and drops the dragged marker and the image map
 * entries once the selected image has no photos. Last, it deletes the row from the database. All
 * state lives on the picture map activity, reached through the delete listener's adapter.
 */
package com.zalrovio.frm.routemap;

import android.content.DialogInterface;
import android.view.View;

import com.zalrovio.entity.Cs_routebookdata_detail;
import com.zalrovio.entity.MapShowItem;

/**
 * 确认删除点击监听器
 * 
 */
final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final DeleteClickListener listener;
	private final int position;

	ConfirmDeleteListener(DeleteClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The detail is read through the adapter before the removals, because afterwards the same
		// position points at another entry or past the end.
		Cs_routebookdata_detail detail = (Cs_routebookdata_detail) this.listener.adapter
				.getItem(this.position);

		// Removed from photoDetails before checkedDetails, since both use the same position
		// lookup.
		this.listener.adapter.activity.photoDetails.remove(this.listener.adapter.activity.checkedDetails
				.values().toArray()[this.position]);

		// checkedDetails移除自身,其后元素依次前移
		this.listener.adapter.activity.checkedDetails.remove(this.listener.adapter.activity.checkedDetails
				.keySet().toArray()[this.position]);
		this.listener.adapter.activity.photoAdapter.notifyDataSetChanged();

		// 更改行程图总共数量
		MapShowItem msi = this.listener.adapter.activity.selectedImage.getMsi();
		msi.setCount(msi.getCount() - 1);

		// 若待选区无数据,隐藏面板.
		if (this.listener.adapter.activity.checkedDetails.size() == 0) {
			this.listener.adapter.activity.photosPanel
					.setVisibility(View.GONE);
		}

		if (this.listener.adapter.activity.photoDetails.size() == 0) {
			this.listener.adapter.activity.dragMarker.remove();
			this.listener.adapter.activity.markers
					.remove(this.listener.adapter.activity.dragMarker);
			this.listener.adapter.activity.mapView.invalidate();
			this.listener.adapter.activity.photosPanel
					.setVisibility(View.GONE);

			// 从图片map中移除
			this.listener.adapter.activity.imageMap.remove(this.listener.adapter.activity.selectedDetailId);
			this.listener.adapter.activity.allImageMap.remove(this.listener.adapter.activity.selectedDetailId);
		}

		// 更新DB
		this.listener.adapter.activity.routeBookDetailDao.delete(detail.getData_detail_id());
	}
}
