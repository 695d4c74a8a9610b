/*
 * Runs one second after a marker drag starts. If the drag is still held and hasn't moved past the
 * threshold, it turns the drag into a long press: it vibrates, cancels the drag and loads the
 * selected image's photo details. It then fills the checked map from those details and shows them
 * in the photo panel. It reads and writes the drag listener's flags and the picture map activity's
 * collections.
 */
package com.zalrovio.frm.routemap;

import android.view.View;

import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.entity.Cs_routebookdata_detail;

import java.util.ArrayList;

/**
 * 标注长按事件
 * 
 */
final class LongPressRunnable implements Runnable {
	final RouteMapMarkerDragListener listener;

	LongPressRunnable(RouteMapMarkerDragListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (this.listener.dragging && !this.listener.moved) {
			this.listener.activity.vibrator.vibrate(50);
			this.listener.activity.photoDetails = this.listener.activity.selectedImage
					.getMsi().getList();
			// Setting dragCancelled makes the drag listener snap the marker back to its start
			// position on later drag events and at drag end.
			this.listener.dragCancelled = true;
			// With no photos nothing is shown, but the drag stays cancelled.
			if (this.listener.activity.photoDetails.size() > 0) {
				// 去重
				ArrayList<Cs_routebookdata_detail> newCollection = new ArrayList<>();
				// Seeding with the first element makes the loop skip it as a match of itself; for
				// example, data ids A, B, A give A, B.
				newCollection.add(this.listener.activity.photoDetails.get(0));
				for (Cs_routebookdata_detail item : this.listener.activity.photoDetails) {
					boolean difff = false;
					for (Cs_routebookdata_detail di : newCollection) {
						if (di.getData_id().equals(item.getData_id())) {
							difff = true;
							break;
						}
					}
					if (!difff) {
						newCollection.add(item);
					}
				}
				ArrayList<Cs_routebookdata> books = new ArrayList<>();
				for (Cs_routebookdata_detail routeBook : newCollection) {
					for (Cs_routebookdata item : this.listener.activity.routeBookDataList) {
						if (item.getData_id()
								.equals(routeBook.getData_id())) {
							books.add(item);
							break;
						}
					}
				}

				// 更改checkedDetails
				this.listener.activity.checkedDetails.clear();
				// checkedDetails is keyed 0..n-1 in list order, duplicates included, so panel
				// positions match list indices.
				for (int i = 0; i < listener.activity.photoDetails.size(); i++) {
					Cs_routebookdata_detail detail = listener.activity.photoDetails
							.get(i);
					listener.activity.checkedDetails.put(i, detail);
				}

				// 通知适配器
				this.listener.activity.photoAdapter.notifyDataSetChanged();

				// 显示内容面版
				this.listener.activity.photosPanel.setVisibility(View.VISIBLE);
			}
		}
	}
}
