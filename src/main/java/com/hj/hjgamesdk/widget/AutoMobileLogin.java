/*
 * Dialog with the auto-login layout but no bound views or listeners. processLogic starts a thread
 * that posts a message every 250 ms, and the handler dismisses the dialog on the first one, which
 * also sets the cancel flag that stops the thread.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.sdk.HJCallback;

/**
 * 自动登录对话框
 *
 */
public class AutoMobileLogin extends BaseDialog {

    public static final int PROGRESS_COUNT = 12;
    private boolean mCancel;
    private Account mLastLoginAccount;

    private HJCallback<LoginResponse> mCallback;
    private int[] mRbtnId;
    /**
     * Every message, whatever its what or arg1, dismisses the dialog and calls
     * accessLoginDialog(true).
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
    public AutoMobileLogin(Context context) {
        super(context, 5f/7f);
    }

    @Override
    public void onClick(View v) {

    }

    private void accessLoginDialog(boolean isAutoLogin) {
    }


    @Override
    protected void findViewById() {



    }

    @Override
    protected void processLogic() {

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
        // mCancel is set before the dialog closes so the worker loop can end at its next check.
        stopProgress();
        super.dismiss();
    }

    private class ProgressRunnable implements Runnable {
        int number=0;
        @Override
        public void run() {
            // Loops until dismiss sets mCancel, posting arg1 values 0, 1, 2 and so on, one every
            // 250 ms.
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

    }


    @Override
    protected void loadLayout() {

        setContentView("hj_dialog_login_autologin");
    }

}
