/*
 * Dialog that shows a result message passed in by the caller, such as ModifyPasswordDialog's
 * success text, and closes when its back image is tapped. The text is kept from construction and
 * written into the layout's text view when processLogic runs.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.hjgamesdk.util.ResourceUtil;

public class HJSafetyResult extends BaseDialog {

    private String resultText;
    private TextView tv_result;
    private ImageView back;

	public HJSafetyResult(Context context, String resultText) {
		super(context, true);
        this.resultText = resultText;
	}

	@Override
	protected void findViewById() {
        tv_result = (TextView) findViewById("cs_bind_text");
        back = (ImageView) findViewById("img_result_back");
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_safety_result");
	}

	@Override
	protected void processLogic() {
        tv_result.setText(resultText);
	}

	@Override
	protected void setListener() {
        back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        // Only the back image has a listener, so no other id reaches here.
        if (v.getId() == ResourceUtil.getId(getContext(), "img_result_back")) {
            dismiss();
        }
	}

}
