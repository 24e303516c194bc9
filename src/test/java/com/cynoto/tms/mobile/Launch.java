package com.cynoto.tms.mobile;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as its launcher does: TicketListActivity under Robolectric, then follows the
 * screens it opens and prints each one. Run by the README's start command, not by the test suite.
 */
public class Launch extends AppTestBase {

	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(TicketListActivity.class).setup().get();
		System.out.println("Started " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			waitFor(() -> true);
			Intent next = nextStartedAnywhere();
			if (next != null) {
				System.out.println("Opened " + next.getComponent().getShortClassName());
			}
			Thread.sleep(100);
		}
	}
}
