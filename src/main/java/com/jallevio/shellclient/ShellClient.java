/*
 * Hosts a native shell library and relays commands between it and Java-side login, payment and
 * notification handling. copyShellLib picks the library from a downloaded bin folder or from the
 * app's native library folder and copies it into files/modules, and loadShellLib then loads that
 * copy. Native code calls sendCommand, which either answers an SDK info query at once or queues
 * the command on a Handler built in onCreate, where handleMessage dispatches it by ID. Results go
 * back through onResult, which adds a zero terminator and passes them to the native postResult.
 */
package com.jallevio.shellclient;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.WindowManager;

import com.jallevio.gammacommon.GammaActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShellClient extends GammaActivity {

	/**
	 * Result codes sent to native code through onResult and postResult.
	 */
	final static int SWITH_ACCOUNT_SUCCESS = 0;
	final static int SWITH_ACCOUNT_FAILED = 1;

	final static int LOGIN_SUCCESS = 2;
	final static int LOGIN_FAILED = 3;

	final static int PAY_SUCCESS = 4;
	final static int PAY_FAILED = 5;
	
	final static int QuerySDKInfo = 4;
	final static int SDK_INFO = 6;

    final static int UPDATENOTIFICATIONFILE = 7;
    final static int LOGOUT_SUCCESS = 7;

	/**
	 * Upper bound checked in sendCommand: IDs above it are rejected, while 8 itself is accepted.
	 */
	final static int CMDMAX = 8;
	
	/**
	 * Command IDs that sendCommand queues and handleMessage dispatches.
	 */
	final static int LOGIN = 1;
	final static int LOGOUT = 2;
	final static int PAY = 3;
	final static int SUBMITROLEINFO = 5;
	final static int SWITCHACCOUNT = 6;

    final static int QueryQuit = 8;
    final static int QuitSuccess = 8;

	/**
	 * Created in onCreate, so sendCommand must not run before then.
	 */
	private Handler m_cmdHandler;

	/**
	 * Runs each queued command; an ID with no case here, such as 0, is dropped silently.
	 */
	private void handleMessage(Message msg) {
		switch (msg.what) {
		case LOGIN:
			login((String) msg.obj);
			break;
		case LOGOUT:
			logout((String) msg.obj);
			break;
		case PAY:
			pay((String) msg.obj);
			break;
		case SUBMITROLEINFO:
			submitRoleInfo((String) msg.obj);
			break;
		case SWITCHACCOUNT:
			switchAccount();
			break;
        case UPDATENOTIFICATIONFILE:
            updateNotificationFile((String)msg.obj);
            break;
        case QueryQuit:
            queryQuit((String)msg.obj);
            break;
		}
	}

	/**
	 * Implemented in the shell library, which must be loaded with loadShellLib before any result
	 * is posted.
	 */
	private native void postResult(int nType, char[] param);

	/**
	 * Default game and platform IDs are empty, so an SDK info query yields {"GID":"", "PID":""}
	 * unless a subclass overrides them.
	 */
	protected String GetGID() {
		return "";
	}

	protected String GetPID() {
		return "";
	}

	/**
	 * Its value becomes the return value of sendCommand for every queued command.
	 */
	protected boolean IsHavaExitWnd() {
		return false;
	}

	/**
	 * 将找到的libShellClient.so复制到modules目录
	 * 
	 * @return 复制后的libShellClient.so路径
	 */
	public String copyShellLib() {
		InputStream fis = null;
		FileOutputStream fos = null;
		try {
			// Needs the activity's intent to carry a component; applicationInfo from this lookup
			// later supplies the native library folder.
			ActivityInfo info = getPackageManager().getActivityInfo(getIntent().getComponent(), PackageManager.GET_META_DATA);
			File externalFile = getExternalFilesDir(null);
			File moduleDir = new File(getFilesDir(), "modules");
			// Downloaded libraries sit in bin under external app storage, or under internal files
			// when getExternalFilesDir returns null.
			File binDir = new File(externalFile == null ? getFilesDir() : externalFile, "bin");

			if (moduleDir.exists() == false) {
				moduleDir.mkdir();
			}

			// On Android this maps to libShellClient.so.
			String libName = System.mapLibraryName("ShellClient");
			File libFile = new File(moduleDir, libName);
			// Assigned inside the condition below: a copy in bin is preferred, otherwise the else
			// branch points at the installed library.
			File srcLibFile;
			// 当现资源下载更新后，使用现在的资源库
			if (binDir.exists() && (srcLibFile = new File(binDir, libName)).exists() == true) {

			}
			// 否则使用应用安装路径中的库
			else {
				srcLibFile = new File(info.applicationInfo.nativeLibraryDir, libName);
			}

			if (srcLibFile.exists() == false) {
				throw new Exception("source shell lib not exist!!!");
			}

			fis = new FileInputStream(srcLibFile);
			fos = new FileOutputStream(libFile);
			byte[] buffer = new byte[1024];
			int count;
			// Copies 1 KB at a time until read reports the end of the stream.
			while ((count = fis.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.close();
			fis.close();

			return libFile.getPath();
		} catch (Exception e) {
			// Any failure, including a missing source library, reaches the caller as an unchecked
			// exception.
			throw new RuntimeException("Error getting activity info", e);
		} finally {
			// Closes the streams again for paths that threw before the explicit closes above.
			try {
				if (fis != null) fis.close();
				if (fos != null) fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	protected Intent getNotifyServiceIntent() {
        return new Intent(this, NotificationService.class);
    }

	public void loadShellLib(String LibPath) {
		// System.load needs an absolute path, such as the one copyShellLib returns.
		System.load(LibPath);
		return;
	}

	/**
	 * Default login, logout and pay report success at once using the request string; overriding
	 * subclasses can report real outcomes instead.
	 */
	protected void login(String param) {
		onLoginSuccess(param);
	}

	protected void logout(String param) {
		onLogoutSuccess();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-argument Handler binds to the looper of the current thread, which is the main
		// thread during onCreate, so commands run on the UI thread.
		m_cmdHandler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				ShellClient.this.handleMessage(message);
			}
		};
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}

	protected void onLoginFailed(String param) {
		onResult(LOGIN_FAILED, param);
	}

	protected void onLoginSuccess(String param) {
		onResult(LOGIN_SUCCESS, param);
	}

	/**
	 * Logout has no payload, so native code receives a single terminator character.
	 */
	protected void onLogoutSuccess() {
		onResult(LOGOUT_SUCCESS, null);
	}

	protected void onPayFailed(String param) {
		onResult(PAY_FAILED, param);
	}

	protected void onPaySuccess(String param) {
		onResult(PAY_SUCCESS, param);
	}

    protected void onQueryQuitSuccess() {
        onResult(QuitSuccess, "");
    }
	
	/**
	 * Converts the string to a zero-terminated char array for native code: "ok" becomes
	 * ['o','k',0], and null becomes [0], so a terminator is always present.
	 */
	protected void onResult(int nType, String param) {
		int nLen;
		char[] pTemp;

		if (param != null) {
			nLen = param.length();
		} else {
			nLen = 0;
		}
        //多加一个结束符
		pTemp = new char[nLen + 1];
		if (param != null) {
            param.getChars(0, param.length(), pTemp, 0);
        }
		pTemp[param != null ? param.length() : 0] = 0;
		postResult(nType, pTemp);
	}

	protected void onSwitchAccountFailed(String param) {
		onResult(SWITH_ACCOUNT_FAILED, param);
	}

	protected void onSwitchAccountSuccess(String param) {
		onResult(SWITH_ACCOUNT_SUCCESS, param);
	}

	protected void pay(String param) {
		onPaySuccess(param);
	}

    /**
     * Stops the service, overwrites NotificationCfg.txt in private app storage with content, then
     * starts the service again; write errors are only logged and the restart still happens.
     */
    protected void updateNotificationFile(String content){
        // 更新notification前，先停止原来的Service
        Intent intent = getNotifyServiceIntent();
        stopService(intent);

        FileOutputStream out = null;
        try {
            out = openFileOutput("NotificationCfg.txt", Context.MODE_PRIVATE);
            // getBytes uses the platform default charset.
            out.write(content.getBytes());
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 开始新的Service
        startService(intent);
    }

    protected void queryQuit(String param) {
        onQueryQuitSuccess();
    }

    /**
     * A path containing ".apk" anywhere is handed to the package installer: "/x/game.apk"
     * installs, while null or "/x/res.zip" relaunches the app instead.
     */
    public void rebootByUpdated(String path) {
		if (null == path || path.indexOf(".apk") < 0) {
			Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(launchIntent);
			exit();
			return;

		} else {
			Intent installIntent = new Intent("android.intent.action.VIEW");

			File apkFile = new File(path);

			Uri apkUri;
			// Before Android N a plain file URI is used; from N on, the URI comes from
			// FileProvider with the package's first declared provider authority, and the installer
			// is granted read access.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				apkUri = Uri.fromFile(apkFile);
			} else {
				try {
					PackageManager packageManager = getPackageManager();
					String packageName = getPackageName();
					PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS);

					// With no declared provider there is no authority for a content URI, so this
					// throws.
					if (info.providers == null || info.providers.length == 0) {
						throw new RuntimeException("Error getting providers info");
					}
					apkUri = FileProvider.getUriForFile(this, info.providers[0].authority, apkFile);
					installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				} catch (PackageManager.NameNotFoundException e) {
					throw new RuntimeException("Error getting activity info", e);
				}

			}
			installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
			startActivity(installIntent);
			exit();
			return;
		}
	}

	/**
	 * Example: ID 4 answers synchronously with an SDK_INFO result and returns true; ID 3 queues
	 * pay for the main thread and returns IsHavaExitWnd(), false by default; ID 9 returns false
	 * and does nothing.
	 */
	public boolean sendCommand(int cmdID, String reqJson) {
	    if(cmdID > CMDMAX){
	        return false;
        }
		if (cmdID == QuerySDKInfo) {
			String result = String.format("{\"GID\":\"%s\", \"PID\":\"%s\"}", GetGID(), GetPID());
			onResult(SDK_INFO, result);
			return true;
		} else {
			m_cmdHandler.sendMessage(m_cmdHandler.obtainMessage(cmdID, reqJson));
            return IsHavaExitWnd();
		}
	}

	/**
	 * Empty hooks, so role info and account switching do nothing unless overridden.
	 */
	protected void submitRoleInfo(String param) {

	}

	protected void switchAccount() {

	}

}
