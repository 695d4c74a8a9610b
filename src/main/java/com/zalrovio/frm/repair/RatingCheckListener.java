/*
 * Maps the review screen's radio buttons to activity.grade: positive sets 2, neutral sets 1 and
 * negative sets 0.
 */
package com.zalrovio.frm.repair;

import android.widget.RadioGroup;

import com.zalrovio.frame.R;

/**
 * 评论类型选择响应事件
 */
final class RatingCheckListener implements RadioGroup.OnCheckedChangeListener {

	final RepairShopReviewActivity activity;
	
	RatingCheckListener(RepairShopReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.positive:
				activity.grade = 2;
				break;
			case R.id.neutral:
				activity.grade = 1;
				break;
			case R.id.negative:
				activity.grade = 0;
				break;
			// Any other checked id leaves grade at its current value.
			default:
				break;
		}
	}
}
