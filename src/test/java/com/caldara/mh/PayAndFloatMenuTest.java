/*
 * Checks the pay command and the float menu. Command 3 records a pay intent built from the order
 * JSON; the test launches PayActivity from it and reads the order its web view posts,
 * Base64-encoded. The page's link handling and its JavaScript bridge are driven directly. A login
 * through loggedIn puts the float menu on screen as its own window, found through
 * WindowManagerGlobal; synthetic touches and looper time then drag, snap and tuck it. The account
 * centre opened from its popup is driven through its grid cells and checked against the server's
 * recorded requests.
 */
package com.caldara.mh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;

import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.SpUtil;
import com.hj.hjgamesdk.widget.FloatMenu;
import com.hj.hjgamesdk.widget.PayActivity;
import com.jallevio.gammacommon.GammaActivity;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * With PostingWebView as WebView's shadow, each postUrl call's URL and body can be read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostingWebView.class)
public class PayAndFloatMenuTest {
	/**
	 * The order every pay test uses: fPrice 6.5 must reach the page as total_fee=650, a factor of
	 * 100. The bad-JSON test edits it by replacing the exact texts "szUID":"10001" and "35", so
	 * each must stay present and unique.
	 */
	private static final String PAY = "{\"szProductID\":\"p1\",\"szProductName\":\"Gems\",\"szProductDesc\":\"60 gems\",\"fPrice\":6.5,"
			+ "\"fRatio\":10,\"fBuyNum\":1,\"fCoinNum\":60,\"szServerID\":\"3\",\"szServerName\":\"S3\",\"szCharID\":\"77\","
			+ "\"szCharName\":\"Hero\",\"szCharLevel\":\"35\",\"szVIP\":\"0\",\"szOrderID\":\"CP1\",\"szExtension\":\"x1\",\"szUID\":\"10001\"}";

	/** Command 3 reaches the pay plug-in; the pay page opens and posts data=Base64(params); backGame closes it; the engine gets no result. */
	@Test
	public void payOpensThePayPageWithTheOrder() throws Exception {
		ClientActivity activity = Client.start();
		activity.sendCommand(3, PAY);
		Client.settle();
		// Under Robolectric the command only records the intent, so the pay activity is built from
		// it here.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		WebView web = (WebView) pay.findViewById("jq_yibaopay_webview");
		PostingWebView page = Shadow.extract(web);
		assertEquals("https://pay.sdkvendor.example/?ct=pay&ac=preOrder", page.postedUrl);
		String body = new String(page.postedData);
		assertTrue(body, body.startsWith("data="));
		// Drops the five characters of data=, decodes with default Base64 flags and wraps the text
		// in &, so each check matches a whole pair: &uid=10001& is not found in uid=100012.
		String params = "&" + new String(android.util.Base64.decode(body.substring(5), 0)) + "&";
		for (String p : new String[] {"uid=10001", "game_id=1001", "total_fee=650", "role_level=35", "role_id=77", "cp_order_num=CP1", "ext=x1"}) {
			assertTrue(params, params.contains("&" + p + "&"));
		}
		// The bridge registered as androidPayJSPlug is called by reflection, as the page's script
		// would.
		call(page.getJavascriptInterface("androidPayJSPlug"), "backGame");
		Client.settle();
		assertTrue(pay.isFinishing());
		assertTrue(GammaActivity.RESULTS.isEmpty());
	}

	/** Pay page rules: app links go to other apps (a toast when none is there), http(s) loads in place; wxPay/qqPay check the installed clients. */
	@Test
	public void payPageLinksAndPayClients() throws Exception {
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent()).setup().get();
		WebView web = (WebView) pay.findViewById("jq_yibaopay_webview");
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Each app link is taken over (true) and started as an intent whose data is the link
		// itself.
		for (String url : new String[] {"alipays://platformapi/startApp?a=1", "weixin://wap/pay?prepayid=1", "mqqapi://forward/url?x=1"}) {
			assertTrue(client.shouldOverrideUrlLoading(web, url));
			assertEquals(url, shadowOf(pay).getNextStartedActivity().getDataString());
		}
		// An https link also returns true, but the web view loads it in place.
		assertTrue(client.shouldOverrideUrlLoading(web, "https://pay.sdkvendor.example/next"));
		assertEquals("https://pay.sdkvendor.example/next", shadowOf(web).getLastLoadedUrl());
		// From here a started intent with no matching activity throws, which brings up the
		// fallback toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		client.shouldOverrideUrlLoading(web, "alipay://pay");
		assertEquals("未安装支付宝，请点击继续支付使用网页版支付", ShadowToast.getTextOfLatestToast());

