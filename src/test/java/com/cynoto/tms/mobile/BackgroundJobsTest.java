/*
 * Robolectric tests of off-screen work against the server from startServer after signIn. They
 * cover the on-duty service reporting its position and rescheduling its alarm, push handling
 * through the receiver and GcmIntentService, and notifications built by a checkin. They also cover
 * image loading, place search and driver duty requests. Tests change the server's tickets and
 * messages directly and record each change with server.changed. They then use waitFor until the
 * effect shows in the server's records, the session or the notification manager.
 */
package com.cynoto.tms.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoto.restservice.data.ServiceDateTime;
import com.cynoto.tms.data.TmsDriver;
import com.cynoto.tms.data.TmsMessage;
import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.data.TmsTicketStatus;
import com.cynoto.tms.data.TmsTrackVector;
import com.cynoto.tms.data.transmit.DriverDutyRequest;
import com.cynoto.tms.mobile.service.CheckinTask;
import com.cynoto.tms.mobile.service.DriverDutyTask;
import com.cynoto.tms.mobile.util.PlacesAutoCompleteAdapter;
import com.cynoto.tms.mobile.view.TicketCardView;
import com.cynoto.tms.mobile.view.TicketStatusBarView;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

public class BackgroundJobsTest extends AppTestBase {
	/**
	 * The sender of the test messages, kept apart from DRIVER_USER, the signed-in recipient.
	 */
	static final UUID DISPATCHER = UUID.fromString("00000000-0000-0000-0000-0000000000d1");

	private final Context app = RuntimeEnvironment.getApplication();
	private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * Sets DRIVER as the driver of a ticket already on the server and records the change, so the
	 * next sync sees the ticket as the signed-in driver's.
	 */
	private void assign(String ticketId) {
		TmsTicket t = server.tickets.get(UUID.fromString(ticketId));
		TmsDriver d = new TmsDriver();
		d.setId(DRIVER);
		t.setDriver(d);
		server.changed(t);
	}

	/**
	 * Joins the notification's title and text with " / ", or returns null when no notification has
	 * that id; a missing text shows as the word null.
	 */
	private String text(int id) {
		Notification n = shadowOf(nm).getNotification(id);
		return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
	}

