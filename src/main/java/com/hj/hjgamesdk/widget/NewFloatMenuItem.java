/*
 * Builds one item of the floating menu as a popup, using the left or right layout according to the
 * direction passed in. Its single clickable entry is the account text. Tapping it hands the token
 * and uid to Dialog_Account, shows that dialog on the Activity that created this item, and runs
 * the base class dismissal animation.
 */
package com.hj.hjgamesdk.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hj.hjgamesdk.text.dialog.Dialog_Account;
import com.hj.hjgamesdk.util.ResourceUtil;

public class NewFloatMenuItem extends BasePopupWindow {

	/**
	 * RIGHT and LEFT are the direction values that loadViewLayout compares against.
	 */
	public static final int RIGHT = 101;
	public static final int LEFT = 102;
	public static final int ACCOUNT_MANAGER = 0;
	public static final int GAME_SERVICE = 1;
	public static final int MORE_GAME = 2;
	public static final int HIDE_ICON = 3;
	public static final int FLOAT_MENU_LAYOUT = 4;
	/**
	 * The Activity this menu was made for; the account dialog is shown on it.
	 */
	private Activity mactivity;
	private TextView mTxtAccount;

	private String token;
	private String uid;

	public NewFloatMenuItem(Activity context,
			int direction, int width,String token,String uid) {
		super(context, direction, width);
		this.token = token;
		this.uid = uid;
		mactivity = context;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(mContext, "txt_floatmenu_account")) {
			final Dialog_Account accountDialog=new Dialog_Account();
			// The token and uid are handed over through the static GetDate before the dialog is
			// shown.
			Dialog_Account.GetDate(token,uid);
			accountDialog.show(mactivity.getFragmentManager(), "");
			hideAnimation();
			hideAnimation();
		}
	}

	@Override
	public void loadViewLayout() {
		// Only RIGHT and LEFT select a layout. Any other direction sets no content view here.
		if (mDirection == RIGHT) {
			setContentView("hj_floatmenu_right_item");
		} else if (mDirection == LEFT){
			setContentView("hj_floatmenu_left_item");
		}
	}

	@Override
	public void findViewById() {
		mTxtAccount = (TextView) findViewById("txt_floatmenu_account");
	}

	@Override
	public void setListener() {
		mTxtAccount.setOnClickListener(this);
	}

	@Override
	public void processLogic() {

	}

	/**
	 * Delegates to the base class dismissal animation.
	 */
	public void hideAnimation() {
		dismissAnimation();
	}
}
