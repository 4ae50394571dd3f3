/*
 * Registration dialog for the game SDK. When its logic runs, it asks the server for a suggested
 * username and password and fills them in. The register button sends a signed registration request
 * built from those fields plus device data and stored SDK settings. On success it resets login
 * flags, saves a screenshot of the dialog, passes the response to the HJCallback, stores uid and
 * token, shows the floating menu and saves the account to the login file. Two text links close
 * this dialog and open HJLogin or HJMobileLogin, handing on the same callback.
 */
package com.hj.hjgamesdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.http.work.DataCallback;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.sdk.HJCallback;
import com.hj.hjgamesdk.sdk.HJSDKStatusCode;
import com.hj.hjgamesdk.text.dialog.OnLoginDialog;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.DevicesUtil;
import com.hj.hjgamesdk.util.GetlabelMainFace;
import com.hj.hjgamesdk.util.HashMapUtil;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.MD5;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.util.SpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class HJRegister extends BaseDialog {

	/**
	 * Static, so each new HJRegister replaces it for every instance; it is the activity the next
	 * dialogs and the floating menu are opened on.
	 */
	private static Activity mActivity;
	private static final Context Context = null;
	private HJCallback<LoginResponse> mCallback;
	/**
	 * Static and set only by setCallback; a successful registration calls onLoggedIn on it without
	 * a null check, so setCallback must run before a registration can succeed.
	 */
	private static OnLoginDialog monLoginDialog;
	private EditText mEtUserName;
	private EditText mEtPassword;
	private Button mBtnRegister;
	private TextView mTxtBackLogin, mTxtMobileLogin;
	private CheckBox mCbxJQProtocol;
	private Account mLastRegisterAccount;
	private CheckBox check_box;
	/**
	 * Records which transformation the toggle applied last: false before the first click, true
	 * once the password has been hidden.
	 */
	private boolean isChecked = false;

	public HJRegister(Activity context) {
		super(context, 0.9f);
		mActivity = context;
	}

	/**
	 * The OnLoginDialog goes into the shared static field, so the last call on any instance wins;
	 * the callback is kept per instance and passed on to HJLogin or HJMobileLogin.
	 */
	public void setCallback(HJCallback<LoginResponse> callback, OnLoginDialog onLoginDialog) {
		mCallback = callback;
		monLoginDialog = onLoginDialog;
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_register");
	}

	@Override
	protected void findViewById() {
		mEtUserName = (EditText) findViewById("et_register_username");
		mEtPassword = (EditText) findViewById("et_register_password");
		mBtnRegister = (Button) findViewById("btn_register_register");
		// Go by the code here: this view is txt_login_phone, and onClick sends it to backLogin,
		// which opens HJLogin.
		mTxtBackLogin = (TextView) findViewById("txt_login_phone");
		// Likewise this view is txt_register_back_login, which onClick routes to mobileLogin.
		mTxtMobileLogin = (TextView) findViewById("txt_register_back_login");
		check_box = (CheckBox) findViewById("check_box");
	}

	/*
	 * 正则表达式判断是否全部为数字
	 */
	public static boolean isNumeric(String str) {
		// The star quantifier lets the empty string match, so "" counts as numeric; any non-digit,
		// including a sign or a decimal point, gives false.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	@Override
	protected void setListener() {
		mBtnRegister.setOnClickListener(this);
		mTxtBackLogin.setOnClickListener(this);
		check_box.setOnClickListener(this);
		mTxtMobileLogin.setOnClickListener(this);
		// The protocol link has no field; it is looked up here only to attach the listener.
		findViewById("txt_register_jq_protocol").setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// Requests server-suggested credentials so the user need not type any; only game_id and
		// time are sent, signed with the stored sdkkey.
		RequestParams params = new RequestParams();
		String time = "" + System.currentTimeMillis();
		// Keeps the first 10 digits of the millisecond clock, i.e. whole seconds: 1700000000123
		// becomes 1700000000, which holds while the millisecond value has 13 digits.
		String timestamp = time.substring(0, 10);
		String key = SpUtil.getData(getContext(), "sdkkey");
		String game_id = SpUtil.getData(getContext(), "gameId");
		params.put("game_id", game_id);
		params.put("time", timestamp);
		ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
		listData.add(new BasicNameValuePair("game_id", game_id));
		listData.add(new BasicNameValuePair("time", timestamp));
		// The sign is the MD5 of sdkkey followed by HashMapUtil.sort's rendering of the pairs, so
		// listData repeats exactly the values put into params.
		params.put("sign", MD5.getMD5(key + HashMapUtil.sort(listData)));
		JHttpClient.post(this.getContext(), Constant.REGISTER_PASSWORD, params, String.class,
				new DataCallback<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String data) {
						// Only a state equal to Constant.SUCCESS fills the fields; a null body,
						// another state or an empty onFailure leave the fields untouched, and
						// parse errors are only logged.
						if (data != null) {
							try {
								JSONObject js = new JSONObject(data);
								String state = js.getString("state");
								if (state.equals(Constant.SUCCESS)) {
									String datas = js.getString("data");
									JSONObject jsonObject = new JSONObject(datas);
									// optString yields an empty string for a missing key, so a
									// data object without username or password clears that field.
									String username = jsonObject.optString("username");
									String password = jsonObject.optString("password");
									mEtUserName.setText(username);
									mEtPassword.setText(password);
								}
							} catch (Exception e) {
								L.e("error", "------");
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Exception error) {

					}

					@Override
					public void onFinish() {

					}
				});
		L.e("TAG", "--------");
	}

	@Override
	public void onClick(View v) {
		// Each id is resolved by name through ResourceUtil at click time and compared with the
		// clicked view's id; an unmatched view does nothing.
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_register_register")) {
			register();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "txt_login_phone")) {
			backLogin(false, null);
		} else if (v.getId() == ResourceUtil.getId(getContext(), "txt_register_jq_protocol")) {
			showNoticeDialog();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "txt_register_back_login")) {
			mobileLogin();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "check_box")) {
			// The first click switches to PasswordTransformationMethod (dots), the next to
			// HideReturnsTransformationMethod (plain text), and they alternate from then on.
			if (!isChecked) {
				mEtPassword.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				isChecked = true;
			} else if (isChecked) {
				mEtPassword.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				isChecked = false;
			}
		}
	}

	private void mobileLogin() {
		// This dialog is dismissed before the next one opens; the new dialog gets the same
		// HJCallback but a no-op OnLoginDialog, so the listener given to setCallback is not
		// carried over.
		this.dismiss();
		HJMobileLogin hjMobileLogin = new HJMobileLogin(mActivity);
		hjMobileLogin.setCallback(mCallback, new OnLoginDialog() {

			@Override
			public void onLoggedIn() {

			}
		});
		hjMobileLogin.show();
	}

	// 保存屏幕截图!
	private void screenShotView(View v) {
		// 创建Bitmap对象,保存屏幕的图像数据!
		Bitmap temBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		// Drawing the view into a Canvas backed by the bitmap copies its current pixels; the
		// bitmap is sized from the view, so the view must already be laid out with a nonzero size.
		Canvas canvas = new Canvas(temBitmap);
		v.draw(canvas);// 将视图内容绘制在Canvas中!即将屏幕图像数据绘制到Bitmap中!
		String fileUrl = getContext().getFilesDir() + "/HJGAME/ScreenImage";// 保存的路径，只有本应用可读
		try {
			File fileDir = new File(fileUrl);// 将要保存图片的路径
			// 指定的路径下文件名
			String filePath = fileUrl + "/" + HJRegister.getFileName() + ".png";
			// The name is the current time to the second, so two shots in the same second reuse
			// one file, which FileOutputStream then overwrites.
			File portraitFile = new File(filePath);
			// The directory is created before createNewFile needs its parent; any IO failure lands
			// in the catch and is only printed, so registration goes on without a shot.
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			if (!portraitFile.exists()) {
				portraitFile.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(portraitFile);
			if (fos != null) {
				try {
					// 将图片压缩到流里面!
					temBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
					fos.flush();
				} finally {
					fos.close();
				}
				Toast.makeText(getContext(), "截屏文件已保存", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(portraitFile);
				intent.setData(uri);
				getContext().sendBroadcast(intent);// 通知媒体库扫描该文件；私有目录中的图片不进相册
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取SDCard的目录路径功能
	 * 
	 * @return
	 */
	private String getSDCardPath() {
		// sdcardDir is set only when the external storage state equals MEDIA_MOUNTED.
		File sdcardDir = null;
		// 判断sdcard是否存在
		boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			sdcardDir = Environment.getExternalStorageDirectory();
		}
		return sdcardDir.toString();
	}

	private void showNoticeDialog() {
		Intent intent = new Intent();
		intent.setClass(getContext(), AgreementWebView.class);
		getContext().startActivity(intent);
	}

	/* 根据时间戳生成的文件名 */
	public static String getFileName() {
		// File names are therefore 14-digit yyyyMMddHHmmss strings in the default time zone.
		return getCharacterAndNumber();
	}

	/**
	 * 生成当前时间戳
	 * 
	 * @return
	 */
	public static String getCharacterAndNumber() {
		String rel = "";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		rel = formatter.format(curDate);
		return rel;
	}

	/**
	 * Same steps as mobileLogin; neither parameter is read.
	 */
	private void backMobileLogin(boolean showLastLoginAccount, Account lastLoginAccount) {
		this.dismiss();
		HJMobileLogin hjmobileLogin = new HJMobileLogin(mActivity);
		hjmobileLogin.setCallback(mCallback, new OnLoginDialog() {

			@Override
			public void onLoggedIn() {

			}
		});
		hjmobileLogin.show();
	}

	/**
	 * Opens the username-password dialog HJLogin in place of this one, handing on mCallback with a
	 * no-op OnLoginDialog; neither parameter is read.
	 */
	private void backLogin(boolean showLastLoginAccount, Account lastLoginAccount) {
		this.dismiss();
		HJLogin hjLogin = new HJLogin(mActivity);
		hjLogin.setCallback(mCallback, new OnLoginDialog() {

			@Override
			public void onLoggedIn() {

			}
		});
		hjLogin.show();
	}

	/**
	 * 注册账号
	 */
	private void register() {
		RequestParams params = null;
		// Both inputs are trimmed before validation, so leading or trailing spaces are never sent
		// or saved.
		String userName = mEtUserName.getText().toString().trim();
		String password = mEtPassword.getText().toString().trim();
		// When checkFormat returns false, register sends nothing.
		boolean validatePass = CommonUtil.checkFormat(getContext(), userName, password);
		String time = "" + System.currentTimeMillis();
		String timestamp = time.substring(0, 10);
		try {
			if (validatePass) {
				params = new RequestParams();
				params.put("username", userName);
				params.put("password", password);
				String device_imei = DevicesUtil.getIMEI(getContext());
				String device_name = DevicesUtil.getPhoneModel();
				String device_version = DevicesUtil.getSysVersion();
				String uuid = DevicesUtil.getId(getContext());
				String package_version = SpUtil.getData(getContext(), "package_version");
				String key = SpUtil.getData(getContext(), "sdkkey");
				// sdk_version is fixed here, while package_version, sdkkey and gameId come from
				// SpUtil.
				String sdk_version = "1.0";
				String game_id = SpUtil.getData(getContext(), "gameId");
				params.put("reg_type", "1");
				params.put("device_type", "2");
				params.put("device_id", device_imei);
				params.put("device_name", device_name);
				params.put("device_version", device_version);
				params.put("uuid", uuid);
				// An empty stored channel falls back to "10": "" gives channel_id 10, while a
				// stored "25" is sent as 25.
				params.put(
						"channel_id",
						"".equals(SpUtil.getData(getContext(), "channel")) ? "10" : SpUtil.getData(getContext(),
								"channel"));
				params.put("package_name", GetlabelMainFace.GetTestPackage(getContext()));
				params.put("package_version", package_version);
				params.put("sdk_version", sdk_version);
				params.put("game_id", game_id);
				params.put("time", timestamp);
				// The signature covers the same 14 fields put into params, listed a second time; a
				// field added to params but not here would be sent unsigned.
				ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
				listData.add(new BasicNameValuePair("reg_type", "1"));
				listData.add(new BasicNameValuePair("device_type", "2"));
				listData.add(new BasicNameValuePair("username", userName));
				listData.add(new BasicNameValuePair("password", password));
				listData.add(new BasicNameValuePair("device_id", device_imei));
				listData.add(new BasicNameValuePair("device_name", device_name));
				listData.add(new BasicNameValuePair("device_version", device_version));
				listData.add(new BasicNameValuePair("uuid", uuid));
				listData.add(new BasicNameValuePair(
						"channel_id",
						"".equals(SpUtil.getData(getContext(), "channel")) ? "10" : SpUtil.getData(getContext(),
								"channel")));
				listData.add(new BasicNameValuePair("package_name", GetlabelMainFace.GetTestPackage(getContext())));
				listData.add(new BasicNameValuePair("package_version", package_version));
				listData.add(new BasicNameValuePair("sdk_version", sdk_version));
				listData.add(new BasicNameValuePair("game_id", game_id));
				listData.add(new BasicNameValuePair("time", timestamp));
				params.put("sign", MD5.getMD5(key + HashMapUtil.sort(listData)));
				// Only onSuccess is overridden, so other outcomes are left to ProgressDataCallback
				// and its DefaultHttpProgress.
				JHttpClient.post(getContext(), Constant.REGISTER, params, LoginResponse.class,
						new ProgressDataCallback<LoginResponse>(new DefaultHttpProgress(getContext(), "正在注册...")) {

							@Override
							public void onSuccess(int statusCode, Header[] headers, LoginResponse ret) {
								// A non-success state shows the server's msg and leaves the dialog
								// open for another try.
								if (ret.getState().equals(Constant.SUCCESS)) {
									// Stores false under the phone and auth preferences for the
									// newly registered account.
									SharedPreferenceUtil.savePreference(HJRegister.this.getContext(), "phone", false);
									SharedPreferenceUtil.savePreference(HJRegister.this.getContext(), "auth", false);
									// The screenshot is taken from the decor view while the dialog
									// is still showing, before the dismiss below, so it captures
									// the filled-in form.
									HJRegister.this.screenShotView(HJRegister.this.getWindow().getDecorView());
									if (mCallback != null) {
										mCallback.onSuccess(HJSDKStatusCode.SUCCESS, ret);
									}
									HJRegister.this.dismiss();
									SpUtil.setData(HJRegister.this.getContext(), "uid", ret.getData().getUid());
									SpUtil.setData(HJRegister.this.getContext(), "token", ret.getData().getSdk_token());
									DisplayMetrics dm = HJRegister.this.getContext().getResources().getDisplayMetrics();
									// The floating menu is placed at x 0, halfway down the screen:
									// a display 1920 pixels high puts it at y 960.
									int mScreenHeight = dm.heightPixels;
									FloatMenuManager floatMenuManager = FloatMenuManager.getInstance();
									floatMenuManager.showFloatMenu(mActivity, 0, mScreenHeight / 2,
											ret.getData().getSdk_token(), ret.getData().getUid());

									String file = SpUtil.getData(HJRegister.this.getContext(), "loginfile");

									// userName and password are the trimmed values captured before
									// the request, not re-read from the fields.
									CommonUtil.saveLoginAccount(mActivity, userName, password, file);
									HJRegister.this.dismiss();
									SpUtil.setData(HJRegister.this.getContext(), "Swit_out", "2");
									// onLoggedIn on the static listener runs last, after uid,
									// token, the saved account and Swit_out are in place.
									monLoginDialog.onLoggedIn();
								} else {
									CommonUtil.showMessage(HJRegister.this.getContext(), ret.getMsg());
								}

							}
						});
			}
		} catch (Exception e) {
			// Any exception while building or sending the request, such as from the device
			// lookups, is printed and reported with the data-parsing failure message.
			e.printStackTrace();
			CommonUtil.showMessage(getContext(), "数据解析失败");
		}
	}
}
