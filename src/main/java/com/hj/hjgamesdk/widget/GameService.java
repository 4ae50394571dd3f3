/*
 * Shows a dialog whose WebView posts the caller's RequestParams to the customer-service address
 * and then keeps all browsing inside itself. The params are stored at construction and read only
 * in processLogic. A close label dismisses the dialog, and the back key steps back through page
 * history before doing anything else.
 */
package com.hj.hjgamesdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.util.AndroidBug5497Workaround;
import com.hj.hjgamesdk.util.Constant;

import org.apache.http.util.EncodingUtils;

@SuppressLint("SetJavaScriptEnabled")
public class GameService extends BaseDialog {

	private WebView mWebView;
	private RequestParams mParams;
	private TextView mTxtClose;

	/**
	 * Instantiates a new hj service dialog.
	 * 
	 * @param context the context
	 */
	public GameService(Context context,RequestParams params) {
		super(context, true);
		mParams = params;
	}


	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void findViewById() {
		mWebView = (WebView) findViewById("jq_yibaopay_webview");
		mTxtClose = (TextView) findViewById("txt_pay_close");
		
	}

	@Override
	protected void processLogic() {
		// The page is requested by POST, with the trimmed parameter string as the request body.
		mWebView.postUrl(Constant.CUSTOMER_SERVICE,
				EncodingUtils.getBytes(mParams.getParamString().trim(), "base64"));
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        // ADJUST_RESIZE shrinks the window when the keyboard opens so page inputs stay visible,
        // and STATE_HIDDEN keeps the keyboard closed when the dialog first appears.
        getWindow().setSoftInputMode(
        		WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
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
                // Every link is loaded into this same WebView and true is returned, so navigation
                // never leaves the dialog.
                mWebView.loadUrl(url);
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
		setContentView("hj_pay_dialog");
		AndroidBug5497Workaround.assistActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pops page history first; the default key handling runs only when there is no
		// earlier page.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;  
	    }
	    return super.onKeyDown(keyCode, event);  
	}
}
