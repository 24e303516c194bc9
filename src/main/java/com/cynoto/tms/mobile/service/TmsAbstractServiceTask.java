/*
 * Runs one JSON POST to the server on a background thread and hands the typed result to a callback
 * on the UI thread. doInBackground picks or builds the request and calls transmit, which runs
 * beforeTransmit (access token, client label, revision, start time, RUNNING broadcast) and then
 * transmitWork (serialize, post, parse, record errors, apply revision and updates). The
 * errorResponse field is shared state: refreshToken, setErrorResponseIfErrored and
 * createGenericError set it, doInBackground clears it before a retry, and onPostExecute reads it
 * to choose done or fail. Subclasses supply the path and must name concrete request and response
 * types in their own extends clause, since both are read by reflection.
 */
package com.cynoto.tms.mobile.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.cynoto.restservice.util.JsonSerializer;
import com.cynoto.tms.TmsError;
import com.cynoto.tms.data.transmit.ErrorResponse;
import com.cynoto.tms.data.transmit.TmsRequest;
import com.cynoto.tms.data.transmit.TmsResponse;
import com.cynoto.tms.mobile.OAuthActivity;
import com.cynoto.tms.mobile.R;
import com.cynoto.tms.mobile.util.SessionManager;
import com.cynoto.tms.mobile.util.TmsUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/**
 * The fields below hold the state of a single run; the token-expiry retry within it reuses them.
 */
public abstract class TmsAbstractServiceTask<Req extends TmsRequest, Resp extends TmsResponse> extends AsyncTask<Req, Integer, Resp> {

	/**
	 * Each transmit sends RUNNING, so a run with a token-expiry retry sends RUNNING twice and then
	 * DONE once.
	 */
	public final static String BROADCAST_INTENT= "com.cynoto.tms.TmsAbstractServiceTask.STATUS";
	public final static String BROADCAST_INTENT_STATUS_KEY= "status";

	private static final String TAG = "TOW123_TmsAbstractRequest";

	public final static String DEV_SERVER = "https://securedev.tms.example/apps/tow123";

	public final static String PROD_SERVER = "https://secure.tms.example/apps/tow123";

	/**
	 * Notification id for request failures; reusing one id makes a later failure replace the
	 * earlier notification.
	 */
	public static final int TMS_SERVER_ERROR = 50;

	public static final int NEED_TO_RELOGIN_NOTIFICATION = 1;



	private static final String TOKEN_ADDRESS = "https://secure.tms.example/apps/usergw/token?";
	private static final String CLIENT_ID = "YOUR_CLIENT_ID";

	private static final String SCOPE="tow123_access";
	/**
	 * Ten seconds in milliseconds, applied only as the connect timeout in transmitWork.
	 */
	private static final int timeout = 10*1000;

	protected final JsonSerializer jsonSerializer = new JsonSerializer();
	private final TmsUtils util;
	private final SessionManager session;

	protected final Context context;
	/**
	 * Null means no failure so far; onPostExecute calls fail instead of done whenever it is set,
	 * even if a response was parsed.
	 */
	private ErrorResponse errorResponse;

	private final Callback<Resp> callback;

	/**
	 * Raw body of the latest transmit, kept so setErrorResponseIfErrored can parse it again as an
	 * ErrorResponse.
	 */
	private String jsonResponse;
	/**
	 * Set in beforeTransmit and used only for the elapsed-time log in transmitWork.
	 */
	private long start;

	private boolean progressBroadcast= true;

	/**
	 * Throws NullPointerException for a null context; the callback is stored as given and is
	 * called in onPostExecute.
	 */
	public TmsAbstractServiceTask(Context context, Callback<Resp> callback) {
		this.session = new SessionManager(context);
		this.util = new TmsUtils(session);
		if (context == null)
			throw new NullPointerException("context is null");
		this.context = context;
		this.callback = callback;
	}

