/*
 * Shows the reviews of one shop together with its positive rate, three scores and level icons; the
 * shop arrives as a serializable intent extra named shop. onCreate binds views, registers
 * refreshReceiver for the refreshReviewList broadcast and starts LoadReviewsThread. The static
 * showReviews then refreshes the list from the shared fields reviews, pageIndex, pageSize and
 * totalCount. The load-more footer stays attached only while more reviews remain, and onDestroy
 * unregisters the receiver.
 */
package com.zalrovio.frm.repair;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.entity.RepairShop;
import com.zalrovio.entity.RepairShopReview;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.CircleProgressBar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <pre>
 * 维修点 - 查看评论
 * </pre>
 * 
 */
public class RepairShopDetailActivity3 extends KMOtherActivity {

	ListView listView;
	ReviewListAdapter adapter;
	RepairShop shop;
	/**
	 * Created empty in onCreate.
	 */
	List<RepairShopReview> reviews;

	/**
	 * Reviews come 30 per page; more remain while totalCount > pageIndex * pageSize.
	 */
	int pageSize = 30;
	int pageIndex = 0;
	int totalCount = 0;
	boolean footerShown = false;
	View footerView;
	Button loadMoreButton;

	private CircleProgressBar seProgress;
	private CircleProgressBar enProgress;
	private CircleProgressBar teProgress;

	private ImageView enJudgeView;
	private ImageView seJudgeView;
	private ImageView teJudgeView;
	private TextView positiveText;

	/**
	 * Locale.US symbols keep the decimal separator a dot, so the formatted text can go back
	 * through Float.parseFloat.
	 */
	private DecimalFormat scoreFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));

	Dialog dialog;

	Handler handler = new RepairShopDetail3Handler(this);

	private BroadcastReceiver refreshReceiver = new ReviewRefreshReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}

	/**
	 * <pre>
	 * 维修点用户对服务的评估
	 * </pre>
	 */
	private static void setLevelIcon(ImageView levelIcon, float score) {
		// Same thresholds as in RepairShopDetailActivity: 0 clears the icon, up to 2 is low, below
		// 4 is mid, otherwise high.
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
	 * 刷新评论列表
	 */
	static void showReviews(RepairShopDetailActivity3 activity) {
		// The refresh is skipped only when reviews is non-null and empty, so an empty page leaves
		// the list and footer as they were.
		if (activity.reviews == null || activity.reviews.size() != 0) {
			activity.adapter.notifyDataSetChanged();
			activity.listView.setAdapter(activity.adapter);
			// Scrolls to the first row of the latest page, e.g. pageIndex 2 with size 30 selects
			// row 30.
			activity.listView.setSelection((activity.pageIndex - 1) * activity.pageSize);
			activity.listView.setTextFilterEnabled(true);
			activity.loadMoreButton.setText(R.string.load_more_click);
			// 没有更多评论时移除“加载更多”
			if (activity.totalCount <= activity.pageIndex * activity.pageSize) {
				activity.listView.removeFooterView(activity.footerView);
				activity.footerShown = false;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repair_shop_detail3);
		Button backButton = (Button) findViewById(R.id.btnBack);
		// 重设返回按钮大小
		Drawable[] drawables = backButton.getCompoundDrawables();
		// Resizes the left compound drawable to 30 dp square; the layout must give the button one.
		drawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));
		backButton.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);

		backButton.setOnClickListener(new BackClickListener(this));
		/*Init progress bar*/
		seProgress = (CircleProgressBar) findViewById(R.id.circleProgressbar1);
		enProgress = (CircleProgressBar) findViewById(R.id.circleProgressbar2);
		teProgress = (CircleProgressBar) findViewById(R.id.circleProgressbar3);
		/*Init ImageView*/
		seJudgeView = (ImageView) findViewById(R.id.seJudge);
		enJudgeView = (ImageView) findViewById(R.id.enJudge);
		teJudgeView = (ImageView) findViewById(R.id.teJudge);
		/*Init display text*/
		positiveText = (TextView) findViewById(R.id.repair_positive);
		((TextView) findViewById(R.id.page_title_text)).setText(getString(R.string.repair_shop_tab_xml_04));

		IntentFilter filter = new IntentFilter();
		filter.addAction("refreshReviewList");
		// The matching unregisterReceiver call is in onDestroy.
		registerReceiver(refreshReceiver, filter);

		// The fields are read below with no null check, so the intent must carry the shop extra.
		shop = (RepairShop) getIntent().getSerializableExtra("shop");

		listView = (ListView) findViewById(R.id.listview);
		adapter = new ReviewListAdapter(RepairShopDetailActivity3.this);

		reviews = new ArrayList<RepairShopReview>();

		footerView = getLayoutInflater().inflate(R.layout.repair_shop_tab_2_addmore, null);
		loadMoreButton = (Button) footerView.findViewById(R.id.loadMoreBtn);
		loadMoreButton.setOnClickListener(new ReloadClickListener2(RepairShopDetailActivity3.this));

		listView.removeFooterView(footerView);

		// totalCount is still 0 here, so 0 > 0 fails and the footer is not attached at creation.
		if (!footerShown && totalCount > pageIndex * pageSize) {
			listView.addFooterView(footerView);
			footerShown = true;
		}

		// Reviews load on a separate thread while the header values below are filled on this one.
		new LoadReviewsThread(RepairShopDetailActivity3.this).start();

		/*Set value:*/
		String positiveStr = shop.getReviewNum() == 0 ? "0.00%" : new StringBuilder(String.valueOf(scoreFormat.format(shop.getPosNum() * 1.0f / shop.getReviewNum() * 100.0f))).append("%").toString();
		// Positive rate with one decimal, e.g. posNum 18 of reviewNum 24 gives 75.0%; zero reviews
		// give 0.00%.
		positiveText.setText(positiveStr);

		/*Set progress bar:*/
		if (shop.getSeScore() != null) {
			// Rounded to one decimal through scoreFormat before parsing back, e.g. 3.46 becomes
			// 3.5.
			seProgress.setScore(Float.parseFloat(scoreFormat.format(shop.getSeScore())));
		}
		if (shop.getEnScore() != null) {
			enProgress.setScore(Float.parseFloat(scoreFormat.format(shop.getEnScore())));
		}
		if (shop.getTeScore() != null) {
			teProgress.setScore(Float.parseFloat(scoreFormat.format(shop.getTeScore())));
		}

		/*Set level ico:*/
		if (shop.getSeScore() == null) {
			// A missing score is treated as 0, which clears the icon.
			setLevelIcon(seJudgeView, 0);
		} else {
			setLevelIcon(seJudgeView, shop.getSeScore());
		}

		if (shop.getEnScore() == null) {
			setLevelIcon(enJudgeView, 0);
		} else {
			setLevelIcon(enJudgeView, shop.getEnScore());
		}

		if (shop.getTeScore() == null) {
			setLevelIcon(teJudgeView, 0);
		} else {
			setLevelIcon(teJudgeView, shop.getTeScore());
		}
	}
}
