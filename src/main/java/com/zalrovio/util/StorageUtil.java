/*
 * Formats byte counts as display strings with thousands separators and reports whether external
 * storage is mounted.
 */
package com.zalrovio.util;

import android.os.Environment;

public final class StorageUtil {

	public static String formatSize(long size) {
		String suffix = null;
		
		// Divides by 1024 at most twice. For example, 5,000,000 gives 4882 and then 4, while sizes
		// below 1024 keep the Byte suffix.
		if (size >= 1024) {
			suffix = "";
			size /= 1024;
			if (size >= 1024) {
				suffix = "";
				size /= 1024;
			}
		} else {
			suffix = "Byte";
		}
		StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

		// insert a thousands separator every three digits
		int commaOffset = resultBuffer.length() - 3;
		// For 1234567 the offset starts at 4 and then drops to 1, giving 1,234,567. Numbers of
		// three or fewer digits get no comma.
		while (commaOffset > 0) {
			resultBuffer.insert(commaOffset, ',');
			commaOffset -= 3;
		}

		resultBuffer.append(suffix);

		return resultBuffer.toString();
	}

	public static boolean isSdCardMounted() {
		// True only when the state is exactly MEDIA_MOUNTED, so a read-only mount counts as not
		// mounted.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

}
