package com.hj.hjgamesdk.text.dialog;

public interface OnLoginDialog {
	void His();

}
