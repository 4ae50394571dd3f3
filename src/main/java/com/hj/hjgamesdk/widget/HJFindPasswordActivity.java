/*
 * Lets the user choose between recovering a password and recovering an account name. The user name
 * arrives as the "userName" extra in getExtraParams and is forwarded only to the password screen.
 * The back label just finishes this activity.
 */
package com.hj.hjgamesdk.widget;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.hjgamesdk.ui.AccountFindFragment;
import com.hj.hjgamesdk.ui.BaseActivity;
import com.hj.hjgamesdk.ui.FindPasswordActivity;
import com.hj.hjgamesdk.util.AppManager;
import com.hj.hjgamesdk.util.ResourceUtil;

public class HJFindPasswordActivity extends BaseActivity {
	private ImageView mfindpwd, mfindacc;
	private TextView mImgBack;
	private String mUserName;

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(mContext, "im_forget_password")) {
			ForgetPassword();
		} else if (v.getId() == ResourceUtil.getId(mContext, "im_forget_name")) {
			ForgetAccess();
		} else if (v.getId() == ResourceUtil
				.getId(mContext, "img_findpwd_back")) {
			finish();
		}
	}

	/**
	 * Opens the account-recovery screen on top of this one; this chooser is not finished and stays
	 * underneath.
	 */
	private void ForgetAccess() {
		Intent findAccount = new Intent(this, AccountFindFragment.class);
		startActivity(findAccount);
	}

	private void ForgetPassword() {
		// Unlike the account path, this chooser is passed to AppManager.finish before the password
		// screen starts. The new screen is launched with FLAG_ACTIVITY_NEW_TASK and carries the
		// saved user name.
		AppManager.getInstance().finish(HJFindPasswordActivity.this);
		Intent forgetPassword = new Intent(this, FindPasswordActivity.class);
		forgetPassword.putExtra("userName", mUserName);
		forgetPassword
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(forgetPassword);
	}

	@Override
	protected void findViewById() {
		mfindpwd = (ImageView) findViewById("im_forget_password");
		mfindacc = (ImageView) findViewById("im_forget_name");
		mImgBack = (TextView) findViewById("img_findpwd_back");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_forgetpassword");
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {
		mfindacc.setOnClickListener(this);
		mfindpwd.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
		mUserName = getIntent().getStringExtra("userName");
	}

}
