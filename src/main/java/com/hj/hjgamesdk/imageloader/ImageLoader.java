/*
 * A cached bitmap is shown at once; otherwise it loads on a pool of three threads, is cached by
 * uri and is posted back to the main thread. The view's tag holds the most recently requested uri,
 * so a late result for an earlier request is dropped. A failed load caches nothing and leaves the
 * view unchanged.
 */
package com.hj.hjgamesdk.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads "file://" paths and http(s) URLs into ImageViews off the main thread, with a memory cache. */
public class ImageLoader {
	private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3);
	/**
	 * sizeOf counts each bitmap's bytes, so the cache holds at most 4 MiB of pixel data and evicts
	 * the least recently used entries.
	 */
	private static final LruCache<String, Bitmap> sCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private final Handler mHandler;

	public ImageLoader(Context context) {
		mHandler = new Handler(context.getMainLooper());
	}

	public void displayImage(final String uri, final ImageView imageView) {
		// The tag is set before the cache check so that a pending load for an earlier uri sees the
		// new tag and is discarded.
		imageView.setTag(uri);
		Bitmap cached = sCache.get(uri);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri);
				if (bitmap == null) {
					return;
				}
				sCache.put(uri, bitmap);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// A recycled row may show another image by now.
						if (uri.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static Bitmap load(String uri) {
		if (uri.startsWith("file://")) {
			// The scheme is stripped to leave a file system path.
			return BitmapFactory.decodeFile(uri.substring("file://".length()));
		}
		try {
			InputStream in = new URL(uri).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
