/*
 * Maps a download URL to a file in .zalrovio/download on external storage, named by the URL's last
 * path segment, and creates the folder when it is missing.
 */
package com.zalrovio.util;

import android.os.Environment;

import java.io.File;

@SuppressWarnings("deprecation")
public final class DownloadFileUtil {

	/**
	 * 获取下载文件
	 * 
	 * @param url
	 * @return
	 */
	public static File getDownloadFile(String url) {
		File downloadFile = null;
		try {
			// 判断SD卡是否已挂载
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				// 获得SD卡根目录的路径
				File sdcardDir = Environment.getExternalStorageDirectory();
				String filename = getFileName(url);
				File parent = new File(sdcardDir.getCanonicalPath()
						+ "/.zalrovio/download/");
				if (!parent.exists()) {
					parent.mkdirs();
				}
				// Returns null when storage is not mounted or a step throws; the file itself is
				// not created here.
				downloadFile = new File(parent, filename);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downloadFile;
	}

	/**
	 * 从下载路径中获取下载文件名称
	 * 
	 * @param url
	 * @return
	 */
	public static String getFileName(String url) {
		// Example: a/b/c.apk gives c.apk, and text without "/" is returned whole.
		return url.substring(url.lastIndexOf("/") + 1);
	}
}
