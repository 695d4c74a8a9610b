/*
 * Backs the edit screen's photo grid with a bitmap list whose last two entries are button cells.
 * The second-to-last opens the camera and the last opens the album, each only for type "addpic"
 * and while fewer than 9 photos are shown. Every other entry is a photo with a delete button whose
 * tag holds its position. setBitmaps must run before the grid uses the adapter, because it
 * supplies both the list and the inflater.
 */
package com.zalrovio.frm.roadbookdata;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalrovio.frame.R;

import java.util.List;

final class PhotoGridAdapter extends BaseAdapter {

	List<Bitmap> bitmaps;

	private LayoutInflater inflater;

	EditRoadBookDataActivity activity;

	private String type;
	int count;
	String routeId;

	public PhotoGridAdapter(EditRoadBookDataActivity activity,
			String type, int count, String routeId) {
		this.activity = activity;
		this.type = type;
		this.count = count;
		this.routeId = routeId;
	}

	/**
	 * Recycles each non-null bitmap before clearing the list, so none of them may be drawn
	 * afterwards, even where they are still referenced.
	 */
	public final void clearBitmaps() {
		for (Bitmap bitmap : this.bitmaps) {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		this.bitmaps.clear();
	}

	public final void setBitmaps(List<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
		this.inflater = ((LayoutInflater) this.activity
				.getSystemService("layout_inflater"));
	}

	public final int getCount() {
		return this.bitmaps.size();
	}

	public final Object getItem(int position) {
		return this.bitmaps.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		GridItemViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.gridadapter_item, null);
			holder = new GridItemViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageItem);
			convertView.setTag(holder);
		} else {
			holder = (GridItemViewHolder) convertView.getTag();
		}
		ImageButton deleteImg = (ImageButton) convertView
				.findViewById(R.id.delPic);
		// The position is set on every bind because recycled views move between positions;
		// DeletePicClickListener reads it back.
		deleteImg.setTag(Integer.valueOf(position));
		if ((position == this.bitmaps.size() - 1)
				|| (position == this.bitmaps.size() - 2)) {
			// Hides the delete button on the two button cells and shows it on photo cells.
			deleteImg.setVisibility(8);
		} else {
			deleteImg.setVisibility(0);
		}
		deleteImg.setOnClickListener(new DeletePicClickListener(this));

		Bitmap currentBitmap = this.bitmaps.get(position);
		holder.imageView.setImageBitmap(currentBitmap);

		// A recycled view may still carry a button cell's listener, so the listener is cleared
		// before the cell is bound again.
		convertView.setOnClickListener(null);
		convertView.setClickable(false);
		if (position == this.bitmaps.size() - 1) {
			// size - 2 is the photo count, so with 9 photos the album cell gets no listener.
			if ((this.type != null) && (this.bitmaps.size() - 2 < 9)) {
				if (this.type.equals("addpic"))
					convertView
							.setOnClickListener(new AlbumClickListener(this));
				else
					Toast.makeText(
							this.activity,
							this.activity
									.getString(R.string.roadbookdata_activity_1)
									+ "9"
									+ this.activity.getString(R.string.roadbookdata_activity_2),
							0).show();
			}
		} else if (position == this.bitmaps.size() - 2) {
			if (this.type != null) {
				// At 9 or more photos, the camera cell shows the limit toast each time it is
				// bound.
				if (this.bitmaps.size() - 2 < 9) {
					if (this.type.equals("addpic")) {
						convertView
								.setOnClickListener(new CameraClickListener(this));
					}
				} else
					Toast.makeText(
							this.activity,
							this.activity
									.getString(R.string.roadbookdata_activity_1)
									+ "9"
									+ this.activity.getString(R.string.roadbookdata_activity_2),
							0).show();
			}
		}
		return convertView;
	}
}
