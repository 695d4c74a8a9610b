/*
 * Shows one repair shop's details: logo, positive-review rate, name, activity and remark text,
 * grade badge, address, phone, and three scores with level icons. onCreate binds views and click
 * listeners, reads shopId and the current user, and starts LoadShopThread when the network is
 * available; the static showShopInfo then fills the views from the shared shop field. The logo
 * comes from getMsgImageBmd, which downloads the file if it is not stored locally, decodes it
 * scaled to screenWidth, and keeps only the latest bitmap in bitmapCache. A result for request
 * code 0 reloads the shop, and onDestroy recycles the cached bitmaps.
 */
package com.zalrovio.frm.repair;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.entity.RepairShop;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMNewActivity;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.DownloadFileUtil;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.ImageDownloader;
import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.CircleProgressBar;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * <pre>
 * 维修点详情
 * </pre>
 * 
 */
public class RepairShopDetailActivity extends KMNewActivity {
	ImageView shopPicView;
	ImageView gradeView;
	ImageView seJudgeView;
	ImageView enJudgeView;
	ImageView teJudgeView;
	TextView positiveText;
	TextView addressText;
	TextView activityText;
	TextView remarkText;
	TextView telText;
	private Button backButton;
	private RelativeLayout telLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout reviewLayout;
	private RelativeLayout shopReviewLayout;
	TextView titleText;

	CircleProgressBar seProgress;
	CircleProgressBar enProgress;
	CircleProgressBar teProgress;
	String city;
	String area;
	String address;
	/**
	 * Read from the shopId intent extra, 0 when absent.
	 */
	int shopId;
	/**
	 * Read by showShopInfo and getShop; the child RepairShopDetailActivity2 reaches it through
	 * getShop.
	 */
	RepairShop shop;
	/** 图片缓存 */
	private Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	String userKey;
	Cs_user_info userInfo;

	/**
	 * Key of the bitmap decoded by the previous getMsgImageBmd call; that bitmap is recycled on
	 * the next call, so at most one logo is held.
	 */
	private String lastPicKey = null;

