/*
 * Shows a login dialog for a username and password. It fills the fields from a given account or
 * the last saved one. The login button, or showing the dialog when auto-login is set, checks the
 * input and posts a signed request. On success it stores the auth and phone flags, uid and token,
 * saves the account, shows the floating menu and dismisses itself. Other controls open an account
 * dropdown or the forgot-password, register or mobile-login dialogs. setCallback should run before
 * the dialog builds its views and before any success, since its static listener goes to three
 * fragments and is called on success.
 */
package com.hj.hjgamesdk.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.http.httplibrary.PersistentCookieStore;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.sdk.HJCallback;
import com.hj.hjgamesdk.sdk.HJSDKStatusCode;
import com.hj.hjgamesdk.sdk.HJGameSDK;
import com.hj.hjgamesdk.text.dialog.OnLoginDialog;
import com.hj.hjgamesdk.ui.LoginFragment;
import com.hj.hjgamesdk.ui.MobileFragment;
import com.hj.hjgamesdk.ui.RegisterFragment;
import com.hj.hjgamesdk.util.ACache;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.GetlabelMainFace;
import com.hj.hjgamesdk.util.HashMapUtil;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.MD5;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.util.SpUtil;
import com.hj.hjgamesdk.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.cookie.Cookie;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登录Dialog 多账号登录
 */
public class HJLogin extends BaseDialog{
	private CheckBox mCbxJQProtocol;
	private Account mLastLoginAccount;
	private HJCallback<LoginResponse> mCallback;//登录回掉函数
	private boolean mIsAutoLogin;
	/**
	 * Static, so every instance shares the listener last passed to setCallback; a successful login
	 * calls it without a null check.
	 */
	private static OnLoginDialog monLoginDialog;
	/**
	 * Field initializers run after the super constructor, so getContext() already returns the
	 * activity here.
	 */
	private ACache cache = ACache.get(getContext());
	private RelativeLayout mRlayoutUserName;
	private CheckBox check_box;
	private ModifyPasswordReceiver modifyPasswordReceiver;
	/**
	 * True while the password is meant to be masked; the first click on the checkbox therefore
	 * shows the password.
	 */
	private boolean isChecked=true;
	private Activity mactivty;
	/**
	 * The activity is kept separately because the follow-up dialogs, the fragment manager and the
	 * progress indicator all need it.
	 */
	public HJLogin(Activity context) {
		super(context, 0.9f);
		mactivty=context;
	}

	/**
	 * Call before show: findViewById passes onLoginDialog to three fragments, and onSuccess calls
	 * it unguarded.
	 */
	public void setCallback(HJCallback<LoginResponse> callback,OnLoginDialog onLoginDialog){
		mCallback = callback;
		monLoginDialog=onLoginDialog;
	}

