/*
 * Receives the day cell that was tapped or activated by a key.
 */
package com.zalrovio.view.day;

public interface OnDateSelectListener
{
	void onCellClicked(CalendarDay view);
}
