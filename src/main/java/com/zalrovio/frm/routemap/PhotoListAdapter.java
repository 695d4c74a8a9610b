/*
 * Adapter for the photo panel. It shows one row per entry in the activity's checkedDetails map, in
 * that map's iteration order. Each row holds a thumbnail loaded from external storage and a delete
 * button bound to the row's position. Deletes go through the delete and confirm listeners, which
 * use the same position to index checkedDetails.
 */
package com.zalrovio.frm.routemap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.zalrovio.entity.Cs_routebookdata_detail;
import com.zalrovio.frame.R;
import com.zalrovio.util.FileStorageUtil;

/**
 * 图片列表适配器
 * 
 */
final class PhotoListAdapter extends BaseAdapter {
	final RouteMapPicActivity activity;

	PhotoListAdapter(RouteMapPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return this.activity.checkedDetails.size();
	}

	@Override
	public Object getItem(int i) {
		// Position i maps to the i-th key in the iteration order of checkedDetails. Each call
		// copies the keys.
		Object key = this.activity.checkedDetails.keySet().toArray()[i];
		return this.activity.checkedDetails.get(key);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View rtnView, ViewGroup parent) {

		// 加载行布局
		LayoutInflater inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and the recycled view is not used, so each call
		// reloads the bitmap from storage.
		View selfView = inflater.inflate(
				R.layout.routepic1_photolist_item, null);

		// 绑定图片
		Bitmap bitmap = null;
		Cs_routebookdata_detail detail = (Cs_routebookdata_detail) getItem(position);
		try {
			// Photos are read from the .zalrovio/roadbookdata folder on external storage.
			String path = Environment.getExternalStorageDirectory().toString()
					+ "/.zalrovio/roadbookdata/" + detail.getFilename();
			bitmap = FileStorageUtil.loadScaledBitmap(path, 50);
		} catch (OutOfMemoryError e) {
			System.out.println("图片内存溢出");
		}
		ImageButton btnPhoto = (ImageButton) selfView
				.findViewById(R.id.btnPhoto);
		// If loading threw OutOfMemoryError, bitmap stays null and the button keeps the image from
		// the layout.
		if (bitmap != null) {
			btnPhoto.setImageBitmap(bitmap);
		}

		// 删除标记按钮事件
		ImageButton btnDel = (ImageButton) selfView.findViewById(R.id.btnDel);
		// The position is captured when the row is built and used later, when the delete is
		// confirmed.
		btnDel.setOnClickListener(new DeleteClickListener(this, position));

		return selfView;
	}

}