	public void setIsAutoLogin(boolean isAutoLogin) {
		mIsAutoLogin = isAutoLogin;
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name at runtime through ResourceUtil, so a switch on constants
		// cannot be used here.
		if(v.getId() == ResourceUtil.getId(getContext(), "btn_login_login")){
			login();
		}else if(v.getId() == ResourceUtil.getId(getContext(), "txt_register")){
			accessRegister();
		}else if(v.getId() == ResourceUtil.getId(getContext(), "img_login_more")){
			multiAccountShow();
		}else if(v.getId() == ResourceUtil.getId(getContext(), "txt_login_forget_password")){
			accessForgetPassword();
		}else if(v.getId() == ResourceUtil.getId(getContext(), "txt_login_phone")){
			mobileLogin();
		}else if (v.getId() == ResourceUtil.getId(getContext(), "check_box")){
			//显示或者隐藏密码
			if(!isChecked){
				//隐藏密码
				mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				isChecked = true;
	        }else if(isChecked){
	             //显示密码
	        	mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());  
	            isChecked = false;  
	        }  
		}

	}



	/**
	 * This dialog closes first; the mobile dialog gets the same result callback but a listener
	 * that does nothing.
	 */
	private void mobileLogin() {
		dismiss();
		HJMobileLogin mobile=new HJMobileLogin(mactivty);
		mobile.setCallback(mCallback,new OnLoginDialog() {

			@Override
			public void onLoggedIn() {

			}
		});
		mobile.show();
	}

	private void multiAccountShow() {
		mImgLoginMore.setImageResource(ResourceUtil.getDrawableId(getContext(), "cs_login_moreup"));
		// The dropdown is as wide as the username row and hangs below it; the arrow icon goes up
		// now and back down on dismiss.
		MultiAccountPopupWindow pop = new MultiAccountPopupWindow(getContext(), mRlayoutUserName.getWidth());
		pop.setOnItemClickListener(new MultiAccountPopupWindow.OnItemClickListener() {
			@Override
			public void onItemClick(Account account) {
				if(account != null){
					mEtUserName.setText(account.getUserName());
					mEtPassword.setText(account.getPassword());
					// The password field also tracks the text through the TextWatcher; this sets
					// it at once.
					password = account.getPassword();
				}
			}
		});
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mImgLoginMore.setImageResource(ResourceUtil.getDrawableId(HJLogin.this.getContext(), "cs_login_moredown"));
			}
		});
		pop.showAsDropDown(mRlayoutUserName);
	}

	public void setLastLoginAccount(Account LastLoginAccount) {
		mLastLoginAccount = LastLoginAccount;
	}

	/**
	 * Unlike register and mobile login, this dialog stays open underneath; the trimmed username is
	 * passed as "userName".
	 */
	private void accessForgetPassword() {
		HJFindPwd hjFindPwd=new HJFindPwd();
		Bundle bundle = new Bundle();
		bundle.putString("userName", mEtUserName.getText().toString().trim());
		hjFindPwd.setArguments(bundle);
		hjFindPwd.show(mactivty.getFragmentManager(), "");
		
	}

	/**
	 * Replaces this dialog with registration and passes on both the result callback and the static
	 * listener.
	 */
	private void accessRegister() {
		dismiss();
		HJRegister register=new HJRegister(mactivty);
		register.setCallback(mCallback,monLoginDialog);
		register.show();
	}

	private void login(final Activity context, final String userName, final String password) {
		// When the format check fails, no request is built or sent.
		boolean validatePass = CommonUtil.checkFormat(getContext(), userName, password);
		if(validatePass){
			try{
				RequestParams params=new RequestParams();
				params.put("username", userName);
				params.put("password",password);
				//时间戳
				String time=String.valueOf(System.currentTimeMillis()).substring(0,10);
				//渠道号
				String package_version= SpUtil.getData(context,"package_version");
				//秘钥
				String key = SpUtil.getData(context,"sdkkey");
				//游戏ID
				String game=SpUtil.getData(context,"gameId");
				params.put("package_name", GetlabelMainFace.GetTestPackage(getContext()));
				params.put("package_version",package_version);
				params.put("game_id", game);
				params.put("time", time);
				// These pairs repeat every request parameter except sign. The sign is the MD5 of
				// the stored key followed by HashMapUtil.sort of these pairs, so changing a
				// parameter means changing both lists.
				List<NameValuePair> listData = new ArrayList<NameValuePair>();
				listData.add(new BasicNameValuePair("username",userName));
				listData.add(new BasicNameValuePair("password",password));
				listData.add(new BasicNameValuePair("package_name",GetlabelMainFace.GetTestPackage(getContext())));
				listData.add(new BasicNameValuePair("package_version",package_version));
				listData.add(new BasicNameValuePair("game_id",game));
				listData.add(new BasicNameValuePair("time", time));
				params.put("sign", MD5.getMD5(key+HashMapUtil.sort(listData)));
				JHttpClient.post(getContext(), Constant.LOGIN, params, LoginResponse.class, new ProgressDataCallback<LoginResponse>(new DefaultHttpProgress(context, "正在登录...")){

					@Override
					public void onSuccess(int statusCode, Header[] headers, LoginResponse data) {
						// Only a state equal to Constant.SUCCESS counts. Any other state reports
						// onFailure and shows the server's message.
						if(data.getState().equals(Constant.SUCCESS)){
							// The server sends the flags as strings: only "true" stores true, and
							// any other value stores false.
							if (data.getData().getAuth().equals("true")){
								SharedPreferenceUtil.savePreference(HJGameSDK.defaultSDK().getContext(),"auth",true);
							}else {
								SharedPreferenceUtil.savePreference(HJGameSDK.defaultSDK().getContext(),"auth",false);
							}
							if (data.getData().getPhone().equals("true")){
								SharedPreferenceUtil.savePreference(HJGameSDK.defaultSDK().getContext(),"phone",true);
							}else {
								SharedPreferenceUtil.savePreference(HJGameSDK.defaultSDK().getContext(),"phone",false);
							}
							if(mCallback != null){
								mCallback.onSuccess(HJSDKStatusCode.SUCCESS, data);
							}
							// uid and token are saved only after the external callback has run, so
							// that callback cannot read them from SpUtil yet.
							SpUtil.setData(HJLogin.this.getContext(),"uid",data.getData().getUid());
							SpUtil.setData(HJLogin.this.getContext(),"token",data.getData().getSdk_token());
							String file= SpUtil.getData(HJGameSDK.defaultSDK().getContext(), "loginfile");
							// The account is added to the login file named by "loginfile", which
							// initAccount and the dropdown read from.
							CommonUtil.saveLoginAccount(HJGameSDK.defaultSDK().getContext(), userName, password,file);
							DisplayMetrics dm = HJLogin.this.getContext().getResources().getDisplayMetrics();
							int mScreenHeight = dm.heightPixels;
							FloatMenuManager floatMenuManager =FloatMenuManager.getInstance();
							// The floating menu starts at the left edge, halfway down the screen;
							// a 1920-pixel-tall display gives y = 960.
							floatMenuManager.showFloatMenu(context, 0, mScreenHeight/2,data.getData().getSdk_token(),data.getData().getUid());
							monLoginDialog.onLoggedIn();
							HJLogin.this.dismiss();

						}else{
							if(mCallback != null){
								mCallback.onFailure();
							}
							CommonUtil.showMessage(HJGameSDK.defaultSDK().getContext(), data.getMsg());
						}

					}
				});
			}catch (Exception e){
				e.printStackTrace();
				CommonUtil.showMessage(HJGameSDK.defaultSDK().getContext(), "登录异常，请重试");
			}
			L.e("login","-------");


		}
	}


	/**
	 * Builds a "name=value;" string from the stored cookies, skipping any with an empty name or
	 * value. For example, a=1 and b="" give "a=1;". The cookie list is also handed to
	 * Util.setCookies.
	 */
	private String getCookieText() {
		// 创建一个自定义的cookie仓库
		PersistentCookieStore myCookieStore = new PersistentCookieStore(getContext());
		// 取出本地Cookie
		List<Cookie> cookies = myCookieStore.getCookies();

		L.d("", "cookies.size() = " + cookies.size());

		Util.setCookies(cookies);

		for (Cookie cookie : cookies) {
			Log.d("", cookie.getName() + " = " + cookie.getValue());
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < cookies.size(); i++) {
			Cookie cookie = cookies.get(i);
			String cookieName = cookie.getName();
			String cookieValue = cookie.getValue();
			if (!TextUtils.isEmpty(cookieName) && !TextUtils.isEmpty(cookieValue)) {
				sb.append(cookieName + "=");
				sb.append(cookieValue + ";");
			}
		}
		Log.e("cookie",sb.toString());
		return sb.toString();
	}

	private void floatMenuManager() {
		FloatMenuManager.getInstance();

	}





	/**
	 * Both fields are trimmed before the check, so leading or trailing spaces in the password are
	 * never sent.
	 */
	private void login() {
		String userName= mEtUserName.getText().toString().trim();
		String password= mEtPassword.getText().toString().trim();
		login(mactivty,userName,password);
	}
	private Button mBtnLogin;
	private TextView mTxtForgetPwd;
	private TextView mTxtRegister;
	private TextView mMobileLogin;
	private ImageView mImgLoginMore;
	private EditText mEtUserName;
	private EditText mEtPassword;
	private String password;
	private String title,url,username;
	private String bulletintitle,bulletinurl,bulletinext;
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
		check_box=(CheckBox) findViewById("check_box");
		// Passes the static listener, which is null if setCallback has not run yet.
		RegisterFragment.DialogStatue(monLoginDialog);
		MobileFragment.DialogStatue(monLoginDialog);
		LoginFragment.DialogStatue(monLoginDialog);

	}

	@Override
	protected void processLogic() {
		initAccount(mLastLoginAccount);
	}

	/**
	 * With no account given, reads the last one from the login file. It recurses only when that
	 * account has a non-empty password, and the second call takes the non-null branch, so it goes
	 * at most one level deep.
	 */
	private void initAccount(Account lastLoginAccount) {
		if(lastLoginAccount != null){
			String userName= lastLoginAccount.getUserName();
			password = lastLoginAccount.getPassword();
			mEtUserName.setText(userName);
			mEtPassword.setText(password);
		}else{
			String file= SpUtil.getData(getContext(), "loginfile");
			Account account = CommonUtil.getLastLoginAccount(file);
			if(account != null && !TextUtils.isEmpty(account.getPassword())){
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
		// No branch in onClick matches the password field's id, so its clicks change nothing.
		mEtPassword.setOnClickListener(this);
		check_box.setOnClickListener(this);
		mEtPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				password = s.toString();
			}
		});
		setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				// Auto-login uses whatever the fields hold when the dialog appears, such as the
				// values filled in by initAccount.
				if(mIsAutoLogin){
					login();
				}
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_login");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The receiver is registered while the dialog is started and removed in onStop. The null
		// checks keep it from being registered twice or unregistered when absent.
		registerModifyPasswordReceiver();
	}

	/**
	 * 注销修改密码广播接收器
	 */
	@Override
	protected void onStop() {
		super.onStop();
		unregisterModifyPasswordReceiver();
	}
	/**
	 * 注册修改密码广播接收器
	 */
	private void registerModifyPasswordReceiver() {
		if (modifyPasswordReceiver == null) {
			modifyPasswordReceiver = new ModifyPasswordReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.hj.hjgamesdk.modifypasswordreceiver");
			getContext().registerReceiver(modifyPasswordReceiver, filter);
		}
	}
	/**
	 * 注销修改密码广播接收器
	 */
	private void unregisterModifyPasswordReceiver() {
		if (modifyPasswordReceiver != null) {
			getContext().unregisterReceiver(modifyPasswordReceiver);
			modifyPasswordReceiver = null;
		}
	}
	/**
	 * 修改密码广播监听，用户名一致时更新密码输入框
	 */
	class ModifyPasswordReceiver extends BroadcastReceiver {
		public static final String TAG = "BindPhoneReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the password field changes, and only when the broadcast username equals the
			// trimmed name in the field. A missing userName never matches, because equals is
			// called on the field text.
			if (intent != null && intent.getAction().equals("com.hj.hjgamesdk.modifypasswordreceiver")) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					String modifyUserName = bundle.getString("userName");
					String modifyPassword = bundle.getString("password");
					String curUserName = mEtUserName.getText().toString().trim();
					if (curUserName.equals(modifyUserName)) {
						mEtPassword.setText(modifyPassword);
					}
				}
			}
		}
	}
}
