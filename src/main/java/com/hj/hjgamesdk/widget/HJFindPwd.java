/*
 * Shows password recovery as a dialog fragment with two pages, by phone and by security question,
 * in a ViewPager kept in step with a two-button RadioGroup. The user name from the fragment
 * arguments is copied into each page's arguments as the page is built. The dialog registers itself
 * with MobileFindFragment through a static setter, so that page can hide, re-show or dismiss it
 * through onDialogState.
 */
package com.hj.hjgamesdk.widget;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hj.hjgamesdk.text.dialog.OnHindDialog;
import com.hj.hjgamesdk.text.dialog.BaseDialogFragment;
import com.hj.hjgamesdk.ui.MobileFindFragment;
import com.hj.hjgamesdk.ui.QuestionFindFragment;
import com.hj.hjgamesdk.util.MyFragmentPagerAdapter;
import com.hj.hjgamesdk.util.ResourceUtil;

public class HJFindPwd extends BaseDialogFragment implements OnHindDialog {

	private ViewPager mViewPager;// 用来放置界面切换
	private RadioGroup mRadioGroup;
	private TextView mImgBack;
	private String mUserName;

	@Override
	protected void findViewById() {
		mViewPager = (ViewPager) findViewById("cs_vpager");
		mRadioGroup = (RadioGroup) findViewById("cs_findpwd_rgroup");
		mImgBack = (TextView) findViewById("img_findpwd_back");
		MobileFindFragment.setHindDiaLog(this);
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_activity_findpwd");
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	protected void InitDate() {
		// Arguments are optional; without them mUserName stays null and each page receives a null
		// "userName".
		if (getArguments() != null) {
			mUserName = getArguments().getString("userName");
		}
		// Pages are hosted by the child fragment manager, so they belong to this dialog. That call
		// on platform fragments needs API 17, which the TargetApi annotation marks.
		mViewPager.setAdapter(new FindPasswordPagerAdapter(
				getChildFragmentManager()));
	}

	@Override
	protected void InitOnClick() {
		// ViewPager的事件监听
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Swiping selects the matching radio button. That fires the RadioGroup listener
				// below, which calls setCurrentItem for the page already shown.
				switch (position) {
				// 选中 第一页 ，第一个 RadioButton
				case 0:
					mRadioGroup.check(ResourceUtil.getId(getActivity(),
							"cs_findpwd_mobilefindpwd"));
					break;
				// 选中 第二页 ，第二个 RadioButton
				case 1:
					mRadioGroup.check(ResourceUtil.getId(getActivity(),
							"cs_findpwd_questionfindpwd"));
					break;
				}
			}
		});
		// RadioGroup的切换监听
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == ResourceUtil.getId(getActivity(),
						"cs_findpwd_mobilefindpwd")) {// 点击第一个
					mViewPager.setCurrentItem(0);
				} else if (checkedId == ResourceUtil.getId(getActivity(),
						"cs_findpwd_questionfindpwd")) {// 点击第二个
					mViewPager.setCurrentItem(1);
				}
			}
		});

		mImgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
					dismiss();
			}
		});

	}

	@Override
	public void onDialogState(int state) {
		// State 1 hides the dialog window without destroying it, 2 shows it again and 3 dismisses
		// it; other values do nothing.
		if (state == 1) {
			getDialog().hide();
		}else if(state == 2){
			getDialog().show();
		}else if(state == 3){
			dismiss();
		}
	}

	private final class FindPasswordPagerAdapter extends
	//mViewPager 页卡的adapter
			MyFragmentPagerAdapter {
		public FindPasswordPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// getCount returns 2, so only positions 0 and 1 are requested and fragment is set
			// before setArguments runs.
			switch (position) {
			case 0:
				fragment = new MobileFindFragment();
				break;
			case 1:
				fragment = new QuestionFindFragment();
				break;

			}
			Bundle bundle = new Bundle();
			bundle.putString("userName", mUserName);
			fragment.setArguments(bundle);
			return fragment;
		}
	}
}
