package com.cynoto.tms.mobile;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the stand-in server, then the app pointed at it as its launcher does: TicketListActivity
 * under Robolectric. It signs in on the login screen that the app opens, as a browser would, and
 * prints each screen and the tickets listed. Run by the README's start command, not by the suite.
 */
public class Launch extends AppTestBase {

	@Test
	public void start() throws Exception {
		startServer();
		System.out.println("Stand-in server at " + System.getProperty("tms.server"));
		Activity screen = Robolectric.buildActivity(TicketListActivity.class).setup().get();
		System.out.println("Started " + screen.getClass().getSimpleName());
		waitFor(() -> print(nextStartedAnywhere()) == OAuthActivity.class);
		print(signIn());
		TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class).setup().get();
		waitFor(() -> AppStartTest.tabList(list, 0).getAdapter().getCount() > 0);
		System.out.println("Active tickets: " + AppStartTest.cardNumbers(AppStartTest.tabList(list, 0)));
	}

	private static Class<?> print(Intent opened) throws ClassNotFoundException {
		if (opened == null) return null;
		System.out.println("Opened " + opened.getComponent().getShortClassName());
		return Class.forName(opened.getComponent().getClassName());
	}
}
