/*
 * Runs as the delayed long-press action of a DragGridView: unless the grid has flagged the press
 * as cancelled, it prepares the drag, hides the pressed item, starts the drag from the recorded
 * touch point and notifies the grid's listener.
 */
package com.zalrovio.frm.routemap;

import android.view.View;

/**
 * 负责启动拖拽的长按监听任务。
 * 
 */
final class DragLongPressTask implements Runnable {

	/**
	 * 拖拽的宫格控件。
	 */
	final DragGridView grid;

	/**
	 * 创建一个拖拽长按监听任务。
	 * 
	 * @param grid
	 *            拖拽的宫格控件。
	 */
	DragLongPressTask(DragGridView grid) {
		this.grid = grid;
	}

	/**
	 * 长按未被取消时启动拖拽。
	 */
	@Override
	public final void run() {
		// The flag is read when the task runs, not when it is created, so only its value at that
		// moment decides.
		if (!grid.dragCancelled) {
			DragGridView.prepareDrag(grid);
			// 长按震动提示。
			grid.vibrator.vibrate(50);
			// 隐藏拖拽起始位置的原始项。
			grid.dragItemView.setVisibility(View.INVISIBLE);
			// 启动拖拽。
			DragGridView.startDrag(grid, grid.dragBitmap, grid.downX, grid.downY);
			// 通知拖拽监听。
			if (grid.onDragListener != null) {
				grid.onDragListener.onDragStateChanged(1, grid.dragStartPosition, grid.dragTargetPosition, grid.dragData);
			}
		}
	}

}