		Object bridge = shadowOf(web).getJavascriptInterface("androidPayJSPlug");
		// Both pay methods return false while their client packages are missing; installing the
		// two packages below turns them true.
		assertEquals(false, call(bridge, "wxPay"));
		assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
		assertEquals(false, call(bridge, "qqPay"));
		for (String app : new String[] {"com.tencent.mm", "com.tencent.mobileqq"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = app;
			shadowOf(pay.getPackageManager()).installPackage(info);
		}
		assertEquals(true, call(bridge, "wxPay"));
		assertEquals(true, call(bridge, "qqPay"));
	}

	/** Bad pay JSON: a missing key is only printed; a level that is no number throws out of the command handler. No pay page, no result. */
	@Test
	public void badPayJsonOpensNoPayPage() throws Exception {
		ClientActivity activity = Client.start();
		// The UID under another key is only printed, and no pay page starts.
		activity.sendCommand(3, PAY.replace("\"szUID\":\"10001\"", "\"uid\":\"10001\""));
		Client.settle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		// sendCommand returns false, and the level's NumberFormatException surfaces only when the
		// main looper runs the queued handling.
		assertFalse(activity.sendCommand(3, PAY.replace("\"35\"", "\"thirty\"")));
		assertThrows(NumberFormatException.class, () -> shadowOf(Looper.getMainLooper()).idle());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(GammaActivity.RESULTS.isEmpty());
	}

	/** After a login the float menu shows and tucks half away at the left; a drag moves it, release snaps it to the right edge, 3 s later it tucks there; tap -> popup -> account centre; log out -> result 7. */
	@Test
	public void floatMenuDragsSnapsTucksAndLogsOut() throws Exception {
		ClientActivity activity = loggedIn();
		FloatMenu menu = floatMenu();
		int y = menu.getParams().y, w = menu.getWidth(), screen = menu.getResources().getDisplayMetrics().widthPixels;
		assertTrue(w > 0);
		// 3.4 s covers the 3 s tuck delay; half the icon then sits off the left edge, so w = 100
		// gives x = -50.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
		assertEquals(-w / 2, menu.getParams().x);
		touch(menu, MotionEvent.ACTION_DOWN, 10, y);
		touch(menu, MotionEvent.ACTION_MOVE, 250, y + 40);
		// The menu follows the finger by the drag distance: from -w/2, 240 pixels right gives 240
		// - w/2, and y moves by the same 40.
		assertEquals(240 - w / 2, menu.getParams().x);
		assertEquals(y + 40, menu.getParams().y);
		Client.settle();
		touch(menu, MotionEvent.ACTION_UP, 250, y + 40);
		// The snap runs within 400 ms: with a 320-pixel screen and w = 100, x becomes 220, then
		// 270 once tucked 3 s later.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(screen - w, menu.getParams().x);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(screen - w / 2, menu.getParams().x);

		openAccountCentre(menu);
		// The centre has loaded once safe/info is recorded; cell 3 then logs out.
		assertTrue(Client.until(() -> Client.serverGot("safe/info")));
		tapCell(3);
		// Log out sends result 7 with an empty payload after the space.
		assertTrue(Client.until(() -> "7 ".equals(Client.lastResult())));
		assertTrue(Client.serverGot("safe/quit"));
		// The menu window is removed entirely, not only hidden.
		assertNull(floatMenuOrNull());
		assertEquals("1", SpUtil.getData(activity, "Swit_out"));
	}

