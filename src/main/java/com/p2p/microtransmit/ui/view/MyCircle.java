/*
 * Draws a ring progress indicator. A faint full circle forms the track, and a yellow arc on top
 * has a sweep equal to the progress in degrees. setProgress clamps and stores the value, then
 * requests a redraw. onDraw recomputes the oval from the current size on every draw.
 */
package com.p2p.microtransmit.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆弧进度：setProgress 取 0 到 360 度，从顶部顺时针画出
 */
public class MyCircle extends View {
	private static final float STROKE_WIDTH = 12f;

	private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int mProgress = 0;

	public MyCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTrackPaint.setStyle(Paint.Style.STROKE);
		mTrackPaint.setStrokeWidth(STROKE_WIDTH);
		mTrackPaint.setColor(0x55FFFFFF);
		mArcPaint.setStyle(Paint.Style.STROKE);
		mArcPaint.setStrokeWidth(STROKE_WIDTH);
		mArcPaint.setColor(0xFFF1C40F);
	}

	public void setProgress(int degrees) {
		// Clamped, so 400 becomes 360 and -5 becomes 0.
		mProgress = Math.max(0, Math.min(360, degrees));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = STROKE_WIDTH / 2;
		// Inset by half the stroke width so the whole stroke stays inside the view bounds.
		mOval.set(half, half, getWidth() - half, getHeight() - half);
		canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
		// Drawn after the track so the arc covers it.
		canvas.drawArc(mOval, -90, mProgress, false, mArcPaint);
	}
}
