/*
 * Lets the user change the account password through two password fields, each with a checkbox that
 * toggles plain-text display. The submit button checks both inputs, then posts the old and new
 * passwords together with the stored uid and token. On a success state, the new password is saved
 * with the username from the launching intent and the screen closes. An orientation listener is
 * enabled in processLogic and disabled in onDestroy, and while it runs it keeps the screen in one
 * of the two landscape orientations as the device turns.
 */
package com.hj.hjgamesdk.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.entity.Msg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.util.AppManager;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SpUtil;
import com.hj.hjgamesdk.widget.AccountActivity;

import org.apache.http.Header;

public class BindPwdActivity extends AcBaseActivity{
	private EditText mEtold_pwd;
	private EditText mEtnew_pwd;
	private Button mBtnModifyPassword;
	private CheckBox check_box;
	private Account mLastLoginAccount;
	private MyOrientoinListener myOrientoinListener;
	private ImageView back;
	private CheckBox check_box1;
	/**
	 * Masking state of the new-password field, flipped by check_box1 clicks; true means the field
	 * currently hides its text.
	 */
	private boolean Checked = true;
	/**
	 * Masking state of the old-password field, flipped by check_box clicks; starts true, matching
	 * a masked field.
	 */
	private boolean isChecked = true;
	private LinearLayout btn_back;
	/**
	 * Username from the launching intent's "username" extra, saved with the new password after a
	 * successful change.
	 */
	private String username;
	/**
	 * New password kept in a field so the asynchronous success callback can save it after
	 * modifyPassword returns.
	 */
	private String Pwd;
	@Override
	protected void findViewById() {
		mEtold_pwd = (EditText) findViewById("txt_bind_old_pwd");
		mEtnew_pwd = (EditText) findViewById("et_bind_new_pwd");
		mBtnModifyPassword = (Button) findViewById("btn_bindquestion_bind");
		check_box = (CheckBox) findViewById("check_box");
		check_box1 = (CheckBox) findViewById("check_box1");
		back = (ImageView) findViewById(ResourceUtil.getId(this, "back"));
		btn_back = (LinearLayout) findViewById(ResourceUtil.getId(this, "btn_back"));
		// The back row is wired here rather than in setListener, so it responds as soon as the
		// view is bound.
		btn_back.setOnClickListener(this);
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_bind_pwd");

	}

	@Override
	protected void processLogic() {
		// Enabled here and disabled in onDestroy, so sensor callbacks stop when the activity is
		// destroyed.
		myOrientoinListener = new MyOrientoinListener(BindPwdActivity.this);
		myOrientoinListener.enable();

	}

	@Override
	protected void onDestroy() {
		myOrientoinListener.disable();
		super.onDestroy();
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		check_box.setOnClickListener(this);
		check_box1.setOnClickListener(this);
		mBtnModifyPassword.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
		username = getIntent().getStringExtra("username");
	}

	@Override
	public void onClick(View v) {
		// Ids are looked up by name on every click; btn_back closes only this screen, while back
		// also finishes AccountActivity.
		if (v.getId() == ResourceUtil.getId(this, "btn_back")) {
			finish();
		} else if (v.getId() == ResourceUtil.getId(this, "back")) {
			AppManager.getInstance().finish(AccountActivity.class);
			finish();
		} else if (v.getId() == ResourceUtil.getId(this, "btn_bindquestion_bind")) {
			modifyPassword();
		} else if (v.getId() == ResourceUtil.getId(this, "img_bind_questionoptions")) {
			// no action for this view
		} else if (v.getId() == ResourceUtil.getId(this, "check_box")) {
			// isChecked starts true, so the first click shows the old password as plain text and
			// sets false; the next click masks it again.
			if (!isChecked) {
				mEtold_pwd.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				isChecked = true;
				} else if (isChecked) {
				mEtold_pwd
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				isChecked = false;
			}
		} else if (v.getId() == ResourceUtil.getId(this, "check_box1")) {
			// Same two-state toggle for the new password, driven by Checked.
			if (!Checked) {
				mEtnew_pwd.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				Checked = true;
			} else if (Checked) {
				mEtnew_pwd
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				Checked = false;
			}
		}
	}



	/*
	 * 修改密码
	 */
	private void modifyPassword() {
		// Both inputs are trimmed, so a field holding only spaces counts as empty and stops the
		// request with a prompt.
		final String old_pwd = mEtold_pwd.getText().toString().trim();
		String new_pwd = mEtnew_pwd.getText().toString().trim();
		Pwd = new_pwd;
		if (TextUtils.isEmpty(old_pwd)) {
			CommonUtil.showMessage(this, "请输入旧密码");
			return;
		}
		if (TextUtils.isEmpty(new_pwd)) {
			CommonUtil.showMessage(this, "请输入新密码");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("old_pwd", old_pwd);
		params.put("new_pwd", new_pwd);
		// uid and token are read from SpUtil storage, so the request relies on an earlier step
		// having saved them.
		params.put("uid", SpUtil.getData(this, "uid"));
		params.put("token", SpUtil.getData(this, "token"));
		// Posted to Constant.BIND_QUESTION while DefaultHttpProgress shows a progress message; the
		// reply is parsed into Msg.
		JHttpClient.post(this, Constant.BIND_QUESTION, params, Msg.class,
				new ProgressDataCallback<Msg>(new DefaultHttpProgress(this,
						"正在修改...")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							Msg data) {
						// Only a state equal to Constant.SUCCESS counts: the account is re-saved
						// with username, the new password and the stored "loginfile" value, then
						// the screen closes; any other state shows the server message and keeps
						// the screen open.
						if (data.getState().equals(Constant.SUCCESS)) {
							CommonUtil.showMessage(BindPwdActivity.this,"修改密码成功");
							String file = SpUtil.getData(BindPwdActivity.this,"loginfile");
							CommonUtil.saveLoginAccount(BindPwdActivity.this, username, Pwd,file);
							BindPwdActivity.this.finish();
						} else {
							CommonUtil.showMessage(BindPwdActivity.this,data.getMsg());
						}
					}
				});
	}

	// Follows device rotation between landscape and reverse landscape
	class MyOrientoinListener extends OrientationEventListener {

		public MyOrientoinListener(Context context) {
			super(context);
		}

		/**
		 * rate is the sensor delay handed to OrientationEventListener.
		 */
		public MyOrientoinListener(Context context, int rate) {
			super(context, rate);
		}

		@Override
		public void onOrientationChanged(int orientation) {
			// orientation is in degrees, or -1 when the device lies flat; strictly 226–314 (e.g.
			// 270) requests landscape, strictly 46–134 (e.g. 90) requests reverse landscape, and
			// anything else, including 45, 135, 225 and 315, keeps the current request. Comparing
			// with the current request first avoids re-requesting the same orientation on every
			// sensor event.
			int requestedOrientation = getRequestedOrientation();
			if (orientation > 225 && orientation < 315) {
				if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			} else if (orientation > 45 && orientation < 135) {
				if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}
			}
		}
	}

}
