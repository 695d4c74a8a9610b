package com.zalrovio.frm.routemap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Photo grid whose items can be dragged out: a press held for a second (DragLongPressTask) lifts
 * a copy of the item that follows the finger, the grid scrolls while the finger is near its top or
 * bottom (AutoScrollRunnable), and letting go reports the drop to the drop listener.
 */
public class DragGridView extends GridView {
	/** States passed to OnDragListener.onDragStateChanged. */
	static final int STATE_DRAG_START = 1;
	static final int STATE_DRAG_MOVE = 2;
	static final int STATE_DROP = 3;

	/** Told about a drag; data is the finger's point on the screen. */
	public interface OnDragListener {
		void onDragStateChanged(int state, int startPosition, int targetPosition, Point data);
	}

	boolean dragCancelled = true;
	Vibrator vibrator;
	View dragItemView;
	Bitmap dragBitmap;
	/** Finger on the screen when the press began. */
	int downX;
	int downY;
	/** Finger inside the grid. */
	int dragX;
	int dragY;
	int topEdge;
	int bottomEdge;
	int dragPosition = INVALID_POSITION;
	int dragStartPosition = INVALID_POSITION;
	int dragTargetPosition = INVALID_POSITION;
	final Point dragData = new Point();
	OnDragListener onDragListener;
	final Handler handler = new Handler();
	final Runnable autoScroll = new AutoScrollRunnable(this);
	private final Runnable longPress = new DragLongPressTask(this);
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private ImageView dragImageView;
	private int offsetX;
	private int offsetY;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Takes the services a drag needs; call once before the grid is used. */
	public void setup() {
		vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	}

	public void setOnDropListener(OnDragListener listener) {
		this.onDragListener = listener;
	}

	/** Keeps a picture of the pressed item for the floating copy. */
	static void prepareDrag(DragGridView grid) {
		grid.dragItemView.setDrawingCacheEnabled(true);
		grid.dragBitmap = Bitmap.createBitmap(grid.dragItemView.getDrawingCache());
		grid.dragItemView.destroyDrawingCache();
	}

	/** Shows the floating copy under the finger at screen point x, y. */
	static void startDrag(DragGridView grid, Bitmap bitmap, int x, int y) {
		grid.windowParams = new WindowManager.LayoutParams();
		grid.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		grid.windowParams.x = x - grid.offsetX;
		grid.windowParams.y = y - grid.offsetY;
		grid.windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		grid.windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		grid.windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		grid.windowParams.format = PixelFormat.TRANSLUCENT;
		grid.dragImageView = new ImageView(grid.getContext());
		grid.dragImageView.setImageBitmap(bitmap);
		grid.windowManager.addView(grid.dragImageView, grid.windowParams);
	}

	/** Takes the item under the finger at height y as the drop target. */
	final void updateDragPosition(int position, int y) {
		int target = pointToPosition(dragX, y);
		if (target != INVALID_POSITION && target != position) {
			dragPosition = target;
		}
		dragTargetPosition = dragPosition;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getRawX();
			downY = (int) event.getRawY();
			dragData.set(downX, downY);
			dragX = (int) event.getX();
			dragY = (int) event.getY();
			dragPosition = pointToPosition(dragX, dragY);
			if (dragPosition != INVALID_POSITION) {
				dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
				offsetX = dragX - dragItemView.getLeft();
				offsetY = dragY - dragItemView.getTop();
				dragStartPosition = dragPosition;
				dragTargetPosition = dragPosition;
				topEdge = getHeight() / 4;
				bottomEdge = getHeight() * 3 / 4;
				dragCancelled = false;
				handler.postDelayed(longPress, 1000L);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (dragImageView == null && (Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop)) {
				dragCancelled = true;
				handler.removeCallbacks(longPress);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragCancelled = true;
			handler.removeCallbacks(longPress);
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dragImageView == null) {
			return super.onTouchEvent(event);
		}
		dragX = (int) event.getX();
		dragY = (int) event.getY();
		dragData.set((int) event.getRawX(), (int) event.getRawY());
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			windowParams.x = dragData.x - offsetX;
			windowParams.y = dragData.y - offsetY;
			windowManager.updateViewLayout(dragImageView, windowParams);
			handler.post(autoScroll);
			if (onDragListener != null) {
				onDragListener.onDragStateChanged(STATE_DRAG_MOVE, dragStartPosition, dragTargetPosition, dragData);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handler.removeCallbacks(autoScroll);
			windowManager.removeView(dragImageView);
			dragImageView = null;
			dragItemView.setVisibility(View.VISIBLE);
			if (onDragListener != null) {
				onDragListener.onDragStateChanged(STATE_DROP, dragStartPosition, dragTargetPosition, dragData);
			}
			break;
		}
		return true;
	}
}
