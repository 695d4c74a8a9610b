/*
 * Orders File objects by last-modified time, oldest first.
 */
package com.zalrovio.util;

import java.io.File;
import java.util.Comparator;

/**
 * <p>
 * 文件时间比较,升序
 * </p>
 */

public final class FileTimeComparator implements Comparator {

	@Override
	public final int compare (Object o1, Object o2) {
		// Both arguments must be Files; anything else throws ClassCastException.
		File f1 = (File) o1;
		File f2 = (File) o2;
		if (f1.lastModified() < f2.lastModified()) {
			return -1;
		}
		if (f1.lastModified() == f2.lastModified()) {
			return 0;
		}
		return 1;
	}
}
