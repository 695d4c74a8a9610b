package com.zalrovio.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Route files on the storage card, pictures scaled for the screens, and card space.
 */
public final class FileStorageUtil {

	/** Set to 1 before a road book map is rebuilt; the map screen sends its broadcast once. */
	public static int fileCount = 0;

	/** True while the camera screen is open, so a second one is not started. */
	public static boolean mounted = false;

	/** Longest side of a picture taken with the camera. */
	private static final int CAMERA_SIZE = 1200;

	/** Free space the video recorder needs on the card. */
	private static final long MIN_FREE = 300L * 1024 * 1024;

	private static File routeFile(String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory(), ".zalrovio/routedata");
		dir.mkdirs();
		return new File(dir, fileName);
	}

	/** Starts a route or log file over with the given text. */
	public static void writeRouteData(String fileName, String text) {
		write(fileName, text, false);
	}

	public static void appendRouteData(String fileName, String text) {
		write(fileName, text, true);
	}

	private static void write(String fileName, String text, boolean append) {
		try {
			FileOutputStream out = new FileOutputStream(routeFile(fileName), append);
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lines of a route file: "km", one line per point, then "km_" and the count. With thin set,
	 * only every second point line is kept, for maps that draw many routes at once. A file that
	 * cannot be read gives the lines read so far.
	 */
	public static List<String> readRouteData(String fileName, boolean thin) {
		List<String> lines = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(routeFile(fileName)), "UTF-8"));
			String line;
			int n = 0;
			while ((line = reader.readLine()) != null) {
				if (!thin || !line.contains("_") || line.startsWith("km_") || n++ % 2 == 0) {
					lines.add(line);
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lines;
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/** Every day from begin to end, both included, as yyyy-MM-dd. */
	public static List<String> dateRange(String begin, String end) {
		List<String> days = new ArrayList<String>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Calendar day = Calendar.getInstance();
			day.setTime(format.parse(begin));
			Calendar last = Calendar.getInstance();
			last.setTime(format.parse(end));
			while (!day.after(last)) {
				days.add(format.format(day.getTime()));
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return days;
	}

	/**
	 * Reads a picture with its longer side scaled to size pixels; size 0 reads it whole.
	 * Returns null when the file cannot be read.
	 */
	public static Bitmap loadScaledBitmap(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options, size);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		return size > 0 ? scaleBitmap(bitmap, size) : bitmap;
	}

	/** Decodes a camera picture, read at most CAMERA_SIZE pixels on its longer side. */
	public static Bitmap compressBitmap(byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = sampleSize(options, CAMERA_SIZE);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	private static int sampleSize(BitmapFactory.Options options, int size) {
		int longer = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		while (size > 0 && longer / (sample * 2) >= size) {
			sample *= 2;
		}
		return sample;
	}

	/** Scales a picture so its longer side is size pixels, keeping its proportions. */
	public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scale = (float) size / Math.max(width, height);
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
				Math.max(1, Math.round(height * scale)), true);
	}

	/** Makes the view as wide as the screen and as high as the picture's proportions ask. */
	public static void fitViewToScreenWidth(Bitmap bitmap, Activity activity, ImageView view) {
		if (bitmap == null) {
			return;
		}
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(0, 0);
		}
		params.width = metrics.widthPixels;
		params.height = metrics.widthPixels * bitmap.getHeight() / bitmap.getWidth();
		view.setLayoutParams(params);
	}

	/**
	 * 0 when the card has 300M free; otherwise the bytes to free when the storage folder holds
	 * that much, or -1 when the user must clean up other files.
	 */
	public static long checkStorageSpace(String sdcardPath, String storagePath) {
		long free = new File(sdcardPath).getUsableSpace();
		if (free >= MIN_FREE) {
			return 0;
		}
		long need = MIN_FREE - free;
		long held = 0;
		File[] files = new File(storagePath).listFiles();
		if (files != null) {
			for (File file : files) {
				held += file.length();
			}
		}
		return held >= need ? need : -1;
	}

	/** Deletes the oldest files of the folder until size bytes are freed. */
	public static void trimDirectory(String path, long size) {
		File[] files = new File(path).listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files, new FileTimeComparator());
		long freed = 0;
		for (File file : files) {
			if (freed >= size) {
				break;
			}
			long length = file.length();
			if (file.isFile() && file.delete()) {
				freed += length;
			}
		}
	}
}
