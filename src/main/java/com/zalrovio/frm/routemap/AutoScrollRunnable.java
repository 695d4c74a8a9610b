/*
 * Scrolls the drag grid while the drag point sits past its bottom or top edge, re-posting itself
 * every 25 ms until the point is back between the edges.
 */
package com.zalrovio.frm.routemap;

/**
 * 移动事件触发自动滚动事件
 * 
 */
final class AutoScrollRunnable implements Runnable {
	final DragGridView grid;

	AutoScrollRunnable(DragGridView gridView) {
		this.grid = gridView;
	}

	@Override
	public void run() {
		int scrollStep = 0;

		// 往下
		if (grid.dragY > grid.bottomEdge) {
			scrollStep = 20;
			// Re-posting keeps scrolling 20 px per tick; it stops only when the else branch
			// removes the callback.
			grid.handler.postDelayed(grid.autoScroll, 25L);
		}
		// 往上
		else if (grid.dragY < grid.topEdge) {
			scrollStep = -20;
			grid.handler.postDelayed(grid.autoScroll, 25L);
		} else {
			scrollStep = 0;
			grid.handler.removeCallbacks(grid.autoScroll);
		}

		// Updates the dragged item's position
		grid.updateDragPosition(grid.dragPosition, grid.dragY);

		// Scrolls the grid view
		grid.smoothScrollBy(scrollStep, 10);
	}
}
