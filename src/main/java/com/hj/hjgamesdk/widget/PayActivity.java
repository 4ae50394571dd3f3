/*
 * Runs a payment inside a WebView. It reads the order fields from the launching Intent, posts them
 * Base64-encoded as a pre-order request to the hosted payment page, and sends the page's app links
 * on to Alipay, WeChat or QQ through VIEW intents. The page can call back through the object
 * exposed as "androidPayJSPlug": backGame closes the activity, and wxPay and qqPay report whether
 * that client is installed. getExtraParams must run before processLogic, because processLogic
 * reads the order fields and the context set there.
 */
package com.hj.hjgamesdk.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.ui.AcBaseActivity;
import com.hj.hjgamesdk.util.Base64;

import java.util.List;

import org.apache.http.util.EncodingUtils;

/**
 * 支付页面，使用WebView实现，加载了托管于服务器上的支付页面<br/>
 * 然后调用手机上的第三方程序（支付宝、微信或者手机QQ）进行支付。
 */
public class PayActivity extends AcBaseActivity {

	private WebView mWebView;
	private RequestParams mParams;
	private Activity context;
	
	private String uid,
				   game_id,
				   package_name,
				   package_version,
				   server_id,
				   role_id,
				   role_name,
				   role_level,
				   cp_order_num,
				   total_fee,
				   ext,
				   appstore_id;
	private TextView mTxtClose;
	
	/**
	 * Message 1 finishes the activity. backGame posts that message from the JavaScript thread, so
	 * finish runs on this handler's thread instead.
	 */
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				finish();
				break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void findViewById() {
		mWebView = (WebView) findViewById("jq_yibaopay_webview");
		mTxtClose = (TextView) findViewById("txt_pay_close");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_pay_dialog");	
	}
	
	@Override
	protected void processLogic() {
		mParams = new RequestParams();
		mParams.put("uid", uid);
		mParams.put("game_id", game_id);
		mParams.put("package_name", package_name);
		mParams.put("package_version", package_version);
		mParams.put("server_id", server_id);
		mParams.put("role_id", role_id);
		mParams.put("role_name", role_name);
		mParams.put("role_level", role_level);
		mParams.put("cp_order_num", cp_order_num);
		mParams.put("total_fee", total_fee);
		mParams.put("ext", ext);
		mParams.put("appstore_id", appstore_id);
		// All order fields become one parameter string. Its bytes are Base64-encoded and sent as
		// the single form field "data".
		String postData = mParams.getParamString().trim();
		byte[] data = postData.getBytes();
		postData = "data=" + Base64.encode(data);
		mWebView.postUrl("https://pay.sdkvendor.example/?ct=pay&ac=preOrder", EncodingUtils.getBytes(postData, "base64"));
		// JavaScript is turned on and the bridge is registered under the name the page script
		// uses.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new HjJavaScriptInterface(context), "androidPayJSPlug");
		mWebView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Alipay links go straight to the Alipay app. If no app can take the link, a toast
				// offers the web version, and true keeps the WebView from loading the link.
				if (url.startsWith("alipays:") || url.startsWith("alipay")) {
		            try {
		                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
		            }
		            catch (Exception e) {
		            	Toast.makeText(context, "未安装支付宝，请点击继续支付使用网页版支付", Toast.LENGTH_SHORT).show();
		            }
		            return true;
		        }
				
				// WeChat pay links open the WeChat app, and a toast appears if it cannot be
				// launched.
				if (url.startsWith("weixin://wap/pay?")) {
		            try {
		            	Intent intent = new Intent();
		            	intent.setAction(Intent.ACTION_VIEW);
		            	intent.setData(Uri.parse(url));
		                context.startActivity(intent);
		            }
		            catch (Exception e) {
		                // 处理错误
		                e.printStackTrace();
		                if(url.startsWith("weixin://")) {
		                	Toast.makeText(context, "未安装微信，请选择其他支付方式", Toast.LENGTH_SHORT).show();
		                }
		            }
		        }
				
				// QQ links open the QQ client, and a toast appears if it cannot be launched.
				if(url.startsWith("mqqapi://")){
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						if(url.startsWith("mqqapi://")) {
		                	Toast.makeText(context, "未安装手机QQ，请选择其他支付方式", Toast.LENGTH_SHORT).show();
		                }
					}
				}

				// Web links, http and https, are loaded by hand in the same WebView.
				if (url.startsWith("http") || url.startsWith("https")) {
				view.loadUrl(url);
			}
				
				// True is returned for every URL, so the WebView never loads one on its own. A
				// link matching none of the prefixes above is dropped.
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

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 证书校验失败时不继续加载
				handler.cancel();
			}
			
		});
	}

	@Override
	protected void setListener() {
		mTxtClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void getExtraParams() {
		// The activity is kept as context for the WebViewClient, the JavaScript bridge and the
		// dialogs.
		context = this;
		Intent intent = getIntent();
		uid = intent.getStringExtra("uid");
		game_id = intent.getStringExtra("game_id");
		package_name = intent.getStringExtra("package_name");
		package_version = intent.getStringExtra("package_version");
		server_id = intent.getStringExtra("server_id");
		role_id = intent.getStringExtra("role_id");
		role_name = intent.getStringExtra("role_name");
		role_level = intent.getStringExtra("role_level");
		cp_order_num = intent.getStringExtra("cp_order_num");
		total_fee = intent.getStringExtra("total_fee");
		ext = intent.getStringExtra("ext");
		appstore_id = intent.getStringExtra("appstore_id");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;  
		// Back steps through the payment page's history first. Only when there is no history does
		// the default handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {  
			mWebView.goBack();  
	    } else {  
	        ret = super.onKeyDown(keyCode, event);  
	    } 
		return ret;
	}  

	final class HjJavaScriptInterface {

		HjJavaScriptInterface(Context c) {
		}

		@JavascriptInterface
		public void backGame() {
			// Closing goes through mHandler instead of calling finish from the JavaScript thread.
			mHandler.sendEmptyMessage(1);
		}

		@JavascriptInterface
		public boolean wxPay(){
			// Returns true when WeChat is installed. Otherwise it shows a toast and returns false,
			// so the page can react.
			if (isWeixinAvilible(context)) {
				return true;
			}else {
				Toast.makeText(context, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		@JavascriptInterface
		public boolean qqPay(){
			if (isQQClientAvailable(context)) {
				return true;
			}else {
				Toast.makeText(context, "您还没有安装qq，请先安装qq客户端", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
	}  
	/**
	 * Shows a confirmation dialog on the first Back key down, ignoring key-up and repeat events.
	 * It returns true, so every key event it receives is consumed.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() != KeyEvent.ACTION_UP
					&& event.getRepeatCount() == 0) {
				final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
				alertDialog.setTitle("退出支付");
				alertDialog.setMessage("是否真的要退出当前支付？");
				alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {

							}
						});
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "退出",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								alertDialog.dismiss();
							}
						});
				alertDialog.show();
			}
			return true;
		}
	};

	//判断qq是否可用
	public static boolean isQQClientAvailable(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
					return true;
				}
			}
		}

		return false;
	}
	//判断微信是否可用
	public static boolean isWeixinAvilible(Context context) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}

		return false;
	}

}
