/*
 * A button view that draws a grey rounded bar, then an overlay in the progress color up to
 * progress/max, then centered white text. Each setter stores its value and calls invalidate, so
 * onDraw repaints from the fields. The text is the label or the percentage, depending on whether
 * setText or showPercentage was called last.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download button: a label, or the percentage done, over a bar filled up to progress/max.
 */
public class ButtonProgress extends View {

	private static final int PROGRESS_COLOR = Color.parseColor("#ff8800");
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mMax = 100;
	private int mProgress;
	private int mProgressColor = PROGRESS_COLOR;
	private String mText = "";
	private boolean mShowPercentage;

	public ButtonProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// Converts 14 sp to pixels with the user's font scale.
		mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setMax(int max) {
		mMax = max;
		invalidate();
	}

	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	public void setProgressColor(int color) {
		mProgressColor = color;
		invalidate();
	}

	/** Shows the label instead of the percentage. */
	public void setText(String text) {
		mText = text;
		mShowPercentage = false;
		invalidate();
	}

	public void showPercentage() {
		mShowPercentage = true;
		invalidate();
	}

	public void reset() {
		mProgress = 0;
		mProgressColor = PROGRESS_COLOR;
		mShowPercentage = false;
		// Keeps the label and the max value; only the progress, the color and the percentage mode
		// go back to their start values.
		invalidate();
	}

	/** The text on the button: the label, or e.g. "30%" while the percentage is shown. */
	public String getText() {
		// The long multiply avoids int overflow. For example, progress 30 of max 200 gives 3000 /
		// 200 = 15, shown as "15%". A max of 0 or less shows "0%".
		return mShowPercentage ? (mMax > 0 ? (int) (100L * mProgress / mMax) : 0) + "%" : mText;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The corner radius is a fifth of the height.
		float w = getWidth(), h = getHeight(), r = h / 5;
		mPaint.setColor(Color.LTGRAY);
		canvas.drawRoundRect(0, 0, w, h, r, r, mPaint);
		if (mMax > 0 && mProgress > 0) {
			mPaint.setColor(mProgressColor);
			// min() caps the fill at the full width. For example, w 200 with progress 50 of 100
			// fills to x = 100, and progress 150 of 100 still fills only to 200.
			canvas.drawRoundRect(0, 0, w * Math.min(mProgress, mMax) / mMax, h, r, r, mPaint);
		}
		mPaint.setColor(Color.WHITE);
		// ascent is negative, so this baseline puts the text's vertical middle at h/2.
		canvas.drawText(getText(), w / 2, h / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
	}
}
