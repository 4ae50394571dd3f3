/*
 * An activity that shows a local HTML asset in a WebView and closes when its close text is tapped.
 */
package com.hj.hjgamesdk.widget;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.hj.hjgamesdk.ui.AcBaseActivity;

/**
 * 用户协议: shows the agreement page shipped in assets.
 */
public class AgreementWebView extends AcBaseActivity {

	private WebView mWebView;
	private TextView mTxtClose;

	@Override
	public void onClick(View v) {
		// Only the close view has this listener, so any click here finishes the activity.
		finish();
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_webview_agreement");
	}

	@Override
	protected void findViewById() {
		mWebView = (WebView) findViewById("agreement_webview");
		mTxtClose = (TextView) findViewById("txt_agreement_close");
	}

	@Override
	protected void setListener() {
		mTxtClose.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mWebView.loadUrl("file:///android_asset/hj_agreement.html");
	}

	@Override
	protected void getExtraParams() {
	}
}
