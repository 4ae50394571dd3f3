/*
 * Auto-login dialog that shows the last account's name while a background thread posts a message
 * to a handler every 250 ms. The first message handled dismisses the dialog, and dismiss sets the
 * flag that ends the thread's loop. The cancel button dismisses the dialog directly.
 * setLastLoginAccount must be called before processLogic for the name to appear.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.sdk.HJCallback;
import com.hj.hjgamesdk.util.ResourceUtil;

/**
 * 自动登录对话框
 *
 */
public class AutoLoginDialog extends BaseDialog {

    public static final int PROGRESS_COUNT = 12;

    private TextView mTxtTitle;
    private TextView mTxtUserName;
    private Button mBtnCancel;
    private int[] mRbtnId;
    private RadioGroup mRgpProgress;

    private boolean mCancel;
    private Account mLastLoginAccount;

    private HJCallback<LoginResponse> mCallback;
    /**
     * Runs on the looper of the thread that built the dialog. It ignores what and arg1, so
     * whichever message arrives first dismisses the dialog and calls accessLoginDialog(true).
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            dismiss();
            accessLoginDialog(true);
        };
    };


    public void setCallback(HJCallback<LoginResponse> callback) {
        this.mCallback = callback;
    }
    public AutoLoginDialog(Context context) {
        super(context, 5f/7f);
    }

    @Override
    public void onClick(View v) {

        // Cancel goes through the overridden dismiss, so the progress loop is stopped as well.
        if (v.getId() == ResourceUtil.getId(getContext(), "btn_autologin_cancel")){
            dismiss();
            accessLoginDialog(false);
        }

    }

    private void accessLoginDialog(boolean isAutoLogin) {
    }


    @Override
    protected void findViewById() {

        mTxtTitle = (TextView) findViewById("txt_autologin_title");
        mTxtUserName = (TextView) findViewById("txt_autologin_username");
        mRgpProgress = (RadioGroup) findViewById("rgp_autologin_progress");
        mBtnCancel = (Button) findViewById("btn_autologin_cancel");

    }

    @Override
    protected void processLogic() {
        mRbtnId = new int[] {
                ResourceUtil.getId(getContext(), "radio0"),
                ResourceUtil.getId(getContext(), "radio1"),
                ResourceUtil.getId(getContext(), "radio2"),
                ResourceUtil.getId(getContext(), "radio3")};

        // Without a saved account the username view keeps its layout text.
        if (null != mLastLoginAccount) {
            mTxtUserName.setText(mLastLoginAccount.getUserName());
        }

        startProgress();

    }

    private void startProgress() {

        new Thread(new ProgressRunnable()).start();

    }
    private void stopProgress() {
        mCancel = true;
    }

    public void setLastLoginAccount(Account lastLoginAccount) {
        mLastLoginAccount = lastLoginAccount;
    }

    @Override
    public void dismiss() {
        // The flag is set first so the worker loop can exit at its next check. Messages already
        // posted may still reach the handler and call dismiss again.
        stopProgress();
        super.dismiss();
    }

    private class ProgressRunnable implements Runnable {
        int number=0;
        @Override
        public void run() {
            // number counts posts from 0 and is sent in arg1; for example, the third message
            // carries 2.
            while (!mCancel) {

                Message msg = new Message();
                msg.what = 100;
                msg.arg1 = number;
                handler.sendMessage(msg);
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                number++;
            }

        }

    }

    @Override
    protected void setListener() {

        mBtnCancel.setOnClickListener(this);
    }


    @Override
    protected void loadLayout() {

        setContentView("hj_dialog_login_autologin");
    }

}
