/*
 * Fills the view from the bottom up to a level set by setProgress. The top edge is a sine wave
 * with one full period across the width. The path is rebuilt on every draw from the current size
 * and the clamped progress.
 */
package com.p2p.microtransmit.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 波浪：从底部填充到 progress 百分比的高度，上沿为一道正弦波
 */
public class WaveView extends View {
	private static final float WAVE_HEIGHT = 8f;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private int mProgress = 0;

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0x553498DB);
		mPaint.setStyle(Paint.Style.FILL);
	}

	public void setProgress(int percent) {
		mProgress = Math.max(0, Math.min(100, percent));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		// For a height of 200 and progress 25, the level is y=150, and the wave swings 8 px above
		// and below it.
		float level = h - h * mProgress / 100f;
		mPath.reset();
		// Starting at the bottom-left corner and ending at the bottom-right lets close() enclose
		// the area under the wave.
		mPath.moveTo(0, h);
		for (int x = 0; x <= w; x++) {
			// Math.max keeps the division defined when the width is 0.
			mPath.lineTo(x, level + (float) (WAVE_HEIGHT * Math.sin(2 * Math.PI * x / Math.max(w, 1))));
		}
		mPath.lineTo(w, h);
		mPath.close();
		canvas.drawPath(mPath, mPaint);
	}
}
