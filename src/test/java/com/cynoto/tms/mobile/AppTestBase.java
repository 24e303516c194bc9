package com.cynoto.tms.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cynoto.restservice.util.JsonSerializer;
import com.cynoto.tms.data.StateObject;
import com.cynoto.tms.mobile.util.SessionManager;
import com.cynoto.tms.mobile.util.TmsUtils;

import java.util.UUID;
import java.util.concurrent.Callable;

import com.cynoto.tms.stub.TmsStubServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Paths;

import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared steps of the app's tests: a session, stored objects, and waiting for background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected SessionManager session;

	@Before
	public void pointAtNoServer() {
		// Port 1 on this machine refuses at once; tests that need the stand-in server set their own.
		System.setProperty("tms.server", "http://127.0.0.1:1");
		session = new SessionManager(RuntimeEnvironment.getApplication());
	}

	protected TmsStubServer server;
	protected static final UUID DRIVER_USER = UUID.fromString("00000000-0000-0000-0000-0000000000a1");
	protected static final UUID DRIVER = UUID.fromString("00000000-0000-0000-0000-0000000000b1");

	/** Starts the stand-in server on a free port of this machine and points the app at it. */
	protected void startServer() throws Exception {
		server = new TmsStubServer(Paths.get("stubs/seed.json"));
		System.setProperty("tms.server", "http://127.0.0.1:" + server.start(0));
	}

	@After
	public void settleAndStopServer() throws Exception {
		// Background tasks of this test deliver their results here, not in the next test.
		java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(15, java.util.concurrent.TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		if (server != null) server.stop();
	}

	/**
	 * Signs in as the browser would: OAuthActivity's page is fetched from the stand-in, and its
	 * redirect is handed to the activity's WebViewClient. Returns, once init has filled the store,
	 * the screen that the login opened.
	 */
	protected Intent signIn() throws Exception {
		OAuthActivity oauth = Robolectric.buildActivity(OAuthActivity.class).setup().get();
		WebView web = (WebView) oauth.findViewById(R.id.oauthwebview);
		HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		c.setInstanceFollowRedirects(false);
		String redirect = c.getHeaderField("Location");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
		waitFor(() -> server.pushRegistrations.containsKey(DRIVER_USER));
		return shadowOf(oauth).getNextStartedActivity();
	}

	protected void login(UUID userId, UUID driverId) {
		session.createSession("access", "refresh");
		SessionManager.UserInfo info = new SessionManager.UserInfo();
		info.userId = userId;
		info.driverId = driverId;
		session.setUserInfo(info);
		session.setRevision(1);
	}

	protected void store(StateObject o, android.net.Uri uri, Enum<?> idKey) {
		TmsUtils.insertUpdate(new JsonSerializer(), RuntimeEnvironment.getApplication().getContentResolver(), o, uri, idKey);
	}

	/** Runs the main looper until the condition holds, letting background tasks finish. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static Intent nextStartedAnywhere() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
