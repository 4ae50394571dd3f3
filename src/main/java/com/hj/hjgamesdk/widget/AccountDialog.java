/*
 * Account panel shown as an activity. It displays the uid and the last saved username, opens
 * bind-phone, identity, change-password and more-games dialogs from its buttons, and logs out
 * through the server. token and uid arrive as intent extras and are handed to the dialogs and the
 * logout request. username is read back from the name view after initAccount fills it. An
 * orientation listener, enabled in processLogic and disabled in onDestroy, switches between
 * landscape and reverse landscape as the device turns.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.BindPhoneNumberResponse;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.sdk.HJGameSDK;
import com.hj.hjgamesdk.text.dialog.Dialog_BindIDCardSing;
import com.hj.hjgamesdk.text.dialog.Dialog_BindMobile;
import com.hj.hjgamesdk.text.dialog.Dialog_ChangePwd;
import com.hj.hjgamesdk.ui.AcBaseActivity;
import com.hj.hjgamesdk.ui.MoreGameFragment;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.util.SpUtil;
import com.hj.hjgamesdk.util.WindowUtils;

import org.apache.http.Header;

/**
 * 账号管理界面
 */
public class AccountDialog extends AcBaseActivity {

    private TextView mUsername;
    private TextView mBind_phone;
    private Account mLastLoginAccount;
    private TextView mUid;
    private TextView mBind_pwd;
    private TextView mBind_id;
    private String token;
    private String uid;
    private String username;
    private Button exit;
    private TextView close;
    private TextView mMoreGame;
    /**
     * Created and enabled in processLogic, then disabled in onDestroy, so the two methods must
     * stay paired.
     */
    private MyOrientoinListener myOrientoinListener;

    @Override
    public void onClick(View v) {
        // Each branch compares against an id resolved by name, so hj_dialog_account must keep
        // these id names.
        if (v.getId() == ResourceUtil.getId(this, "bind_phone")){
            // The phone and auth flags default to false when never stored, so the bind dialogs
            // keep opening until those flags are saved as true.
            Boolean phone = (Boolean) SharedPreferenceUtil.getPreference(
                    this, "phone", false);
            if (!phone) {
                // Dialog_BindMobile receives its token and uid through static calls, so they are
                // set before show. The status callback passed is empty.
                Dialog_BindMobile.GetDate(token, uid);
                Dialog_BindMobile.DialogStatue(state -> {});
                new Dialog_BindMobile().show(getFragmentManager(), "");
            } else {
                CommonUtil.showMessage(this, "已绑定手机");
            }
        } else if (v.getId() == ResourceUtil.getId(this, "cs_account_security")) {
            Boolean auth = (Boolean) SharedPreferenceUtil.getPreference(
                    this, "auth", false);
            if (!auth) {
                new Dialog_BindIDCardSing().show(getFragmentManager(), "");
            } else {
                CommonUtil.showMessage(this, "已实名认证");
            }
        } else if (v.getId() == ResourceUtil.getId(this, "bind_pwd")) {
            // username here is the trimmed text that processLogic read from the name view.
            Dialog_ChangePwd.GetDate(token, uid, username);
            Dialog_ChangePwd.DialogStatue(state -> {});
            new Dialog_ChangePwd().show(getFragmentManager(), "");
        } else if (v.getId() == ResourceUtil.getId(this, "cs_account_qq")) {
            new MoreGameFragment(this).show();
        } else if (v.getId() == ResourceUtil.getId(this, "close")){
            finish();
        } else if (v.getId() == ResourceUtil.getId(this, "cs_exit")) {
            logout();
        }
    }

