/*
 * Shows a phone-number login dialog in which the user asks for an SMS verification code and then
 * signs in with phone, password and that code. Both actions build a RequestParams set and a
 * parallel name/value list holding the same fields. The list is signed as an MD5 of the stored
 * sdkkey followed by HashMapUtil.sort of the list, and the request is posted through JHttpClient
 * behind a progress dialog. A code request that succeeds starts a 60-second countdown on the send
 * button; a successful login stores uid, token and account, shows the floating menu, and notifies
 * both the HJCallback and the OnLoginDialog given to setCallback. The back control swaps this
 * dialog for HJLogin, passing on the same callback.
 */
package com.hj.hjgamesdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.entity.Msg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.sdk.HJCallback;
import com.hj.hjgamesdk.sdk.HJSDKStatusCode;
import com.hj.hjgamesdk.text.dialog.OnLoginDialog;
import com.hj.hjgamesdk.util.ACache;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.DevicesUtil;
import com.hj.hjgamesdk.util.GetlabelMainFace;
import com.hj.hjgamesdk.util.HashMapUtil;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.MD5;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.util.SpUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Dialog built on BaseDialog with a 0.9F factor; views are found and wired through the BaseDialog
 * hooks overridden below, and all clicks go to onClick.
 */
public class HJMobileLogin extends BaseDialog {

	private HJCallback<LoginResponse> mCallback;
	private boolean mIsAutoLogin;
	private EditText mEtValidate;// 验证码

	private EditText mEtpassword;
	private EditText mEtphoneNumber;

	private String passwords;
	private Button mBtnLogin;
	private Button mBtnValidateCode;

