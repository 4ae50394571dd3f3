package com.caldara.mh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the stand-in servers up, ClientActivity created, the engine library loaded; then each line of standard input
 * plays the engine ("<id> <json>") or the player ("type <id> <text>", "tap <id>", "shot <file.png>", "screen");
 * after each line it prints the texts of the screen on top and any new toast.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void run() throws Exception {
		ClientActivity activity = Client.start();
		System.out.println("ready: <id> <json> | type <id> <text> | tap <id> | shot <file.png> | screen | quit");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		int toasts = 0;
		while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
			String[] words = line.trim().split(" ", 3);
			try {
				if (words[0].isEmpty()) {
					continue;
				} else if (words[0].matches("\\d+")) {
					System.out.println("sendCommand " + activity.sendCommand(Integer.parseInt(words[0]), words.length > 1 ? line.trim().substring(words[0].length() + 1) : ""));
				} else if (words[0].equals("type")) {
					Client.type(words[1], words.length > 2 ? words[2] : "");
				} else if (words[0].equals("tap")) {
					Client.tap(words[1]);
				} else if (words[0].equals("shot")) {
					View top = Client.top();
					Bitmap bitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
					top.draw(new Canvas(bitmap));
					try (FileOutputStream out = new FileOutputStream(words[1])) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
				} else if (!words[0].equals("screen")) {
					System.out.println("unknown: " + line);
					continue;
				}
			} catch (Throwable e) {
				System.out.println("error: " + e);
			}
			Client.settle();
			String toast = ShadowToast.getTextOfLatestToast();
			if (toast != null && ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("toast: " + toast);
			}
			System.out.print("--- screen\n" + Client.texts() + "---\n");
		}
	}
}
