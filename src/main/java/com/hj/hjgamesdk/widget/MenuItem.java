/*
 * PopupWindow subclass whose click handler does nothing for any view.
 */
package com.hj.hjgamesdk.widget;

import android.view.View;
import android.widget.PopupWindow;

public class MenuItem extends PopupWindow implements View.OnClickListener {

	@Override
	public void onClick(View v) {

	}

}
