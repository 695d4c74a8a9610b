/*
 * Draws one day cell of a month grid and reports taps, or Enter and D-pad center presses, to an
 * OnDateSelectListener. A caller fills the cell with setData, may mark it with setFlagged and
 * setSelected, and reads the date back with toCalendar. onDraw paints the cell from these flags
 * and from the focus and pressed state. The key, touch and focus handlers update that state and
 * then redraw.
 */
package com.zalrovio.view.day;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import java.util.Calendar;

public final class CalendarDay extends View  {
	/**
	 * Shared by every cell: the length in milliseconds of the fade played on each touch-down.
	 */
	public static int animationDuration = 100;
	
	private int year = 0;
	private int month = 0;
	private int day = 0;
	private int lunarDay = 0;
	
	private OnDateSelectListener listener = null;
	private Paint paint = new Paint();
	private RectF bounds = new RectF();
	private String label = "";
	private boolean selected = false;
	/**
	 * True when the cell's month equals the month being shown; cells from other months are drawn
	 * at partial alpha.
	 */
	private boolean inMonth = false;
	private boolean holiday = false;
	private boolean marked = false;
	private boolean pressed = false;
	private boolean flagged = false;

	public CalendarDay(Context context, int width, int height) {
		super(context);

		setFocusable(true);
		setLayoutParams(new LinearLayout.LayoutParams(width, height));
	}

	private int getTextHeight() {
		return (int) (-paint.ascent() + paint.descent());
	}
	
	private void notifyClick() {
		if (listener != null) {
			listener.onCellClicked(this);
		}
	}

	/**
	 * clear() runs first, so the time is midnight and every field not set here keeps its default.
	 * The month stays in the zero-based form Calendar uses, exactly as it was given to setData.
	 */
	public final Calendar toCalendar()
	{
		Calendar cal = Calendar.getInstance();

		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);

		return cal;
	}

	public final void setData(int year, int month, int day, boolean marked, boolean holiday, int curmonth, int lunarDay)
	{
		this.year = year;
		this.month = month;
		this.day = day;

		this.label = Integer.toString(this.day);
		// The comparison is exact, so curmonth must use the same month numbering as month.
		this.inMonth = this.month == curmonth;
		this.holiday = holiday;
		this.marked = marked;
		this.lunarDay = lunarDay;
	}

	public final void setListener(OnDateSelectListener listener)
	{
		this.listener = listener;
	}

	public final void setFlagged(boolean flagged)
	{
		this.flagged = flagged;
	}

	@Override
	protected final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		bounds.set(0, 0, getWidth(), getHeight());
		// Insetting by one pixel on each side leaves a gap between neighbouring cells; a 100 by 60
		// view gives 98 by 58 bounds.
		bounds.inset(1, 1);

		boolean focus = isFocused() || pressed;
		
		if (selected || focus) {
			paint.setColor(-1);
			canvas.drawRect(bounds, paint);

			paint.setColor(0x800079FD);
			RectF rect = new RectF();
			// Centers a circle as wide as the cell is tall. With 98 by 58 bounds, inset is 20 and
			// the oval spans 20 to 78, a 58 pixel circle. A cell taller than it is wide gets a
			// negative inset and a circle wider than the cell.
			int inset = (int)((bounds.width() - bounds.height()) * 0.5);
			rect.set(inset, 0, bounds.width() - inset, bounds.height());
			canvas.drawOval(rect, paint);
		} else {
			// setColor also resets alpha, so an alpha of 0x88 left by an earlier draw does not
			// carry over.
			paint.setColor(-1);
			if (!inMonth) {
				paint.setAlpha(0x88);
			}
			canvas.drawRect(bounds, paint);
		}

		paint.setTypeface(null);
		paint.setAntiAlias(true);
		paint.setShader(null);
		paint.setFakeBoldText(true);
		paint.setTextSize(25);
		paint.setUnderlineText(false);
		
		int x = (int)bounds.right - (int)paint.measureText(label);
		int y = (int)bounds.bottom + (int)-paint.ascent() - getTextHeight();
		// x is the right edge minus the text width, so tx works out to the horizontal center minus
		// half the text width. With bounds right 99, width 98 and text 28 wide, x is 71 and tx is
		// 71 - 49 + 14 = 36, which centers the text on 50.
		int tx = x - ((int)bounds.width() >> 1) + ((int)paint.measureText(label) >> 1);
		// Puts the baseline half of ascent minus descent below the vertical center, so the glyph
		// box sits centered.
		int ty = y - ((int)bounds.height() >> 1) + (getTextHeight() >> 1);

		if (selected || focus) {
			paint.setColor(-1);
		} else {
			paint.setColor(holiday ? 0xFFFF0000 : 0xFF000000);
		}

		// Applied after the color is set, so text in other months fades as well.
		if (!inMonth) {
			paint.setAlpha(0x88);
		}

		canvas.drawText(label, tx, ty + 1, paint);

		if (flagged)
		{
			paint.setColor(0xFFFF0000);
            paint.setStyle(Paint.Style.FILL);
			Path path = new Path();
			// Fills a triangle in the top-right corner, from 70 percent of the width along the top
			// edge down to half the height on the right edge.
			path.moveTo((float)(bounds.width() * 0.7), 0);
			path.lineTo(bounds.width(), 0);
			path.lineTo(bounds.width(), (float)(bounds.height() * 0.5));
			path.close();
			canvas.drawPath(path, paint);
		}
	}

	@Override
	protected final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect)
	{
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// Redraws because a change of focus alone switches the cell to or from the highlighted
		// look.
		invalidate();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = super.onKeyDown(keyCode, event);

		// Enter and D-pad center act like a tap; the result from super is still returned
		// unchanged.
		if ((keyCode == KeyEvent.KEYCODE_ENTER)
			|| (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
			notifyClick();
		}

		return result;
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = super.onKeyUp(keyCode, event);

		return result;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		boolean result = false;

		// Consuming the down event is what makes the later cancel and up events arrive here.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pressed = true;
			invalidate();

			AlphaAnimation aa = new AlphaAnimation(0.5f, 1);
			aa.setDuration(animationDuration);
			aa.startNow();
			startAnimation(aa);

			result = true;
		}

		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			pressed = false;
			invalidate();

			result = true;
		}

		// Lifting the finger clears the highlight and then reports a click; a cancel only clears
		// the highlight.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			pressed = false;
			invalidate();

			notifyClick();

			result = true;
		}

        // Any other action, such as a move, returns false.
        return result;
	}

	@Override
	public final void setSelected(boolean flag) {
		// Keeps only this class's own selected flag and redraws only when that flag changes.
		if (selected != flag) {
			selected = flag;
			invalidate();
		}
	}
}
