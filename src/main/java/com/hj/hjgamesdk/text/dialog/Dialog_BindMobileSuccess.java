/*
 * Dialog fragment shown after a phone is bound: it displays the stored number and offers two close
 * controls. GetDate and DialogStatue fill statics shared by every instance. phone must be set
 * before the view is built, because findViewById copies it into the text view only once. Closing
 * through btn_back reports state 2 to the listener, and closing through back reports 3.
 */
package com.hj.hjgamesdk.text.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.util.ResourceUtil;

public class Dialog_BindMobileSuccess extends BaseDialogFragment implements View.OnClickListener {
	private static String token;
	private static String uid;
	private static String phone;
	private static OnHindDialog monhinddialog;
	private LinearLayout btn;
	private ImageView back;
	private TextView txt_phone_number;
	private Account mLastLoginAccount;

	public static void GetDate(String mtokens, String muids,String phone_number) {
		token = mtokens;
		uid = muids;
		phone = phone_number;
	}

	public static void DialogStatue(OnHindDialog onhinddialog) {
		monhinddialog = onhinddialog;
	}

	@Override
	protected void findViewById() {
		txt_phone_number = (TextView) findViewById(ResourceUtil.getId(
				getActivity(), "txt_phone_number"));
		back = (ImageView) findViewById(ResourceUtil.getId(getActivity(),
				"back"));
		btn = (LinearLayout) findViewById(ResourceUtil.getId(getActivity(),
				"btn_back"));
		btn.setOnClickListener(this);
		back.setOnClickListener(this);
		// Set once during view setup; a later GetDate call does not change a dialog that is
		// already showing.
		txt_phone_number.setText(phone);
	}

	@Override
	protected void InitOnClick() {

	}

	@Override
	protected void loadViewLayout() {
		setContentView(ResourceUtil.getLayoutId(getActivity(),
				"hj_bind_phone_success"));

	}

	@Override
	protected void InitDate() {

	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by resource name, so these must match the lookups in findViewById.
		if (v.getId() == ResourceUtil.getId(getActivity(), "btn_back")) {
			monhinddialog.onDialogState(2);
			dismiss();
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "back")) {
			monhinddialog.onDialogState(3);
			dismiss();
		}
	}

}
