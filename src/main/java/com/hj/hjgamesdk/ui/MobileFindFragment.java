/*
 * Resets a forgotten password by phone in two signed requests. getValidateCode checks the phone
 * format and asks the server to send a "find" code. On success it starts a 60-second countdown
 * that locks the send button. modifyPassword sends that phone, the code and a new password. On
 * success it updates the saved account, broadcasts the new credentials inside the app and reports
 * state 3 to the static OnHindDialog. Both requests sign with the MD5 of the stored sdkkey plus
 * the sorted parameter list, so the list must mirror the params put.
 */
package com.hj.hjgamesdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hj.hjgamesdk.text.dialog.OnHindDialog;
import com.hj.hjgamesdk.entity.Msg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.HashMapUtil;
import com.hj.hjgamesdk.util.MD5;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 手机号码找回界面
 *
 */
public class MobileFindFragment extends BaseFragment {
    private EditText mEtUserName;
    private EditText mEtValidateCode;
    private Button mBtnValidateCode;
    private Button mBtnSubmit;
    private EditText mEtNewPassword;
    private TextView mService;
    private CheckBox mCbxJQProtocol;
    private String mUserName;
    private CheckBox check_box;
    /**
     * While true, the next check_box click shows the new password as plain text; while false, it
     * masks it again.
     */
    private boolean isChecked = true;
    /**
     * Static and shared by every instance. It must be set before a reset succeeds, because success
     * calls its onDialogState.
     */
    private static OnHindDialog monHindDialog;
    public static void setHindDiaLog(OnHindDialog callBack) {
        monHindDialog = callBack;
    }
    @Override
    public void onClick(View v) {
        // Resolves each id by resource name when a click arrives. The cs_service branch does
        // nothing.
        if (v.getId() == ResourceUtil.getId(getActivity(), "btn_mobilefindpwd_validatecode")) {
            getValidateCode();
        } else if (v.getId() == ResourceUtil.getId(getActivity(), "btn_mobilefindpwd_submit")) {
            modifyPassword();
        } else if (v.getId() == ResourceUtil.getId(getActivity(), "cs_service")) {

        } else if (v.getId() == ResourceUtil.getId(getActivity(), "check_box")) {
            if (!isChecked){
                mEtNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isChecked = true;
            }else if (isChecked){
                mEtNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isChecked = false;
            }

        }

    }
    /**
     * Stores the trimmed input in mUserName before the format check. So even a rejected number
     * replaces the phone that modifyPassword will later send.
     */
    private void getValidateCode() {
        // Cuts the 13-digit millisecond clock down to its first 10 digits, which are seconds. For
        // example, 1234567890123 becomes 1234567890.
        String time = System.currentTimeMillis()+"";
        time = time.substring(0, 10);
        mUserName = mEtUserName.getText().toString().trim();
        if (CommonUtil.isPhoneNumber(mUserName)) {
            RequestParams params = new RequestParams();
            params.put("phone", mUserName);
            params.put("type", "find");
            String key = SpUtil.getData(getActivity(), "sdkkey");
            String game = SpUtil.getData(getActivity(), "gameId");
            params.put("game_id", game);
            params.put("time", time);
            List<NameValuePair> list_data = new ArrayList<NameValuePair>();
            list_data.add(new BasicNameValuePair("phone", mUserName));
            list_data.add(new BasicNameValuePair("type", "find"));
            list_data.add(new BasicNameValuePair("game_id", game));
            list_data.add(new BasicNameValuePair("time", time));
            // The sign covers phone, type, game_id and time. A field put into params but left out
            // of list_data would make the sign mismatch.
            params.put("sign", MD5.getMD5(key+HashMapUtil.sort(list_data)));
            JHttpClient.post(getActivity(), Constant.PHONE_LOGINCODE, params, Msg.class, new ProgressDataCallback<Msg>(new DefaultHttpProgress(getActivity(), "正在获取绑定的手机号码..")) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, Msg data) {
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the button usable for a retry.
                    if (data.getState().equals(Constant.SUCCESS)) {
                        CommonUtil.showMessage(getActivity(), "验证码已下发");
                        myCountDownTimer.start();
                    } else {
                        CommonUtil.showMessage(getActivity(), data.getMsg());
                    }
                }
            });
        } else {
            CommonUtil.showMessage(getActivity(), "手机号码格式不正确");
        }
    }
    /**
     * One timer of 60000 ms with 1000 ms ticks, created with the fragment and reused for every
     * send.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

    /**
     * The timer is cancelled before the views go away, so no later tick or finish touches the
     * destroyed button.
     */
    @Override
    public void onDestroyView() {
        myCountDownTimer.cancel();
        super.onDestroyView();
    }
    // 倒计时内部类
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            mBtnValidateCode.setClickable(false);
            String tString = millisUntilFinished / 1000 + "S重新发送";
            int fstart = tString.indexOf("S重新发送");
            int fend = fstart + "S重新发送".length();
            SpannableStringBuilder style = new SpannableStringBuilder(tString);
            mBtnValidateCode.setBackgroundColor(Color.GRAY);
            style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mBtnValidateCode.setText(style);
        }
        @Override
        public void onFinish() {
            mBtnValidateCode.setText("重新获取验证码");
            mBtnValidateCode.setBackgroundResource(ResourceUtil.getDrawableId(getActivity(), "btn_login_bg_select"));
            mBtnValidateCode.setClickable(true);
        }
    }

    /**
     * Sends mUserName, not the current box text. That value comes from the fragment arguments or
     * from the last getValidateCode call.
     */
    private void modifyPassword() {
        String time = System.currentTimeMillis()+"";
        time = time.substring(0, 10);
        final String newPassword = mEtNewPassword.getText().toString().trim();
        String validateCode = mEtValidateCode.getText().toString().trim();
        // If CommonUtil.isPasswordCorrect rejects the new password, only the format message is
        // shown and no request is sent.
        if (!CommonUtil.isPasswordCorrect(newPassword)) {
            CommonUtil.showMessage(getActivity(), "密码6-20位字母 数字 下划线");
        } else {
            RequestParams params = new RequestParams();
            params.put("phone", mUserName);
            params.put("verity", validateCode);
            params.put("password", newPassword);
            String key = SpUtil.getData(getActivity(), "sdkkey");
            String game = SpUtil.getData(getActivity(), "gameId");
            params.put("game_id", game);
            params.put("time", time);
            List<NameValuePair> list_data = new ArrayList<NameValuePair>();
            list_data.add(new BasicNameValuePair("phone",mUserName));
            list_data.add(new BasicNameValuePair("verity", validateCode));
            list_data.add(new BasicNameValuePair("password",newPassword));
            list_data.add(new BasicNameValuePair("game_id",game));
            list_data.add(new BasicNameValuePair("time",time));
            // The sign covers phone, verity, password, game_id and time, in step with the params
            // put above.
            params.put("sign", MD5.getMD5(key+HashMapUtil.sort(list_data)));
            JHttpClient.post(getActivity(), Constant.FIND_PASSWORD, params, Msg.class, new ProgressDataCallback<Msg>(new DefaultHttpProgress(getActivity(), "正在验证...")) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, Msg data) {
                    // The saved login file is updated first, so the stored account already holds
                    // the new password when the broadcast arrives.
                    if (data.getState().equals(Constant.SUCCESS)) {
                        String file = SpUtil.getData(getActivity(),"loginfile");
                        CommonUtil.updateLoginAccount(mUserName, newPassword,file);
                        // setPackage limits delivery to receivers in this app's own package. The
                        // extras carry the phone and new password as "userName" and "password".
                        Intent intent = new Intent("com.hj.hjgamesdk.modifypasswordreceiver");
                        intent.setPackage(getActivity().getPackageName());
                        intent.putExtra("userName", mUserName);
                        intent.putExtra("password", newPassword);
                        getActivity().sendBroadcast(intent);
                        CommonUtil.showMessage(getActivity(), data.getMsg());
                        // Reports state 3 to the host dialog listener after the success message is
                        // shown.
                        monHindDialog.onDialogState(3);

                    } else {

                        CommonUtil.showMessage(getActivity(), data.getMsg());
                    }
                }
            });
        }
    }

    @Override
    protected void findViewById() {
        mEtUserName = (EditText) findViewById("et_mobilefindpwd_username");
        mEtValidateCode = (EditText) findViewById("et_mobilefindpwd_validatacode");
        mBtnValidateCode = (Button) findViewById("btn_mobilefindpwd_validatecode");
        mBtnSubmit = (Button) findViewById("btn_mobilefindpwd_submit");
        mEtNewPassword = (EditText) findViewById("et_mobilefindpwd_newpwd");
        mService = (TextView) findViewById("cs_service");
        check_box = (CheckBox) findViewById("check_box");
    }

    @Override
    protected void loadViewLayout() {

        setContentView("hj_fm_mobilefind");

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        mBtnSubmit.setOnClickListener(this);
        mBtnValidateCode.setOnClickListener(this);
        mService.setOnClickListener(this);
        check_box.setOnClickListener(this);
    }

    @Override
    protected void getExtraParams() {
        // Prefills mUserName from the "userName" argument when one is given. This lets
        // modifyPassword run even if no code request was made on this screen.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserName = bundle.getString("userName");
        }
    }

}
