package com.caldara.mh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.widget.FloatMenuManager;
import com.jallevio.gammacommon.GammaActivity;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

/** Plays the engine and the player for the tests and the start: stand-in server, ClientActivity, engine library, screen. */
public class Client {
	private static final String SDK_HOST = "https://game.vendor-sdk.example/";
	private static StandInServer server;

	public static synchronized StandInServer server() throws Exception {
		if (server == null) {
			Properties config = new Properties();
			try (FileInputStream in = new FileInputStream("src/main/assets/developer_config.properties")) {
				config.load(in);
			}
			String key = new JSONObject(Files.readString(new File("src/main/assets/package.json").toPath())).getString("key");
			server = new StandInServer(URI.create(config.getProperty("U8_AUTH_URL")).getPort(), config.getProperty("HJAppKey"), key);
			server.start();
		}
		pointConstants(server.sdkBase());
		return server;
	}

	/** The settings of the SDK's server: each public URL field of Constant is pointed at the stand-in. */
	static void pointConstants(String base) throws Exception {
		for (Field field : Constant.class.getFields()) {
			if (field.getType() != String.class || Modifier.isFinal(field.getModifiers())) {
				continue;
			}
			String value = (String) field.get(null);
			field.set(null, value.isEmpty() ? base + field.getName().toLowerCase() : value.replace(SDK_HOST, base));
		}
	}

	/** ClientActivity created as Android creates it, then the engine library copied and loaded as the engine does: once a test, as the copy overwrites a library that is loaded. */
	public static ClientActivity start() throws Exception {
		server();
		GammaActivity.RESULTS.clear();
		Field menu = FloatMenuManager.class.getDeclaredField("mFloatMenuManager");
		menu.setAccessible(true);
		menu.set(null, null); // a fresh process: no float menu left from an earlier test's window
		Field paths = FileProvider.class.getDeclaredField("sCache");
		paths.setAccessible(true);
		((Map<?, ?>) paths.get(null)).clear(); // nor FileProvider roots of an earlier test's folders
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		File libDir = new File(app.getDataDir(), "lib");
		libDir.mkdirs();
		Files.copy(new File(System.getProperty("engine.lib", "target/native/libShellClient.so")).toPath(),
				new File(libDir, System.mapLibraryName("ShellClient")).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		info.applicationInfo.nativeLibraryDir = libDir.getPath();
		ClientActivity activity = Robolectric.buildActivity(ClientActivity.class).setup().get();
		activity.loadShellLib(activity.copyShellLib());
		settle();
		return activity;
	}

	/** Runs the main looper until the background work (HTTP, auth) has called back, or the condition holds. */
	public static boolean until(BooleanSupplier done) {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			sleep(25);
		}
		return false;
	}

	public static void settle() {
		for (int i = 0; i < 16; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Whether the stand-in server received a request of this endpoint ("user/login", "u8/user/login", ...). */
	public static boolean serverGot(String endpoint) {
		return server.received().stream().anyMatch(r -> r.startsWith(endpoint + " ") || r.equals(endpoint));
	}

	public static String lastResult() {
		synchronized (GammaActivity.RESULTS) {
			return GammaActivity.RESULTS.isEmpty() ? null : GammaActivity.RESULTS.get(GammaActivity.RESULTS.size() - 1);
		}
	}

	/** The root view of the window on top (an activity, a dialog or a popup). */
	public static View top() {
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		String[] names = windows.getViewRootNames();
		for (int i = names.length - 1; i >= 0; i--) {
			View root = windows.getRootView(names[i]);
			if (root != null && root.isShown()) {
				return root;
			}
		}
		return null;
	}

	/** The first view shown, top window first, with this id name, or else this shown text, or else this class's simple name. */
	public static View find(String name) {
		int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.caldara.mh");
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		String[] names = windows.getViewRootNames();
		for (int match = 0; match < 3; match++) {
			for (int i = names.length - 1; i >= 0; i--) {
				View view = find(windows.getRootView(names[i]), match, id, name);
				if (view != null) {
					return view;
				}
			}
		}
		throw new AssertionError("no view shown with id, text or class " + name);
	}

	private static View find(View view, int match, int id, String name) {
		if (view == null || !view.isShown()) {
			return null;
		}
		if (match == 0 ? id != 0 && view.getId() == id
				: match == 1 ? view instanceof TextView && name.contentEquals(((TextView) view).getText())
				: view.getClass().getSimpleName().equals(name)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), match, id, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void type(String idName, String text) {
		((EditText) find(idName)).setText(text);
	}

	/** A tap goes to the view, or the nearest clickable view holding it; on a row or cell of a list or grid, it is the adapter view's item click. */
	public static void tap(String name) {
		View view = find(name);
		for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
			if (at.getParent() instanceof AdapterView && !at.isClickable()) {
				AdapterView<?> list = (AdapterView<?>) at.getParent();
				int position = list.getPositionForView(at);
				list.performItemClick(at, position, list.getItemIdAtPosition(position));
				settle();
				return;
			}
			if (at.isClickable() || at.hasOnClickListeners()) {
				view = at;
				break;
			}
		}
		if (!view.performClick()) {
			view.callOnClick();
		}
		settle();
	}

	public static String text(String idName) {
		return ((TextView) find(idName)).getText().toString();
	}

	/** The texts of the screen on top, one "id: text" a line, and each clickable view with no text by its id name or, with none, its class's simple name. */
	public static String texts() {
		StringBuilder out = new StringBuilder();
		collect(top(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view == null || !view.isShown()) {
			return;
		}
		CharSequence shown = null;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			shown = text.getText().length() > 0 ? text.getText() : text.getHint();
		}
		if (shown != null && shown.length() > 0) {
			out.append(name(view, "-")).append(": ").append(shown).append('\n');
		} else if (view.isClickable()) {
			out.append(name(view, view.getClass().getSimpleName())).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** The view's id name, or the given one for a view with no id. */
	private static String name(View view, String none) {
		return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : none;
	}
}
