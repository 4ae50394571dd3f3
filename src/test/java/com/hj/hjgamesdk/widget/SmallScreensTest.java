/*
 * Checks the smaller dialogs, popups and web pages one by one under Robolectric, most on a plain
 * Activity built for the test and the float-menu test on the activity from Client.start.
 * PostingWebView is installed as the WebView shadow so the URL and body of a POST can be read
 * back. floatMenuShown judges the float menu by scanning the window manager's root views for a
 * FloatMenu.
 */
package com.hj.hjgamesdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.caldara.mh.Client;
import com.caldara.mh.PostingWebView;
import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.sdk.HJGameSDK;
import com.hj.hjgamesdk.sdk.StatisticsManager;
import com.hj.hjgamesdk.text.dialog.Toast_SuccessDialog;
import com.hj.hjgamesdk.util.ACache;
import com.hj.hjgamesdk.util.WindowUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostingWebView.class)
public class SmallScreensTest {
	/**
	 * JUnit builds a new instance per test, so each test gets its own activity.
	 */
	private final Activity game = Robolectric.setupActivity(Activity.class);

	/** The customer service page gets the caller's params by POST; its links load in place; close dismisses it. */
	@Test
	public void customerServicePostsTheParamsToItsPage() throws Exception {
		Client.server();
		RequestParams params = new RequestParams();
		params.put("game_id", "1001");
		params.put("uid", "10001");
		GameService service = new GameService(game, params);
		service.show();
		PostingWebView page = Shadow.extract(Client.find("jq_yibaopay_webview"));
		// The page must be posted to the server base plus customer_service.
		assertEquals(Client.server().sdkBase() + "customer_service", page.postedUrl);
		// Wrapping in "&" lets each pair match whole: "game_id=1001&uid=10001" becomes
		// "&game_id=1001&uid=10001&", where "&uid=10001&" would not match "uid=100012".
		String body = "&" + new String(page.postedData) + "&";
		assertTrue(body, body.contains("&game_id=1001&") && body.contains("&uid=10001&"));
		// A link the page follows must load in the same WebView.
		page.getWebViewClient().shouldOverrideUrlLoading((WebView) Client.find("jq_yibaopay_webview"), page.postedUrl + "?p=2");
		assertEquals(page.postedUrl + "?p=2", page.getLastLoadedUrl());
		Client.tap("txt_pay_close");
		assertFalse(service.isShowing());
	}

	/** The auto-login dialogs show the last account and close by themselves; cancel closes at once. */
	@Test
	public void autoLoginDialogsCloseByThemselvesOrOnCancel() {
		AutoLoginDialog cancelled = new AutoLoginDialog(game);
		cancelled.setLastLoginAccount(new Account("hero01", "secret01"));
		cancelled.show();
		assertEquals("hero01", Client.text("txt_autologin_username"));
		Client.tap("btn_autologin_cancel");
		assertFalse(cancelled.isShowing());
		AutoLoginDialog auto = new AutoLoginDialog(game);
		AutoMobileLogin mobile = new AutoMobileLogin(game);
		auto.show();
		mobile.show();
		assertTrue(auto.isShowing() && mobile.isShowing());
		// Both dialogs close on their own timers, so the test waits instead of tapping.
		assertTrue(Client.until(() -> !auto.isShowing() && !mobile.isShowing()));
	}

	/** The close-float box flips ACache "float_close" between 1 and 2; cancel keeps the float menu, the positive button hides it. */
	@Test
	public void closeFloatMenuDialogHidesTheFloatMenu() throws Exception {
		// This local activity hides the field, since the float menu is shown on Client's game
		// activity.
		Activity game = Client.start();
		FloatMenuManager.getInstance().showFloatMenu(game, 0, 100, "tok", "10001");
		CloseFloatMenuDialog first = new CloseFloatMenuDialog(game);
		first.show();
		// The first tap stores "1" and leaves the box unchecked; the second stores "2" and checks
		// it.
		Client.tap("close_float");
		assertEquals("1", ACache.get(game).getAsString("float_close"));
		assertFalse(((CheckBox) Client.find("close_float")).isChecked());
		Client.tap("close_float");
		assertEquals("2", ACache.get(game).getAsString("float_close"));
		assertTrue(((CheckBox) Client.find("close_float")).isChecked());
		Client.tap("btn_closefloatmenu_cancel");
		assertFalse(first.isShowing());
		assertTrue(floatMenuShown());
		new CloseFloatMenuDialog(game).show();
		Client.tap("btn_closefloatmenu_positive");
		assertFalse(floatMenuShown());
	}

