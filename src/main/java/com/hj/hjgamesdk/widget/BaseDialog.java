package com.hj.hjgamesdk.widget;

import android.content.Context;

/**
 * Base of the SDK dialogs, as HideBaseDialog: the hooks run in onCreate, so subclasses may set fields after super().
 */
public abstract class BaseDialog extends HideBaseDialog {

	public BaseDialog(Context context, float scale) {
		super(context, scale);
	}

	public BaseDialog(Context context, boolean matchParent) {
		super(context, matchParent);
	}
}
