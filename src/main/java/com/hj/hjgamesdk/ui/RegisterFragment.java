/*
 * Registration screen for the game SDK. When set up, processLogic posts a signed request and fills
 * the username and password fields from the reply. On a register click, register() checks the
 * input, builds a signed parameter set and posts it to Constant.REGISTER. A successful reply then
 * shows the float menu, stores uid and token, saves a screenshot, notifies the static callback,
 * saves the account, finishes the activity and notifies the static login dialog. Both statics are
 * shared by all instances and are set through setCallback and DialogStatue. The dialog must be set
 * before a registration can succeed, because onLoggedIn is called on it directly.
 */
package com.hj.hjgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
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
import com.hj.hjgamesdk.widget.AgreementWebView;
import com.hj.hjgamesdk.widget.FloatMenuManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The fragment registers itself as the click listener for four views, so every click is routed
 * through onClick.
 */
public class RegisterFragment extends BaseFragment{
	// 用户名输入框
	private 	EditText mEtUserName;
	// 密码输入框
	private 	EditText mEtPassword;
	// 注册按钮
	private 	Button mBtnRegister;
	// 返回登陆按钮
	private 	TextView mTxtBackLogin;
	// 记录最后一次用户注册的账号与密码
	private 	Account mLastRegisterAccount;
	// 登陆成功,回调，通知登陆成功
	private 	static HJCallback<LoginResponse> mCallback;
	private 	static final Context mContext =null;
	//协议同意
	private CheckBox mCbxJQProtocol;
	
	/**
	 * Clicking this box switches the password field between masked and plain text.
	 */
	private CheckBox check_box;
	
	/**
	 * Clicking this text opens the agreement screen.
	 */
	private TextView mAgreement;
	
	
	/**
	 * Told that login finished right after a successful registration closes the activity.
	 */
	private static OnLoginDialog monLoginDialog;
	
	/**
	 * Stores the dialog in a static field, so the most recent call wins for every instance.
	 */
	public static void DialogStatue(OnLoginDialog loginDialog){
		monLoginDialog=loginDialog;
	}
	
    /**
     * Static, so the callback set here is used by whichever instance completes a registration.
     */
    public static void setCallback(HJCallback<LoginResponse> callback){
        mCallback = callback;
    }
    
	/**
	 * True while the password is masked; the first click masks it, because the flag starts false.
	 */
	private	boolean	isChecked=false;
	
