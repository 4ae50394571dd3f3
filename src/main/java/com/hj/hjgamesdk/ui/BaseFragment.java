/*
 * Abstract Fragment base. onCreateView records the inflater and runs getExtraParams and
 * loadViewLayout. When a layout was set, it inflates that layout into mContentView and then runs
 * findViewById, processLogic and setListener, in that order. The String overloads resolve names
 * through ResourceUtil and search mContentView.
 */
package com.hj.hjgamesdk.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hj.hjgamesdk.util.ResourceUtil;

public abstract class BaseFragment extends Fragment implements
		View.OnClickListener {
	public View mContentView;
	public LayoutInflater mInflater;
	protected Activity mActivity;
	private int resId = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		getExtraParams();
		loadViewLayout();
		// If loadViewLayout sets no layout, resId stays 0 and Fragment's default view is returned;
		// findViewById, processLogic and setListener are then not called.
		if (resId != 0) {
			mContentView = inflater.inflate(resId, container, false);
			findViewById();
			processLogic();
			setListener();
			return mContentView;
		} else {
			return super.onCreateView(inflater, container, savedInstanceState);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	public void setContentView(int layoutResId) {
		resId = layoutResId;
	}

	public void setContentView(String layoutResId) {
		// getActivity is available here because onAttach runs before onCreateView calls
		// loadViewLayout.
		resId = ResourceUtil.getLayoutId(getActivity(), layoutResId);
	}

	/**
	 * Description: <br>
	 * 布局文件
	 * 
	 */

	protected abstract void loadViewLayout();

	public View findViewById(String resId) {
		// Searches mContentView, so this works only after onCreateView has inflated the layout;
		// before that mContentView is null.
		return mContentView.findViewById(ResourceUtil.getId(getActivity(),
				resId));
	}

	public View findViewById(int resId) {
		return mContentView.findViewById(resId);
	}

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
