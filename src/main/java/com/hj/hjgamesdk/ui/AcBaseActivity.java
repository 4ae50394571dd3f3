/*
 * Abstract FragmentActivity base. In onCreate it stores itself as mContext, runs the subclass
 * hooks getExtraParams, loadViewLayout, findViewById, setListener and processLogic in that order,
 * and registers with AppManager. Its String overloads of setContentView and findViewById resolve
 * resource names through ResourceUtil, so subclasses can refer to layouts and views by name.
 */
package com.hj.hjgamesdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.hj.hjgamesdk.util.AppManager;
import com.hj.hjgamesdk.util.ResourceUtil;

public abstract class AcBaseActivity extends FragmentActivity implements
		View.OnClickListener {

	protected Activity mContext;
	private Window window;
	private int gravity_direction = Gravity.CENTER;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initwindows();
		
		// mContext must be set before initView, because the String overloads called from the hooks
		// resolve names against it.
		mContext = this;
		initView();
		AppManager.getInstance().add(this);
	}



	/**
	 * Description: <br>
	 * 初始化view
	 *
	 */
	private void initView() {
		// getExtraParams runs first so that later hooks can use passed values. findViewById must
		// follow loadViewLayout, because lookups need the content view.
		getExtraParams();
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	private void initwindows() {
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