	private TextView mLogin;
	private CheckBox mCbxJQProtocol;
	private Activity mActivity;
	private String device_imei;
	/**
	 * One shared timer for the send-code button, 60000 ms long and ticking every 1000 ms; start()
	 * runs it on each successful code request and onStop cancels it.
	 */
	final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);
	private TextView mAgreement;
	private String password;
	private String etcode;
	/**
	 * Mirrors the checkbox and starts true, matching setChecked(true) in findViewById; mobileLogin
	 * posts nothing while it is false.
	 */
	private boolean agreementChecked = true;
	/**
	 * Static, so the listener from the latest setCallback on any instance is the one every
	 * instance notifies after login.
	 */
	private static OnLoginDialog monLoginDialog;
	private Account mLastLoginAccount;
	private ACache cache;

	public HJMobileLogin(Activity context) {
		super(context, 0.9F);
		mActivity = context;
		cache = ACache.get(getContext());
	}

	/**
	 * Must be called before a login succeeds, because mCallback is null-checked there but the
	 * OnLoginDialog is called directly.
	 */
	public void setCallback(HJCallback<LoginResponse> callback,
			OnLoginDialog onLoginDialog) {
		this.mCallback = callback;
		this.monLoginDialog = onLoginDialog;
	}

	public void setIsAutoLogin(boolean isAutoLogin) {
		this.mIsAutoLogin = isAutoLogin;
	}

	@Override
	public void onClick(View v) {

		// View ids are resolved by resource name at run time, so each branch compares against the
		// id looked up for the same layout names used in findViewById.
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_login_phone")) {

			mobileLogin();

		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"txt_login_forget_code")) {

			getValidateCode();

		} else if (v.getId() == ResourceUtil.getId(getContext(), "img_back")) {
			acLogin();// 返回普通登录

		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"txt_login_register")) {
		} else {
			// The flag is flipped and the checkbox is then set from it, so both agree after every
			// click; for example, true becomes false and the box is unchecked.
			if (v.getId() == ResourceUtil.getId(getContext(), "cbx_register")) {
				if (agreementChecked == true) {
					agreementChecked = false;
					mCbxJQProtocol.setChecked(false);
					L.e("cb", "false");
				} else if (agreementChecked == false) {
					agreementChecked = true;
					mCbxJQProtocol.setChecked(true);
					L.e("cb", "true");
				}
			}

		}

	}

	/**
	 * Dismisses this dialog first, then opens HJLogin with the same HJCallback and an
	 * OnLoginDialog that does nothing.
	 */
	private void acLogin() {
		dismiss();
		HJLogin login = new HJLogin(mActivity);
		login.setCallback(mCallback, new OnLoginDialog() {

			@Override
			public void onLoggedIn() {

			}
		});
		login.show();
	}

	// 获取验证码
	private void getValidateCode() {
		String phoneNumber = mEtphoneNumber.getText().toString().trim();
		String time = System.currentTimeMillis() + "";
		// The millisecond clock string has 13 digits, so its first 10 are whole seconds; for
		// example, "1234567890123" becomes "1234567890".
		String timestamp = time.substring(0, 10);

		boolean validatePhone = CommonUtil.checkMobileCode(getContext(),
				phoneNumber);

		if (validatePhone) {
			// Key and game id come from SpUtil storage; the key is never sent as a parameter and
			// is only prefixed to the string that gets hashed.
			String key = SpUtil.getData(mActivity, "sdkkey");
			String game = SpUtil.getData(mActivity, "gameId");
			RequestParams params = new RequestParams();
			params.put("phone", phoneNumber);
			params.put("type", "reg");
			params.put("game_id", game);
			params.put("time", timestamp);

			ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
			listData.add(new BasicNameValuePair("phone", phoneNumber));
			listData.add(new BasicNameValuePair("type", "reg"));
			listData.add(new BasicNameValuePair("game_id", game));
			listData.add(new BasicNameValuePair("time", timestamp));
			// The list repeats every sent field except sign itself; a field added to params must
			// also be added here, or the hash will not cover it.
			params.put("sign", MD5.getMD5(key + HashMapUtil.sort(listData)));

			JHttpClient.post(mActivity, Constant.PHONE_LOGINCODE, params,
					Msg.class,

			new ProgressDataCallback<Msg>(new DefaultHttpProgress(mActivity,
					"正在下发验证码...")) {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						Msg data) {
					// Only a state equal to Constant.SUCCESS starts the countdown; any other reply
					// shows the server message and leaves the button clickable.
					if (data.getState().equals(Constant.SUCCESS)) {
						CommonUtil.showMessage(mActivity, "验证码已发送至您的手机，请注意查收");
						myCountDownTimer.start();
					} else {
						CommonUtil.showMessage(mActivity, data.getMsg());
					}

				}
			});
			L.e("code", "--------");
		}

	}

	// 手机号登录
	private void mobileLogin() {
		// The try covers building and posting the request only; onSuccess runs later when the
		// reply arrives, outside this catch.
		try {
			String validateCode = mEtValidate.getText().toString().trim();
			String time = System.currentTimeMillis() + "";
			String timestamp = time.substring(0, 10);
			// Checks run in this order: agreement, then code, then password. The first failure
			// stops the method before anything is posted.
			if (agreementChecked == false) {
				CommonUtil.showMessage(getContext(), "请选择用户协议");
				return;
			}
			if (TextUtils.isEmpty(validateCode)) {
				CommonUtil.showMessage(getContext(), "请输入验证码");
				return;
			}
			String phoneNumber = mEtphoneNumber.getText().toString().trim();
			String password = mEtpassword.getText().toString().trim();

			// Only a password accepted by CommonUtil.checkMobilePwd leads to a request; otherwise
			// the method ends without posting.
			boolean validatePassword = CommonUtil.checkMobilePwd(getContext(),
					password);
			if (validatePassword) {
				device_imei = CommonUtil.getMobileIMIE(mActivity);
				RequestParams params = new RequestParams();
				params.put("username", phoneNumber);
				params.put("password", password);
				params.put("verity", validateCode);
				String device_id = DevicesUtil.getIMEI(getContext());
				String device_name = DevicesUtil.getPhoneModel();
				String device_version = DevicesUtil.getSysVersion();
				String uuid = DevicesUtil.getId(getContext());
				String package_version = SpUtil.getData(getContext(),
						"package_version");
				String key = SpUtil.getData(getContext(), "sdkkey");
				String sdk_version = "1.0";
				String game = SpUtil.getData(getContext(), "gameId");

				// reg_type and device_type are fixed to "2" here and again in listData, so the
				// sent and hashed values match.
				params.put("reg_type", "2");
				params.put("device_type", "2");
				params.put("device_id", device_id);
				params.put("device_name", device_name);
				params.put("device_version", device_version);
				params.put("uuid", uuid);
				// An empty stored channel is sent as "10"; listData repeats the same rule so the
				// hashed value equals the sent one.
				params.put(
						"channel_id",
						"".equals(SpUtil.getData(getContext(), "channel")) ? "10"
								: SpUtil.getData(getContext(), "channel"));
				params.put("package_name",
						GetlabelMainFace.GetTestPackage(getContext()));
				params.put("package_version", package_version);
				params.put("sdk_version", sdk_version);
				params.put("game_id", game);
				params.put("time", timestamp);

				ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
				listData.add(new BasicNameValuePair("username", phoneNumber));
				listData.add(new BasicNameValuePair("password", password));
				listData.add(new BasicNameValuePair("verity", validateCode));

				listData.add(new BasicNameValuePair("reg_type", "2"));
				listData.add(new BasicNameValuePair("device_type", "2"));
				listData.add(new BasicNameValuePair("device_id", device_id));
				listData.add(new BasicNameValuePair("device_name", device_name));
				listData.add(new BasicNameValuePair("device_version",
						device_version));
				listData.add(new BasicNameValuePair("uuid", uuid));
				listData.add(new BasicNameValuePair("channel_id",
						"".equals(SpUtil.getData(getContext(), "channel")) ? "10"
								: SpUtil.getData(getContext(), "channel")));
				listData.add(new BasicNameValuePair("package_name",
						GetlabelMainFace.GetTestPackage(getContext())));
				listData.add(new BasicNameValuePair("package_version",
						package_version));
				listData.add(new BasicNameValuePair("sdk_version", sdk_version));
				listData.add(new BasicNameValuePair("game_id", game));
				listData.add(new BasicNameValuePair("time", timestamp));
				// Signed the same way as in getValidateCode, over the username, password, code,
				// device, package and game fields added above.
				params.put("sign", MD5.getMD5(key + HashMapUtil.sort(listData)));

				JHttpClient.post(getContext(), Constant.PHONE_LOGIN, params,
						LoginResponse.class,

				new ProgressDataCallback<LoginResponse>(new DefaultHttpProgress(
						getContext(), "正在登录...")) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							LoginResponse data) {
						// On success the game's callback is told first; then uid, token and
						// account are saved, the floating menu is shown and the dialog closes. On
						// failure only the server message is shown.
						if (data.getState().equals(Constant.SUCCESS)) {

							// 1手机登录标记
							SharedPreferenceUtil.savePreference(getContext(),
									"phone", true);
							// 赋值调用登录成功
							if (mCallback != null) {
								// mCallback receives the LoginResponse before SpUtil stores uid
								// and token below.
								mCallback.onSuccess(HJSDKStatusCode.SUCCESS, data);
							}
							// 保存数据
							SpUtil.setData(getContext(), "uid", data.getData()
									.getUid());
							SpUtil.setData(getContext(), "token", data
									.getData().getSdk_token());
							String file = SpUtil.getData(getContext(),
									"loginfile");

							// Saves phone and password under the file name kept in "loginfile",
							// using the values captured when the request was built.
							CommonUtil.saveLoginAccount(mActivity, phoneNumber,
									password, file);
							// 获取屏幕高度显示浮标
							DisplayMetrics dm = getContext().getResources()
									.getDisplayMetrics();
							int mScreenHeight = dm.heightPixels;// 获取屏幕高度
							FloatMenuManager floatMenuManager = FloatMenuManager
									.getInstance();
							// The floating menu is placed at x 0 and half the screen height; for
							// example, a 1920-pixel-high screen puts it at y 960.
							floatMenuManager.showFloatMenu(mActivity, 0,
									mScreenHeight / 2, data.getData()
											.getSdk_token(), data.getData()
											.getUid());
							// Called without a null check, so setCallback must have supplied a
							// listener.
							monLoginDialog.onLoggedIn();
							dismiss();
						} else {
							CommonUtil.showMessage(getContext(),
									data.getMsg());
						}
					}
				});

			}
		} catch (Exception e) {
			// An exception while building the request, such as one from reading device data, ends
			// here with a generic message instead of a crash.
			e.printStackTrace();
			CommonUtil.showMessage(getContext(), "数据解析失败");
		}
		L.e("mobileLogin", "------");
	}
	private void floatMenuManager() {
		FloatMenuManager.getInstance();
	}


	@Override
	protected void findViewById() {
		// Each view is found by its layout name; the checkbox starts checked to match
		// agreementChecked.
		mEtValidate = (EditText) findViewById("et_login_code");
		mEtpassword = (EditText) findViewById("et_login_phone_password");
		mEtphoneNumber = (EditText) findViewById("et_login_phone");
		mBtnLogin = (Button) findViewById("btn_login_phone");
		mBtnValidateCode = (Button) findViewById("txt_login_forget_code");
		mLogin = (TextView) findViewById("img_back");
		mAgreement = (TextView) findViewById("txt_login_register");
		mCbxJQProtocol = (CheckBox) findViewById("cbx_register");
		mCbxJQProtocol.setChecked(true);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {
		// Every registered view reports to onClick, but the EditTexts and the register text have
		// no branch there, so their clicks do nothing.
		mBtnLogin.setOnClickListener(this);
		mBtnValidateCode.setOnClickListener(this);
		mLogin.setOnClickListener(this);
		mAgreement.setOnClickListener(this);
		mEtValidate.setOnClickListener(this);
		mCbxJQProtocol.setOnClickListener(this);
		mEtpassword.setOnClickListener(this);

		mEtValidate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the latest code text in etcode after each edit; mobileLogin reads the
				// EditText directly.
				etcode = s.toString();
			}
		});

		setOnShowListener(new OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
			}
		});

	}

	private void AutoLogin() {

	}

	@Override
	protected void loadLayout() {
		setContentView("hj_login_phone");
	}

	public void setLastLoginAccount(Account LastLoginAccount) {
		this.mLastLoginAccount = LastLoginAccount;
	}

	@Override
	protected void onStop() {
		// Stopping the timer here keeps later ticks from changing the button of a dialog that is
		// no longer shown.
		myCountDownTimer.cancel();
		super.onStop();
	}

	/**
	 * Drives the send-code button: each tick shows the seconds left and blocks clicks, and
	 * onFinish restores the text, background and clickability.
	 */
	private class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			mBtnValidateCode.setClickable(false);
			// Integer division drops the leftover milliseconds; for example, 42700 ms shows
			// "42S重新发送".
			String strtime = millisUntilFinished / 1000 + "S重新发送";
			// The suffix begins right after the digits. For "42S重新发送", fstart is 2 and fend is 2 +
			// 5 = 7, so only the suffix turns red.
			int fstart = strtime.indexOf("S重新发送");
			int fend = fstart + "S重新发送".length();
			mBtnValidateCode.setBackgroundColor(Color.GRAY);
			SpannableStringBuilder style = new SpannableStringBuilder(strtime);
			style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mBtnValidateCode.setText(style);
		}

		@Override
		public void onFinish() {
			// Restores the selector background that onTick replaced with plain gray.
			mBtnValidateCode.setText("重新获取");
			mBtnValidateCode.setBackgroundResource(ResourceUtil
					.getDrawableId(mActivity, "btn_login_bg_select"));
			mBtnValidateCode.setClickable(true);
		}
	}

}
