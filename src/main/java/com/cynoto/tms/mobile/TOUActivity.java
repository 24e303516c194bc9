/*
 * Shows the terms of use and records the user's answer. A check-in with a TouAgreeRequest returns
 * the terms, which are shown in a WebView while the agree and decline buttons are wired. Agreeing
 * sends AcceptTouTask and, on success, opens the ticket list and closes this screen. Declining
 * logs out and closes it.
 */
package com.cynoto.tms.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.cynoto.tms.data.transmit.ErrorResponse;
import com.cynoto.tms.data.transmit.TmsResponse;
import com.cynoto.tms.data.transmit.TouAgreeRequest;
import com.cynoto.tms.mobile.service.AcceptTouTask;
import com.cynoto.tms.mobile.service.CheckinTask;
import com.cynoto.tms.mobile.service.TmsAbstractServiceTask.Callback;
import com.cynoto.tms.mobile.util.SessionManager;
import com.cynoto.tms.mobile.util.TmsUtils;

public class TOUActivity extends AbstractActivity {

	private static final String TAG = "TOW123_"+TOUActivity.class.getSimpleName();
	
	private SessionManager session;
	private WebView webView;
	private Button agreeButton;
	private Button dontAgreeButton;
	private TmsUtils util;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = new SessionManager(this);
		util = new TmsUtils(session);
		
		setContentView(R.layout.fragment_tou);	
		// A checkin with a TouAgreeRequest returns the terms text. The buttons are wired once it
		// arrives; when it can't be had, the user reads why and can still decline, but not agree.
		CheckinTask task = new CheckinTask(this, new Callback<TmsResponse>() {
			@Override
			public void done(TmsResponse resp, Context context) {		
				if (resp == null) {
					fail(null, context);
					return;
				}
				// The buttons get their listeners only inside buildWebView, so until a response or
				// failure arrives, tapping them does nothing.
				buildWebView(resp.getTou());
			}

			@Override
			public void fail(ErrorResponse resp, Context context) {
				buildWebView("Unable to reach the TOW123 servers.");
				// agreeButton is assigned inside buildWebView, so this line must come after that
				// call.
				agreeButton.setEnabled(false);
			}
		});
		task.execute(new TouAgreeRequest());
	}
		
	@Override
	protected void showTouIfNotAccepted() {
		//TOU activity should not be re-launching itself.
	}
	
	private void buildWebView(String touText) {
		webView = (WebView) findViewById(R.id.touwebview);
		// Passing true also drops cached files on disk, not just those in memory.
		webView.clearCache(true);
		webView.loadData(touText, "text/html", null);
		
		dontAgreeButton = (Button)findViewById(R.id.button_dont_agree);
		agreeButton = (Button)findViewById(R.id.button_agree);
		
		agreeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				acceptTou();
			}
			
		});
		
		dontAgreeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//Logout when they don't agree to TOU.
				util.logout();
				finish();
			}
		});
	}
	
	public void acceptTou() {
		
		// Both buttons stay disabled while the request runs, so one tap cannot send it twice or
		// log out partway through.
		dontAgreeButton.setEnabled(false);
		agreeButton.setEnabled(false);
		
		AcceptTouTask task = new AcceptTouTask(this, new Callback<TmsResponse>() {
			@Override
			public void done(TmsResponse resp, Context context) {		
				if (resp == null) {
					fail(null, context);
					return;
				}
				
				Intent touIntent = new Intent(session.getContext(), TicketListActivity.class);
				session.getContext().startActivity(touIntent);
				// Finishing removes the terms screen, so pressing Back from the ticket list does
				// not return here.
				finish();
			}

			@Override
			public void fail(ErrorResponse resp, Context context) {
				// The buttons come back, so the user can try again or decline.
				Toast.makeText(context, "Unable to accept the terms, please try again.", Toast.LENGTH_LONG).show();
				dontAgreeButton.setEnabled(true);
				agreeButton.setEnabled(true);
			}
		});
		// Sends a fresh TouAgreeRequest to AcceptTouTask, the same request class that was used to
		// fetch the terms.
		task.execute(new TouAgreeRequest());
	}

	@Override
	protected void onPause() {
		super.onPause();
	}	
}
