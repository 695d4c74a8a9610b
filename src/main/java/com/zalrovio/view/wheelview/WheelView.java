/*
 * A vertical picker that draws the adapter's items around currentItem as one multi-line
 * StaticLayout. At rest the current item is drawn in a separate layout, with an optional label to
 * its right, a center highlight, and shadows at the top and bottom. Touches go to a
 * GestureDetector, and an up event the detector does not consume calls finishScrolling; that
 * starts the Scroller toward the nearest item and posts a message to scrollHandler. doScroll turns
 * the accumulated pixel offset into whole-item changes through changeCurrentItem, which notifies
 * the changed listeners. Layouts are cached, dropped when the item, adapter or scroll state
 * changes, and rebuilt lazily by onDraw.
 */
package com.zalrovio.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.zalrovio.frame.R;

import java.util.LinkedList;
import java.util.List;

public class WheelView extends View {
	/**
	 * Added to the item width, to both sides of the measured width, and used as the left shift of
	 * the text in onDraw.
	 */
	static final int TEXT_BORDER_MARGIN = 10;
	/**
	 * The code posted once finishScrolling starts the Scroller. scheduleScroll posts code 0
	 * instead, and cancelScrollMessages removes both codes.
	 */
	private static final int POS_SMOOTH_SCROLL = 1;
	Handler scrollHandler = new WheelMessageHandler(this);

	/**
	 * The first color has full alpha and the others zero alpha, so each shadow fades from its edge
	 * toward the middle.
	 */
	private static final int[] shadowColors = new int[] { 0xFF111111,
			0x00AAAAAA, 0x00AAAAAA };
	/**
	 * A size in pixels, read only when measureWidth first creates the paints, so it must be set
	 * before the first measure.
	 */
	public int textSize;

	/** 边距 */
	private final int padding = textSize / 5;

	private TextPaint itemPaint;

	private TextPaint unitPaint;

	private Drawable centerDrawable;

	private GradientDrawable topShadow;

	private GradientDrawable bottomShadow;

	/**
	 * With no adapter, nothing is drawn and touches are swallowed.
	 */
	WheelAdapter adapter = null;

	// Current value & label text

	/** 当前显示数据的索引 */
	int currentItem = 0;

	/** 单位标签 */
	private String label;

	/** 控件的布局 */
	private StaticLayout itemsLayout;

	/** 数字的最大宽度 */
	private int itemsWidth = 0;

	/** 文字 */
	private StaticLayout labelLayout;

	/** 单位标签的宽度 */
	private int labelWidth = 0;

	/** 当前选中项的布局 */
	private StaticLayout selectedLayout;

	/** 可见的项目数量 */
	private int visibleItems = 5;

	// Item height

	/** 一个项目的高度 */
	private int itemHeight = 0;

	// Scrolling feature: 滚动特性

	/** 我们的手势检测器 */
	private GestureDetector gestureDetector;

	/** （上一次）滚动时的Y点 */
	int lastScrollY;

	/** 滚动量 */
	int scrollOffset;

	/** 是否是无极滚动模式 */
	boolean cyclic = false;

	/** 使用我们自己的计时器，弹跳滚动 */
	Scroller scroller;

	/**
	 * While true, the current item stays in the items text and selectedLayout is null. At rest,
	 * that line is blanked and selectedLayout draws it with unitPaint instead.
	 */
	boolean scrolling;

	/**
	 * Called in the order they were added, synchronously inside changeCurrentItem.
	 */
	private List<OnWheelChangedListener> changedListeners = new LinkedList<OnWheelChangedListener>();

	List<OnWheelScrollListener> scrollListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(final Context context) {
		super(context);

		init(context);
	}

	public WheelView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	/**
	 * Callback method to be invoked when current item changed： 当当前项改变时的回调
	 * 
	 * @param oldItem
	 *            the previous value： 前一个值
	 * @param newItem
	 *            the new value： 新的值
	 */
	private void notifyChangingListeners(final int oldItem, final int newItem) {
		// Only the new index reaches listeners, and a listener may itself change other wheels, as
		// the date dialog's listeners do.
		for (final OnWheelChangedListener listener : changedListeners) {
			listener.onChanged(newItem);
		}
	}

