/*
 * Full-screen picture viewer: an ImageSwitcher shows the current picture, and a Gallery strip
 * lists every entry in pictureDetails. The list comes from the intent's MapShowItem or, when a
 * "type" extra is given, from findPics, which either gathers the pictures of several routes
 * ("allpic") or loads one route's pictures and a starting index. Horizontal swipes on the switcher
 * and clicks in the gallery change currentIndex and load the matching file through getImage.
 * getImage records each decoded bitmap in imageCache and recycles the previous one.
 */
package com.zalrovio.frm.routemap;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.entity.Cs_routebookdata_detail;
import com.zalrovio.entity.MapShowItem;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.StringUtils2;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看图片
 */
public class ShowPicActivity extends KMOtherActivity implements  View.OnTouchListener, 
AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory{

	private String routeIds;
	private String type;//取图片的方式，allpic 标示查看所选路书的所有图片
	private String indexText;//当前的index
	private String routeId;
	private MapShowItem mapShowItem;
	Gallery gallery;
	private Button backButton = null;//返回键
//	当前图片索引
	private int currentIndex = 0;
//	通过路书ID 获取的图片详情 Cs_routebookdata_detail

	List<Cs_routebookdata_detail> pictureDetails = new ArrayList<Cs_routebookdata_detail>();
//	路书关联图片dao
	private com.zalrovio.dao.RouteBookDetailDao routeDetailDao = new com.zalrovio.dao.RouteBookDetailDao();
//	路书dao
	private com.zalrovio.dao.RouteBookDataDao routeBookDao = new com.zalrovio.dao.RouteBookDataDao();
	private ImageSwitcher imageSwitcher;//图片显示
	private ShowPicGalleryAdapter galleryAdapter;//图片显示的内容
	private float beginX = 0;//记录滑动的 起始点x坐标
	private float endX = 0;//记录滑动的 结束点x坐标
	private int screenWidth;

	View qaBar;//中间的bar条
	/**
	 * Swipe threshold in raw pixels; for example, a press at x=100 released at x=190 moves 90,
	 * which is more than 80, so it goes back one picture.
	 */
	private int dist = 80;//滑动距离超过这个值后，就要显示下一张了
	/**
	 * Keyed by full file path. getImage recycles and removes the previous live entry before adding
	 * its new one, and onDestroy recycles whatever remains.
	 */
	private Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * Path key of the entry added by the last getImage call.
	 */
	private String oldPath = null;
	//将图片路径转换为BitmapDrawable对象，加载失败时使用默认图片
	private BitmapDrawable getImage(Cs_routebookdata_detail detail){
		Bitmap bitmap = null;
		Resources res = getResources();
		try {
			if(!StringUtils2.isEmpty(detail.getFilename())){
				try {
					// The file in the route book data directory is decoded scaled against
					// screenWidth. An OutOfMemoryError is caught here, so the method falls back to
					// the default picture instead of crashing.
					bitmap = FileStorageUtil.loadScaledBitmap( new StringBuilder(Environment.getExternalStorageDirectory().toString()).append("/.zalrovio/roadbookdata/").append(detail.getFilename()).toString() , screenWidth);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
				// The previous bitmap is released only after the next one has been decoded, and
				// only if it is still reachable and not yet recycled.
				if (oldPath != null && imageCache.containsKey(oldPath) && imageCache.get(oldPath).get() != null && !imageCache.get(oldPath).get().isRecycled()) {
					imageCache.get(oldPath).get().recycle();
					imageCache.get(oldPath).clear();
					imageCache.put(oldPath, null);	//将键清空
					imageCache.remove(oldPath);		//删除键值
				}
				// The entry is stored even when decoding failed, and then its soft reference holds
				// null.
				imageCache.put(new StringBuilder(Environment.getExternalStorageDirectory().toString()).append("/.zalrovio/roadbookdata/").append(detail.getFilename()).toString(), new SoftReference<Bitmap>(bitmap));
				oldPath = new StringBuilder(Environment.getExternalStorageDirectory().toString()).append("/.zalrovio/roadbookdata/").append(detail.getFilename()).toString();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		// Falls back to the bundled nomap picture when no file name is set or decoding failed or
		// threw; this fallback is not put in imageCache.
		if(bitmap == null){
			bitmap = BitmapFactory.decodeResource(res, R.drawable.nomap);
		}
		return new BitmapDrawable(bitmap);
	}

	/**
	 * Only called when a "type" extra is present. "allpic" appends to pictureDetails, keeping any
	 * pictures already taken from the MapShowItem. Any other type replaces the list with the
	 * pictures of routeId and reads the starting index.
	 */
	private void findPics(){
		if(type.equals("allpic")){
			if(routeIds != null && routeIds.length() > 0){
				List<Cs_car_route> routes = new ArrayList<Cs_car_route>();
				com.zalrovio.dao.CarRouteDao carRouteDao = new com.zalrovio.dao.CarRouteDao();
				SharedPreferences data = getSharedPreferences("zalrovio", Context.MODE_PRIVATE);
				String userId = data.getString("userid", "-1");
				// Routes are looked up with the user id from preferences, or "-1" if none is
				// stored.
				routes = carRouteDao.listByIds(routeIds, userId);
				if(routes != null && routes.size() > 0 && routes.get(0) != null){//如果查到了
					List<Cs_routebookdata_detail> d_details = new ArrayList<Cs_routebookdata_detail>();
					for(Cs_car_route rt : routes){
						List<Cs_routebookdata> dataList = new ArrayList<Cs_routebookdata>();
						dataList = routeBookDao.findByRouteIdSorted(rt.getId());

						for(Cs_routebookdata data2 : dataList){
							d_details.addAll(routeDetailDao.findByDataId(data2.getData_id()));
						}
					}
					// A null first element counts as no result, the same test used for the routes.
					if(d_details.size() > 0 && d_details.get(0) != null){
						pictureDetails.addAll(d_details);
					}
				}
			}
		}else{
			pictureDetails = routeDetailDao.findByRouteId(routeId);
			if(!StringUtils2.isEmpty(indexText)){
				// Integer.parseInt throws NumberFormatException for text that is not a number.
				currentIndex = Integer.parseInt(indexText);
			}
		}
	}

	/**
	 * Runs from onCreate and again from every onResume, so it runs twice on first start. Each run
	 * rebuilds the adapter and reloads the switcher picture at currentIndex, so the last picture
	 * viewed stays shown.
	 */
	private void initGallery(){
		galleryAdapter = new ShowPicGalleryAdapter(this,this);

		gallery.setAdapter(galleryAdapter);
		gallery.setOnItemSelectedListener(this);
		gallery.setSelection(currentIndex);
		gallery.setOnItemClickListener(this);
		gallery.setUnselectedAlpha(0.5f);
		gallery.setSpacing(40);


		imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(
				this, android.R.anim.fade_in));
		imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		imageSwitcher.setImageDrawable(null);
		// An empty pictureDetails leaves the switcher without a picture.
		if(!pictureDetails.isEmpty()){
			imageSwitcher.setImageDrawable(getImage(pictureDetails.get(currentIndex)));
		}
		// The current index is also stored as the switcher's view id, and every index change
		// updates it.
		imageSwitcher.setId(currentIndex);
		imageSwitcher.setOnClickListener(new ShowPicToggleListener(this));

	}

	/**
	 * ViewSwitcher.ViewFactory callback: the ImageSwitcher calls it for each of its two child
	 * views, giving each a black, centre-fitted ImageView that fills the parent.
	 */
	public View makeView() {
		ImageView i = new ImageView(this);
		i.setBackgroundColor(Color.BLACK);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return i;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showpic);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Width in pixels, used as the decode size in getImage.
		screenWidth = metric.widthPixels;
		backButton = (Button)findViewById(R.id.btnBack);
		Drawable[] drables = backButton.getCompoundDrawables();
		drables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));
		backButton.setCompoundDrawables(drables[0], drables[1], drables[2],drables[3]);
		backButton.setOnClickListener(new ShowPicCloseListener(this));
		Intent intent = getIntent();
		routeIds = intent.getStringExtra("routeids");
		type = intent.getStringExtra("type");//type 标示取图片的方式
		indexText = intent.getStringExtra("index");//让第一屏选中哪一个图片
		routeId = intent.getStringExtra("routeid");
		mapShowItem = (MapShowItem)intent.getSerializableExtra("msi");
		if(mapShowItem != null){
			// The MapShowItem list is the default source; findPics below may replace or extend it.
			pictureDetails = mapShowItem.getList();
		}
//		指定了type时按type的方式取图片
		if(type != null && type.length()>0){
			findPics();
		}
		qaBar = this.findViewById(R.id.qa_bar);
		gallery = (Gallery) this.findViewById(R.id.gallerypic);
		imageSwitcher = (ImageSwitcher) this.findViewById(R.id.imageswitcher);
		imageSwitcher.setFactory(this);
		// Touches on the switcher drive swiping; see onTouch.
		imageSwitcher.setOnTouchListener(this);

		initGallery();
	}

	@SuppressWarnings("deprecation")
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			beginX = event.getX();// 按下时坐标
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			endX = event.getX();// 放开时坐标
			// 向右滑动
			 
			if ((endX - beginX) > dist) {
				if (currentIndex == 0) {
					return true;
				} else {
					currentIndex--;
					// The previous picture slides in with the platform's left-slide animations,
					// while the next-picture branch uses the app's own slide animations.
					imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(
							this, android.R.anim.slide_in_left));
					imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(
							this, android.R.anim.slide_out_right));
					
					imageSwitcher.setImageDrawable(null);
					imageSwitcher.setImageDrawable(getImage(pictureDetails.get(currentIndex)));
					imageSwitcher.setId(currentIndex);
					// Keeps the gallery strip in step with the switcher.
					gallery.setSelection(currentIndex);
					return true;
				}

			} else if ((beginX - endX) > dist) {
				// For example, with 5 pictures, index 4 is the last, so a left swipe there is
				// consumed without any change.
				if (currentIndex >= pictureDetails.size() - 1) {
					return true;
				} else {
					currentIndex++;
					imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(
							this, R.anim.slide_in_right2));
					imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(
							this, R.anim.slide_out_left2));
					imageSwitcher.setImageDrawable(null);
					imageSwitcher.setImageDrawable(getImage(pictureDetails.get(currentIndex)));
					imageSwitcher.setId(currentIndex);
					gallery.setSelection(currentIndex);
					return true;
				}
			}
		}
		return false;
	}
