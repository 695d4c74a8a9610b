package com.baidu.navisdk.ui.routeguide.subview;

import android.os.Bundle;

/**
 * 导航子视图基类：show/hide 转到 onShow/onHide，并记下当前是否显示
 */
public abstract class RGBaseView {
	protected ISubViewListener mSubViewListener;
	private boolean mIsShowing = false;

	public void show() {
		onShow();
	}

	public void hide() {
		onHide();
	}

	protected void onShow() {
		mIsShowing = true;
	}

	protected void onHide() {
		mIsShowing = false;
	}

	public boolean isVisibility() {
		return mIsShowing;
	}

	public void destory() {
	}

	public abstract void updateData(Bundle bundle);
}
