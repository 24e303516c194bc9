/*
 * Robolectric tests of how a ticket's status and ETA become a summary status, countdown and
 * polling flag, of how location and vehicle summaries are joined, of a stored ticket reading back,
 * and of which status buttons the detail screen shows. The first two tests call TmsUtils directly.
 * The others store tickets through AppTestBase.store and read them back through the content
 * provider or TicketDetailActivity.
 */
package com.cynoto.tms.mobile;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.cynoto.restservice.data.ServiceDateTime;
import com.cynoto.tms.data.TmsEta;
import com.cynoto.tms.data.TmsLocation;
import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.data.TmsTicketStatus;
import com.cynoto.tms.data.TmsVehicle;
import com.cynoto.tms.mobile.data.TicketsTable;
import com.cynoto.tms.mobile.data.TmsContentProvider;
import com.cynoto.tms.mobile.util.TemporalStatus;
import com.cynoto.tms.mobile.util.TmsUtils;
import com.cynoto.tms.mobile.util.TmsUtils.SummaryStatus;

import java.util.Date;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules that the ticket cards and status buttons rest on. */
public class AppRulesTest extends AppTestBase {

	/**
	 * Builds a ticket with the given status and, when etaFromNow is set, an ETA that many
	 * milliseconds after the current clock, then computes its status. The half minute added to
	 * several offsets keeps the expected minute count stable while a few milliseconds pass before
	 * the calculation.
	 */
	private static TemporalStatus status(TmsTicketStatus status, Long etaFromNow) {
		TmsTicket t = new TmsTicket();
		t.setStatus(status);
		if (etaFromNow != null) {
			t.setEta(new TmsEta());
			t.getEta().setTime(new ServiceDateTime(new Date(System.currentTimeMillis() + etaFromNow)));
		}
		return TmsUtils.computeTemporalStatus(t);
	}

	@Test
	public void temporalStatusFollowsStatusAndEta() {
		long minute = 60 * 1000;
		// An assigned ticket with no ETA is on time, shows NO ETA and is not polled.
		assertEquals(SummaryStatus.ONTIME, status(TmsTicketStatus.assigned, null).getStatus());
		assertEquals("NO ETA", status(TmsTicketStatus.assigned, null).getCountdown());
		assertFalse(status(TmsTicketStatus.assigned, null).isPoll());
		// En route with three and a half minutes left gives WARNING, a countdown of 0:03 in hours
		// and minutes, and polling on.
		TemporalStatus soon = status(TmsTicketStatus.outbound, 3 * minute + 30000);
		assertEquals(SummaryStatus.WARNING, soon.getStatus());
		assertEquals("0:03", soon.getCountdown());
		assertTrue(soon.isPoll());
		// Sixty-two and a half minutes past the ETA gives LATE with the negative countdown -1:02.
		TemporalStatus late = status(TmsTicketStatus.created, -(62 * minute + 30000));
		assertEquals(SummaryStatus.LATE, late.getStatus());
		assertEquals("-1:02", late.getCountdown());
		// At five hours late the countdown is only the word LATE, and polling stops.
		TemporalStatus veryLate = status(TmsTicketStatus.created, -5 * 60 * minute);
		assertEquals("LATE", veryLate.getCountdown());
		assertFalse(veryLate.isPoll());
		// Five hours ahead is FUTURE; onsite maps to ARRIVED, dropped to DONE and pending to
		// PENDING.
		assertEquals(SummaryStatus.FUTURE, status(TmsTicketStatus.assigned, 5 * 60 * minute).getStatus());
		assertEquals(SummaryStatus.ARRIVED, status(TmsTicketStatus.onsite, minute).getStatus());
		assertEquals(SummaryStatus.DONE, status(TmsTicketStatus.dropped, minute).getStatus());
		assertEquals(SummaryStatus.PENDING, status(TmsTicketStatus.pending, null).getStatus());
		// Ninety and a half minutes reads as 1:30 hours, while 49 hours reads as 2 days.
		assertEquals("1:30 hours", new TmsUtils.EtaCalc(System.currentTimeMillis() + 90 * minute + 30000).formatInterval());
		assertEquals("2 days", new TmsUtils.EtaCalc(System.currentTimeMillis() + 49 * 60 * minute).formatInterval());
	}

