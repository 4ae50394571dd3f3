/*
 * Base for popup windows whose content comes from a named layout. The constructor calls the four
 * hooks in a fixed order: loadViewLayout first, because findViewById(String) searches the content
 * view it sets, and then findViewById, setListener and processLogic.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hj.hjgamesdk.util.ResourceUtil;

/**
 * Base of the SDK popups: the hooks run in the constructor, so a popup can be shown right after new.
 */
public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener {

	protected Context mContext;
	/**
	 * Stays 0 when the two-argument constructor is used.
	 */
	protected int mDirection;

	public BasePopupWindow(Context context, int width) {
		this(context, 0, width);
	}

	public BasePopupWindow(Context context, int direction, int width) {
		// The width comes from the caller; the height wraps the content.
		super(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		mContext = context;
		mDirection = direction;
		setFocusable(true);
		setOutsideTouchable(true);
		// The focusable, outside-touchable and background settings together let a tap outside the
		// popup, or Back, dismiss it.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loadViewLayout();
		findViewById();
		setListener();
		// These hooks run inside the superclass constructor, so fields that a subclass sets in its
		// own constructor are not assigned yet when they run.
		processLogic();
	}

	public void setContentView(String layoutName) {
		setContentView(LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, layoutName), null));
	}

	public View findViewById(String idName) {
		return getContentView().findViewById(ResourceUtil.getId(mContext, idName));
	}

	/** Closes through PopupWindow itself, since subclasses may override dismiss(). */
	public void dismissAnimation() {
		if (isShowing()) {
			super.dismiss();
		}
	}

	public abstract void loadViewLayout();

	public abstract void findViewById();

	public abstract void setListener();

	public abstract void processLogic();
}