    /**
     * Same logout request as AccountActivity, except that the reply is parsed as
     * BindPhoneNumberResponse and its msg and state are logged before the check.
     */
    private void logout() {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("token", token);
        JHttpClient.post(
                AccountDialog.this,
                Constant.LOGOUT,
                params,
                BindPhoneNumberResponse.class,
                new ProgressDataCallback<BindPhoneNumberResponse>(new DefaultHttpProgress(
                        AccountDialog.this, "正在注销...")) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          BindPhoneNumberResponse data) {
                        L.e("msg",data.getMsg());
                        L.e("state",data.getState());
                        // Success informs the game's logout listener, hides the float menu and
                        // login banner, and closes this panel. Any other state leaves the panel
                        // open and shows the message.
                        if (data.getState().equals(Constant.SUCCESS)) {
                            if (HJGameSDK.listener != null){
                                HJGameSDK.listener.onLogout();
                            }
                            FloatMenuManager.getInstance().hideFloatMenu();
                            WindowUtils.hidePopupWindow();
                            AccountDialog.this.finish();
                        } else {
                            CommonUtil.showMessage(AccountDialog.this, data.getMsg());
                        }

                    }
                });
        L.e("切换账号", "-------");
    }

    @Override
    protected void findViewById() {

        mUsername = (TextView) findViewById("tv_username");
        mUid = (TextView) findViewById("text_uid");
        mBind_phone = (TextView) findViewById("bind_phone");
        mBind_pwd = (TextView) findViewById("bind_pwd");
        mBind_id = (TextView) findViewById("cs_account_security");
        mMoreGame = (TextView) findViewById("cs_account_qq");
        close = (TextView) findViewById("close");
        exit = (Button) findViewById("cs_exit");
    }

    /**
     * Shows the last saved account, whose name is then read back from mUsername. With no saved
     * account, username is the layout's own text, trimmed.
     */
    @Override
    protected void processLogic() {
        // uid comes from the intent extras, so a missing extra is shown as "UID:null".
        mUid.setText("UID:" + uid);
        mLastLoginAccount = CommonUtil.getLastLoginAccount(SpUtil.getData(this, "loginfile"));
        initAccount(mLastLoginAccount);
        username = mUsername.getText().toString().trim();

        //监听屏幕旋转
        myOrientoinListener = new MyOrientoinListener(this);
        // Enabling starts orientation callbacks, which continue until onDestroy disables them.
        myOrientoinListener.enable();

    }

    @Override
    protected void onDestroy() {
        myOrientoinListener.disable();
        super.onDestroy();
    }

    @Override
    protected void setListener() {

        mBind_phone.setOnClickListener(this);
        close.setOnClickListener(this);
        exit.setOnClickListener(this);
        mBind_id.setOnClickListener(this);
        mBind_pwd.setOnClickListener(this);
        mMoreGame.setOnClickListener(this);
    }

    /**
     * 账号信息显示
     * @param lastLoginAccount
     */
    private void initAccount(Account lastLoginAccount) {
        // A null account leaves the name view with its layout text.
        if (lastLoginAccount != null) {
            mUsername.setText(lastLoginAccount.getUserName());
        }

    }

    @Override
    protected void loadViewLayout() {
        setContentView("hj_dialog_account");
    }

    @Override
    protected void getExtraParams() {

        Intent intent = getIntent();
        token = intent.getStringExtra("token");
        uid = intent.getStringExtra("uid");

    }


    class MyOrientoinListener extends OrientationEventListener {

        public MyOrientoinListener(Context context) {
            super(context);
        }

        public MyOrientoinListener(Context context,int rate) {
            super(context,rate);
        }
        @Override
        public void onOrientationChanged(int orientation) {
            // Comparing against the requested orientation, not the current one, means
            // setRequestedOrientation is called only when the target differs from the last
            // request.
            int ori = getRequestedOrientation();     //获取已请求的屏幕方向

            // Angles strictly between 225 and 315, such as 270, request landscape, and angles
            // strictly between 45 and 135, such as 90, request reverse landscape. All others,
            // including 0, 180 and the unknown value -1, keep the current request.
            if(orientation>225&&orientation<315){
                if(ori!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }else if(orientation>45&&orientation<135){
                if(ori!=ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
        }

    }
}