	@Test
	public void summariesSkipBlankParts() {
		TmsLocation l = new TmsLocation();
		l.setAddress1("1 Main St");
		l.setCity("Springfield");
		// A blank state is left out along with its separator, giving street, city and zip.
		l.setState(" ");
		l.setZip("62701");
		assertEquals("1 Main St, Springfield 62701", TmsUtils.locationSummary(l));
		// Once the location has a name, the name takes the place of the street address.
		l.setName("Corner");
		assertEquals("Corner, Springfield 62701", TmsUtils.locationSummary(l));
		TmsVehicle v = new TmsVehicle();
		v.setMake("Ford");
		v.setModel("Focus");
		assertEquals("Ford Focus", TmsUtils.vehicleSummary(v));
	}

	@Test
	public void aStoredTicketWithNoTotalReadsBackWithNone() {
		// A ticket stored with no total must read back through CursorMappers as null, not 0.
		store(AppStartTest.ticket("3002", DRIVER, false), TmsContentProvider.CONTENT_TICKET_URI, TicketsTable.ticket_id);
		android.database.Cursor c = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
				.query(TmsContentProvider.CONTENT_TICKET_URI, TicketsTable.stringValues(), null, null, null);
		assertTrue(c.moveToFirst());
		assertNull(com.cynoto.tms.mobile.data.CursorMappers.mapTicket(c).getTotal());
		c.close();
	}

	/**
	 * Stores a ticket with the given drop and status and opens TicketDetailActivity by ticket id.
	 * It waits until the ticket is loaded and the en route button is visible, then returns the
	 * window's root view so the other buttons can be looked up.
	 */
	private View summaryFor(TmsLocation drop, TmsTicketStatus status) throws Exception {
		TmsTicket t = AppStartTest.ticket("3001", DRIVER, false);
		t.setStatus(status);
		t.setDropLocation(drop);
		store(t, TmsContentProvider.CONTENT_TICKET_URI, TicketsTable.ticket_id);
		TicketDetailActivity a = Robolectric.buildActivity(TicketDetailActivity.class,
				new Intent().putExtra("ticketId", t.getId().toString())).setup().get();
		waitFor(() -> a.getTicket() != null && a.findViewById(R.id.button_en_route).getVisibility() == View.VISIBLE);
		return a.findViewById(R.id.button_en_route).getRootView();
	}

	private static boolean shown(View root, int id) {
		return root.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void statusButtonsDependOnTheDrop() throws Exception {
		login(UUID.randomUUID(), DRIVER);
		// With no drop, the serviced and completed buttons show and loaded does not.
		View service = summaryFor(null, TmsTicketStatus.assigned);
		assertTrue(shown(service, R.id.button_serviced));
		assertFalse(shown(service, R.id.button_loaded));
		assertTrue(shown(service, R.id.button_completed));

		// A drop flagged as a lot, on an inbound ticket, shows on-lot instead of dropped, and the
		// loaded button is not enabled.
		TmsLocation lot = new TmsLocation();
		lot.setLat("1");
		lot.setLng("2");
		lot.setIsLot(true);
		View toLot = summaryFor(lot, TmsTicketStatus.inbound);
		assertTrue(shown(toLot, R.id.button_on_lot));
		assertFalse(shown(toLot, R.id.button_dropped));
		assertFalse(toLot.findViewById(R.id.button_loaded).isEnabled());

		// Clearing the lot flag on the same location makes it a plain drop: dropped shows, and
		// on-lot and serviced are hidden.
		lot.setIsLot(null);
		View toDrop = summaryFor(lot, TmsTicketStatus.assigned);
		assertTrue(shown(toDrop, R.id.button_dropped));
		assertFalse(shown(toDrop, R.id.button_on_lot));
		assertFalse(shown(toDrop, R.id.button_serviced));
	}
}
