package com.zalrovio.frm.map;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 路线图快照的保存
 */
final class RouteHolder {

	/**
	 * 把快照以 JPEG 写入 dir 目录下名为 name 的文件
	 * @return 写成功为 true
	 */
	static boolean saveSnapshot(Bitmap snapshot, String dir, String name) {
		if (snapshot == null || name == null || name.length() == 0) {
			return false;
		}
		File folder = new File(dir);
		folder.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
			return snapshot.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
