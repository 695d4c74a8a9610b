/*
 * Chooses an image cache compression factor from the file size in thousands of bytes: 1 up to 100,
 * otherwise size/300 + 1.
 */
package com.zalrovio.frm.routemap;

import cn.trinea.android.common.service.impl.ImageCache.CompressListener;
import cn.trinea.android.common.util.FileUtils;

/**
 * 图片压缩大小监听器
 */
final class ImageCompressSizeListener implements CompressListener {

	@Override
	public int getCompressSize(String imagePath) {
		int compressSize = 1;
		if (FileUtils.isFileExist(imagePath)) {
			long fileSize = FileUtils.getFileSize(imagePath) / 1000;
			if (fileSize > 100) {
				// Example: 900 thousand bytes gives 900/300 + 1 = 4, while 250 gives 0 + 1 = 1.
				compressSize = (int) (fileSize / 300) + 1;
			}
		} else {
			// When the path itself doesn't exist, the second @-separated part is taken as the file
			// path.
			String[] strs = imagePath.split("@");
			if (strs != null && strs.length > 1) {
				long fileSize = FileUtils.getFileSize(strs[1]) / 1000;
				if (fileSize > 100) {
					compressSize = (int) (fileSize / 300) + 1;
				}
			}
		}
		return compressSize;
	}
}
