/*
 * Dialog that shows the hj_toast_success layout. On a click it closes itself and then passes the
 * clicked view to the listener given at construction.
 */
package com.hj.hjgamesdk.text.dialog;

import android.content.Context;
import android.view.View;

import com.hj.hjgamesdk.account.OnDialogListener;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.widget.BaseDialog;

public class Toast_SuccessDialog extends BaseDialog {

	private OnDialogListener DialogListener;

	public Toast_SuccessDialog(Context context,
			OnDialogListener customDialogListener) {
		super(context, 1.0F);

		DialogListener = customDialogListener;

	}

	@Override
	public void onClick(View v) {
		dismiss();
		// The dialog is dismissed before the listener runs. The listener is not null-checked, so
		// it must be set when the dialog is built.
		DialogListener.onImageClick(v);

	}

	@Override
	protected void loadLayout() {
		setContentView(ResourceUtil.getLayoutId(getContext(), "hj_toast_success"));

	}

	/**
	 * These hooks are empty because the layout needs no view lookups, listeners or extra logic.
	 */
	@Override
	protected void findViewById() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic() {

	}

}
