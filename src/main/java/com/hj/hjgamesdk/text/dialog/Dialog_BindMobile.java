/*
 * Dialog fragment that binds a phone number to the account. The user first requests a verification
 * code for a number, then submits that number together with the code. Both requests use the uid
 * and token set through GetDate and report to the listener set through DialogStatue; these are
 * statics shared by every instance, so they must be set before the buttons are used. findViewById
 * wires each button to onClick, which sends control to getValidateCode or bindPhone by
 * resource-name lookup. A successful code request starts a 60-second countdown on the resend
 * button, and a successful bind records a phone flag in preferences, reports state 2 and
 * dismisses.
 */
package com.hj.hjgamesdk.text.dialog;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hj.hjgamesdk.entity.Msg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.work.DataCallback;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;

import org.apache.http.Header;

public class Dialog_BindMobile extends BaseDialogFragment implements View.OnClickListener {

	private LinearLayout btn_back;
	private ImageView back_phone;
	private EditText mEtValidate;
	private EditText mEtphoneNumber;
	private Button mBtnBind;
	private Button mBtnValidateCode;
	/**
	 * Static, so the token, uid and listener set by GetDate and DialogStatue are shared by every
	 * instance of this dialog and outlive any one of them.
	 */
	private static String token;
	private static String uid;
	private static OnHindDialog monhinddialog;

	/**
	 * Stores the token and uid that both requests send; call it before the user presses either
	 * request button, otherwise they are still unset.
	 */
	public static void GetDate(String mtokens, String muids) {
		token = mtokens;
		uid = muids;
	}

	/**
	 * Sets the listener notified on close; every close path calls it directly, so it must be set
	 * before the dialog is shown.
	 */
	public static void DialogStatue(OnHindDialog onhinddialog) {
		monhinddialog = onhinddialog;
	}

	@Override
	protected void findViewById() {
		back_phone = (ImageView) findViewById(ResourceUtil.getId(getActivity(),
				"back"));
		btn_back = (LinearLayout) findViewById(ResourceUtil.getId(
				getActivity(), "btn_back"));
		mEtValidate = (EditText) findViewById(ResourceUtil.getId(getActivity(),
				"et_bindphone_validate"));
		mEtphoneNumber = (EditText) findViewById(ResourceUtil.getId(
				getActivity(), "et_bindphone_phonenumber"));
		mBtnBind = (Button) findViewById(ResourceUtil.getId(getActivity(),
				"btn_bindphone_bind"));
		mBtnValidateCode = (Button) findViewById(ResourceUtil.getId(
				getActivity(), "btn_bindphone_validatecode"));
		// All four views route to onClick, which tells them apart by id.
		btn_back.setOnClickListener(this);
		back_phone.setOnClickListener(this);
		mBtnBind.setOnClickListener(this);
		mBtnValidateCode.setOnClickListener(this);
	}

	@Override
	protected void InitOnClick() {

	}

	@Override
	protected void loadViewLayout() {
		setContentView(ResourceUtil.getLayoutId(getActivity(),
				"hj_bind_phone"));

	}

	@Override
	protected void InitDate() {

	}

