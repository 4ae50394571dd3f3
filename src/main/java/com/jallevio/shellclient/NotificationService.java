/*
 * Each time the service is started, it reads NotificationCfg.txt from the app's private files and
 * parses it as a JSON array. It then replaces any notifications it posted before with one per
 * entry, and stops itself.
 */
package com.jallevio.shellclient;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * NotificationCfg.txt holds a JSON array of {"title":"..","text":".."} objects; each becomes one notification.
 */
public class NotificationService extends Service {

	private static final String CHANNEL_ID = "game";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			InputStream in = openFileInput("NotificationCfg.txt");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			// Reading continues until read returns -1 at end of file.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			in.close();
			JSONArray entries = new JSONArray(out.toString("UTF-8"));

			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// Channels exist from Android O on, and notifications there need one; creating it
				// again with the same id does nothing.
				manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Game", NotificationManager.IMPORTANCE_DEFAULT));
			}
			// Clearing first means the shown set matches the file, even when the file now has
			// fewer entries.
			manager.cancelAll();
			for (int i = 0; i < entries.length(); i++) {
				JSONObject entry = entries.getJSONObject(i);
				Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
				builder.setSmallIcon(android.R.drawable.ic_dialog_info)
						.setContentTitle(entry.getString("title"))
						.setContentText(entry.getString("text"));
				// Ids run 1 to n, so a later run replaces earlier notifications with the same
				// number.
				manager.notify(i + 1, builder.build());
			}
		} catch (Exception e) {
			// A missing file, bad JSON or a missing "title" or "text" ends the loop, and
			// notifications posted before the failure stay.
			e.printStackTrace();
		}
		// Stopping by startId lets a newer start request keep the service alive; NOT_STICKY means
		// it is not restarted if the process is killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service cannot be bound.
		return null;
	}
}