	@Test
	public void onDutyServiceSendsTheLastPositionAndSetsItsNextWakeUp() throws Exception {
		startServer();
		signIn();
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(android.os.BatteryManager.EXTRA_PLUGGED, 0));
		ServiceController<OnDutyService> service = Robolectric.buildService(OnDutyService.class, new Intent(app, OnDutyService.class));
		service.create().startCommand(0, 1);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Starting the service must schedule an alarm before any location arrives.
		waitFor(() -> alarms.peekNextScheduledAlarm() != null);

		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.81);
		here.setLongitude(-89.64);
		here.setSpeed(10);
		here.setBearing(90.4f);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		// The simulated fix reaches the session, where latitude and longitude are kept as text.
		waitFor(() -> "39.81".equals(session.getLastLat()));
		assertEquals("-89.64", session.getLastLng());

		// The alarm starts the service again, as the system would.
		assertEquals(OnDutyService.class.getName(), shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
		service.startCommand(0, 2);
		// The second start sends the last position to the server.
		waitFor(() -> server.locations.containsKey(DRIVER));
		TmsTrackVector sent = server.locations.get(DRIVER);
		assertEquals(39.81, sent.getLat(), 1e-9);
		// Android speed is in metres per second, so 10 is sent as 36, which is 10 × 3.6 in km/h;
		// the bearing of 90.4 arrives as whole degrees, 90.
		assertEquals(36, sent.getSpeed());
		assertEquals(90, sent.getDirection());
		// Afterwards exactly one alarm is pending, set for a later time, so the service replaces
		// its wake-up instead of adding another one.
		waitFor(() -> alarms.getScheduledAlarms().size() == 1);
		assertTrue(alarms.peekNextScheduledAlarm().triggerAtTime > android.os.SystemClock.elapsedRealtime());
	}

	/** Sends a push as the device would; returns the intent that the receiver started the service with. */
	private Intent push() throws Exception {
		// The push receive action, the category and the package aim the broadcast at this app's
		// receiver; the update extra names tickets.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.cynoto.tms.mobile")
				.setPackage(app.getPackageName()).putExtra("update", "tickets"));
		// A one-element array lets the lambda keep the intent; services started for other
		// components are skipped until GcmIntentService appears.
		Intent[] push = new Intent[1];
		waitFor(() -> {
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (started != null && GcmIntentService.class.getName().equals(started.getComponent().getClassName())) push[0] = started;
			return push[0] != null;
		});
		return push[0];
	}

	@Test
	public void aPushRunsACheckinThroughTheReceiverAndService() throws Exception {
		startServer();
		signIn();
		assign("00000000-0000-0000-0000-000000000104");
		// The service handles the push intent directly, as the system would after the receiver
		// starts it.
		Robolectric.buildIntentService(GcmIntentService.class, push()).create().handleIntent();
		// The last call the server receives must be the checkin that the push triggered.
		waitFor(() -> server.calls.get(server.calls.size() - 1).endsWith("/checkin"));
		TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class).setup().get();
		// The open tab of a new list screen must then show card 1004.
		waitFor(() -> AppStartTest.cardNumbers(AppStartTest.tabList(list, 0)).contains("1004"));
	}

	@Test
	public void aPushWhileLoggedOutLetsTheDeviceSleep() throws Exception {
		// With no signIn there is no session; the receiver's wake lock is held while the push
		// waits and must be released once the service has handled the intent.
		Intent push = push();
		android.os.PowerManager.WakeLock receiverLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(receiverLock.isHeld());
		Robolectric.buildIntentService(GcmIntentService.class, push).create().handleIntent();
		assertFalse(receiverLock.isHeld());
	}

	@Test
	public void aPushIdFromAnOlderAppVersionIsDropped() {
		session.setGcmRegId("reg-1");
		assertEquals("reg-1", session.getGcmRegId());
		// The stored registration id counts only for the app version that saved it, so raising
		// versionCode makes the getter return an empty id.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode++;
		assertEquals("", session.getGcmRegId());
	}

	@Test
	public void syncShowsTicketInProgressAndMessageNotifications() throws Exception {
		startServer();
		signIn();
		// The first sync after sign-in posts notification 10 for assigned tickets, 11 for a ticket
		// in progress and 1 for messages, as their texts show.
		waitFor(() -> shadowOf(nm).getNotification(11) != null && shadowOf(nm).getNotification(1) != null);
		assertEquals("2 Assigned Tickets / null", text(10));
		assertTrue(text(11).startsWith("Ticket in progress / "));
		assertEquals("New TOW123 Message / Call me when you reach the lot.", text(1));

		// Notifications are cleared, so the checkin below has to post them again.
		nm.cancelAll();
		// Between syncs, one more ticket is assigned, the in-progress ticket is marked dropped,
		// and two messages are added.
		assign("00000000-0000-0000-0000-000000000104");
		TmsTicket inProgress = server.tickets.get(UUID.fromString("00000000-0000-0000-0000-000000000102"));
		inProgress.setStatus(TmsTicketStatus.dropped);
		server.changed(inProgress);
		for (String body : new String[] { "Tow the red car", "Then call dispatch" }) {
			TmsMessage m = new TmsMessage();
			m.setId(UUID.randomUUID());
			m.setBody(body);
			m.setFrom(DISPATCHER);
			m.setTo(DRIVER_USER);
			m.setSent(new ServiceDateTime(new Date()));
			// changed returns the recorded object, and its revision is then copied into the sort
			// revision.
			server.messages.put(m.getId(), server.changed(m));
			m.setSortRevision(m.getRevision());
		}
		CheckinTask checkin = new CheckinTask(app);
		checkin.execute();
		// The wait also requires the task to finish and the in-progress flag to clear, so the
		// assertions see the checkin's final state and not a partial one.
		waitFor(() -> checkin.getStatus() == android.os.AsyncTask.Status.FINISHED && shadowOf(nm).getNotification(10) != null
				&& shadowOf(nm).getNotification(1) != null && !session.isInProgress());
		// Three tickets are now assigned, and the in-progress notification is gone because no
		// ticket is in progress.
		assertEquals("3 Assigned Tickets / null", text(10));
		assertNull(shadowOf(nm).getNotification(11));
		Notification messages = shadowOf(nm).getNotification(1);
		assertEquals("3 New TOW123 Messages", messages.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The message notification lists three lines, the last of them the last new message.
		CharSequence[] lines = messages.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
		assertEquals(3, lines.length);
		assertEquals("Then call dispatch", lines[2].toString());
	}

	@Test
	public void testActivityShowsItsStatusBarAndTwoCards() {
		TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
		// The layout holds the status bar first, then a card, then a container with the second
		// card; both cards show the same ticket number and reason.
		ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(root.getChildAt(0) instanceof TicketStatusBarView);
		TicketCardView first = (TicketCardView) root.getChildAt(1);
		TicketCardView second = (TicketCardView) ((ViewGroup) root.getChildAt(2)).getChildAt(0);
		for (TicketCardView card : List.of(first, second)) {
			assertEquals("218643", ((TextView) card.findViewById(R.id.ticket_number)).getText().toString());
			assertEquals("JUMP", ((TextView) card.findViewById(R.id.reason)).getText().toString());
		}
	}

	@Test
	public void fileViewActivity2ShowsTheTicketsImage() throws Exception {
		startServer();
		signIn();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A 1800 by 600 JPEG served as the ticket's file must be shown at half size, 900 by 300,
		// which keeps its ratio.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(1800, 600, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		server.files.put("00000000-0000-0000-0000-000000000101/tow.jpg", jpeg.toByteArray());
		FileViewActivity2 a = Robolectric.buildActivity(FileViewActivity2.class, new Intent()
				.putExtra("ticketId", "00000000-0000-0000-0000-000000000101").putExtra("fileName", "tow.jpg")).setup().get();
		ImageView image = (ImageView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		assertEquals(900, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertEquals(300, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void placesAutoCompleteFiltersThroughTheServer() throws Exception {
		startServer();
		signIn();
		session.setLastLatLng("39.8", "-89.6");
		PlacesAutoCompleteAdapter places = new PlacesAutoCompleteAdapter(app, android.R.layout.simple_list_item_1);
		// An Android Filter runs in the background and publishes on the main thread, so the test
		// waits on the count; spring gives two places in the server's order.
		places.getFilter().filter("spring");
		waitFor(() -> places.getCount() == 2);
		assertEquals("Springfield Police Department", places.getItem(0));
		assertEquals("Springfield Fire Station 1", places.getItem(1));
		// A query with no match must empty the adapter.
		places.getFilter().filter("zzz");
		waitFor(() -> places.getCount() == 0);
	}

	@Test
	public void driverDutyIsRecordedByTheServer() throws Exception {
		startServer();
		signIn();
		DriverDutyRequest req = new DriverDutyRequest();
		req.setDuty(TmsDriver.DriverDuty.on_duty);
		// The task sends the request in the background, and the server's driver record shows the
		// new duty once it completes.
		new DriverDutyTask(app).execute(req);
		waitFor(() -> server.drivers.get(DRIVER).getDuty() == TmsDriver.DriverDuty.on_duty);
	}
}
