/*
 * Caches one inflated judge row's child views so a recycled row skips repeated findViewById
 * lookups.
 */
package com.zalrovio.frm.repair;

import android.widget.ImageView;
import android.widget.TextView;

//简单缓存类
final class JudgeItemHolder {
	int position = -1;// 位置标记
	TextView nameView;
	TextView costLowView;
	TextView costHighView;
	TextView positionView;
	ImageView checkFlagView;
}
