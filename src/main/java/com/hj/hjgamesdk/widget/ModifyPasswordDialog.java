/*
 * Password-change dialog for the last saved account. processLogic reads that account from the file
 * named by the loginfile preference and shows its username. The modify button checks the two new
 * entries, then posts them with the old password, device IMEI and cached session id. On success it
 * rewrites the saved account with the new password, opens HJSafetyResult with a success message
 * and closes; the server's message is shown either way.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.Response;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.util.ACache;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.DevicesUtil;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.Security;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.util.SpUtil;

import org.apache.http.Header;

public class ModifyPasswordDialog extends BaseDialog {

	private TextView mTxtUserName;
	private EditText mEtNewPassword;
	private EditText mEtRepeatPassword;
	private Button mBtnModify;
	private TextView mImgBack;

	/**
	 * Loaded once in processLogic; null when no account is saved, in which case the username stays
	 * blank.
	 */
	private Account mLastLoginAccount;
	private String oldPassword;

	public ModifyPasswordDialog(Context context) {
		super(context, true);
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_dialog_modifypwd");
	}

	@Override
	protected void findViewById() {
		mTxtUserName = (TextView) findViewById("txt_modifypwd_username");
		mEtNewPassword = (EditText) findViewById("et_modifypwd_newpassword");
		mEtRepeatPassword = (EditText) findViewById("et_modifypwd_repeatpassword");
		mBtnModify = (Button) findViewById("btn_modifypwd_modify");
		mImgBack = (TextView) findViewById("img_modifypwd_back");
	}

	@Override
	protected void setListener() {
		mBtnModify.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		String file = SpUtil.getData(getContext(), "loginfile");
		mLastLoginAccount = CommonUtil.getLastLoginAccount(file);
		if (mLastLoginAccount != null) {
			mTxtUserName.setText(mLastLoginAccount.getUserName());
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ResourceUtil.getId(getContext(),
				"btn_modifypwd_modify")) {
			modifyPassword();
		} else if (view.getId() == ResourceUtil.getId(getContext(),
				"img_modifypwd_back")) {
			this.dismiss();
		}
	}

	private void modifyPassword() {
		String newPassword = mEtNewPassword.getText().toString()
				.trim();
		String repeatPassword = mEtRepeatPassword.getText().toString()
				.trim();
		// The stored password may be encrypted or plain: a non-null decrypt result is used,
		// otherwise the stored value is sent unchanged as the old password.
		String storedPassword = mLastLoginAccount == null ? null : mLastLoginAccount.getPassword();
		String decrypt = Security.decrypt(storedPassword, "8b40b0984058bdbd");
		if (decrypt != null) {
			oldPassword = decrypt;
		} else {
			oldPassword = storedPassword;
		}
		String sessionId = ACache.get(getContext()).getAsString("sessionId");
		String device_imei = DevicesUtil.getIMEI(getContext());
		// When checkPasswordSameFormat returns false, nothing is posted.
		boolean pass = CommonUtil.checkPasswordSameFormat(getContext(),
				newPassword, repeatPassword);
		if (pass) {
			// For accounts of type qq_login, the saved qqCookie is added as a cookie header on
			// JHttpClient before the post.
			if (mLastLoginAccount != null
					&& mLastLoginAccount.getType().equals("qq_login")) {
				String qqCookie = (String) SharedPreferenceUtil.getPreference(
						getContext(), "qqCookie", "");
				JHttpClient.addHeader("cookie", qqCookie);
			}
			RequestParams params = new RequestParams();
			params.put("do", "pwd_up");
			params.put("device_imei", device_imei);
			params.put("password", newPassword);
			// Both new entries go to the server, as password and password1, next to password_old.
			params.put("password1", repeatPassword);
			params.put("password_old", oldPassword);
			params.put("session_id", sessionId);
			JHttpClient.post(getContext(), "", params,
					Response.class,
					new ProgressDataCallback<Response>(new DefaultHttpProgress(
							getContext(), "正在修改密码...")) {
						@Override
						public void onSuccess(int code, Header[] headers,
								Response data) {
							// Only a status equal to Constant.SUCCESS updates the saved entry
							// under the last account's username with the trimmed new password.
							if (data.getStatus().equals(Constant.SUCCESS)) {
								String file = SpUtil.getData(ModifyPasswordDialog.this.getContext(),
										"loginfile");
								CommonUtil.updateLoginAccount(
										mLastLoginAccount.getUserName(),
										newPassword, file);
								HJSafetyResult safetyResult = new HJSafetyResult(
										ModifyPasswordDialog.this.getContext(), "修改密码成功");
								safetyResult.show();
								ModifyPasswordDialog.this.dismiss();
							}
							// This runs on success and failure alike, so the server's msg is
							// always shown, also after a successful change.
							CommonUtil.showMessage(ModifyPasswordDialog.this.getContext(),
									data.getMsg());
						}
					});
			L.e("修改密码", "-----");
		}
	}

}
