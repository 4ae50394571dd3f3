/*
 * Static helpers for toasts, the saved-account store, input format checks, screen metrics and APK
 * handling. Saved accounts are one JSON array string under the key "accounts" in a private
 * SharedPreferences file chosen by the caller. The array is read, edited in memory and written
 * back whole on each change. saveLoginAccount appends the newest login at the end, and the readers
 * reverse that order. The check methods that take a Context show a toast and return false on the
 * first rule broken.
 */
package com.hj.hjgamesdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.sdk.HJGameSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonUtil {
	/**
	 * matches() needs the whole string to fit: 6 to 20 letters, digits or underscores. For example
	 * "abc_12" passes, while "abc12" (too short) and "ab-c12" fail.
	 */
	private static final String FORMAT_REGEX = "[A-Za-z0-9_]{6,20}";

	public static void showMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/* Saved accounts: a JSON array in the SharedPreferences file named "file", oldest first. */

	public static Account getLastLoginAccount(String file) {
		List<Account> accounts = getAllAccount(file);
		// This is the last entry in storage, which is the most recently saved login.
		return accounts.isEmpty() ? null : accounts.get(0);
	}

	/** The saved accounts, last logged in first. */
	public static List<Account> getAllAccount(String file) {
		// Reads through the SDK's own context rather than a caller's, so the SDK must already hold
		// a context when this runs.
		JSONArray array = readAccounts(HJGameSDK.defaultSDK().getContext(), file);
		List<Account> accounts = new ArrayList<Account>();
		// Walking from the end turns oldest-first storage into newest-first.
		for (int i = array.length() - 1; i >= 0; i--) {
			JSONObject json = array.optJSONObject(i);
			// optString gives "" for any key an entry lacks.
			Account account = new Account(json.optString("userName"), json.optString("password"));
			account.setGameName(json.optString("gameName"));
			accounts.add(account);
		}
		return accounts;
	}

	public static void saveLoginAccount(Context context, String userName, String password, String file) {
		JSONArray array = readAccounts(context, file);
		int index = indexOf(array, userName);
		if (index >= 0) {
			// Removing an existing entry before appending moves a repeat login to the end, so each
			// user name appears at most once.
			array.remove(index);
		}
		try {
			// gameName is the host app's label as the launcher shows it.
			String gameName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
			array.put(new JSONObject().put("userName", userName).put("password", password).put("gameName", gameName));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		// commit writes synchronously, so the next read sees the change.
		writeAccounts(context, file, array);
	}

	public static void updateLoginAccount(String userName, String password, String file) {
		Context context = HJGameSDK.defaultSDK().getContext();
		JSONArray array = readAccounts(context, file);
		int index = indexOf(array, userName);
		// When the user is not saved, nothing is written. Otherwise only the password changes; the
		// position and gameName stay as they were.
		if (index >= 0) {
			try {
				array.optJSONObject(index).put("password", password);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			writeAccounts(context, file, array);
		}
	}

	public static void deleteLoginAccount(String userName, String file) {
		Context context = HJGameSDK.defaultSDK().getContext();
		JSONArray array = readAccounts(context, file);
		int index = indexOf(array, userName);
		// Deleting an absent user is a no-op.
		if (index >= 0) {
			array.remove(index);
			writeAccounts(context, file, array);
		}
	}

	private static SharedPreferences accountPreferences(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	private static JSONArray readAccounts(Context context, String file) {
		try {
			// A missing key reads as "[]" and unparsable text as an empty array, so a corrupt
			// store acts as having no accounts until the next write replaces it.
			return new JSONArray(accountPreferences(context, file).getString("accounts", "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	private static void writeAccounts(Context context, String file, JSONArray array) {
		accountPreferences(context, file).edit().putString("accounts", array.toString()).commit();
	}

	private static int indexOf(JSONArray array, String userName) {
		for (int i = 0; i < array.length(); i++) {
			// The comparison is exact and case-sensitive; the first match wins.
			if (array.optJSONObject(i).optString("userName").equals(userName)) {
				return i;
			}
		}
		return -1;
	}

	/* Input checks: the ones taking a Context show their own message on failure. */

	public static boolean checkFormat(Context context, String userName, String password) {
		// The user name is checked before the password, so only one message appears even if both
		// are wrong.
		if (!userName.matches(FORMAT_REGEX)) {
			showMessage(context, "账号6-20位字母 数字 下划线");
			return false;
		}
		return checkPassword(context, password);
	}

	public static boolean checkPassword(Context context, String password) {
		if (!isPasswordCorrect(password)) {
			showMessage(context, "密码6-20位字母 数字 下划线");
			return false;
		}
		return true;
	}

	public static boolean checkMobileCode(Context context, String phone) {
		if (!isPhoneNumber(phone)) {
			showMessage(context, "手机号码格式不正确");
			return false;
		}
		return true;
	}

	public static boolean checkMobilePwd(Context context, String password) {
		return checkPassword(context, password);
	}

	public static boolean checkPasswordSameFormat(Context context, String password, String repeatPassword) {
		if (!checkPassword(context, password)) {
			return false;
		}
		// Match is checked only after the format passes, so a bad password never shows the
		// mismatch message.
		if (!password.equals(repeatPassword)) {
			showMessage(context, "两次输入的密码不一致");
			return false;
		}
		return true;
	}

	public static boolean isPhoneNumber(String phone) {
		// Accepts a "1" followed by exactly ten more digits, eleven in all; no spaces or "+" are
		// allowed.
		return phone.matches("1\\d{10}");
	}

	public static boolean isPasswordCorrect(String password) {
		return password.matches(FORMAT_REGEX);
	}

	/* Screen: sizes in dp (getScreenWidth/Height) or pixels (getWidth/HeightMetrics). */

	public static int getScreenDirection(Context context) {
		// Returns one of the Configuration.ORIENTATION_ constants.
		return context.getResources().getConfiguration().orientation;
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Pixels divided by density, truncated; for example 1080 px at density 3 gives 360 dp.
		return (int) (dm.widthPixels / dm.density);
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return (int) (dm.heightPixels / dm.density);
	}

	public static int getWidthMetrics(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeightMetrics(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds positive values; for example 3 dp at density 1.5
		// gives 4.5 + 0.5, which becomes 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String getMobileIMIE(Activity activity) {
		// DevicesUtil.getIMEI returns the ANDROID_ID, or "" when there is none.
		return DevicesUtil.getIMEI(activity);
	}

	/* APKs */

	public static String getApkPackageName(Context context, String apkPath) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
		// null when the file cannot be read as a package archive.
		return info == null ? null : info.packageName;
	}

	public static boolean isInstallApk(Context context, String packageName) {
		try {
			// getPackageInfo throws for a package that is not installed, which the catch turns
			// into false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void launchIntentFromPackageName(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// Packages without a launcher entry give null and nothing is started.
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/** Opens the installer through the app's FileProvider (its first declared provider). */
	public static void installApk(Context context, String apkPath) {
		try {
			// GET_PROVIDERS is needed for info.providers to be filled in.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(FileProvider.getUriForFile(context, info.providers[0].authority, new File(apkPath)),
					"application/vnd.android.package-archive");
			// NEW_TASK lets a non-activity context start the installer; the read grant lets the
			// installer open the content URI.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(intent);
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package must exist, so this exception is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}
}
