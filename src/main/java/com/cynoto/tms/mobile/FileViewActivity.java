/*
 * Shows a ticket's file in a WebView. It loads a server URL built from the server base, the ticket
 * id and the file name passed in the intent, and sends the session's access token as the
 * x-access-token header. A non-cancelable progress dialog covers each page load. Each page start
 * schedules a timeout: if loading has not reached 100 percent after 30 seconds, it stops the load
 * and shows a short error text instead. Page finish and onPause remove that timeout, and onResume
 * schedules it again while the dialog is still showing.
 */
package com.cynoto.tms.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynoto.tms.mobile.util.SessionManager;
import com.cynoto.tms.mobile.util.TmsUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class FileViewActivity extends Activity {
	private static final String TAG = "FLEETAPP_" + FileViewActivity.class.getSimpleName();

	public static final String INTENT_KEY_TICKET_ID = "ticketId";
	public static final String INTENT_KEY_FILENAME = "fileName";

	/**
	 * In milliseconds, so 30000 is 30 seconds.
	 */
	private static final long timeout = 30000;

	private WebView webView;

	private ProgressDialog progressDialog;

	private Handler timeoutHandler;

	private Runnable timeoutRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SessionManager session = new SessionManager(this);
		TmsUtils util = new TmsUtils(session);
		
		final String fileName = getIntent().getStringExtra(INTENT_KEY_FILENAME);
		final String ticketId = getIntent().getStringExtra(INTENT_KEY_TICKET_ID);
		// Built by string concatenation, so a missing extra appears as the text null in the path.
		final String url = util.getServer() + "/file/view/m@900_900/" + ticketId + "/" + fileName;

		this.setContentView(R.layout.file_view_activity);

		// The client must be set before loadUrl below, and the dialog must exist before
		// onPageStarted calls show.
		buildWebView();
		
		buildProgressDialog();

		Map<String, String> headers = new HashMap<String,String>();
		headers.put("x-access-token", session.getAccessToken());
        webView.loadUrl(url, headers);
	}

	private void buildProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("Loading...");
		progressDialog.setMessage("Please wait.");
		progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
		progressDialog.setIndeterminate(true);
	}

	private void buildWebView() {
		webView = (WebView) findViewById(R.id.oauthwebview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(false);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);

		timeoutHandler = new Handler();

		timeoutRunnable = new Runnable() {
		    public void run() {
		    	// getProgress reports 0 to 100; any value below 100 means the page never finished.
		    	if (webView.getProgress() < 100) {
		    		webView.stopLoading();
		    		webView.loadData("Unable to reach the FLEETAPP servers.", "text/html", "UTF-8");
		    	}
		    }
		};
		
		webView.setWebViewClient(new WebViewClient() {
		    @Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
		    	progressDialog.show();
		    	timeoutHandler.postDelayed(timeoutRunnable, timeout);
		        super.onPageStarted(view, url, favicon);
		    }
		    @Override
			public void onPageFinished(WebView view, String url) {
		    	progressDialog.cancel();
		    	timeoutHandler.removeCallbacks(timeoutRunnable);
		        super.onPageFinished(view, url);
		    }
		});
	}
    @Override
	protected void onPause() {
		// Keeps the pending timeout from touching the WebView while paused; onResume sets it again.
		timeoutHandler.removeCallbacks(timeoutRunnable);
    	super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (progressDialog.isShowing()) {
			// Restarts the full 30-second wait, not the time left when the activity paused.
			timeoutHandler.postDelayed(timeoutRunnable, timeout);
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the dialog if it is still showing as the activity goes away.
		progressDialog.dismiss();
		super.onDestroy();
	}

}
