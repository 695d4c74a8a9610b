package com.zalrovio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that shows a shop's score out of 5: the arc covers score / 5 of the circle and the score is
 * written in the middle.
 */
public class CircleProgressBar extends View {
	static final float MAX_SCORE = 5f;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float score;

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScore(float score) {
		this.score = score;
		invalidate();
	}

	/** Degrees of the arc drawn for the current score. */
	final float sweepAngle() {
		return score / MAX_SCORE * 360f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 10f;
		oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0xFFDDDDDD);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(0xFF02C19F);
		canvas.drawArc(oval, -90, sweepAngle(), false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(size / 3.5f);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(0xFF333333);
		canvas.drawText(String.valueOf(score), size / 2, size / 2 - (paint.ascent() + paint.descent()) / 2, paint);
	}
}
