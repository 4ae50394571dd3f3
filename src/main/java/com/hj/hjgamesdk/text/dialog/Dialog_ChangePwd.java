/*
 * Dialog fragment that changes the account password by posting the old and new passwords with the
 * static uid and token. Two checkboxes switch each password field between plain and masked
 * display, each tracked by its own flag. On a successful response, the username from GetDate is
 * saved with the new password into the login file named in SpUtil. The listener then gets state 2
 * and the dialog closes. GetDate and DialogStatue must be called first, since the request and
 * every close path read their statics.
 */
package com.hj.hjgamesdk.text.dialog;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SpUtil;

import org.apache.http.Header;

public class Dialog_ChangePwd extends BaseDialogFragment implements
		View.OnClickListener {
	private EditText mEtold_pwd;
	private EditText mEtnew_pwd;
	private Button mBtnModifyPassword;
	private LinearLayout btn;
	private ImageView back;
	private static String token;
	private static String uid;
	private static String username;
	private static OnHindDialog monhinddialog;
	private CheckBox check_box;
	private CheckBox check_box1;
	/**
	 * Checked tracks the new-password field and isChecked the old-password field. Both start true,
	 * so the first click on either box switches its field to plain text.
	 */
	private boolean Checked = true;
	private boolean isChecked = true;
	/**
	 * Holds the new password from the latest submit so that the success callback saves the value
	 * that was sent.
	 */
	private String Pwd;
	private Account mLastLoginAccount;

	public static void GetDate(String mtokens, String muids, String musername) {
		token = mtokens;
		uid = muids;
		username = musername;
	}

	public static void DialogStatue(OnHindDialog onhinddialog) {
		monhinddialog = onhinddialog;
	}

	@Override
	protected void findViewById() {
		back = (ImageView) findViewById(ResourceUtil.getId(getActivity(),
				"back"));
		btn = (LinearLayout) findViewById(ResourceUtil.getId(getActivity(),
				"btn_back"));
		mEtold_pwd = (EditText) findViewById(ResourceUtil.getId(getActivity(),
				"txt_bind_old_pwd"));
		mEtnew_pwd = (EditText) findViewById(ResourceUtil.getId(getActivity(),
				"et_bind_new_pwd"));
		mBtnModifyPassword = (Button) findViewById(ResourceUtil.getId(
				getActivity(), "btn_bindquestion_bind"));
		check_box = (CheckBox) findViewById(ResourceUtil.getId(getActivity(),
				"check_box"));
		check_box1 = (CheckBox) findViewById(ResourceUtil.getId(getActivity(),
				"check_box1"));
		btn.setOnClickListener(this);
		back.setOnClickListener(this);
		check_box.setOnClickListener(this);
		check_box1.setOnClickListener(this);
		mBtnModifyPassword.setOnClickListener(this);
	}

	@Override
	protected void InitOnClick() {

	}

	@Override
	protected void loadViewLayout() {
		setContentView(ResourceUtil
				.getLayoutId(getActivity(), "hj_bind_pwd"));

	}

	@Override
	protected void InitDate() {

	}

	@Override
	public void onClick(View v) {
		// btn_back reports 2 and back reports 3 to the listener before dismissing.
		if (v.getId() == ResourceUtil.getId(getActivity(), "btn_back")) {
			monhinddialog.onDialogState(2);
			dismiss();
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "back")) {
			monhinddialog.onDialogState(3);
			dismiss();
		} else if (v.getId() == ResourceUtil.getId(getActivity(),
				"btn_bindquestion_bind")) {
			modifyPassword();
		} else if (v.getId() == ResourceUtil.getId(getActivity(),
				"img_bind_questionoptions")) {
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "check_box")) {
			// toggle plain/masked display of the old password
			if (!isChecked) {
				// PasswordTransformationMethod masks the characters and
				// HideReturnsTransformationMethod shows them. Each click flips the flag, so the
				// next click takes the other branch.
				mEtold_pwd
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				isChecked = true;
			} else if (isChecked) {
				mEtold_pwd
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				isChecked = false;
			}
		} else if (v
				.getId() == ResourceUtil.getId(getActivity(), "check_box1")) {
			// toggle plain/masked display of the new password
			if (!Checked) {
				// Same toggle as the old-password box, applied to mEtnew_pwd through its own flag.
				mEtnew_pwd
						.setTransformationMethod(PasswordTransformationMethod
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

	private void modifyPassword() {
		String old_pwd = mEtold_pwd.getText().toString().trim();
		String new_pwd = mEtnew_pwd.getText().toString().trim();
		// Assigned before any check runs, so Pwd always holds the latest submitted new password.
		Pwd = new_pwd;
		// An empty old password is reported before an empty new one, and each check returns
		// without sending anything.
		if (TextUtils.isEmpty(old_pwd)) {
			CommonUtil.showMessage(getActivity(), "请输入旧密码");
			return;
		} else if (TextUtils.isEmpty(new_pwd)) {
			CommonUtil.showMessage(getActivity(), "请输入新密码");
			return;
		}

		// checkPassword runs on the new password first and then on the old one, and a rejection by
		// either stops the request. What the user sees on rejection is up to checkPassword.
		if (!CommonUtil.checkPassword(getActivity(), new_pwd)) {
			return;
		}

		if (!CommonUtil.checkPassword(getActivity(), old_pwd)) {
			return;
		}

		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("token", token);
		params.put("old_pwd", old_pwd);
		params.put("new_pwd", new_pwd);
		// Only onSuccess is overridden, so network failures get ProgressDataCallback's default
		// handling.
		JHttpClient.post(getActivity(), Constant.BIND_QUESTION, params,
				Msg.class, new ProgressDataCallback<Msg>(new DefaultHttpProgress(
						getActivity(), "正在修改...")) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							Msg data) {
						if (data.getState().equals(Constant.SUCCESS)) {
							CommonUtil.showMessage(getActivity(), "修改密码成功");
							// The account is saved to the file named by the loginfile preference,
							// pairing the username from GetDate with the new password.
							String file = SpUtil.getData(getActivity(), "loginfile");
							CommonUtil.saveLoginAccount(getActivity(),
									username, Pwd, file);
							monhinddialog.onDialogState(2);
							dismiss();
						} else {
							CommonUtil.showMessage(getActivity(),
									data.getMsg());
						}
					}

				});
		L.e("修改密码", Constant.BIND_QUESTION);
	}
}
