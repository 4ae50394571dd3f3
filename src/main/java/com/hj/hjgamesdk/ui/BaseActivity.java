/*
 * Abstract base for SDK screens shown as a transparent, centered floating window. onCreate removes
 * the title bar, stores the activity as mContext, and runs the subclass hooks getExtraParams,
 * loadViewLayout, findViewById, setListener and processLogic in that order. It then sizes the
 * window from the screen's orientation and size and registers with AppManager. Its String
 * overloads of setContentView and findViewById resolve resource names through ResourceUtil.
 */
package com.hj.hjgamesdk.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hj.hjgamesdk.util.AppManager;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.ResourceUtil;

public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener {

	protected Activity mContext;
	private int gravity_direction = Gravity.CENTER;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before
		// super.onCreate and before the hooks that call setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The String overloads resolve names against mContext, so it must be set before initView
		// runs the hooks.
		mContext = this;
		initView();
		initwindows();
		AppManager.getInstance().add(this);
	}

	/**
	 * Description: <br>
	 * 根据分辨率初始化设置sdk窗口大小、dialog窗口大小及位置
	 * 
	 */
	private void initwindows() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = window.getAttributes();
		if (CommonUtil.getScreenDirection(this) == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
			int screenWidth = CommonUtil.getScreenWidth(this);
			// A getScreenWidth of 720 or more gets 420dp, 480 to 719 gets 380dp, and anything
			// smaller gets the full getWidthMetrics value.
			if (screenWidth >= 720) {
				lp.width = CommonUtil.dip2px(this, 420);
			} else if (screenWidth >= 480) {
				lp.width = CommonUtil.dip2px(this, 380);
			} else {
				lp.width = CommonUtil.getWidthMetrics(this) * 1;
			}

			// Height is width × 16/15 × 11/15, about 0.782 of the width: a width of 1000 px gives
			// 782 px.
			lp.height = (int) (lp.width * (16.0F / 15.0F) * 11.0F / 15.0F);

		} else {// 横屏
			int screenHeight = CommonUtil.getScreenHeight(this);
			// A getScreenHeight of 720 or more gets 321.17648dp, and 480 to 719 gets 290.58823dp.
			if (screenHeight >= 720) {
				lp.height = CommonUtil.dip2px(this, 321.17648f);
			} else if (screenHeight >= 480) {
				lp.height = CommonUtil.dip2px(this, 290.58823f);
			} else {
				// Takes 0.88 × 13/17 of the height metric, about 0.673: a height of 1080 gives
				// 726.
				lp.height = (int) (CommonUtil.getHeightMetrics(this) * 0.88F * 13.0F / 17.0F);
			}

			// Integer arithmetic truncates: a width of 1920 gives 1920 × 8 / 13 = 1181.
			lp.width = CommonUtil.getWidthMetrics(this) * 8 / 13;
		}
		// gravity_direction is always CENTER, so the sized window sits in the middle of the
		// screen.
		lp.gravity = gravity_direction;
		window.setAttributes(lp);
	}

	/**
	 * Description: <br>
	 * 初始化view
	 * 
	 */
	private void initView() {
		getExtraParams();
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	public void setContentView(String layoutResID) {
		super.setContentView(ResourceUtil.getLayoutId(mContext, layoutResID));
	};

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	public View findViewById(String id) {
		return super.findViewById(ResourceUtil.getId(mContext, id));
	};

	/**
	 * Description: <br>
	 * 布局文件
	 * 
	 */

	protected abstract void loadViewLayout();

	/**
	 * Description: <br>
	 * findViewById
	 */

	protected abstract void findViewById();

	/**
	 * Description: <br>
	 * 设置监听器
	 */

	protected abstract void setListener();

	/**
	 * Description: <br>
	 * 获取之前页面传递值
	 */

	protected abstract void getExtraParams();

	/**
	 * Description: <br>
	 * 逻辑处理
	 */
	protected abstract void processLogic();

}
