/*
 * Picks a compression factor for the image cache from the size of the file on disk. When the url
 * is not an existing file, the size is taken from the part after "@". The factor defaults to 1.
 */
package com.zalrovio.frame;

import cn.trinea.android.common.service.impl.ImageCache.CompressListener;
import cn.trinea.android.common.util.FileUtils;

/**
 * 图片压缩
 * 
 */

final class ImageCompressSizeListener implements CompressListener {

	@Override
	public final int getCompressSize(final String url) {
		boolean exist = FileUtils.isFileExist(url);
		int compressSize = 1;
		
		if (exist) {
    		long fileSize = FileUtils.getFileSize(url);
    		long fileKb = fileSize / 1000;
    		if (fileKb > 100) {
    			// Sizes use 1000-byte KB. For example, 750000 bytes gives 750 KB and 750/300+1 =
    			// 3, while 100 KB or less keeps 1.
    			compressSize = (int)(fileKb / 300) + 1;
    		}
		} else {
			// 通过“@”字符分开，取第2个地址
			String[] images = url.split("@");
			if (images != null && images.length > 1) {
				String imageUrl = images[1];
				long fileSize = FileUtils.getFileSize(imageUrl);
	    		long fileKb = fileSize / 1000;
	    		if (fileKb > 100) {
	    			compressSize = (int)(fileKb / 300) + 1;
	    		}
			}
		}
		
		return compressSize;
	}
}
