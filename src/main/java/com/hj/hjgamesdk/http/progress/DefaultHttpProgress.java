/*
 * The non-cancellable ProgressDialog is created on the first show and reused afterwards, so
 * repeated show and dismiss pairs work on one dialog.
 */
package com.hj.hjgamesdk.http.progress;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Wait indicator with a message, shown while a request runs.
 */
public class DefaultHttpProgress {

	private Context mContext;
	private String mMessage;
	private ProgressDialog mDialog;

	public DefaultHttpProgress(Context context, String message) {
		mContext = context;
		mMessage = message;
	}

	public Context getContext() {
		return mContext;
	}

	public void show() {
		if (mDialog == null) {
			mDialog = new ProgressDialog(mContext);
			mDialog.setMessage(mMessage);
			mDialog.setCancelable(false);
		}
		mDialog.show();
	}

	public void dismiss() {
		// Calling dismiss before any show, or twice, does nothing.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
