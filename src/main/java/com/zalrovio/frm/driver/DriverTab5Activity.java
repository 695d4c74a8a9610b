package com.zalrovio.frm.driver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.CamcorderProfile;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.view.wheelview.DatePickerDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 行车记录仪：录像，按日期浏览、播放和删除录像文件
 */
public class DriverTab5Activity extends KMOtherActivity {

	static boolean recording = false;

	String sdcardPath, storagePath;
	String[] storageRoots;
	long freeSpace;
	int notSupportCount;

	int currentIndex = -1;
	List<String> videoFiles = new ArrayList<String>();
	List<String> videoTimes = new ArrayList<String>();
	// Lengths of one recording, in minutes.
	List<String> timeOptions = Arrays.asList("1分钟", "3分钟", "5分钟", "10分钟");
	CamcorderProfile selectedTime;

	DatePickerDialog wheelDialog;
	ImageButton prevButton, nextButton;
	ImageView photoView;
	TextView timeText, storagePathText;
	FrameLayout videoContainer;
	View loadingView;
	VideoRecordView recordView;

	Handler handler = new VideoUiHandler(this);
	private Handler listHandler = new VideoMessageHandler(this);
	private FlameoutReceiver flameoutReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_tab5);

		storagePathText = (TextView) findViewById(R.id.storage_path);
		videoContainer = (FrameLayout) findViewById(R.id.video_container);
		loadingView = findViewById(R.id.loading);
		photoView = (ImageView) findViewById(R.id.photo);
		prevButton = (ImageButton) findViewById(R.id.prev);
		nextButton = (ImageButton) findViewById(R.id.next);
		timeText = (TextView) findViewById(R.id.video_date);

		findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.storage_change).setOnClickListener(new DeleteClickListener(this));
		findViewById(R.id.record).setOnClickListener(new CleanupClickListener(this));
		findViewById(R.id.delete).setOnClickListener(new DeleteClickListener2(this));
		timeText.setOnClickListener(new DateWheelClickListener(this));
		photoView.setOnClickListener(new PlayVideoClickListener(this));
		prevButton.setOnClickListener(new PreviousPhotoClickListener(this));
		nextButton.setOnClickListener(new NextPhotoClickListener(this));

		List<String> roots = new ArrayList<String>();
		roots.add(Environment.getExternalStorageDirectory().getPath());
		String secondary = System.getenv("SECONDARY_STORAGE");
		if (secondary != null) {
			roots.addAll(Arrays.asList(secondary.split(":")));
		}
		storageRoots = roots.toArray(new String[0]);
		sdcardPath = getPrefs().getString("storageRoot", null);
		if (sdcardPath == null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			sdcardPath = storageRoots[0];
		}
		if (sdcardPath != null && new File(sdcardPath + "/.zalrovio/camera/").isDirectory()) {
			storagePath = sdcardPath + "/.zalrovio/camera/";
			storagePathText.setText(storagePath);
		}

		String time = getPrefs().getString("video" + IdGenerator.videoTimeId, timeOptions.get(0));
		selectedTime = parseTime(time);
		Spinner spinner = (Spinner) findViewById(R.id.video_time);
		spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, timeOptions));
		spinner.setSelection(Math.max(0, timeOptions.indexOf(time)));
		spinner.setOnItemSelectedListener(new StorageItemSelectedListener(this));
		reloadVideos();

		flameoutReceiver = new FlameoutReceiver(this);
		registerReceiver(flameoutReceiver, new IntentFilter("drivertab4.flameout"));

		// The preview is set up a second after the screen opens.
		new DelayMsg1Thread(this).start();
		new DelayMsg2Thread(this).start();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(flameoutReceiver);
		if (recording) {
			stopRecording();
		}
		super.onDestroy();
	}

	private SharedPreferences getPrefs() {
		return getSharedPreferences("zalrovio", Context.MODE_PRIVATE);
	}

	/**
	 * 选择存储位置
	 */
	static void chooseStorage(DriverTab5Activity activity) {
		new AlertDialogBuilder(activity).setTitleRes(R.string.dialogtitle)
				.setItemsArray(activity.storageRoots, new StorageChoiceClickListener(activity))
				.setNegativeResButton(R.string.cancel, new DialogCancelClickListener(activity)).show();
	}

	final void saveStorageRoot(String root) {
		getPrefs().edit().putString("storageRoot", root).commit();
	}

	static int getNotSupportCount(DriverTab5Activity activity) {
		return activity.getPrefs().getInt("notSupportCount", 0);
	}

	static void setNotSupportCount(DriverTab5Activity activity, int count) {
		activity.getPrefs().edit().putInt("notSupportCount", count).commit();
	}

	/**
	 * Records on the preview made a second after the screen opened; before that there is none.
	 */
	static void startRecording(DriverTab5Activity activity) {
		if (activity.recordView == null) {
			return;
		}
		if (activity.videoContainer.getChildCount() == 0) {
			activity.videoContainer.addView(activity.recordView);
		}
		activity.recordView.setProfile(activity.selectedTime);
		activity.recordView.setOutputDir(activity.storagePath);
		activity.recordView.startRecording();
		recording = VideoRecordView.recording;
	}

	/**
	 * The saved file is listed and the preview taken away.
	 */
	final void stopRecording() {
		recordView.stopRecording();
		recording = false;
		listHandler.sendMessage(listHandler.obtainMessage(1, recordView.getFilePath()));
	}

	/**
	 * 熄火时停止录像
	 */
	final void handleFlameout() {
		if (recording) {
			stopRecording();
		}
	}

	/**
	 * The profile of one recording: "5分钟" records at most five minutes.
	 */
	static CamcorderProfile parseTime(String text) {
		CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
		if (profile != null) {
			profile.duration = Integer.parseInt(text.replaceAll("\\D", "")) * 60;
		}
		return profile;
	}

	/**
	 * Keeps the chosen value under its setting id and lists the videos again.
	 */
	final void queryVideos(int id, String value) {
		getPrefs().edit().putString("video" + id, value).commit();
		reloadVideos();
	}

	/**
	 * Lists every video of the storage folder, newest first.
	 */
	final void reloadVideos() {
		listVideos("");
		showSelectedVideos();
	}

	/**
	 * Lists the videos recorded on the day (yyyyMMdd); with none the list stays as it was.
	 */
	final boolean findVideos(String day) {
		return listVideos(day);
	}

	private boolean listVideos(String prefix) {
		File[] files = storagePath == null ? null : new File(storagePath).listFiles();
		List<String> found = new ArrayList<String>();
		List<String> names = new ArrayList<String>();
		if (files != null) {
			Arrays.sort(files, Collections.reverseOrder());
			for (File file : files) {
				if (file.getName().endsWith(".3gp") && file.getName().startsWith(prefix)) {
					found.add(file.getPath());
					names.add(file.getName());
				}
			}
		}
		if (found.isEmpty() && prefix.length() > 0) {
			return false;
		}
		videoFiles = found;
		videoTimes = names;
		return !found.isEmpty();
	}

	/**
	 * Shows the first video of the list; the arrows show only when there is a video.
	 */
	final void showSelectedVideos() {
		boolean empty = videoFiles.isEmpty();
		currentIndex = empty ? -1 : 0;
		prevButton.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
		nextButton.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
		prevButton.setImageResource(R.drawable.driver5_prev_unable_click);
		nextButton.setImageResource(videoFiles.size() > 1 ? R.drawable.driver5_next_btn
				: R.drawable.driver5_next_unable_click);
		photoView.setImageDrawable(empty ? null : loadThumbnail(videoFiles.get(0)));
		if (empty) {
			timeText.setText(R.string.common_notfind_videoFiles);
		} else {
			timeText.setText(formatTime(videoTimes.get(0)));
		}
	}

	final Drawable loadThumbnail(String path) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
		return bitmap == null ? null : new BitmapDrawable(getResources(), bitmap);
	}

	/**
	 * The start time of a video from its file name, e.g. 20240101_083000-... gives
	 * 2024-01-01 08:30:00.
	 */
	final String formatTime(String name) {
		try {
			return new SimpleDateFormat(getString(R.string.dateformat06))
					.format(new SimpleDateFormat("yyyyMMdd_HHmmss").parse(name.substring(0, 15)));
		} catch (Exception e) {
			return name;
		}
	}

	static String toTimeText(Calendar calendar) {
		return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
	}

	static Intent getVideoIntent(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "video/*");
		return intent;
	}
}