	private static boolean floatMenuShown() {
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			// Only a root view of type FloatMenu counts as the float menu being shown.
			if (windows.getRootView(name) instanceof FloatMenu) {
				return true;
			}
		}
		return false;
	}

	/** The small result dialogs show what their caller gives and close from their back buttons. */
	@Test
	public void resultDialogsShowTheirTextAndClose() {
		EntryActivity entry = new EntryActivity(game, "HJ20261219");
		entry.show();
		assertEquals("HJ20261219", Client.text("tv_pay_success"));
		Client.tap("tv_return");
		assertFalse(entry.isShowing());
		for (String back : new String[] { "btn_back", "img_bind_details_back" }) {
			// A new dialog is shown for each back button, since the previous one was closed.
			HJBindDetailDialog detail = new HJBindDetailDialog(game, "13800000000", "已绑定手机", "联系客服");
			detail.show();
			assertEquals("13800000000 已绑定手机 联系客服",
					Client.text("tv_bind_number") + " " + Client.text("bind_textview") + " " + Client.text("cs_server"));
			Client.tap(back);
			assertFalse(detail.isShowing());
		}
		HJSafetyResult result = new HJSafetyResult(game, "修改密码成功");
		result.show();
		assertEquals("修改密码成功", Client.text("cs_bind_text"));
		Client.tap("img_result_back");
		assertFalse(result.isShowing());
		// The listener does nothing; only the success text shown is checked.
		new Toast_SuccessDialog(game, v -> {}).show();
		assertTrue(Client.texts(), Client.texts().contains("操作成功"));
	}

	/** The question popup lists the ten questions and hands the pick on; the fan-out menu spreads and closes from its first slot. */
	@Test
	public void questionPopupAndFanOutMenu() {
		TextView question = new TextView(game);
		game.setContentView(question);
		SelectQuestionPopupWindow questions = new SelectQuestionPopupWindow(game, 300);
		questions.setOnItemClickListener(question::setText);
		questions.showAsDropDown(question);
		Client.settle();
		ListView list = (ListView) Client.find("cs_lv_selectquestion");
		assertEquals(10, list.getCount());
		// Position 2 is the third question, which the listener writes into the anchor view before
		// the popup closes.
		shadowOf(list).performItemClick(2);
		assertEquals("我最喜欢的运动员是谁？", question.getText().toString());
		assertFalse(questions.isShowing());

		FloatMenuItem menu = new FloatMenuItem(game, FloatMenuItem.LEFT, 60, "tok", "10001");
		menu.showAtLocation(question, Gravity.LEFT | Gravity.TOP, 0, 0);
		menu.showAnimation();
		// One second of main-looper time lets the spread animation finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View second = ((ViewGroup) menu.getContentView()).getChildAt(1);
		// After spreading, the item at index 1 sits two of its own widths to the right.
		assertTrue(second.getTranslationX() > 0 && second.getTranslationX() == 2f * second.getWidth());
		// A touch at (1, 1) falls in the first slot and starts the closing animation.
		menu.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(menu.isShowing());
	}

	/** The page's JS copy(str) puts str on the clipboard and says so. */
	@Test
	public void copyCardPutsTheTextOnTheClipboard() {
		new CopyCard(game).copy("HJ-8888-1234");
		ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("HJ-8888-1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("已经复制在剪切板中了哦！", ShadowToast.getTextOfLatestToast());
	}

	/** Referer and ad_param come from the manifest meta-data until the game sets its own. */
	@Test
	public void statisticsFallBackToTheManifest() {
		// Before any setter, the referer is "10" and the ad param empty, both from the manifest
		// meta-data.
		assertEquals("10", StatisticsManager.getReferer(game));
		assertEquals("", StatisticsManager.getAdParam(game));
		StatisticsManager.getInstance().setReferer(game, "toutiao");
		StatisticsManager.getInstance().setAdParam(game, "ad77");
		assertEquals("toutiao", StatisticsManager.getReferer(game));
		assertEquals("ad77", StatisticsManager.getAdParam(game));
	}

	/** The agreement page shows the shipped text; the login bar's notice opens HJBroadcastWebView and its button logs out; a "#" title is no link and the bar folds after 3 s. */
	@Test
	public void agreementAndBroadcastPages() {
		AgreementWebView agreement = Robolectric.buildActivity(AgreementWebView.class).setup().get();
		assertEquals("file:///android_asset/hj_agreement.html", shadowOf((WebView) Client.find("agreement_webview")).getLastLoadedUrl());
		Client.tap("txt_agreement_close");
		assertTrue(agreement.isFinishing());

		boolean[] loggedOut = new boolean[1];
		HJGameSDK.defaultSDK().setOnLogoutListener(() -> loggedOut[0] = true);
		String url = "https://game.vendor-sdk.example/notice.html";
		// The bar shows the account name and the notice title; tapping the title starts
		// HJBroadcastWebView with the given URL.
		WindowUtils.showPopupWindow(game, "hero01", "维护公告", url);
		assertEquals("hero01 维护公告", Client.text("login_success_name") + " " + Client.text("test"));
		Client.tap("test");
		Intent open = shadowOf(game).getNextStartedActivity();
		HJBroadcastWebView notice = Robolectric.buildActivity(HJBroadcastWebView.class, open).setup().get();
		assertEquals("广播通告", Client.text("txt_broadcast_title"));
		assertEquals(url, shadowOf((WebView) Client.find("broadcast_webview")).getLastLoadedUrl());
		Client.tap("txt_broadcast_close");
		assertTrue(notice.isFinishing());
		// The return button calls the logout listener and clears WindowUtils.isShown.
		Client.tap("tv_return_accounts");
		assertTrue(loggedOut[0]);
		assertFalse(WindowUtils.isShown);

		// With "#" as URL, tapping the title starts no activity.
		WindowUtils.showPopupWindow(game, "hero01", "欢迎回来", "#");
		View bar = Client.find("relativeLayout");
		Client.tap("test");
		assertEquals(null, shadowOf(game).getNextStartedActivity());
		// Three seconds of main-looper time let the bar hide itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.GONE, bar.getVisibility());
		// Hides the popup so its static state does not carry into another test.
		WindowUtils.hidePopupWindow();
	}
}
