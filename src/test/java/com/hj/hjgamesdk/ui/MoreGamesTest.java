/*
 * Takes one game of the more-games list through download, pause, resume after reopening the list,
 * install and open, reading FileService for the download state that survives closing the list.
 * openGames shows MoreGameFragment, waits until its list has rows and returns the download button
 * found there; each step checks the button text that matches the state. The install is faked by
 * giving the saved archive this app's own package name, so the list treats that game as installed.
 */
package com.hj.hjgamesdk.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.caldara.mh.ClientActivity;
import com.caldara.mh.Client;
import com.hj.hjgamesdk.download.dao.FileService;
import com.hj.hjgamesdk.widget.ButtonProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

	/** The games of ALL_GAME; download, stop, continue after reopening, progress, install, and open once installed. */
	@Test
	public void moreGamesDownloadsContinuesInstallsAndOpens() throws Exception {
		ClientActivity activity = Client.start();
		ButtonProgress button = openGames(activity);
		// FileService keys its records by this URL, built from the server base and the game name
		// shown.
		String url = Client.server().sdkBase() + "download/" + Client.text("txt_moregame_name") + ".apk";
		assertEquals("下载", button.getText());
		button.performClick();
		assertEquals("0%", button.getText());
		// A second click pauses; the paused state is written asynchronously, hence the wait below.
		button.performClick();
		assertEquals("继续", button.getText());
		FileService files = new FileService(activity);
		assertTrue(Client.until(() -> files.getDownLoadState(url) == FileService.STATE_PAUSED));

		Client.tap("txt_moregame_close");
		// The reopened list reads the paused state back, so its button offers to continue.
		ButtonProgress resumed = openGames(activity);
		assertEquals("继续", resumed.getText());
		resumed.performClick();
		assertTrue(resumed.getText().endsWith("%"));
		assertTrue(Client.until(() -> "安装".equals(resumed.getText())));
		// Both values are 65536: the downloaded length has reached the total.
		assertArrayEquals(new int[] { 65536, 65536 }, files.getDownloadLength(url));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("content", install.getData().getScheme());

		Client.tap("txt_moregame_close");
		PackageInfo game = new PackageInfo();
		game.packageName = activity.getPackageName();
		// The archive now reports this app's package, so the list shows the open action and
		// launches ClientActivity.
		shadowOf(activity.getPackageManager()).setPackageArchiveInfo(files.getSavePath(url), game);
		ButtonProgress installed = openGames(activity);
		assertEquals("打开", installed.getText());
		installed.performClick();
		assertEquals(ClientActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private static ButtonProgress openGames(ClientActivity activity) {
		new MoreGameFragment(activity).show();
		assertTrue(Client.until(() -> ((ListView) Client.find("lv_moregame")).getChildCount() > 0));
		return (ButtonProgress) Client.find("btn_moregame_download");
	}
}
