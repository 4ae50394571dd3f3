/*
 * An activity that shows a notice page: a title and URL from the intent extras, with a close text
 * that finishes it.
 */
package com.hj.hjgamesdk.widget;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hj.hjgamesdk.ui.AcBaseActivity;

/**
 * 广播通告: opens the notice page given by the extras "url" and "title".
 */
public class HJBroadcastWebView extends AcBaseActivity {

	private WebView mWebView;
	private TextView mTxtTitle;
	private TextView mTxtClose;
	private String url;
	private String title;

	@Override
	public void onClick(View v) {
		// Only the close view has this listener.
		finish();
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_webview_broadcast");
	}

	@Override
	protected void findViewById() {
		mWebView = (WebView) findViewById("broadcast_webview");
		mTxtTitle = (TextView) findViewById("txt_broadcast_title");
		mTxtClose = (TextView) findViewById("txt_broadcast_close");
	}

	@Override
	protected void setListener() {
		mTxtClose.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mTxtTitle.setText(title);
		// Links open inside this page.
		mWebView.setWebViewClient(new WebViewClient());
		// url is null when the intent has no "url" extra.
		mWebView.loadUrl(url);
	}

	@Override
	protected void getExtraParams() {
		// Both values come from the starting intent and are used in processLogic.
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
	}
}
