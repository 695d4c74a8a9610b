package com.baidu.navisdk.ui.routeguide.subview;

/**
 * 导航子视图向导航页面回调的事件
 */
public interface ISubViewListener {
	void onExitDialogTimeOut();

	void onExitDialogConfirm();

	void onMenuSelectedRouteDetail();

	void onMenuSelectedRoutePlan();
}
