package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * 路口放大图：进度条显示到路口已走过的比例
 */
public class RGEnlargeRoadMapView extends RGBaseView {
	private ViewGroup mViewGroup;
	private ProgressBar mProgressBar;
	private Bundle mData = new Bundle();

	public RGEnlargeRoadMapView(Activity activity, ViewGroup parent, ISubViewListener listener) {
		mSubViewListener = listener;
		mViewGroup = parent;
		mProgressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setMax(100);
		mProgressBar.setVisibility(View.GONE);
		mViewGroup.addView(mProgressBar);
	}

	@Override
	public void updateData(Bundle bundle) {
		mData = bundle;
		updateProgress();
	}

	public void updateProgress() {
		int total = mData.getInt("total_dist");
		int remain = mData.getInt("remain_dist");
		mProgressBar.setProgress(total > 0 ? (total - remain) * 100 / total : 0);
	}

	public boolean isRasterImageValid(String imgData, String fileName) {
		return !TextUtils.isEmpty(imgData) && !TextUtils.isEmpty(fileName);
	}

	public void hideListenAnimation() {
		hide();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		mProgressBar.requestLayout();
	}

	@Override
	protected void onShow() {
		mProgressBar.setVisibility(View.VISIBLE);
		super.onShow();
	}

	@Override
	protected void onHide() {
		mProgressBar.setVisibility(View.GONE);
		super.onHide();
	}

	@Override
	public void destory() {
		mViewGroup.removeView(mProgressBar);
	}
}
