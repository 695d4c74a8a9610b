/*
 * Holds the title and icon resource of one row of the function list; FunctionListAdapter builds
 * these and reads them back in getView.
 */
package com.zalrovio.frame;

final class FunctionItem {
	private String title;
	private int iconRes;
	final FunctionListActivity activity;
	
	public FunctionItem(FunctionListActivity activity,String title, int iconRes) {
		this.activity=activity;
		this.title = title;
		this.iconRes = iconRes;
	}
	public String getTitle() {
		return title;
	}
	public int getIconRes() {
		return iconRes;
	}
}
