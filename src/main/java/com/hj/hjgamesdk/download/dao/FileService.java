/*
 * Every instance shares one static SQLiteOpenHelper. For a given url, save must run first: it
 * writes the fileinfo row and one zeroed filedownlog row per thread id in a single transaction.
 * After that, update stores each thread's running total and setState moves the url between the
 * STATE_ values. The getters read these records back so a download can resume. Each statement is
 * bound by url, and a url with no records gives STATE_NONE, {0, 0}, null or an empty map.
 */
package com.hj.hjgamesdk.download.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/** Download records: per url its save path, size and state; per url and thread the bytes done. */
public class FileService {
	public static final int STATE_NONE = -1;
	public static final int STATE_PAUSED = 1002;
	public static final int STATE_FINISHED = 1003;
	public static final int STATE_DOWNLOADING = 1004;
	/**
	 * The first constructor creates the helper under the class lock, so every later instance
	 * reuses the same helper and database.
	 */
	private static SQLiteOpenHelper sHelper;

	public FileService(Context context) {
		synchronized (FileService.class) {
			if (sHelper == null) {
				// The application context is used so that the static helper holds no activity.
				sHelper = new SQLiteOpenHelper(context.getApplicationContext(), "hj_download.db", null, 1) {
					@Override
					public void onCreate(SQLiteDatabase db) {
						db.execSQL("CREATE TABLE fileinfo (downpath TEXT PRIMARY KEY, savepath TEXT, filesize INTEGER, state INTEGER)");
						// The (downpath, threadid) key allows exactly one progress row per thread
						// of a download.
						db.execSQL("CREATE TABLE filedownlog (downpath TEXT, threadid INTEGER, downlength INTEGER, PRIMARY KEY (downpath, threadid))");
					}

					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					}
				};
			}
		}
	}

	private Cursor query(String sql, String url) {
		// String.valueOf turns a null url into the text "null" instead of binding null.
		return sHelper.getReadableDatabase().rawQuery(sql, new String[] { String.valueOf(url) });
	}

	public int getDownLoadState(String url) {
		Cursor cursor = query("SELECT state FROM fileinfo WHERE downpath=?", url);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : STATE_NONE;
		} finally {
			cursor.close();
		}
	}

	/** {downloaded bytes, file size}. */
	public int[] getDownloadLength(String url) {
		// The subquery sums the thread rows of the same url, so a single row gives both numbers.
		// For example, threads at 300 and 200 bytes of a 1000-byte file give {500, 1000}.
		Cursor cursor = query("SELECT (SELECT SUM(downlength) FROM filedownlog WHERE downpath=f.downpath), filesize"
				+ " FROM fileinfo f WHERE downpath=?", url);
		try {
			return cursor.moveToFirst() ? new int[] { cursor.getInt(0), cursor.getInt(1) } : new int[] { 0, 0 };
		} finally {
			cursor.close();
		}
	}

	public String getSavePath(String url) {
		Cursor cursor = query("SELECT savepath FROM fileinfo WHERE downpath=?", url);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** Bytes done per thread id. */
	public Map<Integer, Integer> getData(String url) {
		Map<Integer, Integer> data = new HashMap<Integer, Integer>();
		Cursor cursor = query("SELECT threadid, downlength FROM filedownlog WHERE downpath=?", url);
		try {
			// A url with no thread rows gives an empty map, which DownloadService treats as a
			// download that never started.
			while (cursor.moveToNext()) {
				data.put(cursor.getInt(0), cursor.getInt(1));
			}
		} finally {
			cursor.close();
		}
		return data;
	}

	/** Starts the record of a new download split over threadCount threads. */
	public void save(String url, String savePath, int fileSize, int threadCount) {
		SQLiteDatabase db = sHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Old thread rows are deleted first, so a restart with fewer threads leaves no stale
			// ids. INSERT OR REPLACE likewise resets an existing fileinfo row to
			// STATE_DOWNLOADING.
			db.execSQL("DELETE FROM filedownlog WHERE downpath=?", new Object[] { url });
			db.execSQL("INSERT OR REPLACE INTO fileinfo (downpath, savepath, filesize, state) VALUES (?, ?, ?, ?)",
					new Object[] { url, savePath, fileSize, STATE_DOWNLOADING });
			// Thread ids run from 0 to threadCount - 1, each starting at 0 bytes. DownloadService
			// derives each thread's byte range from its id.
			for (int i = 0; i < threadCount; i++) {
				db.execSQL("INSERT INTO filedownlog (downpath, threadid, downlength) VALUES (?, ?, 0)", new Object[] { url, i });
			}
			// Without this mark, endTransaction rolls back, so an exception part way leaves the
			// earlier records as they were.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void update(String url, int threadId, int downLength) {
		// This stores the thread's total so far, not an increment. A url or thread without a row
		// is left unchanged.
		sHelper.getWritableDatabase().execSQL("UPDATE filedownlog SET downlength=? WHERE downpath=? AND threadid=?",
				new Object[] { downLength, url, threadId });
	}

	public void setState(String url, int state) {
		sHelper.getWritableDatabase().execSQL("UPDATE fileinfo SET state=? WHERE downpath=?", new Object[] { state, url });
	}
}