	@Override
	public void onClick(View v) {
		// View ids are looked up by resource name on each click; the txt_login_phone and
		// txt_register_back_login branches do nothing.
		if (v.getId() == ResourceUtil.getId(getActivity(), "btn_register_register")) {// 注册
			register();
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "txt_login_phone")) {
			
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "txt_register_jq_protocol")) {
			showNoticeDialog();
		}else if (v.getId() == ResourceUtil.getId(getActivity(), "txt_register_back_login")){
			
		}else if(v.getId() == ResourceUtil.getId(getActivity(), "check_box")){
			// Alternates the transformation method on each click and flips the flag to match.
			if(!isChecked){
				mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				isChecked=true;
			}else if(isChecked){
				mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				isChecked=false;
			}
		}
	}
	
	/**
	 * Starts AgreementWebView as a new activity from the host activity.
	 */
	private void showNoticeDialog() {
		
		Intent intent = new Intent();
		intent.setClass(getActivity(), AgreementWebView.class);
		getActivity().startActivity(intent);
	}

	/**
	 * Reads and trims both fields, then sends the registration only when CommonUtil.checkFormat
	 * accepts them.
	 */
	private void register() {
		String userName = mEtUserName.getText().toString().trim();
		String password = mEtPassword.getText().toString().trim();
		// 取当前毫秒时间戳的前10位，即秒级时间戳
		final String time = (System.currentTimeMillis()+"").substring(0,10);
		// When validation fails, no request is sent from here.
		boolean validatePass = CommonUtil.checkFormat(getActivity(),userName, password);
				try {
					if (validatePass ) {
						// params is what is sent, and listData is what is signed. Any field added
						// to one must be added to the other with the same value, or the sign will
						// not match the sent fields.
						RequestParams params = new RequestParams();
						params.put("username", userName);
						params.put("password", password);
						//生成所需加密字段
						String device_imei = DevicesUtil.getIMEI(getActivity());
						String device_name = DevicesUtil.getPhoneModel();
						String device_version = DevicesUtil.getSysVersion();
						String uuid = DevicesUtil.getId(getActivity());
						String package_version = SpUtil.getData(getActivity(), "package_version");
						String key = SpUtil.getData(getActivity(), "sdkkey");
						// The SDK version is fixed at "1.0" in both the sent and the signed data.
						String sdk_version="1.0";
						String game = SpUtil.getData(getActivity(), "gameId");
						
						params.put("reg_type", "1");
						params.put("device_type", "2");
						params.put("device_id", device_imei);
						params.put("device_name", device_name);
						params.put("device_version", device_version);
						params.put("uuid",uuid );
						// An empty stored channel falls back to "10". The same lookup is repeated
						// for listData, so both places must keep the same default.
						params.put("channel_id", "".equals(SpUtil.getData(getActivity(), "channel"))?"10":SpUtil.getData(getActivity(), "channel"));
						params.put("package_name", GetlabelMainFace.GetTestPackage(getActivity()));
						params.put("package_version",package_version );
						params.put("sdk_version", sdk_version);
						params.put("game_id",game );
					
						params.put("time",time);
						ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
						listData.add(new BasicNameValuePair("reg_type","1"));
						listData.add(new BasicNameValuePair("device_type","2"));
						listData.add(new BasicNameValuePair("username", userName));
						listData.add(new BasicNameValuePair("password", password));
						listData.add(new BasicNameValuePair("device_id", device_imei));
						listData.add(new BasicNameValuePair("device_name", device_name));
						listData.add(new BasicNameValuePair("device_version", device_version));
						listData.add(new BasicNameValuePair("uuid", uuid));
						listData.add(new BasicNameValuePair("channel_id", "".equals(SpUtil.getData(getActivity(), "channel"))?"10":SpUtil.getData(getActivity(), "channel")));
						listData.add(new BasicNameValuePair("package_name", GetlabelMainFace.GetTestPackage(getActivity())));
						listData.add(new BasicNameValuePair("package_version", package_version));
						listData.add(new BasicNameValuePair("sdk_version", sdk_version));
						listData.add(new BasicNameValuePair("game_id", game));
						listData.add(new BasicNameValuePair("time",time));
					
						// 加密
						params.put("sign", MD5.getMD5(key+HashMapUtil.sort(listData)));
						// The sign is the MD5 of the stored sdkkey followed by the
						// HashMapUtil.sort output of listData; the key itself is never sent.
						L.e("register", "-----");
						
						// Posts with a "registering" progress display, and the reply is parsed
						// into a LoginResponse.
						JHttpClient.post(getActivity(), Constant.REGISTER, params, LoginResponse.class, new ProgressDataCallback<LoginResponse>(
								new DefaultHttpProgress(getActivity(), "正在注册...")) {
							public void onSuccess(int statusCode,
									Header[] headers, LoginResponse data) {
								// Only a state equal to Constant.SUCCESS counts as a registration;
								// any other state shows the server's msg.
								if(data.getState().equals(Constant.SUCCESS)){
									// getResources needs the fragment attached. When it is
									// attached, the menu is placed at half the screen height, for
									// example 1920 gives 960; otherwise a fixed 250 is used.
									if(isAdded()){
										int mScreenHeight = getResources()
												.getDisplayMetrics().heightPixels;
										FloatMenuManager fm = FloatMenuManager
												.getInstance();
										fm.showFloatMenu(getActivity(), 0,
												mScreenHeight / 2,
												data.getData().getSdk_token(),
												data.getData().getUid());
									}else{
										FloatMenuManager fm = FloatMenuManager
												.getInstance();
										fm.showFloatMenu(getActivity(), 0, 250,
												data.getData().getSdk_token(),
												data.getData().getUid());
									}
									// Saves uid and token so later SDK calls can read them from
									// SpUtil.
									SpUtil.setData(getActivity(), "uid", data.getData().getUid());
									SpUtil.setData(getActivity(), "token", data.getData().getSdk_token());
									// 注册程功
									CommonUtil.showMessage(getActivity(),
											"注册成功");
									// A new account starts with the phone and auth flags cleared.
									SharedPreferenceUtil.savePreference(getActivity(),	"phone", false);
									SharedPreferenceUtil.savePreference(getActivity(), "auth", false);
									// Taken before finish() so the decor view still has its size.
									screenShotView(getActivity().getWindow().getDecorView());

									// With no callback set, the game is not notified and only a
									// toast is shown.
									if (mCallback != null) {
										
										mCallback.onSuccess(HJSDKStatusCode.SUCCESS, data);
									}else {
										CommonUtil.showMessage(getActivity(), "mCallback为空");
									}
									// 保存用户名与密码
								
									mLastRegisterAccount = new Account(userName, password);
									// The stored loginfile value tells saveLoginAccount where the
									// saved credentials go.
									String file=SpUtil.getData(getActivity(), "loginfile");
									CommonUtil.saveLoginAccount(getActivity(),
											userName, password,file);
									// The activity is finished first, and then the login dialog is
									// told login is done.
									getActivity().finish();
									monLoginDialog.onLoggedIn();
								}else{
									CommonUtil.showMessage(getActivity(), data.getMsg());
								}
							};
						});
					}
				} catch (Exception e) {
					// Catches only exceptions thrown while building or posting the request, not
					// those thrown later inside the async success handler.
					e.printStackTrace();
					CommonUtil.showMessage(getActivity(), "数据解析失败");
				}
	
	}                                                                                             

	@Override
	protected void findViewById() {
		// Looks up views by resource name; setListener uses these fields, so this must run before
		// it.
		mEtUserName = (EditText) findViewById("et_register_username");
		mEtPassword = (EditText) findViewById("et_register_password");
		mBtnRegister = (Button) findViewById("btn_register_register");
		mTxtBackLogin = (TextView) findViewById("txt_login_phone");
		mAgreement=(TextView) findViewById("txt_register_jq_protocol");
		check_box=(CheckBox) findViewById("check_box");
	}

	@Override
	protected void loadViewLayout() {
		// Uses the hj_register layout, looked up by name.
		setContentView("hj_register");
	}

	@Override
	protected void setListener() {
		mBtnRegister.setOnClickListener(this);
		mTxtBackLogin.setOnClickListener(this);
		check_box.setOnClickListener(this);
		mAgreement.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		 // Takes the first ten digits of the millisecond clock, i.e. seconds for a 13-digit value.
		 // It is signed together with game_id using the same key and MD5 scheme as register().
		 String	time=(System.currentTimeMillis()+"").substring(0,10);// System.currentTimeMillis()当前系统时间，毫秒
		//传递参数
		RequestParams params = new RequestParams();
		//产生sign
		String	key=SpUtil.getData(getActivity(), "sdkkey");
		String	game=SpUtil.getData(getActivity(), "gameId");
		Log.e("msg", "-----"+game);
		params.put("game_id", game);
		params.put("time", time);
		ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
		listData.add(new BasicNameValuePair("game_id", game));
		listData.add(new BasicNameValuePair("time",time));
		// 加密
		params.put("sign", MD5.getMD5(key+HashMapUtil.sort(listData)));
		
		// Asks the server for a suggested username and password and receives the raw response
		// string.
		JHttpClient.post(getActivity(), Constant.REGISTER_PASSWORD, params,
				String.class, new DataCallback<String>() {
					
					@Override
					public void onFinish() {
						
					}

					@Override
					public void onStart() {
						
					}
					
					// On failure nothing is shown, and the fields keep their layout values.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Exception exception) {
						
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						if (data!=null) {
							try {
								// The reply's data field is itself parsed as JSON. A missing state
								// or data field throws, which is caught and logged.
								JSONObject js=new JSONObject(data);
								if(js.getString("state").equals(Constant.SUCCESS)){
									String datas=js.getString("data");
									JSONObject jsonObject=new JSONObject(datas);
									// optString gives an empty string for a missing key, so a
									// reply without credentials clears the fields.
									String username=jsonObject.optString("username");
									String password=jsonObject.optString("password");
									mEtUserName.setText(username);
									mEtPassword.setText(password);
								}else{
									
									Log.e("msg", data);
								}
							}catch (Exception e) {
								L.e("error", "------");
							}
							
						}
					}
				});
		
		
	}

	
	/**
	 * 截屏
	 */
	private void screenShotView(View view){
		// Draws the view into an ARGB_8888 bitmap the size of the view's current width and height.
		Bitmap temBitmap=Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(temBitmap);
		 view.draw(canvas);
		// Saved under the app's internal files directory in HJGAME/ScreenImage, which is created
		// if missing.
		String SavePath=getActivity().getFilesDir()+"/HJGAME/ScreenImage";// 只有本应用可读
		try {
			File path=new File(SavePath);
			// Named by the second-level timestamp, so two shots in the same second write to the
			// same file.
			String filepath=SavePath+"/"+getFileName()+".png";
			File file=new File(filepath);
			if (!path.exists()) {
				path.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fos=new FileOutputStream(file);
			if (fos!=null) {
				try {
					// PNG is lossless, so Android ignores the quality value 90.
					temBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
					fos.flush();
				} finally {
					fos.close();
				}
				Toast.makeText(getActivity(), "截屏文件已保存", Toast.LENGTH_LONG).show();
				// Broadcasts a media scan for the saved file and shows a toast after the stream is
				// closed.
				Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri=Uri.fromFile(file);
				intent.setData(uri);
				getActivity().sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads the external storage root only when its state is MEDIA_MOUNTED.
	 */
	private String getSDCardPath(){
		File sdcardDir=null;
		boolean sdcardExist=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			sdcardDir=Environment.getExternalStorageDirectory();
		}
		return sdcardDir.toString();
		
	}
	/**
	 * 获取当前日期（年月日时分秒）
	 */
	public  static String getFileName() {
		return getCharacterAndNumber();
	}

	/**
	 * 按年月日时分秒的顺序生成字符串
	 */
	public static String getCharacterAndNumber() {
		// Formats the current time in the device's default time zone as 14 digits with no
		// separators, so string order matches time order.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}
	
	/**
	 * This screen reads no extra arguments.
	 */
	@Override
	protected void getExtraParams() {
	}

	/**
	 * Adds no cleanup beyond the base class.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
