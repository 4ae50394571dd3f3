/*
 * Runs the saved-account features: the arrow's account list, finding a password by phone and by
 * security question, and the CommonUtil account store itself. Most tests register through command
 * 1 with register(), reopen the dialog with loginDialog(), and read the store named by the
 * loginfile preference. The helpers read the game field, so each test sets it from Client.start()
 * first.
 */
package com.caldara.mh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.SpUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Saved accounts on the login dialog, find password from its link, and the saved-account store. */
@RunWith(RobolectricTestRunner.class)
public class SavedAccountsTest {
	private ClientActivity game;

	/** Registers through the register dialog (command 1 on a first run); the game got result 2. Returns the name. */
	private String register() {
		// This wait is not asserted, so a missing prefill shows up at the result check instead.
		Client.until(() -> Client.text("et_register_password").length() > 0);
		String name = Client.text("et_register_username");
		Client.tap("btn_register_register");
		// String.valueOf turns a null last result into the text null, so polling goes on instead
		// of throwing.
		assertTrue(Client.until(() -> String.valueOf(Client.lastResult()).startsWith("2 ")));
		return name;
	}

	/**
	 * After a registration, command 1 brings up the login dialog, as the asserts on its fields
	 * show.
	 */
	private void loginDialog() {
		game.sendCommand(1, "{}");
		Client.settle();
	}

	private List<String> saved() {
		// The loginfile preference names the store; names come back newest first, as the store
		// test shows.
		return CommonUtil.getAllAccount(SpUtil.getData(game, "loginfile")).stream().map(Account::getUserName).collect(Collectors.toList());
	}

	/** The arrow lists the saved accounts, last first; a pick fills the fields; delete removes one after the question. */
	@Test
	public void arrowListsPicksAndDeletesSavedAccounts() throws Exception {
		game = Client.start();
		game.sendCommand(1, "{}");
		String first = register();
		loginDialog();
		Client.tap("txt_register");
		String second = register();
		loginDialog();
		assertEquals(second, Client.text("et_login_username"));
		Client.tap("img_login_more");
		ListView list = (ListView) Client.find("cs_lv_miltiaccount");
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 is the older account, since the list shows the newest first.
		list.performItemClick(null, 1, 1);
		assertEquals(first, Client.text("et_login_username"));
		assertEquals(CommonUtil.getAllAccount(SpUtil.getData(game, "loginfile")).get(1).getPassword(), Client.text("et_login_password"));

		Client.tap("img_login_more");
		list = (ListView) Client.find("cs_lv_miltiaccount");
		// Builds row 0, the newest account, through the adapter and taps its delete icon, found by
		// resource name.
		list.getAdapter().getView(0, null, list).findViewById(game.getResources().getIdentifier("img_multiaccount_delete", "id", game.getPackageName())).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("删除历史账号？", org.robolectric.Shadows.shadowOf(ask).getTitle());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Client.settle();
		// Only after the positive button do the list and the store shrink to the first account.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(List.of(first), saved());
	}

	/** Find password by phone: a phone account resets its password with an SMS code; the store and the login dialog get the new one. */
	@Test
	public void findPasswordByPhoneUpdatesTheSavedAccount() throws Exception {
		game = Client.start();
		game.sendCommand(1, "{}");
		register();
		loginDialog();
		String phone = "13800138009";
		Client.tap("txt_login_phone");
		Client.type("et_login_phone", phone);
		Client.tap("txt_login_forget_code");
		// The code is read at once, without waiting, from the server's record for this number.
		Client.type("et_login_code", Client.server().lastCode(phone));
		Client.type("et_login_phone_password", "oldpass11");
		Client.tap("btn_login_phone");
		// The phone login saves the number as the newest account.
		assertTrue(Client.until(() -> saved().get(0).equals(phone)));
		loginDialog();
		assertEquals(phone, Client.text("et_login_username"));

		Client.tap("txt_login_forget_password");
		Client.type("et_mobilefindpwd_username", phone);
		Client.tap("btn_mobilefindpwd_validatecode");
		assertEquals("验证码已下发", ShadowToast.getTextOfLatestToast());
		Client.type("et_mobilefindpwd_validatacode", Client.server().lastCode(phone));
		Client.type("et_mobilefindpwd_newpwd", "newpass22");
		Client.tap("btn_mobilefindpwd_submit");
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// A find-password code goes out with type=find, unlike type=reg in registration and phone
		// login.
		assertTrue(Client.serverGot("user/resetPwd") && Client.server().received().stream().anyMatch(r -> r.startsWith("user/verity ") && r.contains("type=find")));
		assertEquals("newpass22", CommonUtil.getLastLoginAccount(SpUtil.getData(game, "loginfile")).getPassword());
		assertEquals("newpass22", Client.text("et_login_password"));
	}

