// Stands in for the game engine's activity (com.jallevio.gammacommon.GammaActivity).
package com.jallevio.gammacommon;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GammaActivity extends Activity {

	// Every result the engine received, as "<nType> <param>".
	public static final List<String> RESULTS = Collections.synchronizedList(new ArrayList<String>());

	// Called by libShellClient.so for every ShellClient.postResult.
	public static void onEngineResult(int nType, String param) {
		System.out.println("result " + nType + " " + param);
		RESULTS.add(nType + " " + param);
	}

	public void exit() {
		finish();
	}
}
