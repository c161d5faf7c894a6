/*
 * Loads images into ImageViews in three tiers: a shared in-memory map, then a file per URL in a
 * LazyList folder of the app's cache directory, then a network download that fills that file. A
 * memory hit is shown at once; anything else is fetched on a new thread and handed back to the
 * main looper for display. clearCache empties both tiers, so the next request downloads again.
 */
package net.lantetix.lazy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// 圖片延遲載入：記憶體快取 → 快取資料夾的檔案 → 背景下載
public class ImageLoader {

	/**
	 * Synchronized because download threads write it while the main thread reads it.
	 */
	private Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private File cacheDir;
	/**
	 * Bound to the main looper so setImageBitmap always runs on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "LazyList");
		cacheDir.mkdirs();
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		new Thread() {
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				// A failed download or undecodable file leaves the ImageView as it was, and
				// nothing is cached in memory.
				if (bitmap == null) {
					return;
				}
				memoryCache.put(url, bitmap);
				handler.post(new Runnable() {
					public void run() {
						imageView.setImageBitmap(bitmap);
					}
				});
			}
		}.start();
	}

	private Bitmap getBitmap(String url) {
		// The file is named by the URL's hashCode in decimal, so the same URL maps to the same
		// file in later runs.
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		try {
			if (!file.exists()) {
				// Downloads into a temporary file and renames it only when complete, so a partial
				// download never sits under the final name; on failure the temporary file is
				// deleted and the exception falls through to return null.
				File tmp = File.createTempFile("img", null, cacheDir);
				try (InputStream is = new URL(url).openStream(); OutputStream os = new FileOutputStream(tmp)) {
					byte[] buffer = new byte[8192];
					for (int n; (n = is.read(buffer)) > 0;) {
						os.write(buffer, 0, n);
					}
				} catch (Exception e) {
					tmp.delete();
					throw e;
				}
				tmp.renameTo(file);
			}
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			return null;
		}
	}

	public void clearCache() {
		memoryCache.clear();
		File[] files = cacheDir.listFiles();
		// listFiles gives null when the folder is absent, in which case only memory is cleared.
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