	/**
	 * 测量宽度
	 * 
	 * @param widthSize
	 * @param mode
	 * @return
	 */
	private int measureWidth(final int widthSize, final int mode) {
		// Paints and drawables are created on the first measure. onDraw measures first whenever no
		// width is known, so they exist before drawing.
		if (itemPaint == null) {
			itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
					| Paint.FAKE_BOLD_TEXT_FLAG);
			itemPaint.setTextSize(textSize);
		}
		if (unitPaint == null) {
			unitPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
					| Paint.FAKE_BOLD_TEXT_FLAG | Paint.DITHER_FLAG);
			unitPaint.setTextSize(textSize);
			unitPaint.setShadowLayer(0.1f, 0, 0.1f, 0xffc0c0c0);
		}
		if (centerDrawable == null) {
			centerDrawable = getContext().getResources().getDrawable(
					R.drawable.wheel_val);
		}
		if (topShadow == null) {
			topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					shadowColors);
		}
		if (bottomShadow == null) {
			bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
					shadowColors);
		}
		setBackgroundResource(R.drawable.wheel_bg);

		final int max = getMaxTextLength();
		if (max > 0) {
			// The width budget is the longest text length times the rounded width of "0", plus 10;
			// four characters with a 12 pixel "0" give 48 + 10 = 58.
			itemsWidth = (int) (max * (float) Math.ceil(Layout.getDesiredWidth(
					"0", itemPaint)));
		} else {
			itemsWidth = 0;
		}
		itemsWidth += TEXT_BORDER_MARGIN; // make it some more

		labelWidth = 0;
		if (label != null && label.length() > 0) {
			labelWidth = (int) (float) Math.ceil(Layout.getDesiredWidth(label,
					unitPaint));
		}

		final boolean recalculate;
		int width;
		if (mode == MeasureSpec.EXACTLY) {
			width = widthSize;
			recalculate = true;
		} else {
			// The unconstrained width is the items, the label, a margin on each side and an 8
			// pixel gap before the label; 58 plus a 20 pixel label gives 58 + 20 + 20 + 8 = 106.
			width = itemsWidth + labelWidth + 2 * TEXT_BORDER_MARGIN;
			if (labelWidth > 0) {
				width += 8;
			}

			// Check against our minimum width
			width = Math.max(width, getSuggestedMinimumWidth());
			if (mode == MeasureSpec.AT_MOST && widthSize < width) {
				width = widthSize;
				recalculate = true;
			} else {
				recalculate = false;
			}
		}

		if (recalculate) {
			// Time to recalculate them
			final int newWidthItems = width - 8 - 2 * TEXT_BORDER_MARGIN;
			if (newWidthItems <= 0) {
				// Make them invisible at all
				labelWidth = 0;
				itemsWidth = 0;
			}

			if (labelWidth > 0) {
				// Scale them
				itemsWidth = (int) ((double) itemsWidth * newWidthItems / (itemsWidth + labelWidth));
				labelWidth = newWidthItems - itemsWidth;
			} else {
				// With no label, the 8 pixel gap goes back to the items.
				itemsWidth = newWidthItems + 8;
			}
		}

		if (itemsWidth > 0) {
			buildLayouts(itemsWidth, labelWidth);
		}
		return width;
	}

	/**
	 * Builds text depending on current value
	 * 
	 * @return the list of items text
	 */
	private String buildItemsText(final boolean current) {
		final StringBuilder itemsText = new StringBuilder();
		// With five visible items this reaches three past each side, seven lines in all; at
		// currentItem 5 it covers indices 2 to 8.
		final int addItems = visibleItems / 2 + 1;

		for (int i = currentItem - addItems; i <= currentItem + addItems; i++) {
			// At rest the current line is left empty, since selectedLayout draws it. Items missing
			// off the end of a non-cyclic wheel also give empty lines, so every line keeps its
			// place.
			if (current || i != currentItem) {
				final String text = getItemText(i);
				if (text != null) {
					itemsText.append(text);
				}
			}
			if (i < currentItem + addItems) {
				itemsText.append("\n");
			}
		}

		return itemsText.toString();
	}

	private void init(final Context context) {
		// Long press is turned off so that a held finger still scrolls.
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	/**
	 * Changes the current value to specified value
	 * 
	 * @param index
	 *            the index of new value
	 */
	final void changeCurrentItem(final int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			// nothing to do
			return;
		}
		int newIndex = index;

		// A cyclic wheel wraps: with 12 items, -1 becomes 11 and 13 becomes 1. A non-cyclic wheel
		// ignores the request.
		if (index < 0 || index >= adapter.getItemsCount()) {
			if (cyclic) {
				while (newIndex < 0) {
					newIndex += adapter.getItemsCount();
				}
				newIndex %= adapter.getItemsCount();
			} else {
				// wheel is not cyclic, check boundaries
				return;
			}
		}
		// The same index does nothing and calls no listener. A real change also zeroes
		// scrollOffset through clearLayouts.
		if (newIndex != currentItem) {
			clearLayouts();
			final int oldValue = currentItem;
			currentItem = newIndex;
			notifyChangingListeners(oldValue, currentItem);
			invalidate(); // repaint
		}
	}

	private void buildLayouts(final int itemsWidth, final int labelWidth) {
		// A cached layout no wider than needed is widened in place; otherwise it is rebuilt from
		// the current text.
		if (itemsLayout != null && itemsLayout.getWidth() <= itemsWidth) {
			itemsLayout.increaseWidthTo(itemsWidth);
		} else {
			// Text is right-aligned next to a label, or centered when there is none. A spacing
			// multiplier of 1 plus 15 extra pixels per line sets the item height.
			itemsLayout = new StaticLayout(buildItemsText(scrolling),
					itemPaint, itemsWidth,
					labelWidth > 0 ? Layout.Alignment.ALIGN_OPPOSITE
							: Layout.Alignment.ALIGN_CENTER, 1, 15, false);
		}

		if (!scrolling && (selectedLayout == null
				|| selectedLayout.getWidth() > itemsWidth)) {
			String text = adapter != null ? adapter.getItem(currentItem) : null;
			if (text == null) {
				text = "";
			}
			selectedLayout = new StaticLayout(text, unitPaint, itemsWidth,
					labelWidth > 0 ? Layout.Alignment.ALIGN_OPPOSITE
							: Layout.Alignment.ALIGN_CENTER, 1, 15, false);
		} else if (scrolling) {
			// While scrolling, the current item is drawn from itemsLayout instead.
			selectedLayout = null;
		} else {
			selectedLayout.increaseWidthTo(itemsWidth);
		}

		if (labelWidth > 0) {
			if (labelLayout != null && labelLayout.getWidth() <= labelWidth) {
				labelLayout.increaseWidthTo(labelWidth);
			} else {
				labelLayout = new StaticLayout(label, unitPaint, labelWidth,
						Layout.Alignment.ALIGN_NORMAL, 1, 15, false);
			}
		}
	}

	/**
	 * Returns item text
	 * 
	 * @param item
	 *            the item
	 * @return the corresponding text or null if item has wrong index
	 */
	private String getItemText(final int item) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		final int count = adapter.getItemsCount();

		// An out-of-range index gives null only on a non-cyclic wheel; a cyclic wheel wraps it as
		// changeCurrentItem does.
		if ((item < 0 || item >= count) && !cyclic) {
			return null;
		}
		int index = item;
		while (index < 0) {
			index += count;
		}

		index %= count;
		return adapter.getItem(index);
	}

	/**
	 * Clears layouts
	 */
	private void clearLayouts() {
		itemsLayout = null;
		selectedLayout = null;
		scrollOffset = 0;
	}

	/**
	 * Sends the message with the specified code to the scroll handler
	 * 
	 * @param delay
	 *            the message code
	 */
	final void sendScrollMessage(final int delay) {
		// Removes pending messages first, so at most one scroll step is queued; the argument is
		// sent as the message code.
		cancelScrollMessages();
		scrollHandler.sendEmptyMessage(delay);
	}

	private int getMaxTextLength() {
		final WheelAdapter adapter = this.adapter;
		if (adapter == null) {
			return 0;
		}
		// A positive maximum from the adapter wins; otherwise the longest of a few nearby items is
		// used.
		int adapterLength = adapter.getMaximumLength();
		if (adapterLength > 0) {
			return adapterLength;
		}

		String maxText = null;
		final int countItems = adapter.getItemsCount();

		// guessing what the longest element is from a few samples.
		final int addItems = visibleItems / 2;

		// Samples from two before the current item to four after it, clipped to the adapter: at
		// currentItem 0 with 12 items, indices 0 to 4.
		for (int i = Math.max(currentItem - addItems, 0); i < Math.min(currentItem
				+ visibleItems, countItems); i++) {
			String text = adapter.getItem(i);
			if (text != null && (maxText == null || maxText.length() < text.length())) {
				maxText = text;
			}
		}

		return maxText != null ? maxText.length() : 0;
	}

	/**
	 * Returns height of wheel item
	 * 
	 * @return the item height
	 */
	final int getItemHeight() {
		if (itemHeight != 0) {
			return itemHeight;
		}

		// Until the layout has three lines, the height is split evenly among the visible rows and
		// the result is not cached.
		if (itemsLayout == null || itemsLayout.getLineCount() <= 2) {
			return getHeight() / visibleItems;
		}

		// Takes the line spacing from two adjacent lines, including the 15 extra pixels, and
		// caches it.
		return itemHeight = itemsLayout.getLineTop(2) - itemsLayout.getLineTop(1);
	}

	/**
	 * Cancels current scroll
	 */
	final void cancelScrollMessages() {
		scrollHandler.removeMessages(0);
		scrollHandler.removeMessages(POS_SMOOTH_SCROLL);
	}

	/**
	 * Scrolls the wheel
	 * 
	 * @param view
	 *            the wheel to scroll
	 * @param delta
	 *            the scrolling value
	 */
	static void doScroll(final WheelView view, final int delta) {
		int pos = 0;
		view.scrollOffset += delta;

		// Integer division truncates toward zero, so an offset under one item height changes
		// nothing. With an item height of 40, currentItem 5 and an offset of 95, count is 2 and
		// newPos is 3.
		int count = view.scrollOffset / view.getItemHeight();
		final int newPos = view.currentItem - count;
		// A cyclic wheel wraps the position: a newPos of -2 with 12 items becomes 10.
		if (view.cyclic && view.adapter.getItemsCount() > 0) {
			// fix position by rotating
			int index = newPos;
			while (index < 0) {
				index += view.adapter.getItemsCount();
			}
			pos = index % view.adapter.getItemsCount();
		} else if (view.scrolling) {
			// While scrolling past an end, the item stops there and only the consumed part leaves
			// the offset. At currentItem 10 of 12 with an offset of -100, count -2 gives newPos
			// 12, so count becomes -1, pos becomes 11 and the offset becomes -60.
			if (newPos < 0) {
				count = view.currentItem;
			} else if (newPos >= view.adapter.getItemsCount()) {
				count = view.currentItem - view.adapter.getItemsCount() + 1;
				pos = view.adapter.getItemsCount() - 1;
			} else {
				pos = newPos;
			}
		} else {
			// At rest, the position is clamped to the adapter's range.
			pos = Math.min(Math.max(newPos, 0), view.adapter.getItemsCount() - 1);
		}

		// changing the item clears the offset, so keep it here
		final int offset = view.scrollOffset;
		if (pos != view.currentItem) {
			view.changeCurrentItem(pos);
		} else {
			view.invalidate();
		}

		// update offset
		view.scrollOffset = offset - view.getItemHeight() * count;
		if (view.scrollOffset > view.getHeight()) {
			// An offset beyond the view height is folded into the range from one to two view
			// heights.
			view.scrollOffset = view.scrollOffset % view.getHeight() + view.getHeight();
		}
	}

	/**
	 * Marks the wheel as scrolling
	 * 
	 * @param view
	 *            the wheel
	 */
	static void startScrolling(final WheelView view) {
		if (!view.scrolling) {
			view.scrolling = true;
			for (final OnWheelScrollListener listener : view.scrollListeners) {
			}
		}
	}

	/**
	 * Justifies the wheel to the nearest item, or stops scrolling if it is already in place
	 */
	final void finishScrolling() {
		if (adapter != null) {
			lastScrollY = 0;
			int offset = scrollOffset;
			final int itemHeight = getItemHeight();
			// Moves to a neighbour only when one exists in the direction of the offset, unless the
			// wheel is cyclic.
			final boolean needToIncrease = offset > 0 ? currentItem < adapter.getItemsCount() : currentItem > 0;
			// Past half an item, the target becomes the neighbour: with an item height of 40 and
			// an offset of 25, the scroll becomes 25 - 41 = -16.
			if ((cyclic || needToIncrease) && Math.abs((float) offset) > (float) itemHeight / 2) {
				if (offset < 0) {
					offset += itemHeight + 1;
				} else {
					offset -= itemHeight + 1;
				}
			}
			// An offset within one pixel counts as in place.
			if (Math.abs(offset) > 1) {
				// The Scroller runs from 0 by offset over 400 ms, and then a smooth-scroll message
				// is queued for scrollHandler.
				scroller.startScroll(0, 0, 0, offset, 400);
				sendScrollMessage(POS_SMOOTH_SCROLL);
			} else {
                stopScrolling();
			}
		}
	}

	/**
	 * Sends the scrolling step message to the handler
	 * 
	 * @param view
	 *            the wheel
	 */
	static void scheduleScroll(final WheelView view) {
		view.sendScrollMessage(0);
	}

    /**
     * 当前选择的值
     *
     * @return the current value
     */
    public final int getCurrentItem() {
        return currentItem;
    }

    /**
     * Sets the current item w/o adjust and scroll events
     *
     * @param index the item index
     */
    public final void setCurrentItem(int index) {
        // Fires the changed listeners like any other change.
        changeCurrentItem(index);
    }

    /**
     * 添加当前项改变时的回调
     *
     * @param listener
     */
    public final void addChangingListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    /**
     * 设置数据适配器
     *
     * @param adapter
     */
    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // currentItem is kept, so a caller that shrinks the adapter sets the position afterward,
        // as the dialog listeners do.
        clearLayouts();
        invalidate();
    }

    public final void setLabel(String label) {
        if (this.label == null || !this.label.equals(label)) {
            this.label = label;
            // Dropped so that the next layout build makes it from the new text; labelWidth changes
            // only on the next measure.
            labelLayout = null;
            invalidate();
        }
    }

    public final void enableCyclic() {
        cyclic = true;
        invalidate();
        clearLayouts();
    }

    /**
     * Stops scrolling： 停止滚动
     */
    final void stopScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollListeners) {
            }
        }

        // Clearing forces onDraw to rebuild, with the current item moved into selectedLayout.
        clearLayouts();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the value text
        if (itemsLayout == null) {
            // With no width known yet, it measures against the current view width as exact.
            if (itemsWidth == 0) {
                measureWidth(getWidth(), MeasureSpec.EXACTLY);
            } else {
                buildLayouts(itemsWidth, labelWidth);
            }
        }
        if (itemsWidth > 0) {
            canvas.save();

            canvas.translate(TEXT_BORDER_MARGIN, -padding);

            // Draw the value text
            canvas.save();
            canvas.translate(0, -itemsLayout.getLineTop(1) + scrollOffset);
            itemPaint.setColor(0xff000000);
            itemPaint.drawableState = getDrawableState();
            itemsLayout.draw(canvas);
            canvas.restore();

            // Draw the label text
            unitPaint.setColor(0xf0000000);
            unitPaint.drawableState = getDrawableState();
            final Rect bounds = new Rect();
            itemsLayout.getLineBounds(visibleItems / 2, bounds);
            if (labelLayout != null) {
                canvas.save();
                canvas.translate(itemsLayout.getWidth() + 8, bounds.top);
                labelLayout.draw(canvas);
                canvas.restore();
            }

            // Draw the label of current item
            if (selectedLayout != null) {
                canvas.save();
                canvas.translate(0, bounds.top + scrollOffset);
                selectedLayout.draw(canvas);
                canvas.restore();
            }

            canvas.restore();
        }

        // The center highlight is one item tall: a 200 pixel view with 40 pixel items gets 80 to
        // 120.
        final int halfHegiht = getHeight() / 2;
        final int textcenter = getItemHeight() / 2;
        centerDrawable.setBounds(0, halfHegiht - textcenter, getWidth(), halfHegiht
                + textcenter);
        centerDrawable.draw(canvas);
        // draw top shadows
        topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
        topShadow.draw(canvas);
        // draw bottom shadows
        bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems,
                getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Measuring the width first builds the layouts that the height calculation relies on.
        int width = measureWidth(widthSize, widthMode);

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            if (itemsLayout == null) {
                height = 0;
            } else {
                // Five item heights less the padding and a fixed 15, but no lower than the
                // suggested minimum.
                height = Math.max(getItemHeight() * visibleItems - padding * 2
                        - 15, getSuggestedMinimumHeight());
            }

            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }

        setMeasuredDimension(width, height);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            // Always returns true so the whole gesture keeps arriving here, even with no adapter.
            return true;
        }
        // Only an up event the detector leaves unhandled settles the wheel onto an item.
        if (!gestureDetector.onTouchEvent(event)
                && event.getAction() == MotionEvent.ACTION_UP) {
			finishScrolling();
        }

        return true;
    }

    /**
     * Field initializers run before the constructor body, so init already sees this listener.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);

}
