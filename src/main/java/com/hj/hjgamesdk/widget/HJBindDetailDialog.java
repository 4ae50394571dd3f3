/*
 * Shows a bound-account detail screen. The number, message and server strings given to the
 * constructor fill three labels, and the back label or back button closes the dialog.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hj.hjgamesdk.util.ResourceUtil;

public class HJBindDetailDialog extends BaseDialog {
	private TextView mTvnumber, mTvname;
	private String code, text, server;
	private Button mBtback;
	private TextView back, mText, mServer;

	public HJBindDetailDialog(Context context, String code, String text,
			String server) {
		super(context, true);
		this.code = code;
		this.text = text;
		this.server = server;
	}

	@Override
	public void onClick(View v) {
		// View ids are resolved by resource name on each click, so these names must match the ids
		// in hj_bind_details.
		if (v.getId() == ResourceUtil.getId(getContext(),
				"img_bind_details_back")) {
			dismiss();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "btn_back")) {
			dismiss();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "cs_server")) {
			
		}
	}

	@Override
	protected void findViewById() {
		mTvnumber = (TextView) findViewById("tv_bind_number");
		mTvname = (TextView) findViewById("tv_username");
		mBtback = (Button) findViewById("btn_back");
		back = (TextView) findViewById("img_bind_details_back");
		mText = (TextView) findViewById("bind_textview");
		mServer = (TextView) findViewById("cs_server");
	}

	@Override
	protected void processLogic() {
		mTvnumber.setText(code);
		mText.setText(text);
		mServer.setText(server);
		// Underlines the server label, which setListener also registers for clicks.
		mServer.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	protected void setListener() {
		mBtback.setOnClickListener(this);
		back.setOnClickListener(this);
		mServer.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_bind_details");
	}

}
