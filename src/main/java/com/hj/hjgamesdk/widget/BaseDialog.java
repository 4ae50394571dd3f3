package com.hj.hjgamesdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.ResourceUtil;

/**
 * Base of the SDK dialogs: the hooks run in onCreate, so subclasses may set fields after super().
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

	private boolean mMatchParent;
	private float mScale;

	public BaseDialog(Context context, float scale) {
		super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
		this.mScale = scale;
	}

	public BaseDialog(Context context, boolean matchParent) {
		super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
		this.mMatchParent = matchParent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		loadLayout();
		findViewById();
		processLogic();
		setListener();

		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams wl = window.getAttributes();
		if (mMatchParent) {
			wl.width = CommonUtil.getWidthMetrics(getContext());
			wl.height = CommonUtil.getHeightMetrics(getContext());
		} else if (CommonUtil.getScreenDirection(getContext()) == LinearLayout.VERTICAL) {
			int screenWidth = CommonUtil.getScreenWidth(getContext());
			if (screenWidth >= 720) {
				wl.width = CommonUtil.dip2px(getContext(), 420.0f * mScale);
			} else if (screenWidth >= 480) {
				wl.width = CommonUtil.dip2px(getContext(), 380.0f * mScale);
			} else {
				wl.width = (CommonUtil.getWidthMetrics(getContext()) * 9) / 10;
			}
			wl.height = (int) (1.0666667f * wl.width * mScale);
		} else {
			int screenHeight = CommonUtil.getScreenHeight(getContext());
			if (screenHeight >= 720) {
				wl.height = CommonUtil.dip2px(getContext(), 420.0f * mScale);
			} else if (screenHeight >= 480) {
				wl.height = CommonUtil.dip2px(getContext(), 380.0f * mScale);
			} else {
				wl.height = (int) (CommonUtil.getHeightMetrics(getContext()) * 0.88f * mScale);
			}
			wl.width = (CommonUtil.getWidthMetrics(getContext()) * 9) / 16;
		}
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
		setCanceledOnTouchOutside(false);
	}

	public void setContentView(String layoutName) {
		super.setContentView(ResourceUtil.getLayoutId(getContext(), layoutName));
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	public View findViewById(String idName) {
		return super.findViewById(ResourceUtil.getId(getContext(), idName));
	}

	protected abstract void loadLayout();

	protected abstract void findViewById();

	protected abstract void processLogic();

	protected abstract void setListener();
}
