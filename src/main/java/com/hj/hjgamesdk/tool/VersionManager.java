/*
 * Downloads an APK from the URL given at construction to a fixed file under FileDownloader's
 * default save root, and then opens the system installer on it. check must be called first: it
 * creates the shared progress dialog and starts the download, and its first progress callback
 * registers NetConnectionReceiver. The receiver uses the START flag to decide whether a restored
 * connection should start the download again; download callbacks and the receiver set or clear
 * that flag. Errors reach the caller through CallBack.checkfinish, and completion unregisters the
 * receiver before the installer is launched.
 */
package com.hj.hjgamesdk.tool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.yaoxiaowen.download.DownloadHelper;

import java.io.File;

public class VersionManager
{
	private final String FILE = "mUpdate";
	private final long TIMESPAN = 259200;
	SharedPreferences mPreferences = null;
	SharedPreferences.Editor mEditor = null;
	File dir = null;
	private ProgressDialog pd;// 进度条对话框
	private DownloadHelper mDownloadHelper;
	private File mFile;
	final int KEY_GETVERSION = 0x00;
	final int KEY_UPDATE = KEY_GETVERSION + 1;
	final int KEY_UPDATE_PRO = KEY_UPDATE + 1;
	final int KEY_INIT_PRO = KEY_UPDATE_PRO + 1;
	private String appName = "幻剑.apk";
	private int START_NO = 0;
	private int START_TRUE = 1;
	/**
	 * Set to START_TRUE after a pause or a lost connection, and to START_NO on completion or on
	 * progress of a restarted task. The receiver restarts the download only while START is not
	 * START_NO.
	 */
	private int START = 0;
	/**
	 * Becomes 1 after the mobile-data warning toast is shown and is never reset, so that toast
	 * appears at most once per instance.
	 */
	private int STARTOAST = 0;
	private static final String BC_ACTION = "download_helper_first_action"; // 广播的动作标记
	private NetConnectionReceiver netConnectionReceiver; // 网络广播
	/**
	 * Must match the path passed to setPath in both download calls, because installApk is given
	 * this field rather than the task's path.
	 */
	File file = new File(FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "幻剑.apk");
	Activity activity;

	public VersionManager(Activity activity, String URlStr, CallBack call)
	{
		this.activity = activity;
		mCallBack = call;
		urlStr = URlStr;
		// Removes an APK left at the target path so that check writes a fresh file.
		if (file.exists())
		{
			file.delete();
		}

	}

