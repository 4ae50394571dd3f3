/*
 * Exercises the public HJGameSDK calls the game makes, end to end against the server: account
 * centre binding, the password and more-games screens, the web view's hjsdkapi links, the update
 * download, the login check, login through register, and logout with the float icon. Most tests
 * start from registered, which logs a new player in through engine command 1 and leaves uid and
 * token in SpUtil for later steps to read. Checks on server traffic read the last matching request
 * through got, and asynchronous steps wait with Client.until.
 */
package com.hj.hjgamesdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.caldara.mh.Client;
import com.caldara.mh.ClientActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.tool.VersionManager;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.util.SpUtil;
import com.hj.hjgamesdk.widget.AccountDialog;
import com.hj.hjgamesdk.widget.FloatMenu;
import com.hj.hjgamesdk.widget.PayActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The calls the game makes itself on HJGameSDK.defaultSDK(). */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {
	/**
	 * defaultSDK is called once when the class loads, and every test uses that instance.
	 */
	private static final HJGameSDK SDK = HJGameSDK.defaultSDK();

	/** A first-run player logs in through the engine (command 1): the register dialog, prefilled by the server. */
	private static ClientActivity registered() throws Exception {
		ClientActivity game = Client.start();
		game.sendCommand(1, "{}");
		// The register form's password arrives asynchronously, so registering waits until the
		// field is filled.
		assertTrue(Client.until(() -> Client.text("et_register_password").length() > 0));
		Client.tap("btn_register_register");
		// The engine's login answer starts with result id 2 and a space; String.valueOf turns a
		// still-null result into "null" so the wait keeps polling instead of throwing.
		assertTrue(Client.until(() -> String.valueOf(Client.lastResult()).startsWith("2 ")));
		return game;
	}

	private static String got(String endpoint) throws Exception {
		// Matches the endpoint followed by a space, so safe/bind cannot match a longer name, and
		// reduce keeps the last match; with none it returns an empty string, so contains checks
		// fail rather than throw.
		return Client.server().received().stream().filter(r -> r.startsWith(endpoint + " ")).reduce((a, b) -> b).orElse("");
	}

	private static FloatMenu floatIcon() {
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		// The float icon is a window added through the window manager, not an activity view, so
		// every root view is scanned; null means no float is showing.
		for (String name : windows.getViewRootNames()) {
			if (windows.getRootView(name) instanceof FloatMenu) {
				return (FloatMenu) windows.getRootView(name);
			}
		}
		return null;
	}

	private static AccountDialog account(ClientActivity game, String uid, String token) {
		SDK.account(game, token, uid);
		// account starts AccountDialog as an activity; building it from the recorded intent puts
		// it on screen.
		return Robolectric.buildActivity(AccountDialog.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	/** Account centre shows the saved account, binds the phone and the real name; bound entries only say so. */
	@Test
	public void accountCentreBindsPhoneAndRealName() throws Exception {
		ClientActivity game = registered();
		String uid = SpUtil.getData(game, "uid");
		account(game, uid, SpUtil.getData(game, "token"));
		assertEquals("UID:" + uid, Client.text("text_uid"));
		assertEquals(SDK.getLastLoginAccount().getUserName(), Client.text("tv_username"));

		Client.tap("bind_phone");
		Client.type("et_bindphone_phonenumber", "13800138000");
		Client.tap("btn_bindphone_validatecode");
		StandInServer server = Client.server();
		// lastCode stays null until the code request has reached the server.
		assertTrue(Client.until(() -> server.lastCode("13800138000") != null));
		Client.type("et_bindphone_validate", server.lastCode("13800138000"));
		Client.tap("btn_bindphone_bind");
		assertTrue(Client.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(got("safe/bind").contains("phone=13800138000") && got("safe/bind").contains("uid=" + uid));
		Client.tap("bind_phone");
		// A second tap on a bound entry only toasts and does not open the bind screen.
		assertEquals("已绑定手机", ShadowToast.getTextOfLatestToast());

		Client.tap("cs_account_security");
		Client.type("et_bind_name", "张三");
		// 14 digits is refused with a toast before any request is sent; the 18-digit number below
		// passes.
		Client.type("et_bind_id_no", "11010119900101");
		Client.tap("btn_bindemail_bind");
		assertEquals("身份证号码不能低于18位！", ShadowToast.getTextOfLatestToast());
		Client.type("et_bind_id_no", "110101199001011234");
		Client.tap("btn_bindemail_bind");
		// Waits for the request as well as the toast, since the same toast text is still there
		// from the phone bind.
		assertTrue(Client.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()) && Client.serverGot("safe/realAuth")));
		assertTrue(got("safe/realAuth").contains("id_no=110101199001011234") && got("safe/realAuth").contains("uid=" + uid));
		Client.tap("cs_account_security");
		assertEquals("已实名认证", ShadowToast.getTextOfLatestToast());
	}

	/** Change password and more games open their screens; close leaves; log out tells the game (result 7). */
	@Test
	public void accountCentreOpensPasswordAndMoreGamesThenLogsOut() throws Exception {
		ClientActivity game = registered();
		String uid = SpUtil.getData(game, "uid");
		String token = SpUtil.getData(game, "token");
		// The first instance only checks the close button; a second one is opened for the rest of
		// the test.
		AccountDialog closed = account(game, uid, token);
		Client.tap("close");
		assertTrue(closed.isFinishing());
		AccountDialog account = account(game, uid, token);
		Client.tap("bind_pwd");
		// The bind button is looked up to confirm the password screen opened before going back.
		Client.find("btn_bindquestion_bind");
		Client.tap("back");
		Client.tap("cs_account_qq");
		// The more-games list fills from the server, so its count is awaited; one entry is
		// expected.
		assertTrue(Client.until(() -> ((ListView) Client.find("lv_moregame")).getCount() == 1));
		Client.tap("txt_moregame_close");

		Client.tap("cs_exit");
		assertTrue(Client.until(account::isFinishing));
		// The quit request must carry exactly the token and the uid, in that order.
		assertEquals("safe/quit token=" + token + "&uid=" + uid, got("safe/quit"));
		assertEquals("7 ", Client.lastResult());
		// Logging out from the account centre also removes the float icon.
		assertNull(floatIcon());
	}

	/** The web view loads the page; its hjsdkapi:// links show the float, log in, report the role, open pay, log out. */
	@Test
	public void webViewHooks() throws Exception {
		ClientActivity game = Client.start();
		String page = Client.server().sdkBase() + "customer_service";
		SDK.webview(game, page);
		Client.settle();
		WebView web = (WebView) Client.find("game_webview");
		// The shadow records the last URL passed to load, which is all the test can see, since no
		// page is rendered.
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		// Links are fed straight to the WebViewClient as the page would trigger them, with no
		// JavaScript running.
		WebViewClient links = shadowOf(web).getWebViewClient();

		links.shouldOverrideUrlLoading(web, "hjsdkapi://float?uid=10001&token=abc");
		assertNotNull(floatIcon());

		links.shouldOverrideUrlLoading(web, "hjsdkapi://login");
		Client.tap("txt_register");
		assertTrue(Client.until(() -> Client.text("et_register_password").length() > 0));
		Client.tap("btn_register_register");
		// The SDK answers the page by loading a javascript: URL that calls loginRespond, so the
		// last loaded URL holds the reply.
		assertTrue(Client.until(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:loginRespond('1','注册成功','")));
		String uid = SpUtil.getData(game, "uid");

		links.shouldOverrideUrlLoading(web, "hjsdkapi://role?server_id=3&server_name=S3&role_id=77&role_name=Druid&role_level=12&update_time=1700000000&uid=" + uid);
		assertTrue(Client.until(() -> Client.serverGot("user/role")));
		// The trailing & makes the uid match a whole parameter, not the start of a longer value.
		assertTrue(got("user/role").contains("role_name=Druid") && got("user/role").contains("uid=" + uid + "&"));

		links.shouldOverrideUrlLoading(web, "hjsdkapi://pay?uid=" + uid + "&server_id=3&role_id=77&role_name=Hero&role_level=12&cp_order_num=A1&total_fee=600&ext=x&appstore_id=");
		// The pay link starts PayActivity with the link's query values as string extras.
		Intent pay = shadowOf(game).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("600", pay.getStringExtra("total_fee"));
		assertEquals("A1", pay.getStringExtra("cp_order_num"));

		links.shouldOverrideUrlLoading(web, "hjsdkapi://logout");
		// The logout link opens the login form; logging in again answers the page once more
		// through loginRespond.
		Client.tap("btn_login_login");
		assertTrue(Client.until(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:loginRespond('1','登录成功','")));
		Client.tap("txt_game_close");
		assertFalse(web.isShown());
	}

	/** The update prompt, the second prompt off Wi-Fi, then the download from the server (a network change on a device without mobile radio mid-way) and the installer; a failed download closes its progress and tells the caller. */
	@Test
	public void updateDownloadsAndOpensTheInstaller() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
		// Robolectric does not start bound services, so the binder of a separately built
		// SeparateProcessService is registered to answer the downloader's bind.
		shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(),
				Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get().onBind(service));
		FileDownloadHelper.holdContext(null); // on a device that service runs in a process of its own
		// Gives the cache directory free space so the downloader's space check passes.
		ShadowStatFs.registerStats(app.getExternalCacheDir(), 1024, 1024, 1024);
		ClientActivity game = Client.start();
		SDK.down(game, "发现新版本", "是否更新到 1.1？", Client.server().sdkBase() + "download/update.apk");
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否更新到 1.1？", shadowOf(prompt).getMessage());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Client.settle();
		// Off Wi-Fi a second prompt follows the first, asking whether to go on downloading.
		AlertDialog mobile = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否继续下载", shadowOf(mobile).getMessage());
		mobile.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// Built once and sent only after the downloader has registered a receiver for it; the sent
		// list makes sure that happens only once.
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		// Clearing the mobile network info makes the change look like one on a device without a
		// mobile radio.
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		List<Intent> sent = new ArrayList<>();
		assertTrue(Client.until(() -> {
			ShadowSystemClock.advanceBy(Duration.ofMillis(25)); // the downloader's messages reach the screen after a delay
			if (sent.isEmpty() && !shadowOf(app).getReceiversForIntent(change).isEmpty()) {
				sent.add(change);
				game.sendBroadcast(change);
			}
			// peek leaves the intent queued for reading below; the loop ends once the installer
			// has been started.
			return shadowOf(game).peekNextStartedActivity() != null;
		}));
		assertEquals(1, sent.size());
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getDataString().startsWith("content://com.caldara.mh.fileprovider/"));
		// The file name comes from the content URI's last segment, and the saved file must be 64
		// KiB long.
		assertEquals(64 * 1024, new File(FileDownloadUtils.getDefaultSaveRootPath(), install.getData().getLastPathSegment()).length());
		assertTrue(Client.serverGot("update.apk"));
		assertEquals("下载完成", ShadowToast.getTextOfLatestToast());

		List<Integer> flags = new ArrayList<>();
		// flags::add records every callback flag; exactly one FLAG_NETFAIL is expected for the
		// missing file.
		new VersionManager(game, Client.server().sdkBase() + "download/missing.zip", flags::add).check();
		assertTrue(Client.until(() -> {
			ShadowSystemClock.advanceBy(Duration.ofMillis(25));
			return !flags.isEmpty();
		}));
		assertEquals(List.of(VersionManager.CallBack.FLAG_NETFAIL), flags);
		// The latest dialog is the progress dialog, which must be dismissed after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** The login check asks the server's time and reads its header; setMoreGame stores its switch. */
	@Test
	public void loginCheckAndMoreGameSwitch() throws Exception {
		ClientActivity game = Client.start();
		SDK.loginCheck(game);
		// Waits for the time request, then settles so its reply is handled before the next call.
		assertTrue(Client.until(() -> Client.serverGot("time.php")));
		Client.settle();
		SDK.setMoreGame(game, true);
		// A missing key would also read false, so reading true shows the switch was written.
		assertEquals(true, SharedPreferenceUtil.getPreference(game, "moreGame", false));
	}

	/** The last saved account; register() shows the login dialog and answers its callback. */
	@Test
	public void lastAccountAndLoginThroughRegister() throws Exception {
		ClientActivity game = registered();
		Account last = SDK.getLastLoginAccount();
		// The registration request carries the saved username as a whole parameter.
		assertTrue(got("user/reg").contains("username=" + last.getUserName() + "&"));
		List<String> answers = new ArrayList<>();
		// Records each answer as status and uid, or as failure, so the waits below can look for
		// one in particular.
		HJCallback<LoginResponse> callback = new HJCallback<LoginResponse>() {
			public void onSuccess(int status, LoginResponse data) {
				answers.add(status + " " + data.getData().getUid());
			}

			public void onFailure() {
				answers.add("failure");
			}
		};
		SDK.register(game, callback);
		// register opens the login form prefilled with the last account, not the register form.
		assertEquals(last.getUserName(), Client.text("et_login_username"));
		Client.type("et_login_password", "wrong99");
		Client.tap("btn_login_login");
		assertTrue(Client.until(() -> answers.contains("failure")));
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		Client.type("et_login_password", last.getPassword());
		Client.tap("btn_login_login");
		// The success answer carries status 200 and the uid stored in SpUtil.
		assertTrue(Client.until(() -> answers.contains("200 " + SpUtil.getData(game, "uid"))));
	}

	/** Logout tells the listener, hides the float and broadcasts; fLoat shows it again, and its menu opens the account centre of the player. */
	@Test
	public void logoutAndFloat() throws Exception {
		ClientActivity game = registered();
		String uid = SpUtil.getData(game, "uid");
		String token = SpUtil.getData(game, "token");
		// Registering leaves the float icon showing.
		assertNotNull(floatIcon());
		List<String> told = new ArrayList<>();
		SDK.logout(game, () -> told.add("logout"));
		Client.settle();
		assertEquals(List.of("logout"), told);
		assertNull(floatIcon());
		// Broadcasts are recorded on the application, not the activity; the logout action must be
		// among them.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "com.hj.hjgamesdk.logout".equals(i.getAction())));

		SDK.fLoat(game, uid, token);
		Client.settle();
		View icon = floatIcon();
		// Clicking the icon opens its menu, whose account item asks the server for the player's
		// info with the token and uid given to fLoat.
		icon.performClick();
		Client.tap("txt_floatmenu_account");
		assertTrue(Client.until(() -> Client.serverGot("safe/info")));
		assertEquals("safe/info token=" + token + "&uid=" + uid, got("safe/info"));
	}
}
