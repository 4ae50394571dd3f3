/*
 * Lets a user reset the password using the account name, a security question and its answer.
 * onClick sends taps on the question view to a dropdown picker and taps on the submit button to
 * modifyPassword. modifyPassword validates the four inputs and posts a signed request. On a
 * successful reply it updates the saved account, broadcasts the new credentials and tells the host
 * to close. The account field is prefilled from the "userName" argument.
 */
package com.hj.hjgamesdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Msg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.text.dialog.OnHindDialog;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.HashMapUtil;
import com.hj.hjgamesdk.util.MD5;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SpUtil;
import com.hj.hjgamesdk.widget.SelectQuestionPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 密保问题找回界面: resets the password with the account's security question and answer.
 */
public class QuestionFindFragment extends BaseFragment {
	private EditText mEtUserName;
	private TextView mTxtQuestion;
	private EditText mEtAnswer;
	private EditText mEtNewPassword;
	private Button mBtnSubmit;
	/**
	 * Account name from the "userName" argument; it stays null when the fragment has no arguments.
	 */
	private String mUserName;

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getActivity(), "txt_questionfindpwd_question")) {
			// The popup is as wide as the question view and drops below it; the chosen question is
			// written into that view, which is where modifyPassword reads it.
			SelectQuestionPopupWindow pop = new SelectQuestionPopupWindow(getActivity(), mTxtQuestion.getWidth());
			pop.setOnItemClickListener(new SelectQuestionPopupWindow.OnItemClickListener() {
				@Override
				public void onItemClick(String question) {
					mTxtQuestion.setText(question);
				}
			});
			pop.showAsDropDown(mTxtQuestion);
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "btn_questionfindpwd_submit")) {
			modifyPassword();
		}
	}

	private void modifyPassword() {
		// userName and newPassword are final because the success callback still uses them after
		// the request returns.
		final String userName = mEtUserName.getText().toString().trim();
		String question = mTxtQuestion.getText().toString().trim();
		String answer = mEtAnswer.getText().toString().trim();
		final String newPassword = mEtNewPassword.getText().toString().trim();
		// Checks run in this order and only the first failing one shows its toast; nothing is sent
		// unless all of them pass.
		if (TextUtils.isEmpty(userName)) {
			CommonUtil.showMessage(getActivity(), "请输入账号");
		} else if (TextUtils.isEmpty(question)) {
			CommonUtil.showMessage(getActivity(), "请选择密保问题");
		} else if (TextUtils.isEmpty(answer)) {
			CommonUtil.showMessage(getActivity(), "请输入密保答案");
		} else if (!CommonUtil.isPasswordCorrect(newPassword)) {
			CommonUtil.showMessage(getActivity(), "密码6-20位字母 数字 下划线");
		} else {
			// The first ten digits of the millisecond clock are the whole seconds for as long as
			// that clock has 13 digits.
			String time = (System.currentTimeMillis() + "").substring(0, 10);
			// The stored SDK key is never sent as a field of its own; it only enters the
			// signature.
			String key = SpUtil.getData(getActivity(), "sdkkey");
			String game = SpUtil.getData(getActivity(), "gameId");
			List<NameValuePair> list_data = new ArrayList<NameValuePair>();
			list_data.add(new BasicNameValuePair("username", userName));
			list_data.add(new BasicNameValuePair("question", question));
			list_data.add(new BasicNameValuePair("answer", answer));
			list_data.add(new BasicNameValuePair("password", newPassword));
			list_data.add(new BasicNameValuePair("game_id", game));
			list_data.add(new BasicNameValuePair("time", time));
			RequestParams params = new RequestParams();
			for (NameValuePair pair : list_data) {
				params.put(pair.getName(), pair.getValue());
			}
			// The sign is the MD5 of the key followed by HashMapUtil.sort of the six pairs; it is
			// added after them, so it does not sign itself.
			params.put("sign", MD5.getMD5(key + HashMapUtil.sort(list_data)));
			JHttpClient.post(getActivity(), Constant.FIND_PASSWORD, params, Msg.class, new ProgressDataCallback<Msg>(new DefaultHttpProgress(getActivity(), "正在验证...")) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, Msg data) {
					// The server's message is shown for every reply; the steps below run only when
					// the state equals Constant.SUCCESS.
					CommonUtil.showMessage(getActivity(), data.getMsg());
					if (data.getState().equals(Constant.SUCCESS)) {
						// Changes the stored password only if this account is already in the saved
						// list named by "loginfile"; otherwise that list is left as it is.
						CommonUtil.updateLoginAccount(userName, newPassword, SpUtil.getData(getActivity(), "loginfile"));
						Intent intent = new Intent("com.hj.hjgamesdk.modifypasswordreceiver");
						// Setting the package limits delivery of the new password to receivers in
						// this app.
						intent.setPackage(getActivity().getPackageName());
						intent.putExtra("userName", userName);
						intent.putExtra("password", newPassword);
						getActivity().sendBroadcast(intent);
						// The host is HJFindPwd, or FindPasswordActivity when shown there; 3 closes it.
						((OnHindDialog) (getParentFragment() != null ? getParentFragment() : getActivity())).onDialogState(3);
					}
				}
			});
		}
	}

	@Override
	protected void findViewById() {
		mEtUserName = (EditText) findViewById("et_questionfindpwd_username");
		mTxtQuestion = (TextView) findViewById("txt_questionfindpwd_question");
		mEtAnswer = (EditText) findViewById("et_questionfindpwd_answer");
		mEtNewPassword = (EditText) findViewById("et_questionfindpwd_newpassword");
		mBtnSubmit = (Button) findViewById("btn_questionfindpwd_submit");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_fm_questionfind");
	}

	@Override
	protected void processLogic() {
		// Prefills the account field with the name that getExtraParams read.
		mEtUserName.setText(mUserName);
	}

	@Override
	protected void setListener() {
		mTxtQuestion.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mUserName = bundle.getString("userName");
		}
	}
}
