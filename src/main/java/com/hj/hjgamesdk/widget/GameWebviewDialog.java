package com.hj.hjgamesdk.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.hj.hjgamesdk.entity.Entrydata;
import com.hj.hjgamesdk.entity.PayInfo;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.sdk.HJCallback;
import com.hj.hjgamesdk.sdk.HJGameSDK;
import com.hj.hjgamesdk.util.AndroidBug5497Workaround;
import com.hj.hjgamesdk.util.URLUtil;

/**
 * 游戏内嵌网页
 */
public class GameWebviewDialog extends BaseDialog {
	private Activity mActivity;
	private HJGameSDK.LogoutListener mGameListener;// 打开前的注销监听，关闭时还原
	private WebView mWebView;
	private TextView mTxtClose;
	private String code;// 授权码
	private String Url;

	public GameWebviewDialog(Activity activity, String url) {
		super(activity, true);
		this.Url = url;
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {

	}

	private long exitTime = 0;

	@Override
	protected void findViewById() {
		mWebView = (WebView) findViewById("game_webview");
		mTxtClose = (TextView) findViewById("txt_game_close");
		// Saved before setOnLogoutListener is called, so onStop can hand the earlier listener
		// back.
		mGameListener = HJGameSDK.listener;
		HJGameSDK.defaultSDK().setOnLogoutListener(new HJGameSDK.LogoutListener() {
			@Override
			public void onLogout() {
				// A logout while the dialog is open does not close it. It runs register again and,
				// on success, reports the state, message and code to the page's loginRespond.
				HJGameSDK.defaultSDK().register(HJGameSDK.defaultSDK().getContext(),new HJCallback<LoginResponse>() {
							@Override
							public void onSuccess(int status, LoginResponse data) {
								code = data.getData().getCode();
								String state = data.getState();
								String msg = data.getMsg();
								// The three values are placed between single quotes in a
								// javascript: URL, so the page receives them as three string
								// arguments.
								mWebView.loadUrl("javascript:loginRespond('"
										+ state + "','" + msg + "','" + code
										+ "')");
							}

							@Override
							public void onFailure() {

							}
						});
			}
		});
	}

	@Override
	protected void onStop() {
		// Restores the listener saved in findViewById before the dialog stops.
		HJGameSDK.defaultSDK().setOnLogoutListener(mGameListener);
		super.onStop();
	}

	@Override
	protected void processLogic() {
		mWebView.loadUrl(Url);
		mWebView.getSettings().setJavaScriptEnabled(true);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The flags are toggled, so this call hides the system bars only if they were showing when
		// the page began loading.
		toggleHideyBar();
	}

	/**
	 * Toggles rather than sets: each flag the running API level supports is XOR-ed into the decor
	 * view's current bits. For example, on API 18 or later with none of the three flags set, it
	 * sets HIDE_NAVIGATION, FULLSCREEN and IMMERSIVE_STICKY, and a second call clears all three.
	 * On API 14 or 15 only the navigation flag flips.
	 */
	public void toggleHideyBar() {

		// The UI options currently enabled are represented by a bitfield.
		// getSystemUiVisibility() gives us that bitfield.
		int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
		int newUiOptions = uiOptions;
		// This result only chooses the log message; the flags below are flipped the same way
		// either way.
		boolean isImmersiveModeEnabled = ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);
		if (isImmersiveModeEnabled) {
			Log.e("TAG", "Turning immersive mode mode off. ");
		} else {
			Log.e("TAG", "Turning immersive mode mode on.");
		}

		// Navigation bar hiding: Backwards compatible to ICS.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}

		// Status bar hiding: Backwards compatible to Jellybean
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}

		// Sticky immersive mode. This flag doesn't do anything by itself, it
		// only augments the behavior of HIDE_NAVIGATION and FLAG_FULLSCREEN;
		// all three flags are toggled together.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}

		getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
	}

	/**
	 * Sets rather than toggles. The layout flags lay content out as if the bars were absent.
	 * KitKat and later also hide navigation with sticky immersive mode, API 16 to 18 hide only the
	 * status bar, and below API 16 nothing changes.
	 */
	@SuppressLint("NewApi")
	public void onHide() {

		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_FULLSCREEN;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(uiOptions
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(uiOptions);
		}
	}

	@Override
	protected void setListener() {
		mTxtClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("hjsdkapi://login")) {// 授权登陆
					try {
						// Same register-and-report flow as the logout listener: on success the
						// authorization code is kept in code and sent to loginRespond.
						HJGameSDK.defaultSDK().register(
								HJGameSDK.defaultSDK().getContext(),
								new HJCallback<LoginResponse>() {
									@Override
									public void onSuccess(int status,
											LoginResponse data) {
										code = data.getData().getCode();
										String state = data.getState();
										String msg = data.getMsg();
										mWebView.loadUrl("javascript:loginRespond('"
												+ state
												+ "','"
												+ msg
												+ "','" + code + "')");
									}

									@Override
									public void onFailure() {

									}
								});
					} catch (Exception e) {
						Toast.makeText(getContext(),"",
								Toast.LENGTH_SHORT).show();
						Log.e("Exception", e + "");
					}
				} else if (url.startsWith("hjsdkapi://logout")) {// 注销
					try {
						if (HJGameSDK.listener != null) {
							// Calls the listener the SDK holds at this moment, which need not be
							// mGameListener. When it is null, nothing happens.
							HJGameSDK.listener.onLogout();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if (url.startsWith("hjsdkapi://float")) {// 悬浮窗
					try {
						// uid and token are read from the command URL by name and passed to fLoat
						// as uid then token, with the host activity rather than the dialog
						// context.
						String uid = URLUtil.getValueByName(url, "uid");
						String token = URLUtil.getValueByName(url, "token");
						HJGameSDK.defaultSDK().fLoat(mActivity, uid, token);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (url.startsWith("hjsdkapi://role")) {// 角色上传
					try {
						String uid = URLUtil.getValueByName(url, "uid");
						String server_id = URLUtil.getValueByName(url,
								"server_id");
						String server_name = URLUtil.getValueByName(url,
								"server_name");
						String role_id = URLUtil
								.getValueByName(url, "role_id");
						String role_name = URLUtil.getValueByName(url,
								"role_name");
						String role_level = URLUtil.getValueByName(url,
								"role_level");
						String update_time = URLUtil.getValueByName(url,
								"update_time");
						// Every value is copied as an unchanged string into an Entrydata for
						// enterdata.
						Entrydata data = new Entrydata();
						data.setUid(uid);
						data.setServer_id(server_id);
						data.setServer_name(server_name);
						data.setRole_id(role_id);
						data.setRole_name(role_name);
						data.setRole_level(role_level);
						data.setUpdate_time(update_time);
						HJGameSDK.defaultSDK().enterdata(getContext(), data);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (url.startsWith("hjsdkapi://pay")) {// 支付
					try {
						String uid = URLUtil.getValueByName(url, "uid");
						String server_id = URLUtil.getValueByName(url,
								"server_id");
						String role_id = URLUtil
								.getValueByName(url, "role_id");
						String role_name = URLUtil.getValueByName(url,
								"role_name");
						String role_level = URLUtil.getValueByName(url,
								"role_level");
						String cp_order_num = URLUtil.getValueByName(url,
								"cp_order_num");
						String total_fee = URLUtil.getValueByName(url,
								"total_fee");
						String ext = URLUtil.getValueByName(url, "ext");
						String appstore_id = URLUtil.getValueByName(url,
								"appstore_id");
						// total_fee stays a string; no conversion happens here before pay receives
						// these fields.
						PayInfo info = new PayInfo();
						info.setUid(uid);
						info.setServer_id(server_id);
						info.setRole_id(role_id);
						info.setRole_name(role_name);
						info.setRole_level(role_level);
						info.setTotal_fee(total_fee);
						info.setExt(ext);
						info.setCp_order_num(cp_order_num);
						info.setAppstore_id(appstore_id);
						HJGameSDK.defaultSDK().pay(getContext(),  info);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Runs after the command branches, for every URL. Only http or https addresses are
				// loaded, in this same WebView. Because true is always returned, the WebView never
				// loads any other scheme itself.
				if (url.startsWith("http") || url.startsWith("https")) {
					mWebView.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_webview_game");
		AndroidBug5497Workaround.assistActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * A message whose what is 1 dismisses the dialog; other values are ignored.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					dismiss();
			}
		}
	};
}
