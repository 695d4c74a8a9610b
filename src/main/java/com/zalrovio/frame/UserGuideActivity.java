/*
 * Runs a four-page swipe guide: three plain pages and a fourth with five animated stars and a
 * hidden start button. The ViewPager reports page changes to onPageSelected. That method moves the
 * selected dot, hides the moving cloud on the last page and shows it elsewhere, and spins two
 * wheel images on every page except the first. initDots and onPageSelected share currentPage and
 * dots, so initDots must run before any page change is handled.
 */
package com.zalrovio.frame;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrovio.frm.myactivity.KMNewActivity;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class UserGuideActivity extends KMNewActivity implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager; // android-support-v4中的滑动组件
	private List<View> pages; // 滑动页面
	private GuidePagerAdapter2 pagerAdapter;
	/**
	 * One dot per page, taken from the children of ll. Enabled means not selected; disabled marks
	 * the current page.
	 */
	private ImageView[] dots; // 小圆点图片
	private int currentPage; // 记录当前页
	private ImageView cloudImage;// 云朵
	private ImageView wheelFront, wheelBack;
	/**
	 * Becomes false when page index 3 hides the cloud. While it is false, selecting any other page
	 * starts the cloud animation again.
	 */
	private boolean cloudVisible;
	private Animation cloudAnimation;
	private Button backButton = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curse_tab);

		cloudImage = (ImageView) findViewById(R.id.cloud);
		cloudVisible = true;
		cloudAnimation = AnimationUtils.loadAnimation(this, R.anim.cloudmove);
		cloudImage.startAnimation(cloudAnimation);

		backButton = (Button) findViewById(R.id.btnBack);
		Drawable drawable = backButton.getCompoundDrawables()[0];
		drawable.setBounds(0, 0,
				StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));
		backButton.setCompoundDrawables(drawable,
				backButton.getCompoundDrawables()[1],
				backButton.getCompoundDrawables()[2],
				backButton.getCompoundDrawables()[3]);
		backButton.setOnClickListener(new GuideBackClickListener(this));
		
		LayoutInflater inflater = LayoutInflater.from(this);
		pages = new ArrayList<View>();
		pages.add(inflater.inflate(R.layout.guide_1, null));
		pages.add(inflater.inflate(R.layout.guide_2, null));
		pages.add(inflater.inflate(R.layout.guide_3, null));

		// 为第四个页面创建布局
		View v = inflater.inflate(R.layout.guide_4, null);
		ImageView star1 = (ImageView) v.findViewById(R.id.star1);
		ImageView star2 = (ImageView) v.findViewById(R.id.star2);
		ImageView star3 = (ImageView) v.findViewById(R.id.star3);
		ImageView star4 = (ImageView) v.findViewById(R.id.star4);
		ImageView star5 = (ImageView) v.findViewById(R.id.star5);
		star1.startAnimation(AnimationUtils.loadAnimation(this, R.anim.staralpha1));
		star2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.staralpha2));
		star3.startAnimation(AnimationUtils.loadAnimation(this, R.anim.staralpha3));
		star4.startAnimation(AnimationUtils.loadAnimation(this, R.anim.staralpha4));
		star5.startAnimation(AnimationUtils.loadAnimation(this, R.anim.staralpha5));
		Button startButton = (Button) v.findViewById(R.id.startBtn);
		// The start button on the last page is hidden, so the guide has no start action here.
		startButton.setVisibility(View.GONE);

		pages.add(v);

		wheelFront = (ImageView) findViewById(R.id.wheel01);
		wheelBack = (ImageView) findViewById(R.id.wheel02);
		// 汽车距顶部的高度
		RelativeLayout carLayout = (RelativeLayout) findViewById(R.id.car);
		int height = this.getWindowManager().getDefaultDisplay().getHeight(); // 屏幕高度（像素）
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		// The top margin is screen height / 2.8, truncated. For example, a 1920 px screen gives
		// 685 px.
		params.setMargins(0, (int) (height / 2.8), 0, 0); // 设置汽车距顶部的高度
		carLayout.setLayoutParams(params);

		// 创建引导页适配器
		pagerAdapter = new GuidePagerAdapter2(this, pages, this);
		// 引导图片资源
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);

		// 设置监听配置页事件
		viewPager.setOnPageChangeListener(this);
		// 界面初始化
		initDots();
	}

	/**
	 * 圆点指示器初始化
	 */
	private void initDots() {
		// ll must have at least pages.size() children. A missing child makes getChildAt return
		// null, and the setEnabled call then throws.
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
		dots = new ImageView[pages.size()];
		// 循环取得小点图片
		for (int i = 0; i < pages.size(); i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true); // 都设为未选中状态
		}
		currentPage = 0; // 设置当前页为第一页
		// Page 0 starts selected, so its dot is disabled and the rest stay enabled.
		dots[currentPage].setEnabled(false); // 设置为选中状态
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	// 滑动后事件
	@Override
	public void onPageSelected(int arg0) {
		// Index 3 is the fourth and last page.
		if (arg0 == 3) {
			cloudImage.clearAnimation();
			cloudImage.setVisibility(View.GONE);
			cloudVisible = false;
		} else {
			cloudImage.setVisibility(View.VISIBLE);
			if (!cloudVisible) {
				cloudImage.startAnimation(cloudAnimation);
			}
		}
		// 设置底部小点选中状态
		// arg0值对应
		// 0---第1个页面
		// 1---第2个页面
		// 2---第3个页面
		// 3---第4个页面
		if (arg0 < 0 || arg0 > pages.size() - 1) { // 越界校验
		} else {
			// Example: going from page 0 to page 2 disables dots[2], enables dots[0] and sets
			// currentPage to 2. Selecting the page already current changes nothing.
			if (currentPage != arg0) {
				dots[arg0].setEnabled(false);
				dots[currentPage].setEnabled(true);
				currentPage = arg0;
			}
		}

		// 车轮转动的设定
		Animation a = AnimationUtils.loadAnimation(this, R.anim.ratate);
		a.setInterpolator(new LinearInterpolator());
		wheelFront.startAnimation(a);
		wheelBack.startAnimation(a);
		if (arg0 == 0) {
			wheelFront.clearAnimation();
			wheelBack.clearAnimation();
		}
	}

}