//	当用户点击图库项时，只要index改变就刷掉原来的图片
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if(currentIndex == arg2){
			return;
		}
		currentIndex = arg2;
		// Checks the file on disk first; a missing file shows the nomap picture directly and
		// leaves imageCache untouched.
		File fl = new File(Environment.getExternalStorageDirectory().toString()+"/.zalrovio/roadbookdata/"+pictureDetails.get(arg2).getFilename());
		imageSwitcher.setImageDrawable(null);
		if(fl.exists()){
			imageSwitcher.setImageDrawable(null);
			imageSwitcher.setImageDrawable(getImage(pictureDetails.get(arg2)));
			imageSwitcher.setId(currentIndex);
		}else{
			imageSwitcher.setImageResource(R.drawable.nomap);
		}
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	public void onNothingSelected(AdapterView<?> arg0) {
	}


	protected void onResume() {
		initGallery();
		super.onResume();
	}

	protected void onDestroy() {
		// Recycles every bitmap still held, skipping soft references that were cleared and bitmaps
		// already recycled.
		if(imageCache!= null){
			for (Map.Entry<String, SoftReference<Bitmap>> entry : imageCache
					.entrySet()) {
				Bitmap b = entry.getValue().get();
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
			imageCache.clear();
		}
		
		super.onDestroy();
	}

}
