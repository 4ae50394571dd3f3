/*
 * Template base for the SDK's dialog fragments. onCreateView calls loadViewLayout, which must pick
 * a layout through setContentView, then inflates it and calls findViewById, InitDate and
 * InitOnClick in that order, so the last three can rely on mContentView. onStart then gives the
 * window a transparent background, centres it, makes it full width and content height, and turns
 * off dimming.
 */
package com.hj.hjgamesdk.text.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.hj.hjgamesdk.util.ResourceUtil;

public abstract class BaseDialogFragment extends DialogFragment {
	protected LayoutInflater inflater;
	public View mContentView;
	public LayoutInflater mInflater;
	/**
	 * Zero means no layout was chosen; onCreateView then returns the default view and skips all
	 * three setup hooks.
	 */
	private int resId=0;
	
	protected abstract void loadViewLayout();

	protected abstract void findViewById();

	protected abstract void InitDate();

	protected abstract void InitOnClick();
	
	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// 透明背景，居中显示，宽度为屏宽
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			Window window = getDialog().getWindow();
			WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
			p.gravity = Gravity.CENTER;
			// A dim amount of 0 leaves whatever is behind the dialog undimmed.
			p.dimAmount = 0.0f; 
			p.width = WindowManager.LayoutParams.MATCH_PARENT;
			p.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(p);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		this.inflater = inflater;
		// Window features must be requested before the dialog's content is set, which is why this
		// runs here, before the view is returned.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setWindowAnimations(ResourceUtil.getStyleId(getActivity(), "dialogAnim"));
		loadViewLayout();
		if(resId==0){
			return super.onCreateView(inflater,container,savedInstanceState);
		}else{
			mContentView = inflater.inflate(resId, container, false);
			findViewById();
			InitDate();
			InitOnClick();
			return mContentView;
		}
	}

	public void setContentView(int res) {
		this.resId = res;
	}

	/**
	 * Resolves the name through getActivity(), so it needs an attached activity; calling it from
	 * loadViewLayout meets that.
	 */
	public void setContentView(String layoutresName) {
		resId = ResourceUtil.getLayoutId(getActivity(), layoutresName);
	}

	/**
	 * Valid only once mContentView is inflated, that is from the findViewById hook onward; before
	 * that mContentView is null.
	 */
	public View findViewById(String idresName) {
		return mContentView.findViewById(ResourceUtil.getId(getActivity(), idresName));
	}

	public View findViewById(int id) {
		return mContentView.findViewById(id);
	}
}
