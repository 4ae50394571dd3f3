/*
 * Shows the account login screen, prefills it with a saved account, and on a tap of the login
 * button posts a signed login request. The request parameters are put twice, once into
 * RequestParams for sending and once into a NameValuePair list that feeds the MD5 sign, so both
 * sets must carry the same keys and values. On a successful reply the code notifies the static
 * HJCallback, stores the auth and phone flags, the account, the uid and the token, shows the float
 * menu, finishes the host activity and tells the static OnLoginDialog. The static setters must run
 * before a login completes.
 */
package com.hj.hjgamesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.hjgamesdk.account.OnDialogListener;
import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.sdk.HJCallback;
import com.hj.hjgamesdk.sdk.HJSDKStatusCode;
import com.hj.hjgamesdk.text.dialog.OnLoginDialog;
import com.hj.hjgamesdk.text.dialog.Toast_SuccessDialog;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.GetlabelMainFace;
import com.hj.hjgamesdk.util.HashMapUtil;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.MD5;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.util.SpUtil;
import com.hj.hjgamesdk.widget.FloatMenuManager;
import com.hj.hjgamesdk.widget.MultiAccountPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登录界面
 *
 */
public class LoginFragment extends BaseFragment {
    private EditText mEtUserName;
    private EditText mEtPassword;
    private Button mBtnLogin;
    private TextView mTxtForgetPwd;
    private TextView mTxtRegister;
    private RelativeLayout mRlayoutUserName;
    private ImageView mImgLoginMore;
    private Account mLastLoginAccount;
    private TextView mMobileLogin;
    private CheckBox mCbxJQProtocol;
    private CheckBox check_box;
    /**
     * Tracks the show-password toggle. While true, the next check_box click reveals the password
     * text; while false, the next click masks it again.
     */
    private boolean isChecked = true;
    private String filename;
    /**
     * Holds the password shown in the box. The text watcher, saved-account prefill and popup
     * selection all keep it in step with the field.
     */
    private String password;

    /**
     * Static, so it is shared by every LoginFragment and outlives any one screen. A successful
     * login calls its onLoggedIn, so it has to be set first.
     */
    private static OnLoginDialog monLoginDialog;
    public static void DialogStatue(OnLoginDialog onLoginDialog) {
        monLoginDialog = onLoginDialog;
    }
    /**
     * Static result listener. If it is null on success, a message is shown instead. If it is null
     * on failure, only the failure message appears.
     */
    private static HJCallback<LoginResponse> mCallback;
    public static void setCallback(HJCallback<LoginResponse> callback) {
        mCallback = callback;
    }
    @Override
    public void onClick(View v) {

        // Matches the clicked view by resolving each id from its resource name at click time. The
        // register and phone-login branches do nothing.
        if (v.getId() == ResourceUtil.getId(getActivity(), "btn_login_login")) {
            login();
        } else if (v.getId() == ResourceUtil.getId(getActivity(), "txt_register")) {

        } else if (v.getId() == ResourceUtil.getId(getActivity(), "img_login_more")) {
            multiAccountShow();
        } else if (v.getId() == ResourceUtil.getId(getActivity(), "txt_login_forget_password")) {
            accessForgetPassword();
        } else if (v.getId() == ResourceUtil.getId(getActivity(), "txt_login_phone")) {

        } else if (v.getId() == ResourceUtil.getId(getActivity(), "check_box")) {
            // Swaps the transformation method so the same EditText shows either dots or plain text
            // without changing its content.
            if (!isChecked){
                mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isChecked = true;
            }else if (isChecked){
                mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isChecked = false;

            }

        }

    }

    @Override
    protected void findViewById() {
        mEtUserName = (EditText) findViewById("et_login_username");
        mEtPassword = (EditText) findViewById("et_login_password");
        mBtnLogin = (Button) findViewById("btn_login_login");
        mTxtForgetPwd = (TextView) findViewById("txt_login_forget_password");
        mTxtRegister = (TextView) findViewById("txt_register");
        mImgLoginMore = (ImageView) findViewById("img_login_more");
        mMobileLogin = (TextView) findViewById("txt_login_phone");
        mRlayoutUserName = (RelativeLayout) findViewById("login_rlayout_username");
        check_box = (CheckBox) findViewById("check_box");
    }