	/**
	 * The local path is the external storage directory plus a fixed download folder plus the file
	 * name taken from picUrl; the same path is used for the download check and for decoding.
	 */
	final BitmapDrawable getMsgImageBmd(String picUrl) {
		// 修理厂的图片
		Bitmap bm = null;
		/** 文件路径 */
		String currentpath = new StringBuilder(Environment.getExternalStorageDirectory().toString()).append("/.zalrovio/download/").toString()
				+ DownloadFileUtil.getFileName(picUrl);
		// 本地没有则网络获取
		File filePic = new File(currentpath);
		// If the file is missing it is fetched from a fixed remote prefix followed by picUrl, then
		// decoded from the same local path below.
		if (!filePic.exists()) {
			String picpath = new StringBuilder("http://mpic.shopimages.example/").append(picUrl).toString();
			ImageDownloader.downloadFile(picpath);
		}
		// 从本地获取
		try {
			// An empty picUrl skips decoding, leaving bm null so the default drawable is used.
			if (!StringUtils2.isEmpty(picUrl)) {
				bm = FileStorageUtil.loadScaledBitmap(currentpath, screenWidth);
			}
		} catch (Exception e) {
			// On an exception the same decode is tried once more; an exception on that second try
			// leaves this method.
			e.printStackTrace();
			// 如果失败，则再从本地加载一次。
			if (!StringUtils2.isEmpty(picUrl)) {
				bm = FileStorageUtil.loadScaledBitmap(currentpath, screenWidth);
			}
		}
		// 缓存里面已经有一张了。就释放拉。；
		if (lastPicKey != null && bitmapCache.containsKey(lastPicKey) && bitmapCache.get(lastPicKey).get() != null
				&& !bitmapCache.get(lastPicKey).get().isRecycled()) {
			// The previous bitmap is recycled, its soft reference cleared and its key removed
			// before the new one is stored.
			bitmapCache.get(lastPicKey).get().recycle();
			bitmapCache.get(lastPicKey).clear();
			bitmapCache.put(lastPicKey, null);
			bitmapCache.remove(lastPicKey);
		}
		// 加载失败给默认图片
		if (bm == null) {
			// Fallback for an empty URL or a decode that returned null.
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.repairshop_shoppic);
		}
		// 记录上次
		bitmapCache.put(picUrl, new SoftReference<Bitmap>(bm));
		// picUrl becomes the key that the next call and onDestroy will recycle.
		lastPicKey = picUrl;
		return new BitmapDrawable(bm);
	}

	/**
	 * <pre>
	 * 维修点用户对服务的评估
	 * </pre>
	 */
	DecimalFormat scoreFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));

	/**
	 * Score to icon: exactly 0 clears the image, up to 2 is low, above 2 and below 4 is mid, 4 and
	 * above is high; e.g. 2.0 gives low, 3.5 mid, 4.0 high, and negative scores fall into low.
	 */
	final static void setLevelIcon(ImageView levelIcon, float score) {
		if (score == 0) {
			levelIcon.setImageDrawable(null);
		} else if (score <= 2) {
			levelIcon.setImageResource(R.drawable.repairshop_level_low);
		} else if (score > 2 && score < 4) {
			levelIcon.setImageResource(R.drawable.repairshop_level_mid);
		} else {
			levelIcon.setImageResource(R.drawable.repairshop_level_high);
		}
	}

	/**
	 * 显示维修点详细信息
	 */
	static void showShopInfo(RepairShopDetailActivity activity) {
		// shop must already be set. The positive rate is posNum / reviewNum * 100 with one
		// decimal, e.g. 45 of 60 gives 75.0%; zero reviews show 0.00% and avoid dividing by zero.
		RepairShop shop = activity.shop;
		// 好评率
		activity.positiveText.setText(shop.getReviewNum() == 0 ? "0.00%"
				: activity.scoreFormat.format(shop.getPosNum() * 1.0F / shop.getReviewNum() * 100.0F) + "%");
		// Loading the new picture also recycles the logo loaded before it.
		activity.shopPicView.setBackgroundDrawable(activity.getMsgImageBmd(shop.getShopPic()));
		// 标题过长时截断
		if (shop.getCorpName().length() > 6) {
			// Names longer than six characters keep the first six plus an ellipsis.
			activity.titleText.setText(shop.getCorpName().substring(0, 6) + "...");
		} else {
			activity.titleText.setText(shop.getCorpName());
		}
		// Empty activity and remark fields fall back to fixed placeholder strings.
		if (!StringUtils2.isEmpty(shop.getShopactivity())) {
			activity.activityText.setText(shop.getShopactivity());
		} else {
			activity.activityText.setText("\u6682\u65e0\u6d3b\u52a8...");
		}
		if (!StringUtils2.isEmpty(shop.getShopremark())) {
			activity.remarkText.setText(shop.getShopremark());
		} else {
			activity.remarkText.setText("\u6682\u65e0\u5185\u5bb9...");
		}
		// The badge shows for any grade above 0; getShopGrade must not be null because intValue is
		// called on it.
		if (shop.getShopGrade().intValue() > 0) {
			activity.gradeView.setVisibility(View_VISIBLE);
		} else {
			activity.gradeView.setVisibility(View_GONE);
		}
		// 地址以JSON保存
		String corpAddress = shop.getCorpAddress();
		if (!StringUtils2.isEmpty(corpAddress)) {
			// The address JSON is read for the keys city, area and address; on a null or empty map
			// the fields keep values from an earlier load.
			Map<String, String> map = JsonUtil.jsonToMap(corpAddress);
			if (map != null && map.size() > 0) {
				activity.city = map.get("city");
				activity.area = map.get("area");
				activity.address = map.get("address");
			}
		}
		Log.i("temp", "addressJson = " + corpAddress);
		Log.i("temp", "city = " + activity.city);
		Log.i("temp", "area = " + activity.area);
		Log.i("temp", "address = " + activity.address);
		// Non-empty parts are joined with no separator, e.g. city X, empty area and address Y give
		// XY.
		String fullAddress = "";
		if (!StringUtils2.isEmpty(activity.city)) {
			fullAddress = fullAddress + activity.city;
		}
		if (!StringUtils2.isEmpty(activity.area)) {
			fullAddress = fullAddress + activity.area;
		}
		if (!StringUtils2.isEmpty(activity.address)) {
			fullAddress = fullAddress + activity.address;
		}
		activity.addressText.setText(activity.getString(R.string.address_colon) + fullAddress);
		// 没有电话时显示手机号
		String tel = !StringUtils2.isEmpty(shop.getTel()) ? StringUtils2.toStringSafe(shop.getTel())
				: StringUtils2.toStringSafe(shop.getLinkHandset());
		// The mobile number is shown when tel is empty.
		activity.telText.setText(activity.getString(R.string.tel_colon) + tel);
		// Each score is rounded to one decimal through scoreFormat and parsed back, e.g. 3.46
		// becomes 3.5; Locale.US keeps the decimal point a dot, which Float.parseFloat accepts.
		if (shop.getSeScore() != null) {
			activity.seProgress.setScore(Float.parseFloat(activity.scoreFormat.format(shop.getSeScore())));
		}
		if (shop.getEnScore() != null) {
			activity.enProgress.setScore(Float.parseFloat(activity.scoreFormat.format(shop.getEnScore())));
		}
		if (shop.getTeScore() != null) {
			activity.teProgress.setScore(Float.parseFloat(activity.scoreFormat.format(shop.getTeScore())));
		}
		// A missing score counts as 0, which clears the level icon.
		if (shop.getSeScore() == null) {
			setLevelIcon(activity.seJudgeView, 0);
		} else {
			setLevelIcon(activity.seJudgeView, shop.getSeScore().floatValue());
		}
		if (shop.getEnScore() == null) {
			setLevelIcon(activity.enJudgeView, 0);
		} else {
			setLevelIcon(activity.enJudgeView, shop.getEnScore().floatValue());
		}
		if (shop.getTeScore() == null) {
			setLevelIcon(activity.teJudgeView, 0);
		} else {
			setLevelIcon(activity.teJudgeView, shop.getTeScore().floatValue());
		}
	}

	/**
	 * Local aliases for the View visibility constants; this file does not import the View class.
	 */
	private static final int View_VISIBLE = android.view.View.VISIBLE;
	private static final int View_GONE = android.view.View.GONE;

	Handler handler = new RepairShopDetailHandler(this);

	/**
	 * Returns the shop field, which stays null until something assigns it;
	 * RepairShopDetailActivity2 reads it when created.
	 */
	public final RepairShop getShop() {
		return shop;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repair_shop_detail);
		backButton = (Button) findViewById(R.id.btnBack);
		// Resizes the left compound drawable to 30 dp square; the layout must give the button one,
		// or drawables[0] is null.
		Drawable[] drawables = backButton.getCompoundDrawables();
		drawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));
		backButton.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);

		positiveText = (TextView) findViewById(R.id.repair_positive);

		titleText = (TextView) findViewById(R.id.page_title_text);
		addressText = (TextView) findViewById(R.id.shopaddr);
		telText = (TextView) findViewById(R.id.shoptel);
		seProgress = (CircleProgressBar) findViewById(R.id.circleProgressbar1);
		enProgress = (CircleProgressBar) findViewById(R.id.circleProgressbar2);
		teProgress = (CircleProgressBar) findViewById(R.id.circleProgressbar3);

		shopPicView = (ImageView) findViewById(R.id.imageswitcher);
		gradeView = (ImageView) findViewById(R.id.shopgrade);
		seJudgeView = (ImageView) findViewById(R.id.seJudge);
		enJudgeView = (ImageView) findViewById(R.id.enJudge);
		teJudgeView = (ImageView) findViewById(R.id.teJudge);

		telLayout = (RelativeLayout) findViewById(R.id.tel);
		addressLayout = (RelativeLayout) findViewById(R.id.addr);
		reviewLayout = (RelativeLayout) findViewById(R.id.review);
		shopReviewLayout = (RelativeLayout) findViewById(R.id.shop_review);

		activityText = (TextView) findViewById(R.id.shopactivity);
		remarkText = (TextView) findViewById(R.id.shopremark);

		reviewLayout.setOnClickListener(new ReviewClickListener(RepairShopDetailActivity.this));
		shopReviewLayout.setOnClickListener(new ShopDetail3ClickListener(RepairShopDetailActivity.this));
		telLayout.setOnClickListener(new CallClickListener(RepairShopDetailActivity.this));
		addressLayout.setOnClickListener(new MapClickListener(RepairShopDetailActivity.this));
		backButton.setOnClickListener(new FinishClickListener(RepairShopDetailActivity.this));
		findViewById(R.id.servicelist).setOnClickListener(new ServiceListClickListener(RepairShopDetailActivity.this));
		// Display width in pixels, used as the target width when decoding the logo.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// 获取参数
		shopId = getIntent().getIntExtra("shopId", 0);

		// The signed-in user id from preferences is looked up through UserInfoDao.
		userKey = PrefsUtil.getUserId(RepairShopDetailActivity.this);
		UserInfoDao dao = new UserInfoDao();
		userInfo = dao.findUserById(userKey);

		// Without a network only a toast appears, and shop stays unset.
		if (CommonUtils.isNetworkAvailable(RepairShopDetailActivity.this)) {
			// 获取维修点详细信息
			new LoadShopThread(RepairShopDetailActivity.this).start();
		} else {
			Toast.makeText(RepairShopDetailActivity.this, R.string.network_unable_connect, Toast.LENGTH_SHORT).show();
		}
	}

	private int screenWidth;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 评价后重新加载修理厂详情
		if (requestCode == 0) {
			// Any result for request code 0 reloads the shop, whatever resultCode is.
			new LoadShopThread(RepairShopDetailActivity.this).start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 回收图片
		if (bitmapCache != null) {
			// Only bitmaps that are still reachable and not yet recycled are recycled; then the
			// map is emptied.
			for (Map.Entry<String, SoftReference<Bitmap>> entry : bitmapCache.entrySet()) {
				Bitmap bm = (Bitmap) entry.getValue().get();
				if (bm != null && !bm.isRecycled()) {// 回收没有被回收的图片
					bm.recycle();
				}
			}
			bitmapCache.clear();
		}
	}
}
