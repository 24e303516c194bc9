/*
 * Tests the app's shared screen behaviour against a local test server inherited from AppTestBase:
 * messages, truck choice, terms of use, switching servers, logout and pull-to-refresh. Each test
 * starts the server, signs in, then builds activities with Robolectric. Because replies land on
 * background work, every check polls with waitFor until a view, the session or the server's
 * recorded state changes. intentFor compares the intent that nextStartedAnywhere returns with a
 * screen class.
 */
package com.cynoto.tms.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cynoto.tms.data.TmsDriver;
import com.cynoto.tms.data.TmsMessage;
import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.mobile.data.TmsContentProvider;
import com.cynoto.tms.mobile.view.SetTruckDialog;

import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class BaseScreenTest extends AppTestBase {
	/**
	 * Key in server.messages of the message the messages test expects the app to fetch and then
	 * report as read.
	 */
	static final UUID MESSAGE = UUID.fromString("00000000-0000-0000-0000-000000000201");

	/**
	 * True only when an intent is returned and its component's class name equals the screen's
	 * fully qualified name. A null intent gives false rather than an exception, so the method can
	 * be polled inside waitFor until the screen starts.
	 */
	private static boolean intentFor(Class<?> screen) {
		Intent i = nextStartedAnywhere();
		return i != null && screen.getName().equals(i.getComponent().getClassName());
	}

	/**
	 * The unread badge starts at one. Opening the messages screen loads that message and reports
	 * it read, which hides the badge. Sending adds a second row and a server message from the
	 * driver. After recreation, both rows are shown again.
	 */
	@Test
	public void messagesListMarkReadAndSend() throws Exception {
		startServer();
		signIn();
		TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class).setup().get();
		Menu menu = shadowOf(list).getOptionsMenu();
		MenuItem unread = menu.findItem(R.id.menu_unread_messages);
		// The badge becomes visible only after the unread count has been fetched, so it is polled.
		waitFor(() -> unread.isVisible());
		assertEquals("1", ((Button) unread.getActionView().findViewById(R.id.notif_count)).getText().toString());

		// The controller is kept so the same activity can be recreated later, as a configuration
		// change would.
		org.robolectric.android.controller.ActivityController<MessageActivity> messagesScreen = Robolectric.buildActivity(MessageActivity.class).setup();
		MessageActivity messages = messagesScreen.get();
		ListView chat = (ListView) messages.findViewById(R.id.message_text_view);
		waitFor(() -> chat.getAdapter().getCount() == 1);
		// A read timestamp on the server's copy proves the app reported the message as read, not
		// just displayed it.
		waitFor(() -> server.messages.get(MESSAGE).getReadOn() != null);
		// Called by hand so the list re-evaluates the unread item against the new read state.
		list.onPrepareOptionsMenu(menu);
		waitFor(() -> !menu.findItem(R.id.menu_unread_messages).isVisible());

		((EditText) messages.findViewById(R.id.new_message_field)).setText("On my way");
		messages.findViewById(R.id.button_send_message).performClick();
		waitFor(() -> chat.getAdapter().getCount() == 2);
		// get() throws if no server message carries that body, which fails the test when the send
		// never arrived.
		TmsMessage sent = server.messages.values().stream().filter(m -> "On my way".equals(m.getBody())).findFirst().get();
		assertEquals(DRIVER_USER, sent.getFrom());
		assertEquals(UUID.fromString("00000000-0000-0000-0000-0000000000d1"), sent.getTo());
		// Position 1 is the new message, after the one fetched earlier at position 0.
		View row = chat.getAdapter().getView(1, null, chat);
		assertTrue(((TextView) row).getText().toString().contains("On my way"));

		// Turned, the screen gets its loaders' cursors again and still names the senders.
		MessageActivity turned = messagesScreen.recreate().get();
		ListView again = (ListView) turned.findViewById(R.id.message_text_view);
		// The adapter is checked for null first because the recreated screen may attach it only
		// after polling begins.
		waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2);
		assertTrue(((TextView) again.getAdapter().getView(0, null, again)).getText().toString().contains("Dana"));
	}

	/**
	 * Choosing the second truck in the dialog and confirming moves the driver. The session, the
	 * chosen truck and the driver record all point at that truck, and the previous truck is left
	 * with no driver.
	 */
	@Test
	public void setTruckMovesTheDriverAndTheSessionFollows() throws Exception {
		startServer();
		signIn();
		TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class).setup().get();
		list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_settruck));
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		Spinner trucks = (Spinner) dialog.findViewById(R.id.spinner_truck);
		// The spinner fills from the server, so it is polled until both trucks are listed.
		waitFor(() -> trucks.getAdapter().getCount() == 2);
		assertEquals("Truck 2", ((TextView) trucks.getAdapter().getView(1, null, trucks)).getText());
		// Index 1 is the second truck, whose label was checked just above.
		trucks.setSelection(1);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		UUID truck2 = UUID.fromString("00000000-0000-0000-0000-0000000000c2");
		// The session's truck changes only after the server call completes, so it is polled.
		waitFor(() -> truck2.equals(session.getUserInfo().truckId));
		assertEquals(DRIVER, server.trucks.get(truck2).getDriverId());
		assertNull(server.trucks.get(UUID.fromString("00000000-0000-0000-0000-0000000000c1")).getDriverId());
		assertEquals(truck2, server.drivers.get(DRIVER).getTruckId());
	}

	/**
	 * With no agreement recorded for the driver, the list screen sends the user to the terms
	 * screen. Agreeing records the agreement, finishes the screen and returns to the list.
	 * Declining a second time ends the session and opens the login.
	 */
	@Test
	public void termsOfUseShowAndAgreeOrDecline() throws Exception {
		startServer();
		server.touAgreed.remove(DRIVER_USER);
		signIn();
		Robolectric.buildActivity(TicketListActivity.class).setup();
		waitFor(() -> intentFor(TOUActivity.class));
		TOUActivity tou = Robolectric.buildActivity(TOUActivity.class).setup().get();
		WebView web = (WebView) tou.findViewById(R.id.touwebview);
		// The terms text is placed with loadData once fetched; until then the last load data is
		// null.
		waitFor(() -> shadowOf(web).getLastLoadData() != null);
		assertTrue(shadowOf(web).getLastLoadData().data.contains("Terms of Use"));
		tou.findViewById(R.id.button_agree).performClick();
		// The screen finishes only after the server has accepted the agreement.
		waitFor(() -> tou.isFinishing());
		assertTrue(server.touAgreed.contains(DRIVER_USER));
		assertTrue(intentFor(TicketListActivity.class));
		assertTrue(session.isTouAccepted());

		// Cleared again so the second screen has terms to show and to decline.
		server.touAgreed.remove(DRIVER_USER);
		TOUActivity declined = Robolectric.buildActivity(TOUActivity.class).setup().get();
		waitFor(() -> shadowOf((WebView) declined.findViewById(R.id.touwebview)).getLastLoadData() != null);
		declined.findViewById(R.id.button_dont_agree).performClick();
		waitFor(() -> !session.isActive());
		waitFor(() -> intentFor(OAuthActivity.class));
	}

	/**
	 * Once the terms are shown, the server is stopped. Agreeing then fails, so the screen stays
	 * open with both buttons usable again. A fresh screen that cannot reach the server shows an
	 * error text with agree disabled, and declining still signs out.
	 */
	@Test
	public void termsOfUseLeaveAWayOnWhenTheServerCantBeReached() throws Exception {
		startServer();
		server.touAgreed.remove(DRIVER_USER);
		signIn();
		TOUActivity tou = Robolectric.buildActivity(TOUActivity.class).setup().get();
		waitFor(() -> shadowOf((WebView) tou.findViewById(R.id.touwebview)).getLastLoadData() != null);
		server.stop();
		server = null;
		tou.findViewById(R.id.button_agree).performClick();
		// The agree button becoming enabled again marks the end of the failed request.
		waitFor(() -> tou.findViewById(R.id.button_agree).isEnabled());
		// Still open: a failed agreement must not let the user through.
		assertFalse(tou.isFinishing());
		assertTrue(tou.findViewById(R.id.button_dont_agree).isEnabled());

		TOUActivity unreachable = Robolectric.buildActivity(TOUActivity.class).setup().get();
		WebView web = (WebView) unreachable.findViewById(R.id.touwebview);
		waitFor(() -> shadowOf(web).getLastLoadData() != null);
		assertTrue(shadowOf(web).getLastLoadData().data.contains("Unable to reach"));
		// Without the terms there is nothing to agree to, so only declining is offered.
		assertFalse(unreachable.findViewById(R.id.button_agree).isEnabled());
		unreachable.findViewById(R.id.button_dont_agree).performClick();
		waitFor(() -> !session.isActive());
	}

	/**
	 * Picking the beta menu item and confirming makes the app call init again, flag the session,
	 * add "(beta)" to the subtitle and reload the two tickets. Picking production switches back
	 * with another init call and drops the suffix.
	 */
	@Test
	public void betaFeaturesSwitchServersAndReload() throws Exception {
		startServer();
		signIn();
		TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class).setup().get();
		assertFalse(list.getActionBar().getSubtitle().toString().contains("(beta)"));
		// Cleared so that finding the init call proves a fresh call made after the switch, not the
		// one from sign-in.
		server.calls.clear();
		list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_usedev));
		// No waitFor is needed: the confirmation dialog is already the latest one when the handler
		// returns.
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> server.calls.contains("/apps/tow123/init"));
		assertTrue(session.isUseDevServer());
		assertTrue(list.getActionBar().getSubtitle().toString().endsWith("(beta)"));
		waitFor(() -> AppStartTest.tabList(list, 0).getAdapter().getCount() == 2);

		server.calls.clear();
		// No dialog is confirmed here; the switch back goes straight to init.
		list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_useprod));
		waitFor(() -> server.calls.contains("/apps/tow123/init"));
		assertFalse(session.isUseDevServer());
		assertFalse(list.getActionBar().getSubtitle().toString().contains("(beta)"));
	}

	/**
	 * A notification with id 99 is posted first so the test can show that logout cancels
	 * notifications. Logout must also drop the push registration, end the session, clear the
	 * driver and empty the ticket store.
	 */
	@Test
	public void logoutUnregistersClearsEverythingAndShowsTheLogin() throws Exception {
		startServer();
		signIn();
		TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class).setup().get();
		NotificationManager nm = (NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(99, new android.app.Notification());
		list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_logout));
		waitFor(() -> intentFor(OAuthActivity.class));
		assertFalse(server.pushRegistrations.containsKey(DRIVER_USER));
		assertFalse(session.isActive());
		assertNull(session.getUserInfo().driverId);
		assertEquals(0, shadowOf(nm).size());
		// Queries the content provider directly, without any screen. try-with-resources closes the
		// cursor even when the assertion fails.
		try (android.database.Cursor tickets = RuntimeEnvironment.getApplication().getContentResolver()
				.query(TmsContentProvider.CONTENT_TICKET_URI, com.cynoto.tms.mobile.data.TicketsTable.stringValues(), null, null, null)) {
			assertEquals(0, tickets.getCount());
		}
	}

	/**
	 * After a ticket's number is changed on the server, a simulated downward drag on the list's
	 * pull-to-refresh parent must refetch it and end the refresh indicator.
	 */
	@Test
	public void pullingTheListDownRefreshesIt() throws Exception {
		startServer();
		signIn();
		TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class).setup().get();
		waitFor(() -> AppStartTest.tabList(list, 0).getAdapter().getCount() == 2);
		TmsTicket ticket = server.tickets.get(UUID.fromString("00000000-0000-0000-0000-000000000102"));
		ticket.setNumber("1002-B");
		// server.changed marks the edited ticket so that the next refresh returns it.
		server.changed(ticket);

		PullToRefreshLayout ptr = (PullToRefreshLayout) ((View) AppStartTest.tabList(list, 0).getParent());
		// Gives the layout a size of 480 by 800 pixels before touching it; an unmeasured view has
		// zero bounds.
		ptr.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		ptr.layout(0, 0, 480, 800);
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// Twenty moves of 18 pixels, 16 ms apart, drag from y=10 down to y=370 over 320 ms. The up
		// event at y=370 and 400 ms continues that same path.
		for (int i = 1; i <= 20; i++) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, 100, 10 + 18 * i, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 370, 0));
		waitFor(() -> AppStartTest.cardNumbers(AppStartTest.tabList(list, 0)).contains("1002-B"));
		// The edited ticket keeps its place first, ahead of 1001.
		assertEquals(List.of("1002-B", "1001"), AppStartTest.cardNumbers(AppStartTest.tabList(list, 0)));
		// The indicator must stop once the data has landed, or the list would stay in a refreshing
		// state.
		waitFor(() -> !ptr.isRefreshing());
	}
}
