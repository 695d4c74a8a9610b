/*
 * Downloads the resource at a URL over HTTP and streams it into the local file that
 * DownloadFileUtil.getDownloadFile picks for that URL. If anything in the transfer throws, the
 * target file is removed.
 */
package com.zalrovio.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageDownloader {
	public static void downloadFile(String urlString) {
		File copyFile = null;
		try {
			URL url = new URL(urlString);
			HttpURLConnection httpconn = (HttpURLConnection) url
					.openConnection();
			httpconn.setDoInput(true);
			httpconn.connect();
			InputStream is = httpconn.getInputStream();
			copyFile = DownloadFileUtil.getDownloadFile(urlString);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(copyFile));
			byte[] buffer = new byte[1024];
			int byteReaded = 0;
			// Copies in 1 KB chunks until read returns zero or less, which is -1 at end of stream.
			while ((byteReaded = is.read(buffer)) > 0) {
				bos.write(buffer, 0, byteReaded);
			}
			is.close();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
			// a partial file would pass for the image on the next load
			if (copyFile != null) {
				copyFile.delete();
			}
		}
	}

}