	@Override
	public void onClick(View v) {
		// Ids are looked up by resource name on every click, so these names must match the ones
		// used in findViewById. Both close paths notify the listener before dismissing: btn_back
		// reports 2 and back reports 3.
		if (v.getId() == ResourceUtil.getId(getActivity(), "btn_back")) {
			monhinddialog.onDialogState(2);
			dismiss();
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "back")) {
			monhinddialog.onDialogState(3);
			dismiss();
		} else if (v.getId() == ResourceUtil.getId(getActivity(),
				"btn_bindphone_bind")) {
			bindPhone();
		} else if (v.getId() == ResourceUtil.getId(getActivity(),
				"btn_bindphone_validatecode")) {
			getValidateCode();
		}
	}

	private void bindPhone() {
		// The code is checked before the phone number, so when both are wrong only the empty-code
		// prompt appears.
		String validateCode = mEtValidate.getText().toString().trim();
		if (TextUtils.isEmpty(validateCode)) {
			CommonUtil.showMessage(getActivity(), "请输入验证码");
			return;
		} else {
			String phoneNumber = mEtphoneNumber.getText().toString().trim();
			if (!CommonUtil.isPhoneNumber(phoneNumber)) {
				CommonUtil.showMessage(getActivity(), "手机号格式不正确");
				return;
			}

			// The request carries the static uid and token plus the trimmed number and code.
			RequestParams params = new RequestParams();
			params.put("uid", uid);
			params.put("token", token);
			params.put("phone", phoneNumber);
			params.put("code", validateCode);
			L.e("bind", "----------");
			JHttpClient.post(getActivity(), Constant.BIND_PHONE, params,
					Msg.class, new DataCallback<Msg>() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								Msg data) {
							// On success the preference "phone" is set to true, the listener gets
							// 2 as on the btn_back path, and the dialog closes. Any other state
							// shows the server's msg and keeps the dialog open for another try.
							if (data.getState().equals(Constant.SUCCESS)) {
								CommonUtil
										.showMessage(getActivity(), "绑定成功");
								SharedPreferenceUtil.savePreference(
										getActivity(), "phone", true);
								monhinddialog.onDialogState(2);
								dismiss();
							} else {
								CommonUtil.showMessage(getActivity(),
										data.getMsg());
							}

						}

						@Override
						public void onStart() {

						}

						@Override
						public void onFinish() {

						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Exception exception) {
							// A network failure only shows a message, and the entered values stay
							// so the user can resubmit.
							CommonUtil.showMessage(getActivity(), "网络连接失败，请稍后重试");
						}

					});
			L.e("绑定手机", Constant.BIND_PHONE);
		}

	}

	private void getValidateCode() {
		// Only the number is validated here; the code field plays no part in this request.
		String phoneNumber = mEtphoneNumber.getText().toString().trim();
		if (!CommonUtil.isPhoneNumber(phoneNumber)) {
			CommonUtil.showMessage(getActivity(), "手机号格式不正确");
		} else {
			RequestParams params = new RequestParams();
			params.put("uid", uid);
			params.put("token", token);
			params.put("phone", phoneNumber);

			// ProgressDataCallback is built with a DefaultHttpProgress carrying the sending text
			// for the duration of the request.
			JHttpClient.post(getActivity(), Constant.BIND_PHONE_CODE, params,
					Msg.class, new ProgressDataCallback<Msg>(
							new DefaultHttpProgress(getActivity(), "正在下发验证码...")) {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								Msg data) {
							if (data.getState().equals(Constant.SUCCESS)) {
								CommonUtil.showMessage(getActivity(), "验证码已下发");
								// The button is disabled by the first onTick, not by the click, so
								// it stays pressable while this request is in flight.
								myCountDownTimer.start();
							} else {
								CommonUtil.showMessage(getActivity(),
										data.getMsg());
							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Exception throwable) {
							// Failure handling is left to ProgressDataCallback's own onFailure.
							super.onFailure(statusCode, headers,
									responseString, throwable);
						}

					});
			L.e("下发验证码", Constant.BIND_PHONE_CODE);
		}
	}

	// 60 s resend cooldown, ticking once per second
	final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

	@Override
	public void onDestroyView() {
		// Cancelling before the view goes away stops onTick and onFinish from touching
		// mBtnValidateCode after it is destroyed.
		myCountDownTimer.cancel();
		super.onDestroyView();
	}

	/**
	 * Inner class, so its callbacks reach this fragment's button and getActivity directly.
	 */
	private class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			mBtnValidateCode.setText("重新获取验证码");
			// The text, the background greyed in onTick and clickability are restored.
			mBtnValidateCode.setBackgroundResource(ResourceUtil.getDrawableId(getActivity(), "btn_login_bg_select"));
			mBtnValidateCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {

			// Clickability is cleared again on every tick, so a resend stays blocked for the whole
			// countdown.
			mBtnValidateCode.setClickable(false);
			// Integer division truncates the remainder. For example, 42500 ms left gives
			// "42S重新发送".
			String text = millisUntilFinished / 1000 + "S重新发送";
			int fstart = text.indexOf("S重新发送");
			mBtnValidateCode.setBackgroundColor(Color.GRAY);
			int fend = fstart + "S重新发送".length();
			// For "42S重新发送", fstart is 2 and fend is 2 + 5 = 7, so only the suffix turns red and
			// the digits keep the button's text color.
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mBtnValidateCode.setText(style);
		}
	}
}
