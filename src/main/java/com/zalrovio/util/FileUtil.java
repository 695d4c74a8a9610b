/*
 * File helpers for showing sizes, reading, appending and copying files, and clearing a folder tree
 * while keeping the database, settings and message files.
 */
package com.zalrovio.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

import org.apache.http.util.EncodingUtils;

/**
 * <p>
 * 文件操作类
 * </p>
 */
public final class FileUtil {

	/**
	 * <p>
	 * 格式化文件大小
	 * </p>
	 * @param size
	 * @return
	 */
	public static String formatFileSize (long size) {

		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		// Thresholds are powers of 1024 and the pattern gives two decimals: 1536 gives 1.50K,
		// 2097152 gives 2.00M, and 0 gives .00B since # drops a lone zero.
		if (size < 1024) {
			fileSizeString = df.format((double) size) + "B";
		} else if (size < 1048576) {
			fileSizeString = df.format((double) size / 1024) + "K";
		} else if (size < 1073741824) {
			fileSizeString = df.format((double) size / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) size / 1073741824) + "G";
		}
		return fileSizeString;
	}

	/**
	 * <p>
	 * 读取文件,并转换成String对象
	 * </p>
	 * @param filePath
	 * @return
	 */
	public static String readFileToString (String filePath) {

		// Any failure is printed and leaves the empty result.
		String res = "";
		try {
			FileInputStream fin = new FileInputStream(filePath);

			int length = fin.available();

			byte[] buffer = new byte[length];
			fin.read(buffer);

			res = EncodingUtils.getString(buffer, "UTF-8");

			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 递归删除文件，保留数据库、配置和消息文件
	 * 
	 * @param file File或者Directory实例
	 */
	public static void deleteRecursively (File file) {
		// Files named km_base.db in any letter case, or whose names contain zalrovio.xml or
		// currentMsg, are kept.
		if (file.isFile()) {
			if (!(file.getName().equalsIgnoreCase("km_base.db")) 
					&& file.getName().indexOf("zalrovio.xml") == -1 
					&& file.getName().indexOf("currentMsg") == -1) {
				file.delete();
			}
			return;
		}
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			} else {
				for (int i = 0; i < childFiles.length; i++) {
					deleteRecursively(childFiles[i]);
				}
			}
			// File.delete fails on a folder that still holds a kept file, so such folders and
			// their parents remain.
			file.delete();
			return;
		}
	}

	/**
	 * <p>
	 * 拷贝输入流到文件
	 * </p>
	 * @param source
	 * @param txt
	 */
	public static void copyStreamToFile (InputStream source, File txt) {
		int byteread = 0; // 读取的字节数
		InputStream in = null;
		OutputStream out = null;
		try {
			if (!txt.exists()) {
				txt.createNewFile();
			}
			in = source;
			// Overwrites txt rather than appending; the caller's stream is closed here once
			// copying finishes.
			out = new FileOutputStream(txt);
			byte[] data = new byte[1024];
			while ((byteread = in.read(data)) != -1) {
				out.write(data, 0, byteread);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();
		}

	}

	/**
	 * <p>
	 * 追加到文件
	 * </p>
	 * @param filePath
	 * @param content
	 */
	public static void appendLine (String filePath, String content) {
		try {
			File file = new File(filePath);
			boolean exist = file.exists();
			// Opens in append mode, creating the file if needed; text is encoded with the platform
			// default charset and followed by a newline.
			FileOutputStream fos = new FileOutputStream(filePath, true);
			fos.write(content.getBytes());
			fos.write("\n".getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * <p>
	 * 拷贝文件
	 * </p>
	 * @param oldPath
	 * @param newPath
	 */
	public static void copyFile (String oldPath, String newPath) {
		int byteread = 0; // 读取的字节数
		InputStream in = null;
		OutputStream out = null;
		try {
			File file = new File(oldPath);
			String sdcardPath = Environment.getExternalStorageDirectory().getPath();
			// This folder under external storage is made whatever newPath is, and mkdir creates
			// only the last level.
			File dir = new File(sdcardPath + "/zalrovio/");
			if (!dir.exists()) {
				dir.mkdir();
			}

			// A missing source copies nothing and reports nothing.
			if (file.exists()) {
				in = new FileInputStream(oldPath);
				out = new FileOutputStream(newPath);
				byte[] data = new byte[1024];
				while ((byteread = in.read(data)) != -1) {
					out.write(data, 0, byteread);
				}
				out.close();
				in.close();
			}
		} catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();
		}

	}

	/**
	 * <p>
	 * 文件是否存在
	 * </p>
	 * @param sdDir
	 * @return
	 */
	public static boolean fileExists (String sdDir) {
		return new File(sdDir).exists();
	}

}
