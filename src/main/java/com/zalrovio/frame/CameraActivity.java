/*
 * Camera screen for route-book photos: it takes up to a set number of shots, saves each as a
 * rotated JPEG on external storage and records the shot's time, file name, address and
 * coordinates. The Camera is first opened as a field initializer; onCreate, onResume and
 * surfaceCreated each reopen it if it is null, and surfaceDestroyed stops and releases it.
 * onCreate reads the photo limit and route details from the launching Intent and registers a
 * location receiver, which onDestroy unregisters. saveImage writes one shot and adds an entry to
 * each of the two detail lists, then recomputes remainingCount from the list size. Click, focus,
 * shutter and picture callbacks are separate classes that each receive this activity.
 */
package com.zalrovio.frame;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovio.entity.Cs_myroutebook_data_detail;
import com.zalrovio.entity.Cs_routebookdata_detail;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.MapManager;
import com.zalrovio.view.RotateImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * Desc:路书拍照界面
 * 
 */
@TargetApi(9)
public class CameraActivity extends KMOtherActivity implements
		SurfaceHolder.Callback {
	MapManager tracker = null;
	/**
	 * Opened while the object is constructed, before onCreate; it is null if the camera could not
	 * be opened.
	 */
	Camera camera = openCamera();
	boolean previewStarted = false;
	/** 剩余可拍摄照片数，默认九张 */
	int remainingCount = 9;
	private int maxImageCount;
	private TextView cancelTextView;
	private TextView nextTextView;
	/** 照片存放目录的文件 */
	private File imageDir;
	private Button captureButton;
	RotateImageView previewView;
	TextView photoCountTextView;
	private ImageButton switchCameraButton;
	private SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	/** 是否从添加路书界面打开 */
	boolean fromAddBook = false;
	private BroadcastReceiver locationReceiver = new CameraLocationReceiver(
			this);
	int orientation = -1;
	int routeBookIndex = -1;
	private CameraOrientationListener orientationListener;
	/**
	 * Used both as the preview rotation and as the rotation applied to saved photos in saveImage.
	 */
	int displayOrientation = 90;
	/**
	 * 0 makes saveImage add a vertical flip for 90 and 270 degree orientations; any other value
	 * leaves the image unflipped.
	 */
	int mirrored = 1;
	long startTime;
	File imageFile;
	private String shootTime;
	List<Cs_routebookdata_detail> routeBookDataList;
	List<Cs_myroutebook_data_detail> myRouteBookDataList;
	String routeId;
	String routeType;
	int objIndex = 0;
	int pictureCount = 0;
	int requestCount = 0;
	Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);
	Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);
	Camera.ShutterCallback shutterCallback = new ShutterCallbackListener(this);
	String address;
	double mapX;
	double mapY;

	/**
	 * 将角度取整到最接近的90度倍数（0~270）
	 */
	public static int roundOrientation(int orientation) {
		// Integer division rounds to the nearest quarter turn: 44 gives 89/90*90 = 0, 46 gives 90,
		// and 350 gives 360, which % 360 turns into 0; -1 gives 44/90 = 0.
		return (orientation + 45) / 90 * 90 % 360;
	}

	/**
	 * 获取用户ID
	 */
	private String getUserId() {
		// Mode 0 is the private preference mode; "-1" is returned when no user id has been stored.
		SharedPreferences preferences = this.getSharedPreferences("zalrovio",
				0);
		return preferences.getString("userid", "-1");
	}

	/**
	 * Picks the supported size whose width is closest to 1200. Ties keep the earlier size because
	 * the test is strict. Widths 1024, 1280 and 1600 differ from 1200 by 176, 80 and 400, so 1280
	 * wins; with an empty list the current picture size is kept.
	 */
	static Camera.Size findBestPictureSize(Camera.Parameters parameters) {
		List<Camera.Size> supportedSizes = parameters
				.getSupportedPictureSizes();
		Camera.Size bestSize = parameters.getPictureSize();
		int bestWidth = 1200;
		int minDiff = Integer.MAX_VALUE;
		for (Camera.Size currentSize : supportedSizes) {
			if (minDiff > Math.abs(currentSize.width - bestWidth)) {
				minDiff = Math.abs(currentSize.width - bestWidth);
				bestSize = currentSize;
			}
		}
		return bestSize;
	}

	/**
	 * 打开摄像机，失败时返回null
	 */
	private static Camera openCamera() {
		// Any failure, such as the camera being held by another app, is swallowed, so null is the
		// only sign that opening failed.
		Camera cam = null;
		try {
			cam = Camera.open();
		} catch (Exception e) {
		}
		return cam;
	}

	/**
	 * Builds a timestamped file, decodes and rotates the JPEG bytes, writes the result at quality
	 * 100, then records the shot in both lists; it returns the final bitmap, or null when there is
	 * no directory or decoding does not produce a bitmap.
	 */
	public final Bitmap saveImage(byte[] imageData) {
		File file = null;
		// file stays null when imageDir is unset or mkdirs fails, and that leads to the
		// faild_save_image toast below.
		if (imageDir != null) {
			boolean dirReady = true;
			if (!imageDir.exists()) {
				System.out.println("create File dir");
				if (!imageDir.mkdirs()) {
					System.out.println("failed to create directory");
					dirReady = false;
				}
			}
			if (dirReady) {
				// 拍照时间
				shootTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(new Date());
				// The yyyyMMddHHmmss pattern gives a 14-digit name with no separators, so file
				// names sort in the order the shots were taken.
				String str = new SimpleDateFormat("yyyyMMddHHmmss")
						.format(new Date());
				file = new File(imageDir.getPath() + File.separator + str
						+ ".jpg");
			}
		}
		imageFile = file;
		if (null != imageFile) {
			Bitmap compressBmp = null;
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(
						imageFile);
				// 压缩图片
				Bitmap decodedBmp = FileStorageUtil.compressBitmap(imageData);
				if (null != decodedBmp) {
					Matrix matrix = new Matrix();
					// 照片自动旋转到竖直方向

					matrix.postRotate(displayOrientation);
					Bitmap rotatedBitmap = Bitmap.createBitmap(decodedBmp, 0,
							0, decodedBmp.getWidth(), decodedBmp.getHeight(),
							matrix, true);
					compressBmp = rotatedBitmap;
					if (mirrored == 0) {
						if ((displayOrientation == 90)
								|| (displayOrientation == 270)) {
							int width = compressBmp.getWidth();
							int height = compressBmp.getHeight();

							Matrix flipMatrix = new Matrix();
							flipMatrix.postScale(1, -1); // 垂直翻转
							Bitmap flipBitmap = Bitmap.createBitmap(
									compressBmp, 0, 0, width, height,
									flipMatrix, true);
							compressBmp = flipBitmap;
						}

					}
					// 将bitmap存储为Jpeg文件并保存在指定路径上
					compressBmp.compress(Bitmap.CompressFormat.JPEG, 100,
							fileOutputStream);
					fileOutputStream.close();
				}
				Cs_routebookdata_detail routeDetails = new Cs_routebookdata_detail();
				routeDetails.setAddtime(shootTime);
				// Splits the absolute path on "/" and keeps the last segment, which leaves just
				// the "<timestamp>.jpg" name.
				routeDetails.setFilename(imageFile.getAbsolutePath().split("/")[imageFile
						.getAbsolutePath().split("/").length - 1]);
				routeDetails.setAddress(address);
				// Degrees are scaled by one million and truncated to int; for example 116.404
				// becomes 116404000, which fits because int holds up to about 2147 degrees at this
				// scale.
				routeDetails.setSite_mapx((int) (mapX * 1000000));
				routeDetails.setSite_mapy((int) (mapY * 1000000));
				routeDetails.setUsid(getUserId());

				Cs_myroutebook_data_detail mroutedData = new Cs_myroutebook_data_detail();
				mroutedData.setAddtime(shootTime);
				mroutedData.setFilename(imageFile.getAbsolutePath().split("/")[imageFile
						.getAbsolutePath().split("/").length - 1]);
				mroutedData.setAddress(address);
				mroutedData.setSite_mapx((int) (mapX * 1000000));
				mroutedData.setSite_mapy((int) (mapY * 1000000));
				mroutedData.setUsid(getUserId());
				// onCreate creates both lists, so both normally receive an entry. With equal sizes
				// the second assignment gives the same count: a limit of 9 after 3 shots leaves 6.
				if (routeBookDataList != null) {
					routeBookDataList.add(routeDetails);
					remainingCount = maxImageCount - routeBookDataList.size();
				}
				if (myRouteBookDataList != null) {
					myRouteBookDataList.add(mroutedData);
					remainingCount = maxImageCount - myRouteBookDataList.size();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				System.gc();
				e.printStackTrace();
			}

			return compressBmp;
		} else {
			// 照片保存不成功，错误提示
			Toast.makeText(this, R.string.faild_save_image, Toast.LENGTH_SHORT)
					.show();
			return null;
		}

	}

	/**
	 * Activity结束时，重置状态标志
	 */
	@Override
	public void finish() {
		// Clears the shared mounted flag on every exit path that goes through finish; onDestroy
		// clears it too.
		FileStorageUtil.mounted = false;
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.camera);
		// 设备方向传感器，只为得到设备方向
		orientationListener = new CameraOrientationListener(this, this);
		orientationListener.enable();
		tracker = MapManager.getInstance("CameraActivity", this);

		// 如果SD卡不存在或无法使用，则进行提示并关闭
		if (!Environment.getExternalStorageState().equals("mounted")) {
			System.out.println("TestFile SD没找到");
			finish();
		}
		// 检查设备是否存在相机的硬件
		boolean cameraExist = false;
		if (getPackageManager().hasSystemFeature("android.hardware.camera")) {
			cameraExist = true;
		} else {
			cameraExist = false;
			System.out.println("摄像头不存在");
		}
		if (!cameraExist) {
			Toast.makeText(this, R.string.camera_notfound, Toast.LENGTH_SHORT)
					.show();
			finish();
		}

		if (camera == null) {
			camera = openCamera();
		}
		if (camera != null) {
			camera.setDisplayOrientation(displayOrientation);
		}
		// 与CameraActivity相关的控件初始化
		previewView = (RotateImageView) findViewById(R.id.preview_imageView);
		captureButton = (Button) findViewById(R.id.capture_button);
		cancelTextView = (TextView) findViewById(R.id.camera_cancel_textView);
		nextTextView = (TextView) findViewById(R.id.camera_next_textView);
		photoCountTextView = (TextView) findViewById(R.id.camera_photo_count_textView);
		surfaceView = (SurfaceView) findViewById(R.id.sv_view);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		switchCameraButton = (ImageButton) findViewById(R.id.Front);
		// Front/back switching needs the API 9 camera-count call, so the button is hidden on older
		// systems and on devices with a single camera.
		if (Build.VERSION.SDK_INT < 9) {
			switchCameraButton.setVisibility(View.GONE);
		}
		if (Camera.getNumberOfCameras() <= 1) {
			switchCameraButton.setVisibility(View.GONE);
		}
		switchCameraButton.setOnClickListener(new SwitchCameraClickListener(
				this));
		previewView.setOnClickListener(new ViewPhotoClickListener(this));
		captureButton.setOnClickListener(new CaptureClickListener(this));
		// 取消按钮，退出拍照界面
		cancelTextView.setOnClickListener(new CameraCloseClickListener(this));
		// 保存按钮，保存拍照的路书照片
		nextTextView.setOnClickListener(new RoadBookSaveClickListener(this));
		Intent intent = getIntent();
		if (intent != null) {
			// 判断是否拍摄路书照片
			fromAddBook = intent
					.getBooleanExtra("intent.boolean.isFromAddBook", false);
			// Both the limit and the remaining count default to 9 when the extra is missing.
			maxImageCount = intent.getIntExtra("intent.int.imageNum", 9);
			remainingCount = maxImageCount;
			// 拍摄动作路书是对应 routeid
			routeId = intent.getStringExtra("routeid");
			routeType = intent.getStringExtra("type");
			objIndex = intent.getIntExtra("objIndex", 0);
		}
		pictureCount = 0;
		requestCount = 0;
		// 生成文件存放路径
		imageDir = new File(Environment.getExternalStorageDirectory()
				.toString() + "/.zalrovio/roadbookdata/");
		// 释放定位map引用
		tracker.releaseResource("CameraActivity");
		// 记录打开Activity的时间
		startTime = System.currentTimeMillis();
		IntentFilter filter = new IntentFilter();
		filter.addAction("km.location.weather");
		filter.addAction("km.location");
		// Listens for both location actions until onDestroy unregisters the receiver; the pair
		// must stay balanced, or the unregister call throws.
		registerReceiver(locationReceiver, filter);
		// Fresh lists each time the screen is created, so saveImage's null checks pass and the
		// counts start from zero.
		routeBookDataList = new ArrayList<Cs_routebookdata_detail>();
		myRouteBookDataList = new ArrayList<Cs_myroutebook_data_detail>();
		// 设置剩余可拍摄张数文本
		photoCountTextView.setText("还可拍 " + remainingCount + " 张");
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(locationReceiver);
		tracker.clearResource("CameraActivity");
		FileStorageUtil.mounted = false;
		super.onDestroy();
	}

	/**
	 * 被覆盖的显示，调整相机方向
	 */
	@Override
	protected void onResume() {
		// Sets the 90-degree preview rotation through reflection; if openCamera still returns
		// null, the NullPointerException is caught by the empty handler, as is a missing method.
		if (this.camera == null) {
			this.camera = openCamera();
		}
		Camera cam = this.camera;
		try {
			Method method = cam.getClass().getMethod(
					"setDisplayOrientation", new Class[] { Integer.TYPE });
			if (method != null) {
				method.invoke(cam, new Object[] { Integer.valueOf(90) });
			}
		} catch (Exception e) {
		}
		super.onResume();
	}

	/**
	 * SurfaceView尺寸改变
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * 创建SurfaceHolder也启动Surface
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera == null) {
			camera = openCamera();
		}
		if (camera != null) {
			try {
				// Sets the picture size before the preview starts, and attaches the preview only
				// when a holder is given; a failure to attach is only logged.
				Camera.Parameters params = camera.getParameters();
				Camera.Size size = findBestPictureSize(params);
				params.setPictureSize(size.width, size.height);
				camera.setParameters(params);
				if (holder != null) {
					camera.setPreviewDisplay(holder);
					camera.startPreview();
					previewStarted = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, R.string.camera_used, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 销毁SurfaceHolder同时释放Surface资源
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releasing here frees the device for other apps, and setting the field to null lets the
		// next onResume or surfaceCreated reopen it.
		if (this.camera != null) {
			this.camera.stopPreview();
			this.camera.release();
			this.camera = null;
		}
	}

}