	/**
	 * 
	 * Description:显示进度条对话框并开始下载安装包<br>
	 */
	public void check()
	{
		pd = new ProgressDialog(activity);
		pd.setMessage("正在更新，请稍后。。。");
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 进度条样式为水平的进度条
		// The dialog cannot be closed by touch or Back, so only the completed and error callbacks
		// dismiss it.
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(false);
		// Both numbers are set in whole MB by the progress callbacks, so the dialog shows text
		// such as 12 MB/48 MB.
		pd.setProgressNumberFormat("%1d MB/%2d MB");// 设置可视化的值
		pd.show();// 显示进度条对话框
		// 启动线程进行下载的操作
		new Thread(new Runnable() {
			@Override
			public void run() {

				// The task is created and started from a background thread. Its callbacks share
				// pd, START and the receiver field with NetConnectionReceiver.
				FileDownloader.getImpl().create(urlStr)
						.setPath( FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "幻剑.apk")
						.setListener(new FileDownloadLargeFileListener() {

							@Override
							protected void warn(BaseDownloadTask task) {
								// warn is handled by continueDownLoad, which refreshes the bar
								// once from the task's current counts.
								continueDownLoad(task);
							}

							@Override
							protected void error(BaseDownloadTask task, Throwable e) {
								Log.e("downerror", e + "");
								pd.dismiss();
								// START is not changed here, so after an error the receiver
								// restarts the download only if it first sees a disconnect.
								mCallBack.checkfinish(CallBack.FLAG_NETFAIL);
							}

							@Override
							protected void completed(BaseDownloadTask task) {
								Toast.makeText(activity, "下载完成",
										Toast.LENGTH_SHORT).show();
								// Clearing START stops the receiver from starting a finished
								// download again.
								START = START_NO;
								pd.dismiss();

								installApk(file);

							}

							@Override
							protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
								// 下载的实时的进度
								int soFar = (int) (soFarBytes / 1024.0 / 1024);
								// 设置下载总大小
								pd.setMax(task.getTotalBytes() / 1024 / 1024);
								// 设置下载进度
								pd.setProgress(soFar);
								// 网络广播只注册一次
								if (netConnectionReceiver == null) {
									// The receiver is registered on the first progress callback,
									// not in check, and the null test keeps it to one
									// registration. installApk unregisters it.
									IntentFilter mFilter = new IntentFilter(
											ConnectivityManager.CONNECTIVITY_ACTION);
									netConnectionReceiver = new NetConnectionReceiver();
									activity.registerReceiver(netConnectionReceiver,
											mFilter);
								}
							}

							@Override
							protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

							}

							@Override
							protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
								Toast.makeText(activity, "暂停下载",
										Toast.LENGTH_SHORT).show();
								// A later broadcast that finds a network will restart the
								// download.
								START = START_TRUE;
							}

						}).start();
			}
		}).start();

	}

	private String formatSize(int target_size)
	{
		// Formatter.formatFileSize turns a byte count into a locale-formatted size string with a
		// unit.
		return Formatter.formatFileSize(activity, target_size);// 通过一个方法将字节转成kb/MB/GB
	}

	private void installApk(File apk)
	{
		// The receiver is unregistered first so it can no longer restart the finished download.
		activity.unregisterReceiver(netConnectionReceiver);
		// 通过Intent安装APK文件
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// NEW_TASK starts the installer in its own task, and READ_URI_PERMISSION lets it read the
		// content URI built below.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// Android 7起不能把file://交给安装器，经本应用的FileProvider交出
		intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	private void updatePro(int sofar)
	{

	}

	private String urlStr;
	CallBack mCallBack;

	public static final int COMPLETE = 46;// 标记下载完成

	public void loadFile(final String URL)
	{
		if (!isSdCardOK())
		{
			// When external storage is not mounted, the caller gets FLAG_SDFAIL.
			mCallBack.checkfinish(CallBack.FLAG_SDFAIL);
		}
		else
		{
			String fileName = null;
			// The file name is the text after the last slash: "/files/game.apk" gives "game.apk".
			// With no slash, fileName stays null.
			int index = URL.lastIndexOf("/");
			if (index != -1)
			{
				fileName = URL.substring(index + 1);
			}

			RequestParams params = new RequestParams();
		}

	}

	private boolean isSdCardOK()
	{
		// MEDIA_MOUNTED means external storage is present with read and write access.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Flag values passed to checkfinish. This class sends only FLAG_NETFAIL, on a download error,
	 * and FLAG_SDFAIL, when storage is not mounted.
	 */
	public static interface CallBack
	{
		public static final int FLAG_NETFAIL = 0;
		public static final int FLAG_NEW = 1;
		public static final int FLAG_SDFAIL = 2;
		public static final int FLAG_CANCELUPDATE = 3;
		public static final int FLAG_NEEDNT = 4;
		public static final int FLAG_MEMORY_FULL = 5;
		public static final int FLAG_GETVERSIONFINISH = 6;

		public void checkfinish(int FLAG);
	}

	/***
	 * 网络状态变化时调用，网络恢复后重新开始下载
	 **/
	private class NetConnectionReceiver extends BroadcastReceiver
	{// 自己定义了一个继承BroadcastReceiver的类
		@Override
		public void onReceive(final Context context, Intent intent)
		{
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo mobNetInfo = manager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = manager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			// 没有移动网络或Wi-Fi的设备上对应的NetworkInfo为null
			if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected()))
			{

				Toast.makeText(context, "网络断开", Toast.LENGTH_SHORT).show();
				// Losing both networks marks the download as interrupted, so the next broadcast
				// that finds a connection restarts it.
				START = START_TRUE;

			}
			else
			{

				// Restarts only while START is not START_NO. Progress on the restarted task clears
				// START, so repeated broadcasts after that point start no further tasks.
				if (START != START_NO)
				{
					// 只执行一次的奥
					if (mobNetInfo != null && mobNetInfo.isConnected() && STARTOAST == 0)
					{
						Toast.makeText(context, "手机移动网络连接中!请注意流量使用",
								Toast.LENGTH_SHORT).show();
						STARTOAST = 1;
					}
					// pd exists here because this receiver is registered only from a callback of
					// the task that check starts.
					pd.show();// 下载出错时进度条已关闭，续传时重新显示

					// Uses the same URL and path as check, so the restarted task writes to the
					// file that installApk opens.
					FileDownloader.getImpl().create(urlStr)
							.setPath( FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "幻剑.apk")
							.setListener(new FileDownloadLargeFileListener() {

								@Override
								protected void warn(BaseDownloadTask task) {
									continueDownLoad(task);

								}

								@Override
								protected void error(BaseDownloadTask task, Throwable e) {
									Log.e("downerror", e + "");
									pd.dismiss();
									mCallBack.checkfinish(CallBack.FLAG_NETFAIL);
								}

								@Override
								protected void completed(BaseDownloadTask task) {
									Toast.makeText(activity, "下载完成",
											Toast.LENGTH_SHORT).show();
									START = START_NO;
									pd.dismiss();

									installApk(file);

								}

								@Override
								protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
									// 设置下载总大小
									pd.setMax(task.getTotalBytes() / 1024 / 1024);
									// 下载的实时的进度
									int soFar = (int) (soFarBytes / 1024.0 / 1024);
									// 设置下载进度
									pd.setProgress(soFar);
									// Unlike the first task's progress handler, this one clears
									// START. Later connectivity broadcasts then do nothing until a
									// pause or disconnect sets START again.
									START = START_NO;
								}

								@Override
								protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

								}

								@Override
								protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
									Toast.makeText(activity, "暂停下载",
											Toast.LENGTH_SHORT).show();
									START = START_TRUE;

								}

							}).start();

				}
			}
		}
	}

	/*
	同一下载已在进行时刷新一次进度条，之后的进度由进行中的下载刷新
	 */
	private void continueDownLoad(BaseDownloadTask task){
		// Skips the update when the so-far count equals the total. Otherwise it converts the int
		// counts to whole MB: 31,457,280 bytes sets the bar to 30. The maximum is left unchanged.
		if (task.getSmallFileSoFarBytes() != task.getSmallFileTotalBytes()) {
			int soFar = (int) (task.getSmallFileSoFarBytes() / 1024.0 / 1024.0);
			pd.setProgress(soFar);
		}

	}
}