	/** Float menu account centre: the popup opens beside the icon on the left; closed before the bind state comes back; bind phone, then the bound-phone view; change password; QQ group with its icon and join link. */
	@Test
	public void accountCentreBindsPhoneChangesPasswordAndShowsQqGroup() throws Exception {
		ClientActivity activity = loggedIn();
		// The saved password is needed as the old password in the change form.
		String password = CommonUtil.getLastLoginAccount(SpUtil.getData(activity, "loginfile")).getPassword();
		FloatMenu menu = floatMenu();
		menu.performClick();
		Client.settle();
		int[] icon = new int[2];
		menu.getLocationOnScreen(icon);
		assertTrue(icon[1] > 0);
		// The popup window's y equals the icon's screen y, so it opens level with the icon.
		assertEquals(icon[1], ((WindowManager.LayoutParams) Client.find("txt_floatmenu_account").getRootView().getLayoutParams()).y);
		// Opens the centre, starts the bind view and backs out at once, so the safe/isBind reply
		// arrives with the centre closed and is processed before it reopens.
		Client.tap("txt_floatmenu_account");
		((GridView) Client.find("gridview")).performItemClick(null, 0, 0);
		Client.tap("back");
		assertTrue(Client.until(() -> Client.serverGot("safe/isBind")));
		Client.settle();
		openAccountCentre(menu);
		tapCell(0);
		// An empty prefix only checks that the view exists.
		assertTrue(Client.until(() -> shows("et_bindphone_phonenumber", "")));
		Client.type("et_bindphone_phonenumber", "13800138000");
		Client.tap("btn_bindphone_validatecode");
		StandInServer server = Client.server();
		assertTrue(Client.until(() -> server.lastCode("13800138000") != null));
		Client.type("et_bindphone_validate", server.lastCode("13800138000"));
		Client.tap("btn_bindphone_bind");
		assertTrue(Client.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));
		// With the phone bound, the same cell opens the view that shows the number.
		tapCell(0);
		assertTrue(Client.until(() -> shows("txt_phone_number", "13800138000")));
		Client.tap("btn_back");

		tapCell(1);
		Client.type("txt_bind_old_pwd", password);
		Client.type("et_bind_new_pwd", "newpass123");
		Client.tap("btn_bindquestion_bind");
		assertTrue(Client.until(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast())));
		// The saved account's password is replaced as well.
		assertEquals("newpass123", CommonUtil.getLastLoginAccount(SpUtil.getData(activity, "loginfile")).getPassword());

		tapCell(2);
		assertTrue(Client.until(() -> shows("txt_qq_group", "") && Client.text("txt_qq_group").matches("玩家交流群 \\d{9}")));
		assertTrue(Client.until(() -> ((ImageView) Client.find("img_qq_group")).getDrawable().getIntrinsicWidth() == 48));
		Client.tap("btn_qq_group");
		Intent join = shadowOf(activity).getNextStartedActivity();
		assertTrue(join.getDataString(), join.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
		// Concatenating a null into the link would end it in the text null, so this checks the
		// join value was present.
		assertFalse(join.getDataString().endsWith("null"));
	}

	/** First run: command 1 opens the register dialog prefilled from the server; register -> result 2. */
	private static ClientActivity loggedIn() throws Exception {
		ClientActivity activity = Client.start();
		activity.sendCommand(1, "{}");
		// An empty prefix only proves the field exists; the length check waits for the prefilled
		// password.
		assertTrue(Client.until(() -> shows("et_register_password", "") && Client.text("et_register_password").length() > 0));
		Client.tap("btn_register_register");
		assertTrue(Client.until(() -> Client.lastResult() != null && Client.lastResult().startsWith("2 ")));
		return activity;
	}

	/**
	 * A missing view gives false instead of an AssertionError, so it can be polled.
	 */
	private static boolean shows(String id, String text) {
		try {
			return Client.text(id).startsWith(text);
		} catch (AssertionError notShown) {
			return false;
		}
	}

	/**
	 * Settling between the taps lets the popup appear before its account entry is tapped.
	 */
	private static void openAccountCentre(FloatMenu menu) {
		menu.performClick();
		Client.settle();
		Client.tap("txt_floatmenu_account");
	}

	private static void tapCell(int position) {
		GridView grid = (GridView) Client.find("gridview");
		// No view is passed and the position doubles as the row id.
		grid.performItemClick(null, position, position);
		Client.settle();
	}

	private static FloatMenu floatMenu() {
		FloatMenu menu = floatMenuOrNull();
		assertTrue(menu != null);
		return menu;
	}

	/**
	 * Returns the first FloatMenu window root whether shown or hidden, and null once the window is
	 * removed.
	 */
	private static FloatMenu floatMenuOrNull() {
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			View root = windows.getRootView(name);
			if (root instanceof FloatMenu) {
				return (FloatMenu) root;
			}
		}
		return null;
	}

	private static void touch(View view, int action, float x, float y) {
		// Down and event times are 0 with no meta state; the event is recycled after dispatch, so
		// it must not be kept.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Calls a public no-argument method by name; setAccessible lets it run even when the bridge's
	 * class is not public. A void method returns null.
	 */
	private static Object call(Object bridge, String name) throws Exception {
		Method method = bridge.getClass().getMethod(name);
		method.setAccessible(true);
		return method.invoke(bridge);
	}
}
