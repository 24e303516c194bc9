/*
 * setImageUrl first checks the static in-memory cache in MEMORY mode; otherwise it runs a
 * thread-pool task that reads the disk file in DISK mode or calls DownloadImageTask.fetch. The
 * result is cached as the mode says and shown only if the view still wants that url.
 */
package com.cynoto.tms.mobile.view.webimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.cynoto.tms.mobile.R;
import com.cynoto.tms.mobile.util.DownloadImageTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * An image view that loads its picture from a url off the UI thread, sending the given headers,
 * and keeps it by url in memory or on disk as its cache_mode says.
 */
public class WebCachedImageView extends ImageView {
	private static final String TAG = "TOW123_" + WebCachedImageView.class.getSimpleName();
	/**
	 * A mode other than MEMORY or DISK skips both caches and downloads on every call.
	 */
	private static final int NO_CACHE = 0;
	private static final int MEMORY = 1;
	private static final int DISK = 2;

	/**
	 * Static, so every instance shares one cache, sized by the first view built;
	 * memoryPercentToUse in later views has no effect.
	 */
	private static LruCache<String, Bitmap> memoryCache;

	private int cacheMode = MEMORY;
	private String url;

	public WebCachedImageView(Context context) {
		this(context, null);
	}

	public WebCachedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.WebCachedImageView);
		// A view with no cache_mode attribute uses MEMORY.
		cacheMode = arr.getInt(R.styleable.WebCachedImageView_cache_mode, MEMORY);
		int percent = arr.getInt(R.styleable.WebCachedImageView_memoryPercentToUse, 10);
		arr.recycle();
		// Locking on the class keeps two views built at the same moment from creating two caches.
		synchronized (WebCachedImageView.class) {
			if (memoryCache == null) {
				// Divides before multiplying in long arithmetic to avoid overflow: with 64 MB of
				// heap, 65536 KB times 10 over 100 gives 6553 KB.
				int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 * percent / 100);
				// At least 1, because LruCache rejects a size of 0 or less.
				memoryCache = new LruCache<String, Bitmap>(Math.max(maxKb, 1)) {
					@Override
					protected int sizeOf(String key, Bitmap value) {
						// Measured in KB to match maxKb, and at least 1 so tiny bitmaps still
						// count; a 100x100 ARGB_8888 bitmap is 40000 bytes, or 39.
						return Math.max(value.getByteCount() / 1024, 1);
					}
				};
			}
		}
	}

	public void setImageUrl(final String url, final Map<String, String> headers) {
		// Recorded before any load starts so onPostExecute can tell whether this url is still
		// wanted.
		this.url = url;
		// DISK mode never checks the memory cache.
		Bitmap cached = cacheMode == MEMORY ? memoryCache.get(url) : null;
		if (cached != null) {
			setImageBitmap(cached);
			return;
		}
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				// diskFile runs in every mode, so the cache folder is created even when it goes
				// unused.
				File file = diskFile(url);
				if (cacheMode == DISK && file.exists()) {
					return BitmapFactory.decodeFile(file.getAbsolutePath());
				}
				Bitmap bitmap = DownloadImageTask.fetch(url, headers);
				if (bitmap != null && cacheMode == DISK) {
					// Written on the background thread so the PNG encoding does not block the UI.
					store(bitmap, file);
				}
				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap == null) {
					return;
				}
				if (cacheMode == MEMORY) {
					// Cached even if the view has moved on to another url, so a later request for
					// this one finds it.
					memoryCache.put(url, bitmap);
				}
				// A later call for another url wins over a slower earlier load.
				if (url.equals(WebCachedImageView.this.url)) {
					setImageBitmap(bitmap);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * The file name is the hex of url.hashCode plus .png, so the same url always maps to the same
	 * file; a hash of -1 gives ffffffff.png. The folder is in the app's cache directory.
	 */
	private File diskFile(String url) {
		File dir = new File(getContext().getCacheDir(), "webimage");
		dir.mkdirs();
		return new File(dir, Integer.toHexString(url.hashCode()) + ".png");
	}

	private static void store(Bitmap bitmap, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				// PNG is lossless; the quality value of 100 has no effect for that format.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			// A failed write is only logged; the bitmap is still returned and shown.
			Log.w(TAG, "could not cache " + file, e);
		}
	}
}
