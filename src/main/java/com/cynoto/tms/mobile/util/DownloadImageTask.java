/*
 * Downloads one image on a background thread and shows it on the UI thread. The network work is in
 * the public static fetch, which WebCachedImageView also calls from its own task with its own
 * headers.
 */
package com.cynoto.tms.mobile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an image with the session's access token and shows it in the given view.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	private static final String TAG = "TOW123_" + DownloadImageTask.class.getSimpleName();

	private final ImageView imageView;
	private final String accessToken;

	public DownloadImageTask(ImageView imageView, String accessToken) {
		this.imageView = imageView;
		this.accessToken = accessToken;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		// Only urls[0] is read; any further urls are ignored.
		return fetch(urls[0], java.util.Collections.singletonMap("x-access-token", accessToken));
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// A failed fetch leaves the view's current image unchanged.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * GETs the url with the given headers and decodes the body; null when that fails.
	 */
	public static Bitmap fetch(String url, java.util.Map<String, String> headers) {
		HttpURLConnection connection = null;
		try {
			// No method is set, so HttpURLConnection defaults to GET.
			connection = (HttpURLConnection) new URL(url).openConnection();
			for (java.util.Map.Entry<String, String> h : headers.entrySet()) {
				connection.setRequestProperty(h.getKey(), h.getValue());
			}
			// For status codes of 400 and above this throws an IOException, which the catch below
			// turns into null.
			InputStream in = connection.getInputStream();
			try {
				// decodeStream returns null for a body that is not an image, so null also covers
				// that case.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any failure, including a malformed url, is logged and returned as null rather than
			// thrown.
			Log.w(TAG, "image download failed: " + url, e);
			return null;
		} finally {
			if (connection != null) {
				// Runs on success and on failure, after the input stream has been closed.
				connection.disconnect();
			}
		}
	}
}
