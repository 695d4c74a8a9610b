/*
 * Picks a decode sample size from file size, using either a plain existing path or the path after
 * "@" in a key.
 */
package com.zalrovio.frm.roadbook;

import cn.trinea.android.common.service.impl.ImageCache.CompressListener;
import cn.trinea.android.common.util.FileUtils;

/**
 * 图片压缩倍数监听器
 * 
 */
final class CompressSizeListener implements CompressListener {

    @Override
    public int getCompressSize(String imagePath) {
	if (FileUtils.isFileExist(imagePath)) {
	    long size = FileUtils.getFileSize(imagePath) / 1000;
	    // 刷选图片文件大小
	    if (size > 100) {
		// Sizes are in thousands of bytes. Above 100 the result is size/300+1, so 250 gives 1 and
		// 900 gives 4; anything else gives 1.
		long s2 = size / 300;
		return (int) s2 + 1;
	    }

	} else {
	    String[] imageurls = imagePath.split("@");
	    if (imageurls != null && imageurls.length > 1) {

		long size = FileUtils.getFileSize(imageurls[1]) / 1000;
		if (size > 100) {
		    long s2 = size / 300;
		    return (int) s2 + 1;
		}

	    }
	}
	return 1;
    }

}