	/**
	 * A null request is skipped entirely, with no token and no broadcast. Without a stored token a
	 * refresh is attempted; if it fails the token stays null and errorResponse is set. A
	 * versionName of "2.1" yields "Android v2.1", and any lookup failure yields "Android v0".
	 * Overrides call this first.
	 */
	protected void beforeTransmit(Req request) {
		if (request != null) {
			if (session.getAccessToken()==null) request.setAccessToken(refreshToken());
			else request.setAccessToken(session.getAccessToken());
			try {
				PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				request.setClient("Android v" + pinfo.versionName);
			}
			catch (Exception e) {
				request.setClient("Android v0");
			}
			request.setRevision(session.getRevision());
			start = System.currentTimeMillis();
			if (progressBroadcast) {
				Intent broadcast= new Intent(BROADCAST_INTENT);
				broadcast.putExtra(BROADCAST_INTENT_STATUS_KEY, "RUNNING");
				context.sendBroadcast(broadcast);
			}
		}
	}

	/**
	 * Posts a notification that opens OAuthActivity when touched, under its own id, so it does not
	 * replace a request-failure notification.
	 */
	public void reloginNotification () {
		Intent oauthintent = new Intent (context, OAuthActivity.class);
		PendingIntent oauthPendingIntent = PendingIntent.getActivity(context, 0, oauthintent, PendingIntent.FLAG_IMMUTABLE);
		NotificationCompat.Builder builderoauth = new NotificationCompat.Builder(context);

		builderoauth.setSmallIcon(R.drawable.warningicon);
		builderoauth.setContentTitle("Tow123 Login Expired");
		builderoauth.setContentText("Touch here to log back in.");
		builderoauth.setContentIntent(oauthPendingIntent);
		Notification oauthnotification = builderoauth.build();
		NotificationManager notificationManagerOAuth = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
		notificationManagerOAuth.notify(NEED_TO_RELOGIN_NOTIFICATION, oauthnotification);
	}

	/**
	 * Runs on the UI thread after doInBackground; the DONE broadcast goes out after the callback
	 * has returned.
	 */
	@Override
	protected void onPostExecute(Resp response) {
		if (errorResponse == null) callback.done(response, context);
		else callback.fail(errorResponse, context);
		if (progressBroadcast) {
			Intent broadcast= new Intent(BROADCAST_INTENT);
			broadcast.putExtra(BROADCAST_INTENT_STATUS_KEY, "DONE");
			context.sendBroadcast(broadcast);
		}
	}
	
	/**
	 * Appended to util.getServer() in url(), for example "/ticket/update".
	 */
	protected abstract String getPath();

	/**
	 * Only the first argument is used; a missing or null one is replaced by a default-constructed
	 * request from emptyReq.
	 */
	@Override
	protected Resp doInBackground(Req... reqs) {
		Req request = reqs != null && reqs.length >= 1 && reqs[0] != null ? reqs[0] : emptyReq();
		Resp result = transmit(request);

		// an expired access token is refreshed once and the request retried
		if (errorResponse != null && errorResponse.getCause()!=null && errorResponse.getCause().equals("ACCESS_TOKEN_EXPIRED")){
			// Cleared so that a non-null value after refreshToken can only mean the refresh itself
			// failed.
			errorResponse= null;

			refreshToken();
			// On refresh failure the user is logged out and result keeps the first attempt's
			// response, while errorResponse holds the refresh error.
			if (errorResponse==null)result = transmit(request);
			else util.logout();
		}

		// A null result with no recorded error, as after an IOException in transmit, triggers
		// neither the notification nor the terms-of-use update.
		if (errorResponse != null) {
			handleErrorNotification();
		}
		else {
			if (result != null) {
				session.setTouAccepted(result.getTouAgreed());
			}
		}
		return result;
	}

	/**
	 * Called on the background thread; the text is the error code's name, or null when the code is
	 * null.
	 */
	protected void handleErrorNotification(){

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(R.drawable.warningicon);
		builder.setContentTitle("TOW123 Request Failure");
		builder.setContentText(s(errorResponse.getCode()));

		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
		notificationManager.notify(TMS_SERVER_ERROR, builder.build());

	}

