package com.caldara.mh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the stand-in servers up, ClientActivity created, the engine library loaded; then each line of standard input
 * plays the engine ("<id> <json>", "reboot [path]") or the player ("type <id> <text>", "tap <id, text or class>",
 * "shot <file.png>", "screen"); after each line it prints the texts of the screen on top. After each line and while it
 * waits for the next, it plays Android's part for what the program started, and prints toasts, other apps' intents and
 * notifications as they come.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private final Set<Notification> notified = Collections.newSetFromMap(new IdentityHashMap<>());
	private int toasts, starts;
	private View shown;

	@Test
	public void run() throws Exception {
		ClientActivity activity = Client.start();
		System.out.println("ready: <id> <json> | reboot [path] | type <id> <text> | tap <id, text or class> | shot <file.png> | screen | quit");
		System.out.println("files " + activity.getFilesDir());
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
				for (String line; (line = in.readLine()) != null; ) {
					lines.add(line);
				}
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
			lines.add("quit");
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			String line = lines.poll(25, TimeUnit.MILLISECONDS);
			if (line == null) {
				// Waiting: the main thread runs on in real time.
				try {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
					playAndroid();
				} catch (Throwable e) {
					System.out.println("error: " + e);
				}
				if (Client.top() != shown) {
					printScreen();
				}
				continue;
			}
			String[] words = line.trim().split(" ", 2);
			String rest = words.length > 1 ? words[1] : "";
			if (words[0].equals("quit")) {
				break;
			}
			try {
				if (words[0].isEmpty()) {
					continue;
				} else if (words[0].matches("\\d+")) {
					System.out.println("sendCommand " + activity.sendCommand(Integer.parseInt(words[0]), rest));
				} else if (words[0].equals("reboot")) {
					activity.rebootByUpdated(rest.isEmpty() ? null : rest);
				} else if (words[0].equals("type")) {
					String[] args = rest.split(" ", 2);
					Client.type(args[0], args.length > 1 ? args[1] : "");
				} else if (words[0].equals("tap")) {
					Client.tap(rest);
				} else if (words[0].equals("shot")) {
					View top = Client.top();
					Bitmap bitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
					top.draw(new Canvas(bitmap));
					try (FileOutputStream out = new FileOutputStream(rest)) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
				} else if (!words[0].equals("screen")) {
					System.out.println("unknown: " + line);
					continue;
				}
			} catch (Throwable e) {
				System.out.println("error: " + e);
			}
			try {
				Client.settle();
				playAndroid();
			} catch (Throwable e) {
				System.out.println("error: " + e);
			}
			printScreen();
		}
	}

	/**
	 * Android's part: an activity of this app that the program started is created with its intent and shown on top, and
	 * goes when it finishes; a service of this app is created and started, and goes when it is stopped; any other intent,
	 * each new toast and each notification posted are printed.
	 */
	private void playAndroid() throws Exception {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		for (Intent intent; (intent = app.getNextStartedActivity()) != null; ) {
			if (intent.getComponent() != null && intent.getAction() == null) {
				activities.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
			} else {
				System.out.println("started " + intent.getAction() + " " + intent.getData() + " " + intent.getType());
			}
			Client.settle();
		}
		for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
			if (controller.get().isFinishing()) {
				activities.remove(controller);
				controller.pause().stop().destroy();
			}
		}
		for (Intent intent; (intent = app.getNextStoppedService()) != null; ) {
			ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
			if (service != null) {
				service.destroy();
			}
		}
		for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> service = services.get(name);
			if (service == null) {
				services.put(name, service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
			}
			service.withIntent(intent).startCommand(0, ++starts);
			if (shadowOf(service.get()).isStoppedBySelf()) {
				services.remove(name).destroy();
			}
			Client.settle();
		}
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + toast);
		}
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notification : shadowOf(manager).getAllNotifications()) {
			if (notified.add(notification)) {
				System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
						+ notification.extras.getCharSequence(Notification.EXTRA_TEXT));
			}
		}
	}

	private void printScreen() {
		shown = Client.top();
		System.out.print("--- screen\n" + Client.texts() + "---\n");
	}
}
