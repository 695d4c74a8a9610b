package com.zalrovio.frame;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrovio.frm.myactivity.KMOtherActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：首次启动的引导页，最后一页的开始按钮启动服务并关闭引导。
 */
public class GuideActivity extends KMOtherActivity implements ViewPager.OnPageChangeListener {
	private ImageView[] dots; // 小圆点
	private int currentPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		LayoutInflater inflater = LayoutInflater.from(this);
		List<View> pages = new ArrayList<View>();
		pages.add(inflater.inflate(R.layout.guide_1, null));
		pages.add(inflater.inflate(R.layout.guide_2, null));
		pages.add(inflater.inflate(R.layout.guide_3, null));
		View last = inflater.inflate(R.layout.guide_4, null);
		last.findViewById(R.id.startBtn).setOnClickListener(new GuideStartListener(this));
		pages.add(last);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new GuidePagerAdapter(this, pages, this));
		viewPager.setOnPageChangeListener(this);
		// Enabled dots are unselected; the current page's dot is disabled.
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
		dots = new ImageView[pages.size()];
		for (int i = 0; i < pages.size(); i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);
		}
		dots[0].setEnabled(false);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		dots[currentPage].setEnabled(true);
		dots[position].setEnabled(false);
		currentPage = position;
	}
}