	/**
	 * Returns the new access token, or null on any exception, such as a network failure, a missing
	 * refresh token or a missing JSON key; in that case a generic error is recorded. A body
	 * {"access_token":"a","refresh_token":"r"} stores both tokens and returns "a". If only
	 * refresh_token is missing, "a" is already stored, yet the error is still set.
	 */
	private String refreshToken(){

		Log.i(TAG, "refreshToken()");
		String accessToken = null;
		SessionManager sm = new SessionManager(context);
		// The refresh is a POST with every parameter, URL-encoded, in the form body.
		URL requesturl;

		try {
			String urlparameters = "client_id=" + CLIENT_ID + "&grant_type=refresh_token&refresh_token=" + URLEncoder.encode(sm.getRefreshToken(), "UTF-8") + "&scope=" + SCOPE;
			requesturl = new URL(TmsUtils.serverAddress(TOKEN_ADDRESS));
			HttpURLConnection tokenConnection = (HttpURLConnection) requesturl.openConnection();
			tokenConnection.setDoOutput(true);
			tokenConnection.setRequestMethod("POST");
			tokenConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			tokenConnection.getOutputStream().write(urlparameters.getBytes("UTF-8"));
			InputStream in = tokenConnection.getInputStream();  //Opens the HTTP connection to the Rest Token for auth code
			String requestResponse;
			try {
				requestResponse = IOUtils.toString(in);
			} finally {
				in.close();
			}

			// getString throws JSONException for a missing key, which the catch below turns into
			// the generic error.
			JSONObject theResponse = new JSONObject(requestResponse);
			accessToken = theResponse.getString("access_token");
			sm.setAccessToken(accessToken);

			String newRefreshToken = theResponse.getString("refresh_token");
			sm.setRefreshToken(newRefreshToken);
		} catch (Exception e) {
			Log.w(TAG, "OAuth JSONException: " + e.getMessage(), e);

			errorResponse= createGenericError(e);
		}
		return accessToken;
	}

	/**
	 * Only IOException is caught, which yields null; RuntimeExceptions from url, serialize or
	 * deserialize propagate out of doInBackground.
	 */
	private Resp transmit(Req request) {
		HttpURLConnection connection= null;
		// Set only after openConnection succeeds, so the finally block never calls disconnect on a
		// null connection.
		boolean disconnect= false;
		beforeTransmit(request);
		try {
			connection= (HttpURLConnection)url().openConnection();
			disconnect= true;
			return transmitWork(connection, request);
		}
		catch (IOException e) {
			Log.w(TAG, "HTTP IOException: " + e.getMessage(), e);
			return null;
		}
		finally {
			if (disconnect) connection.disconnect();
		}
	}

	/**
	 * All settings must come before getOutputStream, because HttpURLConnection rejects them once
	 * connected. getInputStream throws IOException for HTTP status 400 and above, so such replies
	 * end in transmit's catch. The fixed length is the byte count in the platform charset, so "é"
	 * counts as two bytes under UTF-8.
	 */
	private Resp transmitWork(HttpURLConnection connection, Req request) throws IOException {
		String serializedRequest = serialize(request);
		Log.i(TAG, "serializedRequest [" + util.getServer() + "]: " + serializedRequest.length() + " chars");
		byte[] requestBytes = serializedRequest.getBytes();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setFixedLengthStreamingMode(requestBytes.length);
		connection.setConnectTimeout(timeout);  //Set a timeout of a few seconds.
		OutputStream outStream = connection.getOutputStream();
		outStream.write(requestBytes);
		connection.getResponseCode();
		String jsonResponse= IOUtils.toString(connection.getInputStream());
		this.jsonResponse= jsonResponse; // save for error handling
		Resp response = deserialize(jsonResponse);
		// Revision and updates are still applied when the status is not SUCCESS, as long as the
		// body parsed.
		setErrorResponseIfErrored(response);
		if (response != null && response.getRevision() != null) {
			session.setRevision(response.getRevision());
		}
		if (response != null && response.getUpdates() != null) {
			util.processUpdates(response.getUpdates());
		}
		Log.i(TAG, "Request response [" + util.getServer() + "] [" + getPath() + "] [" + (System.currentTimeMillis() - start) + "ms]");
		return response;
	}

