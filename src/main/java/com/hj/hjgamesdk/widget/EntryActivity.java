/*
 * A BaseDialog built with ratio 1 that shows the code string passed to its constructor in a text
 * view and closes when its return image is tapped.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.hjgamesdk.util.ResourceUtil;

public class EntryActivity extends BaseDialog {
    private TextView paycode;
    private ImageView back;

    private String code;

    public EntryActivity(Context context, String code){
        super(context, 1f);
        // Only stored here; processLogic copies it into paycode, so findViewById must have bound
        // that view first.
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // The return image is the only view given this listener, so this is the only branch.
        if (v.getId() == ResourceUtil.getId(getContext(), "tv_return")) {
          dismiss();
        }
    }

    @Override
    protected void findViewById() {
        paycode = (TextView) findViewById("tv_pay_success");
        back = (ImageView) findViewById("tv_return");

    }

    @Override
    protected void processLogic() {
        paycode.setText(code);
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(this);

    }

    @Override
    protected void loadLayout() {
        setContentView("cs_activity_pay_success");
    }
}
