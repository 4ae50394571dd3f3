/*
 * Callback through which dialogs report an integer state code on closing.
 */
package com.hj.hjgamesdk.text.dialog;

public interface OnHindDialog {

	void onDialogState(int state);

}
