/*
 * download registers one Task thread per url in mTasks, so a repeat call for that url only swaps
 * the listener. On a first run the task sizes the file with a HEAD request and records it;
 * otherwise it reuses the saved thread lengths. It then starts a Part thread per thread id and
 * joins them all. Parts write their ranges, save progress after every read and add to the task's
 * shared total. At the end the task saves FINISHED or PAUSED and removes itself from mTasks on the
 * main thread.
 */
package com.hj.hjgamesdk.download.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hj.hjgamesdk.download.DownloadProgressListener;
import com.hj.hjgamesdk.download.dao.FileService;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.MD5;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads a url into a file with Constant.THREAD_NUMBER HTTP range requests, resuming from the
 * lengths FileService recorded. Progress goes, on the main thread, to the listener set for the url.
 * The maps are used on the main thread only.
 */
public class DownloadService {
	private final FileService mFileService;
	private final File mSaveDir;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Map<String, DownloadProgressListener> mListeners = new HashMap<String, DownloadProgressListener>();
	/**
	 * This map holds only running tasks. stopDownload removes an entry at once and a finishing
	 * task removes its own, so a later download call can start a fresh task after either.
	 */
	private final Map<String, Task> mTasks = new HashMap<String, Task>();

	public DownloadService(Context context) {
		mFileService = new FileService(context);
		mSaveDir = new File(context.getFilesDir(), Constant.SAVE_DIR);
	}

	public void setDownloadProgressListener(String url, DownloadProgressListener listener) {
		mListeners.put(url, listener);
	}

	public void removeDownloadProgressListener(String url) {
		mListeners.remove(url);
	}

	/** Starts or resumes url into saveDir (null: the SDK's download directory); listener becomes the url's listener. */
	public void download(String url, DownloadProgressListener listener, File saveDir) {
		mListeners.put(url, listener);
		// If the url is already downloading, its task keeps running and only the listener is
		// replaced.
		if (!mTasks.containsKey(url)) {
			Task task = new Task(url, saveDir != null ? saveDir : mSaveDir);
			mTasks.put(url, task);
			task.start();
		}
	}

	public void stopDownload(String url) {
		Task task = mTasks.remove(url);
		if (task != null) {
			// Parts check this flag before each read, so they stop after the current buffer; the
			// task then saves STATE_PAUSED.
			task.stopped = true;
		}
	}

	private class Task extends Thread {
		private final String url;
		private final File dir;
		private volatile boolean stopped;
		private int fileSize;
		private int downloaded;

		Task(String url, File dir) {
			this.url = url;
			this.dir = dir;
		}

		@Override
		public void run() {
			try {
				Map<Integer, Integer> data = mFileService.getData(url);
				// With no thread rows or no save path there is no usable record, so the download
				// starts over from byte 0.
				if (data.isEmpty() || mFileService.getSavePath(url) == null) {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("HEAD");
					int size = conn.getContentLength();
					conn.disconnect();
					// getContentLength gives -1 when no length is sent, and the size must be known
					// to split the file into ranges.
					if (size <= 0) {
						throw new IOException("no content length: " + url);
					}
					dir.mkdirs();
					// The name comes from the url's MD5, so each url maps to one fixed file and a
					// fresh start writes over it.
					File file = new File(dir, MD5.getMD5(url) + ".apk");
					RandomAccessFile raf = new RandomAccessFile(file, "rw");
					// Setting the full length up front lets each part seek to its own range and
					// write independently.
					raf.setLength(size);
					raf.close();
					mFileService.save(url, file.getPath(), size, Constant.THREAD_NUMBER);
					data = mFileService.getData(url);
				} else {
					// A recorded download resumes: the saved thread lengths become the parts'
					// starting offsets.
					mFileService.setState(url, FileService.STATE_DOWNLOADING);
				}
				int[] length = mFileService.getDownloadLength(url);
				downloaded = length[0];
				fileSize = length[1];
				String savePath = mFileService.getSavePath(url);
				// Ceiling division makes the blocks cover the whole file. For example, 1000 bytes
				// over 3 threads gives a block of 334 and ranges [0,334), [334,668) and
				// [668,1000).
				int block = (fileSize + data.size() - 1) / data.size();
				List<Part> parts = new ArrayList<Part>();
				for (Map.Entry<Integer, Integer> entry : data.entrySet()) {
					int id = entry.getKey();
					// Math.min clips the last range to fileSize, and each part's starting done is
					// its saved length.
					Part part = new Part(savePath, id, id * block, Math.min((id + 1) * block, fileSize), entry.getValue());
					parts.add(part);
					part.start();
				}
				// Joining every part keeps the final state from being saved while bytes are still
				// being written.
				for (Part part : parts) {
					part.join();
				}
			} catch (Exception e) {
				// Any failure, in setup or while joining, still falls through to the state saving
				// below.
				e.printStackTrace();
			}
			// Only a byte count equal to the file size counts as finished. An error, a stop or an
			// unknown size saves STATE_PAUSED so that a later call resumes.
			final boolean finished = fileSize > 0 && downloaded == fileSize;
			mFileService.setState(url, finished ? FileService.STATE_FINISHED : FileService.STATE_PAUSED);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// A newer task for the same url, registered after stopDownload, must not lose
					// its entry.
					if (mTasks.get(url) == Task.this) {
						mTasks.remove(url);
					}
					if (finished) {
						publish(fileSize);
					}
				}
			});
		}

		/**
		 * This is synchronized because every part adds to one total at the same time; fileSize is
		 * set before any part starts.
		 */
		private synchronized void add(int count) {
			downloaded += count;
			// Reports each whole percent; completion is reported after the state is saved.
			if (downloaded < fileSize && downloaded * 100L / fileSize != (downloaded - count) * 100L / fileSize) {
				// For example, with fileSize 1000, going from 5 to 15 bytes moves from 0% to 1%
				// and posts 15.
				final int size = downloaded;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						publish(size);
					}
				});
			}
		}

		private void publish(int size) {
			// The listener is looked up at call time, so the most recently set listener for the
			// url receives the value, and nothing is called once it is removed.
			DownloadProgressListener listener = mListeners.get(url);
			if (listener != null) {
				listener.onDownloadSize(fileSize, size);
			}
		}

		/** Downloads bytes [start + done, end) of the file. */
		private class Part extends Thread {
			private final String savePath;
			private final int id;
			private final int start;
			private final int end;
			private int done;

			Part(String savePath, int id, int start, int end, int done) {
				this.savePath = savePath;
				this.id = id;
				this.start = start;
				this.end = end;
				this.done = done;
			}

			@Override
			public void run() {
				// A part already complete on resume opens no connection.
				if (start + done >= end) {
					return;
				}
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					// HTTP range ends are inclusive, hence end - 1.
					conn.setRequestProperty("Range", "bytes=" + (start + done) + "-" + (end - 1));
					// A 200 reply would send the file from byte 0, which does not match this
					// offset, so any code other than 206 ends the part.
					if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
						throw new IOException("range not served: " + conn.getResponseCode());
					}
					InputStream in = conn.getInputStream();
					RandomAccessFile raf = new RandomAccessFile(savePath, "rw");
					try {
						raf.seek(start + done);
						byte[] buffer = new byte[8192];
						int count;
						while (!stopped && start + done < end && (count = in.read(buffer)) != -1) {
							raf.write(buffer, 0, count);
							done += count;
							// Progress is saved after each write, so a stop or crash resumes from
							// the last written buffer.
							mFileService.update(url, id, done);
							add(count);
						}
					} finally {
						raf.close();
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}
	}
}
