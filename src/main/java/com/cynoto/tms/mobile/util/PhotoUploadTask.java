/*
 * doInBackground streams the file as the raw POST body and reports whether the server answered
 * 200; onPostExecute runs on the UI thread and acts only on success. The session supplies both the
 * server base address and the access token.
 */
package com.cynoto.tms.mobile.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.cynoto.tms.mobile.service.CheckinTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.apache.commons.io.IOUtils;

/**
 * Uploads a photo taken for a ticket. On success the local file is deleted and a checkin brings
 * the ticket's new file list.
 */
public class PhotoUploadTask extends AsyncTask<Void, Void, Boolean> {
	private static final String TAG = "TOW123_" + PhotoUploadTask.class.getSimpleName();

	private final Context context;
	private final String photoPath;
	private final UUID ticketId;

	public PhotoUploadTask(Context context, String photoPath, UUID ticketId) {
		this.context = context;
		this.photoPath = photoPath;
		this.ticketId = ticketId;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Built inside doInBackground, so reading the session happens off the UI thread.
		SessionManager session = new SessionManager(context);
		File photo = new File(photoPath);
		HttpURLConnection connection = null;
		try {
			// For a photo named IMG_1.jpg the path becomes
			// <server>/file/upload/<ticketId>/IMG_1.jpg; only the file name is sent, not its
			// folder.
			URL url = new URL(new TmsUtils(session).getServer() + "/file/upload/" + ticketId + "/" + photo.getName());
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			// Sent as image/jpeg whatever the file actually holds.
			connection.setRequestProperty("Content-Type", "image/jpeg");
			connection.setRequestProperty("x-access-token", session.getAccessToken());
			// Fixed-length mode streams the body without buffering it in memory; the bytes written
			// must equal this length, or the request fails.
			connection.setFixedLengthStreamingMode((int) photo.length());
			InputStream in = new FileInputStream(photo);
			OutputStream out = connection.getOutputStream();
			try {
				// Copies until the end of the file.
				IOUtils.copy(in, out);
			} finally {
				// Both streams are closed even when the copy fails; closing out completes the
				// request body.
				in.close();
				out.close();
			}
			// Only 200 counts as success; any other status, such as 201, returns false and keeps
			// the file.
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			// Any exception, including a missing file, returns false, so the photo stays on disk.
			Log.w(TAG, "photo upload failed: " + photoPath, e);
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean uploaded) {
		if (uploaded) {
			// The local copy is removed only after a 200, so a failed upload can be tried again
			// from the same file.
			new File(photoPath).delete();
			// Starts a checkin from the UI thread; it runs only after a successful upload.
			new CheckinTask(context).execute();
		}
	}
}