	private String s(Enum<?> e) {
		return e == null ? null : e.toString();
	}

	/**
	 * Also assigns the new error to errorResponse, so callers need not store the return value. The
	 * error carries code ERROR and the exception's message, with no values and no cause.
	 */
	@SuppressWarnings("serial")
	private ErrorResponse createGenericError(final Exception e) {
		errorResponse = new ErrorResponse(new TmsError() {
			
			@Override
			public TmsError.TmsErrorCode getCode() {
				return TmsError.TmsErrorCode.ERROR;
			}
			
			@Override
			public String[] getValues() {
				return null;
			}
			
			@Override
			public String getMessage() {
				return e.getMessage();
			}
			
			@Override
			public void printStackTrace(PrintWriter s) {}
			
			@Override
			public Throwable getCause() {
				return null;
			}
		});
		return errorResponse;
	}
	
	/**
	 * A null response records nothing; any status other than SUCCESS re-parses the raw body, and
	 * if that fails a generic error is used instead.
	 */
	private void setErrorResponseIfErrored(Resp response) {
		if (response != null && !response.getStatus().equals(TmsResponse.TmsResponseStatus.SUCCESS)) {
			Log.e(TAG, "Server Error: " + jsonResponse);
			try {
				errorResponse = jsonSerializer.deserialize(jsonResponse, ErrorResponse.class);
			} catch (Exception e) {
				Log.e(TAG, "failed to deserialize error response", e);
				errorResponse = createGenericError(e);
			}
		}
	}

	/**
	 * Plain concatenation, for example the server base plus "/ticket/update"; a malformed result
	 * becomes a RuntimeException.
	 */
	private URL url() {
		try {
			return new URL(util.getServer() + getPath());
		} catch (Exception e) {
			throw new RuntimeException("Invalid server path", e);
		}
	}
	
	private String serialize(Req request) {
		try {
			return jsonSerializer.serialize(request);
		} catch (Exception e) {
			throw new RuntimeException("Unable to serialize request", e);
		}
	}
	
	/**
	 * Index 1 of the subclass's type arguments, for example TicketResponse for UpdateTicketTask. A
	 * subclass of a concrete task has an unparameterized superclass, so the cast throws
	 * ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	private Resp deserialize(String response) throws IOException {
		try {
			Class<Resp> responseCls = (Class<Resp>)((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[1];
			return jsonSerializer.deserialize(response, responseCls);
		} catch (JsonSerializer.ServiceParseException e) {
			throw new RuntimeException("Unable to deserialize the response", e);
		}
	}
	
	/**
	 * Index 0 of the type arguments, for example TicketRequest; newInstance needs an accessible
	 * no-argument constructor.
	 */
	@SuppressWarnings("unchecked")
	private Req emptyReq() {
		try {
			Class<Req> requestCls = (Class<Req>)((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
			return requestCls.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("Unable to create empty request", e);
		}
	}

	/**
	 * Set before execute, since beforeTransmit and onPostExecute read the flag during the run.
	 */
	public void setProgressBroadcast(boolean progressBroadcast) {
		this.progressBroadcast= progressBroadcast;
	}

	/**
	 * onPostExecute calls exactly one of these, on the UI thread: fail when an error was recorded,
	 * otherwise done, possibly with a null result.
	 */
	public static interface Callback<Resp extends TmsResponse> {
		public void done(Resp result, Context context);
		public void fail(ErrorResponse result, Context context);
	}
}
