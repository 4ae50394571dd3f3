/*
 * Drives the account, binding, order, login and registration screens under Robolectric against the
 * server that Client.server() returns, mostly after a fresh registration made through the game's
 * command 1. The helpers share one test's state: start stores in mark how many requests the server
 * had already received, login then fills uid, token, username and password from the register form
 * and SpUtil, and got looks only at requests after mark. Screens are opened the way their callers
 * start them: intent builds an Intent from key/value pairs, next takes the Intent that a screen
 * started, and open builds and sets up whatever activity that Intent names. Fragments are added to
 * a bare Activity by host.
 */
package com.hj.hjgamesdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldara.mh.Client;
import com.caldara.mh.ClientActivity;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.sdk.HJCallback;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.util.SpUtil;
import com.hj.hjgamesdk.widget.AccountActivity;
import com.hj.hjgamesdk.widget.AccountDialog;
import com.hj.hjgamesdk.widget.ContactUsDialog;
import com.hj.hjgamesdk.widget.HJFindPasswordActivity;
import com.hj.hjgamesdk.widget.PayCard;
import com.u8.sdk.PayParams;
import com.u8.sdk.verify.U8Proxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The U screens, opened as their callers would, for an account registered through the game's login (command 1). */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	/**
	 * Set by start; it is the context for intent and the SpUtil reads, so start (or login) must
	 * run before either is used.
	 */
	private ClientActivity game;
	/**
	 * Filled only by login; tests that call start alone leave these null.
	 */
	private String uid, token, username, password;
	/**
	 * Static because the static got reads it.
	 */
	private static int mark;

	private void start() throws Exception {
		game = Client.start();
		// Requests the server received before this point are skipped by got, so an assertion only
		// sees this test's traffic.
		mark = Client.server().received().size();
	}

	private void login() throws Exception {
		start();
		// Command 1 opens the register form with a prefilled username and password, which are read
		// back so later steps can log in with them.
		game.sendCommand(1, "{}");
		Client.settle();
		username = Client.text("et_register_username");
		password = Client.text("et_register_password");
		Client.tap("btn_register_register");
		// Registration answers the game asynchronously; the test fails unless the game's last
		// result comes to start with "2 ".
		assertTrue(Client.until(() -> String.valueOf(Client.lastResult()).startsWith("2 ")));
		// The uid and token the registration saved are the ones later passed as extras and
		// expected in request bodies.
		uid = SpUtil.getData(game, "uid");
		token = SpUtil.getData(game, "token");
	}

	private Intent intent(Class<?> screen, String... extras) {
		Intent intent = new Intent(game, screen);
		// Extras alternate key and value, so ("token", "t", "uid", "1") puts token=t and uid=1; an
		// odd count throws on the last key.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Intent intent) throws Exception {
		// The class comes from the Intent's component, so an Intent taken by next opens the screen
		// it names; a T that does not match fails with ClassCastException at the call site.
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		Client.settle();
		return activity;
	}

	private static int id(String name) {
		// getIdentifier returns 0 when the name is not an id of that package.
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.caldara.mh");
	}

	private static CharSequence text(android.view.View row, String name) {
		return ((TextView) row.findViewById(id(name))).getText();
	}

	private static Intent next(Activity from) {
		// Robolectric removes the Intent it returns, so each call takes the next started screen;
		// null when none is left.
		return shadowOf(from).getNextStartedActivity();
	}

	private static Activity host(Fragment fragment) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// commitNow adds the fragment at once, so its views exist when this returns.
		host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		Client.settle();
		return host;
	}

	/** The last request of this endpoint the stand-in got since the start, without the endpoint; null if none. */
	private static String got(String endpoint) throws Exception {
		// Example: with mark 3 and received [a, b, c, "safe/info x", "safe/quit y", "safe/info
		// z"], got("safe/info") keeps the last match and returns "z".
		List<String> all = Client.server().received();
		// The space after the endpoint stops "safe/info" from also matching a longer endpoint that
		// begins with it.
		return all.subList(mark, all.size()).stream().filter(r -> r.startsWith(endpoint + " ")).reduce((a, b) -> b)
				.map(r -> r.substring(endpoint.length() + 1)).orElse(null);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static void bindPhone(Intent bind, String phone) throws Exception {
		Activity screen = open(bind);
		Client.type("et_bindphone_phonenumber", phone);
		Client.tap("btn_bindphone_validatecode");
		// The code typed is the last one the server issued for this phone, so the bind succeeds
		// only if the code request reached the server.
		Client.type("et_bindphone_validate", Client.server().lastCode(phone));
		Client.tap("btn_bindphone_bind");
		assertEquals("绑定成功", toast());
		assertTrue(screen.isFinishing());
	}

	/** The account grid binds a phone (then shows it), changes the password, shows the QQ group and logs out. */
	@Test
	public void accountGridOpensItsScreensAndLogsOut() throws Exception {
		login();
		AccountActivity account = open(intent(AccountActivity.class, "token", token, "uid", uid));
		GridView grid = (GridView) account.findViewById(id("gridview"));
		// Opening the grid must send safe/info with exactly the caller's token and uid.
		assertEquals("token=" + token + "&uid=" + uid, got("safe/info"));
		assertTrue(Client.texts().contains("txt_shoukuan: 修改密码"));
		// While no phone is bound, item 0 starts the binding screen; after binding, the same item
		// starts a screen that shows the bound number.
		grid.performItemClick(null, 0, 0);
		Client.settle();
		bindPhone(next(account), "13800138000");
		grid.performItemClick(null, 0, 0);
		Client.settle();
		open(next(account));
		assertEquals("13800138000", Client.text("txt_phone_number"));

		// Item 1 changes the password; the new one must also reach the saved last-login account
		// read through CommonUtil.
		grid.performItemClick(null, 1, 0);
		Activity pwd = open(next(account));
		Client.type("txt_bind_old_pwd", password);
		Client.type("et_bind_new_pwd", "newpass66");
		Client.tap("btn_bindquestion_bind");
		assertEquals("修改密码成功", toast());
		assertTrue(pwd.isFinishing());
		assertTrue(got("safe/modifyPwd").contains("new_pwd=newpass66"));
		assertEquals("newpass66", CommonUtil.getLastLoginAccount(SpUtil.getData(game, "loginfile")).getPassword());

		grid.performItemClick(null, 2, 0);
		open(next(account));
		assertTrue(Client.text("txt_qq_group").matches("玩家交流群 \\d+"));

		// Item 3 logs out: it sends safe/quit, finishes the grid and reports "7 " to the game.
		grid.performItemClick(null, 3, 0);
		Client.settle();
		assertEquals("token=" + token + "&uid=" + uid, got("safe/quit"));
		assertTrue(account.isFinishing());
		assertEquals("7 ", Client.lastResult());
	}

	/** The server's refusals are shown and keep the screen open; an empty code is refused on the phone. */
	@Test
	public void refusalsKeepTheScreenOpen() throws Exception {
		login();
		// A wrong old password is refused by the server and the refusal is shown as a toast.
		Activity pwd = open(intent(BindPwdActivity.class, "username", username));
		Client.type("txt_bind_old_pwd", "wrong66");
		Client.type("et_bind_new_pwd", "newpass66");
		Client.tap("btn_bindquestion_bind");
		assertEquals("旧密码错误", toast());
		assertFalse(pwd.isFinishing());

		Activity phone = open(intent(BindMobileActivity.class, "token", token, "uid", uid, "username", username));
		Client.type("et_bindphone_phonenumber", "13800138000");
		// No code was typed here, so the bind is refused with the prompt for a code.
		Client.tap("btn_bindphone_bind");
		assertEquals("请输入验证码", toast());
		assertFalse(phone.isFinishing());

		// The token "expired" makes the server refuse, and the relogin message is shown instead.
		Activity id = open(intent(BindIDActivity.class, "token", "expired", "uid", uid, "time", "", "username", username));
		Client.tap("btn_bindemail_bind");
		assertEquals("登录已失效，请重新登录", toast());
		assertFalse(id.isFinishing());
	}

	/** Real-name binding with the caller's token and uid; the summary shows what was bound. */
	@Test
	public void bindIdSendsTheNameAndTheSummaryShowsIt() throws Exception {
		login();
		Activity bind = open(intent(BindIDActivity.class, "token", token, "uid", uid, "time", "2024-05-01 10:00", "username", username));
		assertEquals(username, Client.text("text_uid"));
		Client.type("et_bind_name", "张三");
		Client.type("et_bind_id_no", "110101199003071234");
		Client.tap("btn_bindemail_bind");
		assertEquals("绑定成功", toast());
		assertTrue(bind.isFinishing());
		assertTrue((Boolean) SharedPreferenceUtil.getPreference(bind, "auth", false));
		// The expected body lists its params in alphabetical key order: id_no, name, token, uid.
		assertEquals("id_no=110101199003071234&name=张三&token=" + token + "&uid=" + uid, got("safe/realAuth"));

		// The summary gets the name and id only through extras.
		open(intent(BindIDSuccess.class, "token", token, "uid", uid, "time", "2024-05-01 10:00", "username", username,
				"name", "张三", "id", "110101199003071234"));
		assertEquals("张三", Client.text("txt_name"));
		assertEquals("110101199003071234", Client.text("txt_id"));
	}

	/** The service screen shows the account, the game's QQ group with its icon, and opens QQ. */
	@Test
	public void bindServiceShowsTheGroupAndOpensQq() throws Exception {
		login();
		Activity service = open(intent(BindServiceActivity.class, "token", token, "uid", uid, "time", "2024-05-01 10:00", "username", username));
		assertEquals(username, Client.text("text_uid"));
		// The group request carries only the game id; the group shown and the chat URI come from
		// the server's answer.
		assertEquals("game_id=1001", got("safe/qqGroup"));
		assertTrue(Client.text("txt_qq_group").matches("玩家交流群 \\d+"));
		assertNotNull(((ImageView) Client.find("img_qq_group")).getDrawable());
		Client.tap("btn_qq");
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", next(service).getDataString());
	}

	/** The order list shows the account's orders from the server, each value under the header's name of it. */
	@Test
	public void payCardListsTheOrders() throws Exception {
		login();
		PayParams pay = new PayParams();
		pay.setUid(uid);
		pay.setServerId("3");
		pay.setRoleId("77");
		pay.setRoleName("Hero");
		pay.setRoleLevel(12);
		pay.setCp_order_num("cp1");
		pay.setPrice(600);
		pay.setExtension("");
		// An order is made through U8Proxy first, so the server holds one order for this uid, and
		// its order id is expected in the list.
		String order = U8Proxy.getOrder(pay).getOrder();
		open(intent(PayCard.class, "token", token, "uid", uid, "time", "2024-05-01 10:00", "username", username));
		assertEquals("game_id=1001&token=" + token + "&uid=" + uid, got("safe/order"));
		ListView list = (ListView) Client.find("paycard");
		// Count 2: row 0 is the header and row 1 the single order.
		assertEquals(2, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(1, null, list);
		// Values are checked by column: txt_uid holds the order id, txt_game_id the role name and
		// txt_pay_type the price, matching the header's order.
		assertEquals(order, text(row, "txt_uid"));
		assertEquals("Hero", text(row, "txt_game_id"));
		assertEquals("600", text(row, "txt_pay_type"));
		// The header is the first child of row 0.
		TextView header = (TextView) ((android.view.ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
		assertEquals("订单号　时间　角色　金额　方式　状态", header.getText().toString());
	}

	/** The saved accounts, then find password by the bound phone. */
	@Test
	public void findPasswordListsAccountsAndResetsByPhone() throws Exception {
		login();
		// A bound phone is needed for the reset-by-phone step below.
		bindPhone(intent(BindMobileActivity.class, "token", token, "uid", uid, "username", username), "13800138001");
		HJFindPasswordActivity find = open(intent(HJFindPasswordActivity.class, "userName", username));
		// This starts the list of saved accounts; the one just registered must be row 0.
		Client.tap("im_forget_name");
		open(next(find));
		assertEquals(username, text(((ListView) Client.find("lv_accountfind_account")).getAdapter().getView(0, null, null), "txt_accountfind_username"));
		Client.tap("img_findpwd_back");

		Client.tap("im_forget_password");
		// The reset screen gets the username as extra, and the find screen finishes when it
		// starts.
		Intent reset = next(find);
		assertEquals(username, reset.getStringExtra("userName"));
		assertTrue(find.isFinishing());
		Activity mobile = open(reset);
		Client.type("et_mobilefindpwd_username", "13800138001");
		Client.tap("btn_mobilefindpwd_validatecode");
		Client.type("et_mobilefindpwd_validatacode", Client.server().lastCode("13800138001"));
		Client.type("et_mobilefindpwd_newpwd", "newpass77");
		Client.tap("btn_mobilefindpwd_submit");
		assertEquals("密码修改成功", toast());
		assertTrue(got("user/resetPwd").contains("password=newpass77"));
		assertTrue(mobile.isFinishing());
	}

	/** Change password posts to an empty URL (the code's own setting), so it fails and stays, with a saved account or none; log out ends the session. */
	@Test
	public void accountManagerModifyPasswordFailsAndLogOutEnds() throws Exception {
		login();
		Activity host = host(new AccountManagerFragment());
		Client.tap("rlayout_accountmanager_modifypassword");
		assertEquals(username, Client.text("txt_modifypwd_username"));
		Client.type("et_modifypwd_newpassword", "newpass88");
		Client.type("et_modifypwd_repeatpassword", "newpass88");
		Client.tap("btn_modifypwd_modify");
		assertEquals("网络连接失败，请稍后重试", toast());
		assertEquals(username, Client.text("txt_modifypwd_username"));
		Client.tap("img_modifypwd_back");
		// The second attempt runs after loginfile is overwritten, so the same failure must not
		// depend on a readable saved account.
		SpUtil.setData(game, "loginfile", "none");
		Client.tap("rlayout_accountmanager_modifypassword");
		Client.type("et_modifypwd_newpassword", "newpass88");
		Client.type("et_modifypwd_repeatpassword", "newpass88");
		Client.tap("btn_modifypwd_modify");
		assertEquals("网络连接失败，请稍后重试", toast());
		Client.tap("img_modifypwd_back");

		// Logging out finishes the host, reports "7 " to the game and broadcasts the logout
		// action.
		Client.tap("btn_accountmanager_loginout");
		assertTrue(host.isFinishing());
		assertEquals("7 ", Client.lastResult());
		assertTrue(shadowOf(game.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "com.hj.hjgamesdk.logout".equals(i.getAction())));
	}

	/** LoginFragment prefills the saved account, links to find password, lists saved accounts; a wrong password fails, the right one logs in, also when the page was taken away before the answer. */
	@Test
	public void loginFragmentLogsIn() throws Exception {
		login();
		List<String> calls = new ArrayList<>();
		// The callback and DialogStatue are set on the class before the fragment exists; they
		// record each outcome in calls.
		LoginFragment.setCallback(new HJCallback<LoginResponse>() {
			public void onSuccess(int status, LoginResponse data) {
				calls.add(status + " " + data.getData().getUid());
			}

			public void onFailure() {
				calls.add("failure");
			}
		});
		LoginFragment.DialogStatue(() -> calls.add("his"));
		LoginFragment page = new LoginFragment();
		Activity host = host(page);
		assertEquals(username, Client.text("et_login_username"));
		assertEquals(password, Client.text("et_login_password"));
		Client.tap("txt_login_forget_password");
		assertEquals(username, next(host).getStringExtra("userName"));
		// Clearing the username and then picking row 0 of the saved-account list must restore it.
		Client.type("et_login_username", "");
		Client.tap("img_login_more");
		((ListView) Client.find("cs_lv_miltiaccount")).performItemClick(null, 0, 0);
		assertEquals(username, Client.text("et_login_username"));
		Client.type("et_login_password", "wrong66");
		Client.tap("btn_login_login");
		assertEquals("登录失败密码错误", toast());
		Client.type("et_login_password", password);
		// performClick is used instead of tap so that the fragment is removed before the login
		// answer is handled.
		Client.find("btn_login_login").performClick();
		host.getFragmentManager().beginTransaction().remove(page).commitNow();
		assertTrue(Client.until(() -> calls.contains("his")));
		// Order matters: the wrong password's failure, then success with status 200 and the uid,
		// then the DialogStatue runnable.
		assertEquals(List.of("failure", "200 " + uid, "his"), calls);
		assertTrue(host.isFinishing());
		// A fresh login saves a new token in place of the registration's.
		assertFalse(token.equals(SpUtil.getData(game, "token")));
	}

	/** RegisterFragment offers an account from the server, refuses a malformed name, registers the offered one with no SD card, its screenshot kept in the app's folder. */
	@Test
	public void registerFragmentRegistersTheOfferedAccount() throws Exception {
		// Only start: registration here must work with no prior account.
		start();
		List<String> calls = new ArrayList<>();
		RegisterFragment.setCallback(new HJCallback<LoginResponse>() {
			public void onSuccess(int status, LoginResponse data) {
				calls.add(data.getData().getUid());
			}

			public void onFailure() {
			}
		});
		RegisterFragment.DialogStatue(() -> calls.add("his"));
		Activity host = host(new RegisterFragment());
		String name = Client.text("et_register_username");
		assertTrue(name.startsWith("hj"));
		// "hj" is shorter than the six characters allowed, so it is refused before any callback.
		Client.type("et_register_username", "hj");
		Client.tap("btn_register_register");
		assertEquals("账号6-20位字母 数字 下划线", toast());
		assertTrue(calls.isEmpty());
		Client.type("et_register_username", name);
		// With no mounted external storage, the screenshot must go under the app's files folder,
		// and exactly one file is expected there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		Client.tap("btn_register_register");
		// The callback's uid must equal the uid the registration saved, followed by the
		// DialogStatue runnable.
		assertEquals(List.of(SpUtil.getData(game, "uid"), "his"), calls);
		assertEquals(1, new File(game.getFilesDir(), "HJGAME/ScreenImage").list().length);
		assertTrue(got("user/reg").contains("username=" + name));
		assertEquals(name, CommonUtil.getLastLoginAccount(SpUtil.getData(game, "loginfile")).getUserName());
		assertFalse(SpUtil.getData(game, "token").isEmpty());
		assertTrue(host.isFinishing());
	}

	/** The account screens follow the sensor while open and let it go when closed. */
	@Test
	public void screensReleaseTheOrientationSensorWhenClosed() throws Exception {
		start();
		SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		// An accelerometer is added so each screen has a sensor to listen to.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		for (Class<?> screen : List.of(AccountDialog.class, PayCard.class, BindIDActivity.class, BindIDSuccess.class, BindMobileActivity.class,
				BindMobileSuccess.class, BindPwdActivity.class, BindQQActivity.class, BindServiceActivity.class)) {
			// One intent carrying every extra the other tests pass, plus phone, serves all nine
			// screens.
			ActivityController<? extends Activity> open = Robolectric.buildActivity(screen.asSubclass(Activity.class),
					intent(screen, "token", "t", "uid", "1", "time", "", "username", "u", "name", "n", "id", "i", "phone", "p")).setup();
			// Each screen holds exactly one listener while open.
			assertEquals(screen.getName(), 1, shadowOf(sensors).getListeners().size());
			// The full teardown runs before the check that no listener is left.
			open.pause().stop().destroy();
			Client.settle();
			assertTrue(screen.getName(), shadowOf(sensors).getListeners().isEmpty());
		}
	}

	/** ContactUsDialog shows the game's service phone and mail from Constant.GAME_SERVICE. */
	@Test
	public void contactUsShowsTheGamesService() throws Exception {
		start();
		new ContactUsDialog(game).show();
		Client.settle();
		// The dialog asks game_service with do=kf for game 1001 and shows the phone and mail from
		// the answer.
		assertEquals("do=kf&game_id=1001", got("game_service"));
		assertTrue(Client.text("txt_contactus_phone").matches("400\\d{7}"));
		assertEquals("kf1001@example.com", Client.text("txt_contactus_email"));
	}
}
