/*
 * Toggles one album photo's selection in PhotoActivity. It keeps the item's select flag,
 * selectedPaths, selectedNames (photo ids as strings), selectedCount and the adapter's mark in
 * step. It then shows the new count in countText.
 */
package com.zalrovio.frm.roadbookdata;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalrovio.entity.PhotoItem;
import com.zalrovio.frame.R;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final PhotoActivity activity;

	PhotoItemClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		if (((PhotoItem) this.activity.album.getBitList().get(position))
				.isSelect()) {
			((PhotoItem) this.activity.album.getBitList().get(position))
					.setSelect(false);
			// Deselecting removes the path and the id by value and then lowers the count.
			this.activity.selectedPaths
					.remove(((PhotoItem) this.activity.album.getBitList().get(position))
							.getPath());
			this.activity.selectedNames
					.remove(((PhotoItem) this.activity.album.getBitList().get(position))
							.getPhotoID() + "");
			this.activity.selectedCount = this.activity.selectedCount - 1;

			this.activity.adapter.setItemSelected(position, false);
		} else {
			// The cap is checked only when selecting. With maxCount 9 and 9 already chosen, a
			// tenth tap shows the limit toast and returns before any flag or list changes.
			if (this.activity.selectedCount >= this.activity.maxCount) {
				Toast.makeText(
						this.activity,
						this.activity
								.getString(R.string.roadbookdata_activity_1)
								+ this.activity.maxCount
								+ this.activity
										.getString(R.string.roadbookdata_activity_2),
						1).show();
				return;
			}
			((PhotoItem) this.activity.album.getBitList().get(position))
					.setSelect(true);
			this.activity.selectedNames
					.add(((PhotoItem) this.activity.album.getBitList().get(position))
							.getPhotoID() + "");
			this.activity.selectedPaths
					.add(((PhotoItem) this.activity.album.getBitList().get(position))
							.getPath());
			this.activity.selectedCount = this.activity.selectedCount + 1;

			this.activity.adapter.setItemSelected(position, true);
		}
		// Reached after either branch, so the label follows every toggle.
		this.activity.countText.setText(this.activity.selectedCount + "");
	}
}
