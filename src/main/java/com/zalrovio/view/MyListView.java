package com.zalrovio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List that takes the full height of its rows, so it can sit inside a scrolling page or a row.
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
