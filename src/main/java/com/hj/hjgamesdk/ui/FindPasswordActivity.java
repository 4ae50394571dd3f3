/*
 * A ViewPager holds a MobileFindFragment at page 0 and a QuestionFindFragment at page 1, each
 * given the user name from the starting intent. The pager and the radio group track each other:
 * selecting a page checks its button, and checking a button shows its page. The activity closes on
 * the back view or when the OnHindDialog callback reports state 3.
 */
package com.hj.hjgamesdk.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hj.hjgamesdk.text.dialog.OnHindDialog;
import com.hj.hjgamesdk.util.MyFragmentPagerAdapter;
import com.hj.hjgamesdk.util.ResourceUtil;

/**
 * 找回密码: the phone and security-question pages of HJFindPwd as an activity.
 */
public class FindPasswordActivity extends BaseActivity implements OnHindDialog {
	private ViewPager mViewPager;
	private RadioGroup mRadioGroup;
	private TextView mImgBack;
	private String mUserName;

	@Override
	public void onClick(View v) {
		// Only the back view gets this listener, so any click here closes the page.
		finish();
	}

	@Override
	public void onDialogState(int state) {
		if (state == 3) {
			finish();
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_activity_findpwd");
	}

	@Override
	protected void findViewById() {
		mViewPager = (ViewPager) findViewById("cs_vpager");
		mRadioGroup = (RadioGroup) findViewById("cs_findpwd_rgroup");
		mImgBack = (TextView) findViewById("img_findpwd_back");
		// Registers this activity statically with MobileFindFragment so that it can report dialog
		// states back.
		MobileFindFragment.setHindDiaLog(this);
	}

	@Override
	protected void setListener() {
		mImgBack.setOnClickListener(this);
		final int questionId = ResourceUtil.getId(this, "cs_findpwd_questionfindpwd");
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Every page other than 1 checks the phone button.
				mRadioGroup.check(position == 1 ? questionId : ResourceUtil.getId(mContext, "cs_findpwd_mobilefindpwd"));
			}
		});
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Every button other than the question one shows page 0.
				mViewPager.setCurrentItem(checkedId == questionId ? 1 : 0);
			}
		});
	}

	@Override
	protected void processLogic() {
		mViewPager.setAdapter(new MyFragmentPagerAdapter(getFragmentManager()) {
			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public Fragment getItem(int position) {
				// A new fragment with its own arguments bundle is built each time the adapter asks
				// for a page.
				Fragment fragment = position == 0 ? new MobileFindFragment() : new QuestionFindFragment();
				Bundle bundle = new Bundle();
				bundle.putString("userName", mUserName);
				fragment.setArguments(bundle);
				return fragment;
			}
		});
	}

	@Override
	protected void getExtraParams() {
		// Null when the intent carries no user name; both pages then receive null.
		mUserName = getIntent().getStringExtra("userName");
	}
}
