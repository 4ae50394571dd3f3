package com.hj.hjgamesdk.http.work;

import org.apache.http.Header;

import android.widget.Toast;

import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;

/**
 * DataCallback that shows a wait indicator while the request runs and tells the user when it fails.
 */
public abstract class ProgressDataCallback<T> implements DataCallback<T> {

	private DefaultHttpProgress mProgress;

	public ProgressDataCallback(DefaultHttpProgress progress) {
		mProgress = progress;
	}

	@Override
	public void onStart() {
		mProgress.show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Exception e) {
		Toast.makeText(mProgress.getContext(), "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		mProgress.dismiss();
	}
}
