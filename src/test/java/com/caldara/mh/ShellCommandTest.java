package com.caldara.mh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jallevio.gammacommon.GammaActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShellCommandTest {

	/** P1: the start creates the plug-in, initialises the SDK, posts the device activation once and loads the engine. */
	@Test
	public void startInitialisesTheSdkAndLoadsTheEngine() throws Exception {
		ClientActivity activity = Client.start();
		assertTrue(new File(activity.getFilesDir(), "modules/" + System.mapLibraryName("ShellClient")).exists());
		assertEquals("1001", activity.getSharedPreferences("pay", Context.MODE_PRIVATE).getString("gameId", null));
		assertEquals("hjsdkkey0001", activity.getSharedPreferences("pay", Context.MODE_PRIVATE).getString("sdkkey", null));
		assertTrue(Client.until(() -> Client.serverGot("user/active")));
	}

	/** P2: command 4 is answered at once with result 6 holding gid and pid; an id above 8 is refused. */
	@Test
	public void sdkInfoIsAnsweredAndUnknownIdsAreRefused() throws Exception {
		ClientActivity activity = Client.start();
		assertTrue(activity.sendCommand(4, "{}"));
		assertEquals("6 {\"GID\":\"1001\", \"PID\":\"10\"}", Client.lastResult());
		int before = GammaActivity.RESULTS.size();
		assertFalse(activity.sendCommand(9, "{}"));
		Client.settle();
		assertEquals(before, GammaActivity.RESULTS.size());
	}
}
