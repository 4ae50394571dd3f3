/*
 * Abstract base for SDK dialogs whose layouts and views are found by resource name. onCreate drops
 * the title, runs the four subclass hooks in a fixed order through initView, then sizes and places
 * the window from the screen orientation, a scale factor and a gravity. The String overloads of
 * setContentView and findViewById let subclasses pass names that ResourceUtil turns into resource
 * ids.
 */
package com.hj.hjgamesdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.ResourceUtil;

public abstract class HideBaseDialog extends Dialog implements
		View.OnClickListener {

	private boolean mMatchParent;
	private float mScale;
	private int gravity_direction = Gravity.CENTER;// 默认是中间
	public HideBaseDialog(Context context, float scale) {
		super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
		this.mScale = scale;
	}

	public HideBaseDialog(Context context, float scale, int gravity_direction) {
		super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
		this.mScale = scale;
		this.gravity_direction = gravity_direction;
	}

	public HideBaseDialog(Context context, float scale, String style) {
		super(context, ResourceUtil.getStyleId(context, style));
		this.mScale = scale;
	}

	/**
	 * With matchParent true the window fills the screen metrics and the scale is not read.
	 */
	public HideBaseDialog(Context context, boolean matchParent) {
		super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
		this.mMatchParent = matchParent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before any content is set, and initView sets the layout,
		// so it precedes both super.onCreate and initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		initView();

		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);

		WindowManager.LayoutParams wl = window.getAttributes();
		if (mMatchParent) {
			wl.width = CommonUtil.getWidthMetrics(getContext());
			wl.height = CommonUtil.getHeightMetrics(getContext());
		} else {
			int screenDirection = CommonUtil.getScreenDirection(getContext());

			/*
			 * 竖屏：按屏幕宽度确定窗口宽度，窗口高度为宽度的 1.0666667 倍再乘以缩放比例
			 */
			if (screenDirection == Configuration.ORIENTATION_PORTRAIT) {
				int screenWidth = CommonUtil.getScreenWidth(getContext());
				// At scale 0.9 on a screen 720 or more wide, the width is dip2px of 378 and the
				// height 0.96 times that, since the scale is applied to both.
				if (screenWidth >= 720) {
					wl.width = CommonUtil.dip2px(getContext(), 420.0f * mScale);
				} else if (screenWidth >= 480) {
					wl.width = CommonUtil.dip2px(getContext(), 380.0f * mScale);
				} else {
					// Narrow screens take 90% of getWidthMetrics without the scale: 400 pixels
					// gives 360.
					wl.width = (CommonUtil.getWidthMetrics(getContext()) * 9) / 10;
				}
				wl.height = (int) (1.0666667f * wl.width * mScale);
			}
			/*
			 * 横屏：按屏幕高度确定窗口高度，窗口宽度为屏幕宽度的 9/16
			 */
			else {
				int screenHeight = CommonUtil.getScreenHeight(getContext());
				if (screenHeight >= 720) {
					wl.height = CommonUtil.dip2px(getContext(), 420.0f * mScale);
				} else if (screenHeight >= 480) {
					wl.height = CommonUtil.dip2px(getContext(), 380.0f * mScale);
				} else {
					wl.height = (int) (CommonUtil.getHeightMetrics(getContext()) * 0.88f * mScale);
				}

				// The width ignores the scale: 1920 pixels wide gives 1080.
				wl.width = (CommonUtil.getWidthMetrics(getContext()) * 9) / 16;
			}
		}
		wl.gravity = gravity_direction;
		window.setAttributes(wl);
		// Touches outside the window do not dismiss it.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Views exist only after loadLayout, processLogic may use fields set in findViewById, and
	 * listeners are attached last.
	 */
	private void initView() {
		loadLayout();
		findViewById();
		processLogic();
		setListener();
	}

	public void setContentView(String layoutResID) {
		int layoutId = ResourceUtil.getLayoutId(getContext(), layoutResID);
		super.setContentView(layoutId);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	public View findViewById(String resID) {
		return super.findViewById(ResourceUtil.getId(getContext(), resID));
	}

	protected abstract void loadLayout();

	protected abstract void findViewById();

	protected abstract void processLogic();

	protected abstract void setListener();
}
