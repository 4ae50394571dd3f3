/*
 * Resizes an activity's content view to the visible window height, so the on-screen keyboard does
 * not cover it. Each assistActivity overload builds an instance that takes the first child of
 * android.R.id.content, registers a global-layout listener on it and keeps that child's
 * FrameLayout.LayoutParams. On each layout pass, possiblyResizeChildOfContent compares the visible
 * frame height with the last one seen. When it has changed, it sets the child's height and
 * requests a new layout.
 */
package com.hj.hjgamesdk.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.hj.hjgamesdk.widget.GameService;
import com.hj.hjgamesdk.widget.GameWebviewDialog;
import com.hj.hjgamesdk.widget.PayActivity;

public class AndroidBug5497Workaround {

	private View mChildOfContent;
	private int usableHeightPrevious;
	private android.widget.FrameLayout.LayoutParams frameLayoutParams;

	public static void assistActivity(PayActivity activity) {
		// The new instance is not stored anywhere; the anonymous listener registered in the
		// constructor holds the only reference to it.
		new AndroidBug5497Workaround(activity);
	}
	public static void assistActivity(GameService activity) {
		new AndroidBug5497Workaround(activity);
	}
	public static void assistActivity(GameWebviewDialog activity) {
		new AndroidBug5497Workaround(activity);
	}

	private AndroidBug5497Workaround(PayActivity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		// The content FrameLayout must already have a child, so this must run after the layout is
		// set; with no child, getChildAt returns null and the next line throws
		// NullPointerException.
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						possiblyResizeChildOfContent();
					}
				});
		frameLayoutParams = (android.widget.FrameLayout.LayoutParams) mChildOfContent .getLayoutParams();
	}
	private AndroidBug5497Workaround(GameWebviewDialog activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						possiblyResizeChildOfContent();
					}
				});
		frameLayoutParams = (android.widget.FrameLayout.LayoutParams) mChildOfContent .getLayoutParams();
	}
	private AndroidBug5497Workaround(GameService activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						possiblyResizeChildOfContent();
					}
				});
		frameLayoutParams = (android.widget.FrameLayout.LayoutParams) mChildOfContent .getLayoutParams();
	}
	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		// usableHeightPrevious starts at 0, so the first layout always resizes. After that only a
		// change in visible height does, which also stops the requestLayout below from triggering
		// endless passes.
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView()
					.getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// A drop of more than a quarter of the root height counts as the keyboard. With a root
			// of 1920 and a visible height of 1000, the difference 920 exceeds 480, so the height
			// becomes 1000. With a visible height of 1800, the difference 120 does not, and the
			// height goes back to 1920.
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				// keyboard probably just became visible
				frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
			} else {
				// keyboard probably just became hidden
				frameLayoutParams.height = usableHeightSansKeyboard;
			}
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		// Height of the window's visible display frame, which leaves out screen decorations such
		// as the status bar.
		return (r.bottom - r.top);
	}

}
