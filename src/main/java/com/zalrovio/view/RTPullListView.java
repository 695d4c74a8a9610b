package com.zalrovio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-to-refresh list: dragging down from the first row opens a header; let go once it is fully
 * open and the pull listener runs, until onRefreshComplete closes the header again.
 */
public class RTPullListView extends ListView {
	static final int RELEASE_TO_REFRESH = 0;
	static final int PULL_TO_REFRESH = 1;
	static final int REFRESHING = 2;
	static final int DONE = 3;
	/** Finger travel is divided by this to give the header's opening. */
	private static final int RATIO = 3;

	private final LinearLayout headerView;
	private final TextView tipsText;
	private final ProgressBar progressBar;
	int headerHeight;
	int state = DONE;
	private boolean recording;
	private int startY;
	private SimpleCallback pullListener;

	public RTPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		tipsText = new TextView(context);
		tipsText.setPadding(10, 20, 10, 20);
		headerView.addView(progressBar);
		headerView.addView(tipsText);
		headerView.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		addHeaderView(headerView, null, false);
		showState();
	}

	public void setListAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	/** Runs when the user lets go of a fully opened header. */
	public void setPullListener(SimpleCallback listener) {
		this.pullListener = listener;
	}

	/** Closes the header after the refresh has finished. */
	public void onRefreshComplete() {
		state = DONE;
		showState();
	}

	/** The finger is now distance px (already divided by RATIO) below where the pull began. */
	final void pullTo(int distance) {
		if (state == REFRESHING) {
			return;
		}
		if (state == DONE && distance > 0) {
			state = PULL_TO_REFRESH;
		} else if (state == PULL_TO_REFRESH && distance >= headerHeight) {
			state = RELEASE_TO_REFRESH;
		} else if (state == RELEASE_TO_REFRESH && distance < headerHeight) {
			state = PULL_TO_REFRESH;
		}
		if (state != DONE && distance <= 0) {
			state = DONE;
		}
		showState();
		if (state != DONE) {
			headerView.setPadding(0, distance - headerHeight, 0, 0);
		}
	}

	/** The finger is lifted: a fully opened header starts the refresh, any other closes. */
	final void release() {
		if (state == RELEASE_TO_REFRESH) {
			state = REFRESHING;
			showState();
			if (pullListener != null) {
				pullListener.execute();
			}
		} else if (state == PULL_TO_REFRESH) {
			state = DONE;
			showState();
		}
	}

	private void showState() {
		switch (state) {
		case RELEASE_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsText.setText("松开刷新");
			break;
		case PULL_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsText.setText("下拉刷新");
			break;
		case REFRESHING:
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			tipsText.setText("正在刷新...");
			break;
		default:
			headerView.setPadding(0, -headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			tipsText.setText("下拉刷新");
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (!recording && getFirstVisiblePosition() == 0) {
				recording = true;
				startY = y;
			}
			if (recording && event.getAction() == MotionEvent.ACTION_MOVE) {
				pullTo((y - startY) / RATIO);
				if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
					setSelection(0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			release();
			recording = false;
			break;
		}
		return super.onTouchEvent(event);
	}
}