	/** Find password by security question: a question picked from the list, the answer posted; the server's refusal is shown. */
	@Test
	public void findPasswordByQuestionShowsTheServersAnswer() throws Exception {
		game = Client.start();
		game.sendCommand(1, "{}");
		String name = register();
		loginDialog();
		Client.tap("txt_login_forget_password");
		Client.tap("cs_findpwd_questionfindpwd");
		Client.type("et_questionfindpwd_username", name);
		Client.tap("txt_questionfindpwd_question");
		((ListView) Client.find("cs_lv_selectquestion")).performItemClick(null, 2, 2);
		assertEquals("我最喜欢的运动员是谁？", Client.text("txt_questionfindpwd_question"));
		Client.type("et_questionfindpwd_answer", "张三");
		Client.type("et_questionfindpwd_newpassword", "newpass33");
		Client.tap("btn_questionfindpwd_submit");
		// Question, answer and user name are all posted with user/resetPwd.
		assertTrue(Client.server().received().stream().anyMatch(r -> r.startsWith("user/resetPwd ") && r.contains("answer=张三")
				&& r.contains("question=我最喜欢的运动员是谁？") && r.contains("username=" + name)));
		assertEquals("该账号未设置密保问题", ShadowToast.getTextOfLatestToast());
		assertEquals(name, Client.text("et_questionfindpwd_username"));
	}

	/** The store: a re-save moves an account last and keeps one entry; update and delete touch only a saved name; none saved gives null. */
	@Test
	public void storeSavesUpdatesAndDeletesByName() throws Exception {
		game = Client.start();
		Context ctx = game;
		String file = "store_test";
		// With nothing saved the last account is null.
		assertNull(CommonUtil.getLastLoginAccount(file));
		CommonUtil.saveLoginAccount(ctx, "alpha1", "pw1111", file);
		CommonUtil.saveLoginAccount(ctx, "bravo2", "pw2222", file);
		// Saving an existing name replaces its entry, so two remain and alpha1 comes first with
		// its new password.
		CommonUtil.saveLoginAccount(ctx, "alpha1", "pw3333", file);
		List<Account> all = CommonUtil.getAllAccount(file);
		assertEquals(2, all.size());
		assertEquals("alpha1 pw3333", all.get(0).getUserName() + " " + all.get(0).getPassword());
		CommonUtil.updateLoginAccount("bravo2", "pw4444", file);
		// Updating an unknown name changes nothing, and updating bravo2 keeps the order.
		CommonUtil.updateLoginAccount("nobody", "pw5555", file);
		all = CommonUtil.getAllAccount(file);
		assertEquals("alpha1 bravo2 pw4444", all.get(0).getUserName() + " " + all.get(1).getUserName() + " " + all.get(1).getPassword());
		// Deleting an unknown name changes nothing; after alpha1 goes, bravo2 is the last account
		// and the only one.
		CommonUtil.deleteLoginAccount("nobody", file);
		CommonUtil.deleteLoginAccount("alpha1", file);
		assertEquals("bravo2", CommonUtil.getLastLoginAccount(file).getUserName());
		assertEquals(1, CommonUtil.getAllAccount(file).size());
	}
}
