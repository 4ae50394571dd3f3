/*
 * Drives the login, registration, phone-login and account-switch flows end to end through the game
 * client. Each test starts the client, sends engine commands with sendCommand, and types into and
 * taps views by resource name. It then checks three things together: the request lines the server
 * recorded, the engine results in GammaActivity.RESULTS, and the saved accounts read back through
 * SpUtil and CommonUtil. Each assert about a dialog follows Client.until or Client.settle. The
 * last test checks the signing helpers on their own and against the activation request sent during
 * start.
 */
package com.caldara.mh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.HashMapUtil;
import com.hj.hjgamesdk.util.MD5;
import com.hj.hjgamesdk.util.SpUtil;
import com.hj.hjgamesdk.widget.FloatMenu;
import com.jallevio.gammacommon.GammaActivity;

import android.os.Environment;
import android.view.WindowManagerGlobal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	/** First run registers and auths -> 2, with no SD card the screenshot kept in the app's folder and the login token kept out of the log; then command 1 shows login; a wrong password only shows the message. */
	@Test
	public void registerThenLogInThroughTheEngine() throws Exception {
		ClientActivity game = Client.start();
		game.sendCommand(1, "{}");
		// shows treats a missing view as not shown, so this waits until the register dialog is up
		// with a prefilled password.
		assertTrue(Client.until(() -> shows("et_register_password")));
		// The prefilled values are kept: the name is compared with the saved account, and the
		// password is typed back for the second login.
		String user = Client.text("et_register_username"), password = Client.text("et_register_password");
		assertTrue(Client.serverGot("user/init"));
		// Set before the tap because the screenshot is written during registration; with storage
		// unmounted it must land under the app's files directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		Client.tap("btn_register_register");
		assertTrue(Client.until(() -> results() == 1));
		// If the folder was never made, list() returns null and the test fails with a
		// NullPointerException instead.
		assertEquals(1, new File(game.getFilesDir(), "HJGAME/ScreenImage").list().length);
		// Each recorded request is one string: the path, a space, then the query, so the prefix
		// with its trailing space picks this path and not a longer one.
		String auth = Client.server().received().stream().filter(r -> r.startsWith("u8/user/login ")).findFirst().get();
		// The greedy .* takes the last app_token value: "u8/user/login a=1&app_token=abc&b=2"
		// yields abc; with no such key the whole line comes back unchanged.
		String appToken = auth.replaceAll(".*[ &]app_token=([^&]*).*", "$1");
		assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("app_token=" + appToken)));
		String uid = SpUtil.getData(game, "uid");
		// lastResult is passed as the message so a mismatch shows the actual text: type 2, empty
		// username, a 32-digit lowercase hex token, pid 10, gid 1001.
		assertTrue(Client.lastResult(), Client.lastResult().matches(
				"2 \\{\"username\":\"\", \"token\":\"[0-9a-f]{32}\", \"pid\":\"10\", \"gid\":\"1001\"\\}"));
		// The trailing & makes the uid match a whole value: a stored uid of 12 does not match
		// app_uid=123&.
		assertTrue(Client.server().received().stream().anyMatch(r -> r.startsWith("u8/user/login ") && r.contains("app_uid=" + uid + "&")));
		assertEquals(user, CommonUtil.getLastLoginAccount(SpUtil.getData(game, "loginfile")).getUserName());

		SpUtil.setData(game, "Swit_out", "1"); // as the account centre's log out leaves it
		game.sendCommand(1, "{}");
		Client.settle();
		assertEquals(user, Client.text("et_login_username"));
		Client.type("et_login_password", "wrong99");
		// Only requests recorded after this count are checked below.
		int sent = Client.server().received().size();
		Client.tap("btn_login_login");
		assertTrue(Client.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
		Client.settle();
		// The refused attempt adds no engine result; the count stays at the registration's one.
		assertEquals(1, results());
		assertFalse(Client.server().received().subList(sent, Client.server().received().size()).stream().anyMatch(r -> r.startsWith("u8/")));
		Client.type("et_login_password", password);
		Client.tap("btn_login_login");
		assertTrue(Client.until(() -> results() == 2 && Client.lastResult().startsWith("2 ")));
		assertTrue(Client.serverGot("user/login"));
	}

	/** Login dialog -> phone login; code (type reg), then the phone login -> 2; an empty code is refused before any request. */
	@Test
	public void phoneLogin() throws Exception {
		ClientActivity game = Client.start();
		SpUtil.setData(game, "Swit_out", "1");
		game.sendCommand(1, "{}");
		Client.settle();
		Client.tap("txt_login_phone");
		Client.type("et_login_phone", "13900139000");
		// This link sends the code request; the server keeps the last code per number, null until
		// one is sent.
		Client.tap("txt_login_forget_code");
		StandInServer server = Client.server();
		assertTrue(Client.until(() -> server.lastCode("13900139000") != null));
		assertTrue(Client.server().received().stream().anyMatch(r -> r.startsWith("user/verity ") && r.contains("type=reg")));
		Client.type("et_login_phone_password", "phone123");
		int before = server.received().size();
		Client.tap("btn_login_phone");
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		// The empty code is refused without a single new request.
		assertEquals(before, server.received().size());
		Client.type("et_login_code", server.lastCode("13900139000"));
		Client.tap("btn_login_phone");
		assertTrue(Client.until(() -> String.valueOf(Client.lastResult()).startsWith("2 ")));
		// The phone login is posted as user/reg with reg_type=2.
		assertTrue(server.received().stream().anyMatch(r -> r.startsWith("user/reg ") && r.contains("reg_type=2")));
		assertEquals("13900139000", CommonUtil.getLastLoginAccount(SpUtil.getData(game, "loginfile")).getUserName());
	}

	/** Command 6 hides the float menu and opens login again -> 2. */
	@Test
	public void switchAccountLogsInAgain() throws Exception {
		ClientActivity game = Client.start();
		game.sendCommand(1, "{}");
		assertTrue(Client.until(() -> shows("et_register_password")));
		Client.tap("btn_register_register");
		// Both the registration result and a visible float menu are awaited, so the hide after
		// command 6 is a real change.
		assertTrue(Client.until(() -> results() == 1 && floatMenuShown()));
		game.sendCommand(6, "{}");
		Client.settle();
		assertFalse(floatMenuShown());
		// The login dialog comes up with the saved password filled in, so tapping login alone
		// succeeds.
		assertTrue(Client.text("et_login_password").length() > 0);
		Client.tap("btn_login_login");
		assertTrue(Client.until(() -> results() == 2 && Client.lastResult().startsWith("2 ")));
	}

	/** Input the login dialogs refuse before any request: a malformed account or password, a malformed phone number. */
	@Test
	public void malformedInputIsRefusedUnposted() throws Exception {
		ClientActivity game = Client.start();
		SpUtil.setData(game, "Swit_out", "1");
		game.sendCommand(1, "{}");
		Client.settle();
		int sent = Client.server().received().size();
		// A two-character name is refused while the password is valid; the next step swaps in a
		// valid name so only the password is at fault.
		Client.type("et_login_username", "ab");
		Client.type("et_login_password", "secret1");
		Client.tap("btn_login_login");
		assertEquals("账号6-20位字母 数字 下划线", ShadowToast.getTextOfLatestToast());
		Client.type("et_login_username", "player_01");
		Client.type("et_login_password", "a-b");
		Client.tap("btn_login_login");
		assertEquals("密码6-20位字母 数字 下划线", ShadowToast.getTextOfLatestToast());
		Client.tap("txt_login_phone");
		// Ten digits starting with 2 are refused, while phoneLogin's eleven digits starting with 1
		// are accepted.
		Client.type("et_login_phone", "2390013900");
		Client.tap("txt_login_forget_code");
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, Client.server().received().size());
	}

	/** The sign rule: pairs sorted by name, joined k=v&k=v; MD5 is lowercase hex of key + sorted; the activation (reply unread) is signed so. */
	@Test
	public void signSortsPairsAndHashesKeyFirst() throws Exception {
		List<NameValuePair> pairs = List.of(new BasicNameValuePair("time", "1"), new BasicNameValuePair("game_id", "1001"),
				new BasicNameValuePair("Z", "z"), new BasicNameValuePair("username", "hj001"));
		// Names sort in character order, so uppercase Z (code 90) precedes game_id (g is 103).
		assertEquals("Z=z&game_id=1001&time=1&username=hj001", HashMapUtil.sort(pairs));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMD5("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.getMD5(""));
		// A non-ASCII value pins the byte encoding the hash sees; the key k comes before the
		// sorted a=中.
		assertEquals("5891f840587a7d3be377e2bda8aff695", MD5.getMD5("k" + HashMapUtil.sort(List.of(new BasicNameValuePair("a", "中")))));
		Client.start();
		String active = Client.server().received().stream().filter(r -> r.startsWith("user/active ")).findFirst().get();
		List<NameValuePair> sent = new ArrayList<>();
		String sign = null;
		// limit 2 keeps any = inside a value; sign is set aside and the other pairs keep their
		// sent order until re-sorted.
		for (String pair : active.substring("user/active ".length()).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv[0].equals("sign")) {
				sign = kv[1];
			} else {
				sent.add(new BasicNameValuePair(kv[0], kv[1]));
			}
		}
		// The sign is the MD5 of the fixed key followed by every other pair, sorted.
		assertEquals(MD5.getMD5("hjsdkkey0001" + HashMapUtil.sort(sent)), sign);
	}

	private static int results() {
		return GammaActivity.RESULTS.size();
	}

	/**
	 * Client.text throws AssertionError when the view is not found; catching it lets polling treat
	 * that as not shown.
	 */
	private static boolean shows(String id) {
		try {
			return Client.text(id).length() > 0;
		} catch (AssertionError notShown) {
			return false;
		}
	}

	/**
	 * A FloatMenu root that exists but is hidden counts as not shown, unlike floatMenuOrNull in
	 * PayAndFloatMenuTest.
	 */
	private static boolean floatMenuShown() {
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			if (windows.getRootView(name) instanceof FloatMenu && windows.getRootView(name).isShown()) {
				return true;
			}
		}
		return false;
	}
}