    @Override
    protected void loadViewLayout() {

        setContentView("hj_login");

    }

    @Override
    protected void processLogic() {
        initAccount(mLastLoginAccount);
    }

    /**
     * Fills the fields from the given account. If it is null, the method loads the last account
     * from the file named by the "loginfile" preference and calls itself once with it. It does so
     * only when that account has a non-empty password, so an account saved without a password is
     * not prefilled.
     */
    private void initAccount(Account lastLoginAccount) {
        if (lastLoginAccount != null) {
            String userName = lastLoginAccount.getUserName();
            password = lastLoginAccount.getPassword();
            mEtUserName.setText(userName);
            mEtPassword.setText(password);
        } else {
            String file = SpUtil.getData(getActivity(), "loginfile");
            final Account account = CommonUtil.getLastLoginAccount(file);
            if (account != null && !TextUtils.isEmpty(account.getPassword())) {
                initAccount(account);
            }
        }
    }

    @Override
    protected void setListener() {
        mBtnLogin.setOnClickListener(this);
        mTxtRegister.setOnClickListener(this);
        mImgLoginMore.setOnClickListener(this);
        mTxtForgetPwd.setOnClickListener(this);
        mMobileLogin.setOnClickListener(this);
        mEtPassword.setOnClickListener(this);
        check_box.setOnClickListener(this);
        // Only afterTextChanged does work: it copies each edit into the password field so the
        // field matches what the user typed.
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password=s.toString();

            }
        });


    }

    @Override
    protected void getExtraParams() {

    }

    private void login() {
        // Both values are trimmed, so leading or trailing spaces in a typed password are not sent.
        String userName = mEtUserName.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        login(getActivity(), userName, password);
    }

    private void login(final Context context, final String userName, final String password) {
        CommonUtil.checkFormat(context, userName, password);
        // Keeps the first 10 characters of the millisecond clock. For a 13-digit value such as
        // 1234567890123, that gives 1234567890, which is whole seconds.
        String time = System.currentTimeMillis() + "";
        time = time.substring(0, 10);
        RequestParams params = new RequestParams();
        params.put("username", userName);
        params.put("password", password);
        String package_version = SpUtil.getData(context, "package_version");
        String key = SpUtil.getData(context, "sdkkey");
        String game = SpUtil.getData(context, "gameId");
        params.put("package_name", GetlabelMainFace.GetTestPackage(context));
        params.put("package_version", package_version);
        params.put("game_id", game);
        params.put("time", time);
        // Mirrors every parameter put above, except sign. Adding or changing a request field means
        // changing it in both places, or the sign will not match what is sent.
        List<NameValuePair> list_data = new ArrayList<NameValuePair>();
        list_data.add(new BasicNameValuePair("username", userName));
        list_data.add(new BasicNameValuePair("password", password));
        list_data.add(new BasicNameValuePair("package_name", GetlabelMainFace.GetTestPackage(context)));
        list_data.add(new BasicNameValuePair("package_version", package_version));
        list_data.add(new BasicNameValuePair("game_id", game));
        list_data.add(new BasicNameValuePair("time", time));
        // The sign is the MD5 of the stored sdkkey followed by the string that HashMapUtil.sort
        // builds from the six pairs.
        params.put("sign", MD5.getMD5(key + HashMapUtil.sort(list_data)));
        JHttpClient.post(getActivity(), Constant.LOGIN, params, LoginResponse.class, new ProgressDataCallback<LoginResponse>(new DefaultHttpProgress(context, "正在登录...")) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, LoginResponse data) {
                // Only the state equal to Constant.SUCCESS counts as a login. Any other state
                // reports failure with the server's msg appended.
                if (data.getState().equals(Constant.SUCCESS)) {
                    if (mCallback != null) {
                        mCallback.onSuccess(HJSDKStatusCode.SUCCESS, data);
                    } else {
                        CommonUtil.showMessage(context, "mCallback为空");
                    }
                    // The server sends these flags as the strings "true" or otherwise. They are
                    // stored as booleans so later screens can read them without parsing.
                    if (data.getData().getAuth().equals("true")) {
                        SharedPreferenceUtil.savePreference(context, "auth", true);
                    } else {
                        SharedPreferenceUtil.savePreference(context, "auth", false);
                    }
                    if (data.getData().getPhone().equals("true")) {
                        SharedPreferenceUtil.savePreference(context, "phone", true);
                    } else {
                        SharedPreferenceUtil.savePreference(context, "phone", false);
                    }
                    // The account is saved into the same login file that initAccount reads, so the
                    // next visit prefills these credentials.
                    String file = SpUtil.getData(context, "loginfile");
                    CommonUtil.saveLoginAccount(context, userName, password, file);
                    // getResources needs the fragment to be attached. When it is attached, the
                    // menu sits at half the screen height, for example y = 960 on a 1920-pixel
                    // screen. When it is not, the fixed y of 250 is used instead.
                    if (isAdded()) {
                        DisplayMetrics metric = getResources().getDisplayMetrics();
                        int mScreenHeight = metric.heightPixels;  // 屏幕高度（像素）
                        FloatMenuManager floatMenuManager= FloatMenuManager.getInstance();
                        floatMenuManager.showFloatMenu((Activity) context,0,mScreenHeight/2,data.getData().getSdk_token(),data.getData().getUid());
                    } else {
                        FloatMenuManager floatMenuManager= FloatMenuManager.getInstance();
                        floatMenuManager.showFloatMenu((Activity) context,0,250,data.getData().getSdk_token(),data.getData().getUid());
                    }
                    // The uid and sdk_token from the reply are also stored through SpUtil, next to
                    // the values passed to the float menu.
                    SpUtil.setData(context,"uid",data.getData().getUid());
                    SpUtil.setData(context,"token",data.getData().getSdk_token());
                    ((Activity) context).finish();

                    monLoginDialog.onLoggedIn();
                } else {
                    if (mCallback != null) {
                        mCallback.onFailure();
                    }
                    CommonUtil.showMessage(context, "登录失败" + data.getMsg());
                }
            }
        });
        L.e("login", "-------");
    }

    /**
     * Shows a success dialog and starts a 3000 ms timer. Because the interval equals the duration,
     * only onFinish matters. It dismisses the dialog and finishes the activity only if the dialog
     * is still showing.
     */
    private void toast_success() {
        final Toast_SuccessDialog toast_success = new Toast_SuccessDialog(getActivity(), new OnDialogListener() {
            @Override
            public void onImageClick(View view) {

            }
        });
        toast_success.show();
        new CountDownTimer(3000,3000){
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (toast_success.isShowing()) {
                    toast_success.dismiss();
                    getActivity().finish();
                }
            }
        }.start();


    }

    private void accessForgetPassword() {
        // Passes the trimmed username as the "userName" extra so the find-password screen can
        // start with it. NEW_TASK is added to the intent before it is started.
        Intent intent = new Intent(getActivity(), FindPasswordActivity.class);
        String username = mEtUserName.getText().toString().trim();
        intent.putExtra("userName", username);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    private void multiAccountShow() {
        // Flips the arrow icon to its "up" drawable while the popup is open. The popup's width is
        // set to the username row's width so the list lines up under it.
        mImgLoginMore.setImageResource(ResourceUtil.getDrawableId(getActivity(), "cs_login_moreup"));
        MultiAccountPopupWindow pop = new MultiAccountPopupWindow(getActivity(), mRlayoutUserName.getWidth());
        // Choosing an account fills both fields and the password field. A null item is ignored.
        pop.setOnItemClickListener(new MultiAccountPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(Account data) {
                if (data != null) {
                    mEtUserName.setText(data.getUserName());
                    mEtPassword.setText(data.getPassword());
                    password = data.getPassword();
                }
            }
        });
        // Restores the "down" arrow however the popup closes, whether by selection or by a tap
        // outside.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mImgLoginMore.setImageResource(ResourceUtil.getDrawableId(getActivity(), "cs_login_moredown"));
            }
        });
        pop.showAsDropDown(mRlayoutUserName);
    }
}
