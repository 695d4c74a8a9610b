/*
 * Holds one grid entry's display name and drawable resource id. Both are fixed at construction and
 * read by CarLoadAdapter.getView.
 */
package com.zalrovio.frm.cyd;

/**
 * item 类
 * 
 *
 */
final class CarLoadItem {

    final CarLoadActivity activity;
    private int pIcon;
    private String pName;

	public CarLoadItem(CarLoadActivity activity, String pName, int pIcon) {
        super();
        this.activity = activity;
        this.pName = pName;
        this.pIcon = pIcon;
    }

    public final String getName() {
        return pName;
    }

    public final int getIconRes() {
        return pIcon;
    }
}
