/*
 * Drives the game shell as the engine does, through ClientActivity.sendCommand with a numeric id
 * and a JSON string, and checks what comes back through Client.lastResult, what the server
 * received and what Android was asked to start. Each test begins with its own Client.start. Server
 * calls arrive asynchronously, so checks on them wait with Client.until instead of asserting at
 * once.
 */
package com.caldara.mh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jallevio.shellclient.NotificationService;

import com.jallevio.gammacommon.GammaActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ShellCommandTest {

	/** The start creates the plug-in, initialises the SDK, posts the device activation once and loads the engine. */
	@Test
	public void startInitialisesTheSdkAndLoadsTheEngine() throws Exception {
		ClientActivity activity = Client.start();
		// mapLibraryName gives the platform's file name for the engine library, for example
		// libShellClient.so on Linux, so the check holds on any host.
		assertTrue(new File(activity.getFilesDir(), "modules/" + System.mapLibraryName("ShellClient")).exists());
		// gameId and sdkkey are in the pay preferences right after start, before any command is
		// sent.
		assertEquals("1001", activity.getSharedPreferences("pay", Context.MODE_PRIVATE).getString("gameId", null));
		assertEquals("hjsdkkey0001", activity.getSharedPreferences("pay", Context.MODE_PRIVATE).getString("sdkkey", null));
		assertTrue(Client.until(() -> Client.serverGot("user/active")));
	}

	/** Command 4 is answered at once with result 6 holding gid and pid; an id above 8 is refused. */
	@Test
	public void sdkInfoIsAnsweredAndUnknownIdsAreRefused() throws Exception {
		ClientActivity activity = Client.start();
		// true means the id was accepted; the answer is read without settling, so command 4
		// replies synchronously.
		assertTrue(activity.sendCommand(4, "{}"));
		assertEquals("6 {\"GID\":\"1001\", \"PID\":\"10\"}", Client.lastResult());
		// Counts the static RESULTS list instead of reading lastResult, since a refused command
		// must add nothing; counting after the earlier answer leaves only new results to compare.
		int before = GammaActivity.RESULTS.size();
		assertFalse(activity.sendCommand(9, "{}"));
		// Settling before the second count gives any late answer to the refused id the chance to
		// arrive.
		Client.settle();
		assertEquals(before, GammaActivity.RESULTS.size());
	}

	/** The channel has no logout or exit of its own, so the shell answers 7 and 8 at once. */
	@Test
	public void logoutAndQueryQuitAreAnswered() throws Exception {
		ClientActivity activity = Client.start();
		activity.sendCommand(2, "{}");
		Client.settle();
		// A result is its id, a space and the payload, here empty.
		assertEquals("7 ", Client.lastResult());
		activity.sendCommand(8, "{}");
		Client.settle();
		assertEquals("8 ", Client.lastResult());
	}

	/** The role info goes to the SDK server, signed; a malformed role JSON sends nothing. */
	@Test
	public void roleInfoIsReported() throws Exception {
		ClientActivity activity = Client.start();
		StandInServer server = Client.server();
		// Received requests pile up over the server's life, so only those after this count belong
		// to this test.
		int before = server.received().size();
		// This first role lacks most fields and must send nothing; the second one is complete.
		activity.sendCommand(5, "{\"nType\":1,\"nServerID\":3}");
		activity.sendCommand(5, "{\"nType\":1,\"nServerID\":3,\"szServerName\":\"S3\",\"szCharID\":\"77\",\"szCharName\":\"Hero\","
				+ "\"szCharLevel\":\"12\",\"nGlodNum\":5,\"nCharCreateTime\":1,\"nCharLevelUpTime\":2,\"szVipLevel\":\"0\",\"szUID\":\"10001\"}");
		// Waits for the first new request, then settles so a late request from the first command
		// would also be counted.
		assertTrue(Client.until(() -> server.received().size() > before));
		Client.settle();
		List<String> roles = server.received().subList(before, server.received().size());
		// Exactly one new request shows the incomplete role sent nothing and the full one was sent
		// once.
		assertEquals(1, roles.size());
		assertTrue(roles.get(0), roles.get(0).startsWith("user/role ") && roles.get(0).contains("role_name=Hero")
				&& roles.get(0).contains("server_id=3") && roles.get(0).contains("uid=10001") && roles.get(0).contains("sign="));
	}

	/** Command 7 writes NotificationCfg.txt and restarts NotificationService, which posts its entries. */
	@Test
	public void notificationFileRestartsTheService() throws Exception {
		ClientActivity activity = Client.start();
		activity.sendCommand(7, "[{\"title\":\"Boss\",\"text\":\"The boss wakes at 20:00\"}]");
		Client.settle();
		// Robolectric only records service starts, so the test builds the service from that intent
		// and runs one start itself.
		Intent started = shadowOf(activity).getNextStartedService();
		assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
		// startCommand(0, 1) passes no flags and start id 1.
		Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Boss", shown.extras.getString(Notification.EXTRA_TITLE));
	}

	/** A resource update relaunches the app; an .apk opens the installer through the FileProvider. */
	@Test
	public void rebootByUpdatedRelaunchesOrInstalls() throws Exception {
		ClientActivity activity = Client.start();
		// A null path takes the relaunch branch: the app starts ClientActivity again and finishes
		// this instance.
		activity.rebootByUpdated(null);
		assertEquals(ClientActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		java.io.File apk = new java.io.File(activity.getExternalFilesDir(null), "update.apk");
		// With a path the shell opens the installer, sharing the file as a content URI under the
		// FileProvider authority rather than a file URI.
		activity.rebootByUpdated(apk.getPath());
		Intent install = shadowOf(activity).getNextStartedActivity();
		Uri uri = install.getData();
		assertEquals("content", uri.getScheme());
		assertEquals("com.caldara.mh.fileprovider", uri.getAuthority());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// A MIME type from the resolver shows the provider is registered and serves that URI.
		assertNotNull(activity.getContentResolver().getType(uri));
	}
}
