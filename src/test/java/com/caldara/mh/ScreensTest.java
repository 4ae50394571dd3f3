/*
 * Opens every screen of the SDK and the game shell in turn, the way its caller opens it, and
 * checks that a new window is on top and that it holds the expected view. The single test starts
 * the game through Client.start and keeps that activity in game, which the helpers use as context
 * and as the source of started intents. Each step goes through shows, which compares Client.top
 * before and after the opener and looks the id up with Client.find. Steps run in a fixed order
 * over windows left open, so a step may rely on the screen the one before it left, as the
 * find-password and notice steps do.
 */
package com.caldara.mh;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.hj.hjgamesdk.entity.PayInfo;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.sdk.HJGameSDK;
import com.hj.hjgamesdk.text.dialog.*;
import com.hj.hjgamesdk.ui.*;
import com.hj.hjgamesdk.util.SpUtil;
import com.hj.hjgamesdk.util.WindowUtils;
import com.hj.hjgamesdk.widget.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each screen opened as its caller opens it shows its layout on top. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Lets a step throw checked exceptions, which Runnable does not allow; started and the SDK
	 * calls in the lambdas are declared to throw.
	 */
	interface Opener {
		void open() throws Exception;
	}

	/**
	 * Set once at the top of the test; activity and started read it, so neither may run before
	 * Client.start.
	 */
	private ClientActivity game;

	/** Opens a screen; the window on top is new and shows the view of that id (any view when the layout is built in code). */
	private void shows(String id, Opener opener) throws Exception {
		// Taken before opening, so a screen that reuses the current top window fails the
		// assertNotSame below.
		View before = Client.top();
		opener.open();
		// Settling between opening and reading lets work the opener leaves queued count toward
		// what is on top.
		Client.settle();
		View top = Client.top();
		assertNotSame("no new window for " + id, before, top);
		// A null id skips the view check; those steps check the window another way, by its class
		// or its texts.
		if (id != null) {
			// Passes only when the found view lives in the top window, since its root view must be
			// that very window object.
			assertSame(id, top, Client.find(id).getRootView());
		}
	}

	/**
	 * Builds an intent to the given activity from game and reads extras as name/value pairs, e.g.
	 * ("token","tk","uid","10001") puts two string extras; an odd count reads past the end and
	 * throws.
	 */
	private Activity activity(Class<? extends Activity> type, String... extras) {
		Intent intent = new Intent(game, type);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		// setup drives the activity through create, start and resume, so its layout is attached
		// before shows reads the top window.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	private Activity started(Activity from) throws Exception {
		// Robolectric records started activities without launching them, so this takes the last
		// intent started from the given activity and builds the class it names; it needs an
		// explicit component.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	/**
	 * Gives the fragment a plain empty activity to live in and commits at once, so its view is in
	 * place when the opener returns.
	 */
	private void host(Fragment fragment) {
		Robolectric.buildActivity(Activity.class).setup().get().getFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment).commitNow();
	}

	/** The notice popup is held in statics that outlive the test. */
	@After
	public void hideNotice() {
		WindowUtils.hidePopupWindow();
	}

	@Test
	public void everyScreenShowsItsViews() throws Exception {
		game = Client.start();
		HJGameSDK sdk = HJGameSDK.defaultSDK();
		// The decor view of the game window anchors every popup shown with showAsDropDown.
		View anchor = game.getWindow().getDecorView();
		// Login dialogs, find password and its pages, popups
		shows("et_register_username", () -> sdk.login(game, null));
		// The same login call as the step above now expects the login form instead of the register
		// form; only the Swit_out value differs between the two.
		shows("et_login_username", () -> {
			SpUtil.setData(game, "Swit_out", "1");
			sdk.login(game, null);
		});
		shows("cs_lv_miltiaccount", () -> new MultiAccountPopupWindow(game, 300).showAsDropDown(anchor));
		shows("et_login_phone", () -> new HJMobileLogin(game).show());
		shows("et_mobilefindpwd_username", () -> new HJFindPwd().show(game.getFragmentManager(), ""));
		// The password-recovery dialog from the step above is still open; tapping its question
		// link switches it to the question page.
		Client.tap("cs_findpwd_questionfindpwd");
		assertTrue(Client.find("et_questionfindpwd_username").isShown());
		shows("cs_lv_selectquestion", () -> new SelectQuestionPopupWindow(game, 300).showAsDropDown(anchor));
		// Float menu, its popups, the account centre and its dialogs
		shows(null, () -> sdk.fLoat(game, "10001", "tk"));
		assertTrue(Client.top() instanceof FloatMenu);
		shows("txt_floatmenu_account", () -> new NewFloatMenuItem(game, NewFloatMenuItem.RIGHT, 200, "tk", "10001").showAsDropDown(anchor));
		shows("txt_floatmenu_account", () -> new NewFloatMenuItem(game, NewFloatMenuItem.LEFT, 200, "tk", "10001").showAsDropDown(anchor));
		shows(null, () -> new FloatMenuItem(game, FloatMenuItem.LEFT, 200, "tk", "10001").showAsDropDown(anchor));
		shows("gridview", () -> {
			// Each dialog below is given its token and uid through the static GetDate before show,
			// so the values are set when its view is built.
			Dialog_Account.GetDate("tk", "10001");
			new Dialog_Account().show(game.getFragmentManager(), "");
		});
		shows("et_bind_new_pwd", () -> {
			Dialog_ChangePwd.GetDate("tk", "10001", "user1");
			new Dialog_ChangePwd().show(game.getFragmentManager(), "");
		});
		shows("txt_qq_group", () -> {
			Dialog_CtGroup.GetDate("tk", "10001");
			new Dialog_CtGroup().show(game.getFragmentManager(), "");
		});
		shows("et_bindphone_phonenumber", () -> {
			Dialog_BindMobile.GetDate("tk", "10001");
			new Dialog_BindMobile().show(game.getFragmentManager(), "");
		});
		shows("txt_phone_number", () -> {
			Dialog_BindMobileSuccess.GetDate("tk", "10001", "13800000000");
			new Dialog_BindMobileSuccess().show(game.getFragmentManager(), "");
		});
		shows("et_bind_id_no", () -> new Dialog_BindIDCardSing().show(game.getFragmentManager(), ""));
		// What the game opens through the SDK
		shows("bind_phone", () -> {
			// account only records a started activity; started builds it from that intent so it is
			// on top.
			sdk.account(game, "tk", "10001");
			started(game);
		});
		shows("game_webview", () -> sdk.webview(game, "http://localhost:18680/page"));
		// The download prompt has no id to check, so its message text is looked for instead.
		shows(null, () -> sdk.down(game, "发现新版本", "是否更新", "http://localhost:18680/game.apk"));
		assertTrue(Client.texts().contains("是否更新"));
		shows("jq_yibaopay_webview", () -> {
			PayInfo pay = new PayInfo();
			pay.setUid("10001");
			sdk.pay(game, pay);
			started(game);
		});
		// Activities nothing in the program starts, with the extras they read
		shows("gridview", () -> activity(AccountActivity.class, "token", "tk", "uid", "10001"));
		shows("et_bindphone_phonenumber", () -> activity(BindMobileActivity.class, "token", "tk", "uid", "10001", "username", "user1"));
		shows("txt_phone_number", () -> activity(BindMobileSuccess.class, "token", "tk", "uid", "10001", "phone", "13800000000", "username", "user1"));
		shows("et_bind_new_pwd", () -> activity(BindPwdActivity.class, "username", "user1"));
		shows("txt_qq_group", () -> activity(BindQQActivity.class, "username", "user1"));
		shows("et_bind_id_no", () -> activity(BindIDActivity.class, "token", "tk", "uid", "10001", "time", "1", "username", "user1"));
		shows("txt_id", () -> activity(BindIDSuccess.class, "token", "tk", "uid", "10001", "time", "1", "name", "张三", "id", "110", "username", "user1"));
		shows("bind_qq_view", () -> activity(BindServiceActivity.class, "token", "tk", "uid", "10001", "time", "1", "username", "user1"));
		shows("paycard", () -> activity(PayCard.class, "token", "tk", "uid", "10001", "time", "1", "username", "user1"));
		shows("im_forget_name", () -> activity(HJFindPasswordActivity.class, "username", "user1"));
		shows("lv_accountfind_account", () -> activity(AccountFindFragment.class));
		shows("et_mobilefindpwd_username", () -> activity(FindPasswordActivity.class, "userName", "user1"));
		// Hosted fragments and their dialogs
		shows("btn_accountmanager_loginout", () -> host(new AccountManagerFragment()));
		shows("et_modifypwd_newpassword", () -> new ModifyPasswordDialog(game).show());
		shows("cs_bind_text", () -> new HJSafetyResult(game, "1").show());
		shows("et_login_username", () -> host(new LoginFragment()));
		shows("et_register_username", () -> host(new RegisterFragment()));
		shows("agreement_webview", () -> activity(AgreementWebView.class));
		// Dialogs and popups that nothing in the program opens
		shows("txt_contactus_phone", () -> new ContactUsDialog(game).show());
		shows("jq_yibaopay_webview", () -> new GameService(game, new RequestParams()).show());
		// These two are checked inline instead of through shows, since they may already be gone
		// after settle; settling afterwards lets them close before the next step takes its before
		// snapshot.
		for (android.app.Dialog auto : new android.app.Dialog[] {new AutoLoginDialog(game), new AutoMobileLogin(game)}) {
			auto.show(); // closes itself once its progress thread posts
			assertTrue(Client.find("txt_autologin_username").isShown());
			Client.settle();
		}
		shows("btn_closefloatmenu_positive", () -> new CloseFloatMenuDialog(game).show());
		shows("tv_pay_success", () -> new EntryActivity(game, "1").show());
		shows("tv_bind_number", () -> new HJBindDetailDialog(game, "1", "13800000000", "客服").show());
		shows(null, () -> new Toast_SuccessDialog(game, null).show());
		shows("lv_moregame", () -> new MoreGameFragment(game).show());
		shows("login_success_name", () -> WindowUtils.showPopupWindow(game, "user1", "公告", "http://localhost:18680/notice"));
		// The tap on the notice popup starts an activity, which started builds so the broadcast
		// page is the last screen checked.
		Client.tap("test");
		shows("broadcast_webview", () -> started(game));
	}
}
