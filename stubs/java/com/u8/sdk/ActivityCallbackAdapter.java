// Stands in for the U8SDK aggregation framework class com.u8.sdk.ActivityCallbackAdapter.
package com.u8.sdk;

import android.content.Intent;

public class ActivityCallbackAdapter {

	public void onCreate() {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent newIntent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
