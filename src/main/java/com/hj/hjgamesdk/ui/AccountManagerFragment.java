/*
 * Account-management fragment built on BaseFragment, with rows for changing the password and
 * binding a phone, plus a logout button. Clicks are matched by ids resolved from resource names.
 * Change password opens ModifyPasswordDialog; logout notifies the game, hides the SDK overlays,
 * broadcasts a logout action and closes the host activity.
 */
package com.hj.hjgamesdk.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.hj.hjgamesdk.sdk.HJGameSDK;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.WindowUtils;
import com.hj.hjgamesdk.widget.FloatMenuManager;
import com.hj.hjgamesdk.widget.ModifyPasswordDialog;

public class AccountManagerFragment extends BaseFragment  {
	private RelativeLayout mRlayoutModifyPassword;
	private RelativeLayout mRlayoutBindPhone;
	private Button mBtnLoginOut;
	private AccountManagerListener accountManagerListener;


	public void setAccountManagerListener(
			AccountManagerListener amListener) {
		this.accountManagerListener = amListener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getActivity(),
				"rlayout_accountmanager_modifypassword")) {
			// Each click builds a new dialog with the host activity as its context.
			ModifyPasswordDialog modifypwd = new ModifyPasswordDialog(
					getActivity());
			modifypwd.show();
		} else if (v.getId() == ResourceUtil.getId(getActivity(),
				"rlayout_accountmanager_bindphone")) {

		} else if (v.getId() == ResourceUtil.getId(getActivity(),
				"btn_accountmanager_loginout")) {

			// The game callback is skipped when no listener is registered; the rest of the logout
			// runs either way.
			if (HJGameSDK.listener != null) {
				HJGameSDK.listener.onLogout();

			}
			FloatMenuManager.getInstance().hideFloatMenu();
			// Any receiver registered for the action "com.hj.hjgamesdk.logout" is told about the
			// logout.
			Intent intent = new Intent("com.hj.hjgamesdk.logout");
			getActivity().sendBroadcast(intent);

			WindowUtils.hidePopupWindow();
			// The host activity is finished last, after the steps above that still use it.
			getActivity().finish();
		}
	}

	@Override
	protected void findViewById() {
		// BaseFragment calls this after inflating the layout, so the names resolve inside
		// mContentView.
		mRlayoutModifyPassword = (RelativeLayout) findViewById("rlayout_accountmanager_modifypassword");
		mRlayoutBindPhone = (RelativeLayout) findViewById("rlayout_accountmanager_bindphone");
		mBtnLoginOut = (Button) findViewById("btn_accountmanager_loginout");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_fragment_account_manager");
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setListener() {
		mRlayoutModifyPassword.setOnClickListener(this);
		mRlayoutBindPhone.setOnClickListener(this);
		mBtnLoginOut.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {

	}

	public interface AccountManagerListener {
		public void onLogoutListener();
	}
}
