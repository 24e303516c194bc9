/*
 * Unit tests for the shared data library that need no Android runtime. They cover the JSON
 * serializer's round trips and its errors on blank or malformed text, the text forms of dates, and
 * cloning, equality and fromString on data objects. They also cover the two sort converters, the
 * rounding helpers, statement totals, the event and alert factories, and a few derived getters.
 * Each test builds its own objects and asserts on the results; only dateTextForms changes global
 * state, the default time zone, and its finally block puts it back.
 */
package com.cynoto.tms;

import static org.junit.Assert.*;

import com.cynoto.restservice.data.ServiceDate;
import com.cynoto.restservice.data.ServiceDateTime;
import com.cynoto.restservice.util.JsonSerializer;
import com.cynoto.restservice.util.adapters.InvalidTypeAdapter;
import com.cynoto.tms.converters.TmsInvoiceSortConverter;
import com.cynoto.tms.converters.TmsSortConverter;
import com.cynoto.tms.data.*;
import com.cynoto.tms.digitaldispatch.issc.actions.request.ServiceProviderDispatchStatusRequest;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

import org.junit.Test;

public class LibraryTest {
	/**
	 * Has one field each of UUID, both service date types, Double and Integer, so a single JSON
	 * object can test how each type parses blank and invalid text.
	 */
	static class Payload {
		UUID id;
		ServiceDate day;
		ServiceDateTime at;
		Double amount;
		Integer count;
	}

	/**
	 * JUnit 4 creates a new test instance for each test method, so each test gets its own
	 * serializer.
	 */
	private final JsonSerializer js = new JsonSerializer();

	@Test
	public void serializerRoundTripsCoreTypesAndReadsBlankAsNull() throws Exception {
		Payload p = new Payload();
		p.id = UUID.randomUUID();
		// Both dates come from the same fixed instant, so the serialized date-time can be checked
		// against a literal UTC string further down.
		p.day = new ServiceDate(new Date(1700000000000L));
		p.at = new ServiceDateTime(new Date(1700000000000L));
		Payload back = js.deserialize(js.serialize(p), Payload.class);
		assertEquals(p.id, back.id);
		// ServiceDate is compared by its day text, while ServiceDateTime is compared by its
		// underlying Date.
		assertEquals(p.day.toString(), back.day.toString());
		assertEquals(p.at.getDate(), back.at.getDate());
		// A date-time is written as UTC text ending in Z.
		assertTrue(js.serialize(p).contains("\"2023-11-14T22:13:20Z\""));

		// Empty and whitespace-only strings read back as null for every field here, including the
		// numeric ones, instead of raising a parse error.
		Payload blank = js.deserialize("{\"id\":\"\",\"day\":\" \",\"at\":\"\",\"amount\":\"\",\"count\":\" \"}", Payload.class);
		assertNull(blank.id);
		assertNull(blank.day);
		assertNull(blank.at);
		assertNull(blank.amount);
		assertNull(blank.count);
		// Truncated JSON must come out as the serializer's own ServiceParseException; any other
		// exception would escape the catch and fail the test.
		try {
			js.deserialize("{\"id\":", Payload.class);
			fail();
		} catch (JsonSerializer.ServiceParseException expected) {
		}
		// Non-blank text that does not parse is an error: free text for a date-time, a fraction
		// for an Integer, and letters for a Double.
		for (String bad : new String[] { "{\"at\":\"yesterday\"}", "{\"count\":\"1.5\"}", "{\"amount\":\"abc\"}" }) {
			try {
				js.deserialize(bad, Payload.class);
				fail(bad);
			} catch (JsonSerializer.ServiceParseException expected) {
			}
		}
	}

	@Test
	public void dateTextForms() {
		// The current zone is saved, and a zone behind UTC is set so that the expected day text
		// depends on the default zone; the finally block restores it for other tests in the same
		// JVM.
		TimeZone zone = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
			assertEquals("2023-11-14", new ServiceDate(new Date(1700000000000L)).toString());
			// A ServiceDate over a null Date gives null text instead of throwing.
			assertNull(new ServiceDate(null).toString());
		} finally {
			TimeZone.setDefault(zone);
		}
		// DateTimeAdapter.convertFrom gives the same UTC text that the serializer writes.
		assertEquals("2023-11-14T22:13:20Z", com.cynoto.restservice.util.adapters.DateTimeAdapter.convertFrom(new ServiceDateTime(new Date(1700000000000L))));
	}

	@Test
	public void cloneEqualsAndFromString() {
		TmsTicket t = new TmsTicket();
		t.setNumber("T-1");
		// clone returns a separate object that is equal and has the same hash; changing the copy's
		// number then makes the two unequal, so equality depends on field values.
		TmsTicket c = t.clone();
		assertNotSame(t, c);
		assertEquals(t, c);
		assertEquals(t.hashCode(), c.hashCode());
		c.setNumber("T-2");
		assertNotEquals(t, c);
		// toString writes JSON that fromString parses back to an equal ticket, and malformed text
		// gives null rather than an exception.
		assertEquals(t, TmsTicket.fromString(t.toString()));
		assertNull(TmsTicket.fromString("{bad"));

		// TmsEntity and TmsFilter are held to the same clone and fromString behaviour.
		TmsEntity e = new TmsEntity();
		e.setName("Acme");
		assertEquals(e, e.clone());
		assertEquals("Acme", TmsEntity.fromString(e.toString()).getName());
		assertNull(TmsEntity.fromString("[1"));

		TmsFilter f = new TmsFilter();
		f.setSearch("ford");
		assertEquals(f, f.clone());
		assertEquals(f, TmsFilter.fromString(f.toString()));
		assertNull(TmsFilter.fromString("nope{"));
	}

	@Test
	public void stateObjectsAreEqualByClassAndId() {
		UUID id = UUID.randomUUID();
		TmsAccount a = new TmsAccount();
		a.setId(id);
		// The two accounts share an id but have different revisions.
		a.setRevision(1L);
		TmsAccount b = new TmsAccount();
		b.setId(id);
		b.setRevision(2L);
		TmsDriver d = new TmsDriver();
		d.setId(id);
		// These objects are equal by class and id alone: a different revision does not matter, but
		// a driver with the same id is not equal to an account.
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		assertNotEquals(a, d);
	}

	@Test
	public void sortConvertersTranslateBothWaysAndRefuseUnknown() {
		// Gson gets both converters, so JSON field names become query column names on read and
		// turn back into JSON names on write.
		com.google.gson.Gson g = new GsonBuilder().registerTypeAdapter(TmsSort.class, new TmsSortConverter())
				.registerTypeAdapter(TmsInvoiceFilter.TmsInvoiceSort.class, new TmsInvoiceSortConverter()).create();
		// The JSON name vehicle.make maps to column tv.make, and DESC shows up in lower case in
		// toString.
		TmsSort s = g.fromJson("{\"sortField\":\"vehicle.make\",\"direction\":\"DESC\"}", TmsSort.class);
		assertEquals("tv.make", s.getSortField());
		assertTrue(g.toJson(s).contains("\"vehicle.make\""));
		assertEquals("tv.make desc", s.toString());
		TmsSort unknown = new TmsSort();
		unknown.setSortField("bogus");
		// Serializing a sort whose field has no JSON name throws IllegalArgumentException.
		try {
			g.toJson(unknown);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		// toString, unlike serialization, falls back to wl.earliest_activity with ascending order
		// for an unknown field.
		assertEquals("wl.earliest_activity asc", unknown.toString());
		TmsSort status = new TmsSort();
		status.setSortField("status");
		// The field status becomes status_sort in the query form.
		assertEquals("status_sort asc", status.toString());

		// The invoice sort maps total to i.total with no direction in the JSON, and it also
		// refuses an unknown field on write.
		TmsInvoiceFilter.TmsInvoiceSort is = g.fromJson("{\"sortField\":\"total\"}", TmsInvoiceFilter.TmsInvoiceSort.class);
		assertEquals("i.total", is.getSortField());
		assertTrue(g.toJson(is).contains("\"total\""));
		is.setSortField("bogus");
		try {
			g.toJson(is);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void calcUtilRoundsAndFallsBack() {
		// As a double, 0.1 + 0.2 is 0.30000000000000004; d rounds it to exactly 0.3, because the
		// delta is 0.
		assertEquals(0.3, CalcUtil.d(0.1 + 0.2), 0);
		// cents rounds to two places: 2.345678 becomes 2.35.
		assertEquals(2.35, CalcUtil.cents(2.345678), 0);
		// The casts select the Object overload, which parses numeric text and gives 0 for null,
		// empty or non-numeric input.
		assertEquals(2.5, CalcUtil.d((Object) "2.5"), 0);
		assertEquals(0, CalcUtil.d((Object) null), 0);
		assertEquals(0, CalcUtil.d((Object) ""), 0);
		assertEquals(0, CalcUtil.d((Object) "abc"), 0);
	}

	@Test
	public void statementTotals() {
		TmsStatement st = new TmsStatement();
		// Calling updateAmountDue before any total exists leaves the amount due null.
		st.updateAmountDue(5d);
		assertNull(st.getAmountDue());
		// Adding null counts as zero and still sets the total to 0.
		st.addToTotal(null);
		assertEquals(0d, st.getTotal(), 0);
		// 100.105 plus 0.2 is held at two places as 100.31, so the running total is rounded to
		// cents.
		st.addToTotal(100.105);
		st.addToTotal(0.2);
		// The amount due is the total less the given amount: 100.31 - 40 = 60.31.
		st.updateAmountDue(40d);
		assertEquals(100.31, st.getTotal(), 0);
		assertEquals(60.31, st.getAmountDue(), 0);
	}

	@Test
	public void eventAndAlertFactoriesFillTheirFields() {
		UUID id = UUID.randomUUID();
		// The TICKET factory sets category, type and related id, and keeps the remaining four
		// strings, in order, as the message array.
		TmsEvent e = TmsEvent.TICKET("status", id, "T-9", "onsite", "Truck 1", "Ann");
		assertEquals(TmsEvent.Category.TICKET, e.getCategory());
		assertEquals("status", e.getType());
		assertEquals(id, e.getRelatedId());
		assertEquals(Arrays.asList("T-9", "onsite", "Truck 1", "Ann"), Arrays.asList(e.getMessage()));
		UUID user = UUID.randomUUID();
		// Alert factories set category and type as strings; the first argument becomes the
		// reply-to id and the second the ticket id.
		TmsAlertNotification a = TmsAlertNotification.TICKET_DELETED(user, id);
		assertEquals("TICKET", a.getCategory());
		assertEquals("TICKET_DELETED", a.getType());
		assertEquals(user, a.getReplyToId());
		assertEquals(id, a.getTicketId());
		// An alert not tied to a ticket has no ticket id.
		TmsAlertNotification idle = TmsAlertNotification.NO_DRIVERS_ON_DUTY();
		assertEquals("IDLE", idle.getCategory());
		assertNull(idle.getTicketId());
	}

	@Test
	public void waypointCopiesTheLocation() {
		TmsLocation l = new TmsLocation();
		l.setId(UUID.randomUUID());
		l.setName("Lot A");
		l.setAddress1("1 Main St");
		l.setLat("40.1");
		l.setLng("-75.2");
		l.setIsLot(true);
		// fromLocation copies id, name, address, coordinates and the lot flag, and leaves phase
		// unset.
		TmsWaypoint w = TmsWaypoint.fromLocation(l);
		assertEquals(l.getId(), w.getId());
		assertEquals("Lot A", w.getName());
		assertEquals("1 Main St", w.getAddress1());
		assertEquals("40.1", w.getLat());
		assertEquals("-75.2", w.getLng());
		assertTrue(w.getIsLot());
		assertNull(w.getPhase());
	}

	@Test
	public void filterSplitsTheSearchIntoWords() {
		TmsFilter f = new TmsFilter();
		// toString adds an aSearch array that splits the text on runs of whitespace and drops
		// leading and trailing spaces; with no search text the key is absent.
		f.setSearch("  red   ford  truck ");
		JsonObject o = JsonParser.parseString(f.toString()).getAsJsonObject();
		assertEquals("[\"red\",\"ford\",\"truck\"]", o.get("aSearch").toString());
		f.setSearch(null);
		assertFalse(JsonParser.parseString(f.toString()).getAsJsonObject().has("aSearch"));
	}

	@Test
	public void versionIsTheShippedOne() {
		assertEquals("1.0.0", Tms.VERSION);
	}

	@Test
	public void ticketStatusNamesAndDigitalDispatchIds() {
		// Some statuses have display names that differ from their constants.
		assertEquals("En Route", TmsTicketStatus.outbound.getDisplayName());
		assertEquals("Loaded", TmsTicketStatus.inbound.getDisplayName());
		assertEquals("Authorized", TmsTicketStatus.created.getDisplayName());
		TmsDigitalDispatchEvent first = new TmsDigitalDispatchEvent();
		first.dispatchId = "D1";
		TmsDigitalDispatchEvent second = new TmsDigitalDispatchEvent();
		second.dispatchId = "D2";
		second.jobId = "J2";
		TmsTicket t = new TmsTicket();
		t.setDigitalDispatchEvents(Arrays.asList(first, second));
		// The dispatch id is taken from the first event even though the second has one too; the
		// job id is found on the second event; the response id is null because no event has one.
		assertEquals("D1", t.getDdDispatchId());
		assertEquals("J2", t.getDdJobId());
		assertNull(t.getDdResponseId());
	}

	@Test
	public void isscRequestsKeepTheirFieldNames() throws Exception {
		ServiceProviderDispatchStatusRequest r = new ServiceProviderDispatchStatusRequest();
		// The public fields have capitalized names, and the JSON must keep those names exactly as
		// written.
		r.DispatchID = "77";
		r.NumberOfMinutesAway = 12;
		JsonObject o = JsonParser.parseString(js.serialize(r)).getAsJsonObject();
		assertEquals("77", o.get("DispatchID").getAsString());
		assertEquals(12, o.get("NumberOfMinutesAway").getAsInt());
	}

	@Test
	public void truckLocationIsUpdatedOnPositionSpeedOrDirection() {
		// A matching position with only a newer time does not count as an update; a speed or a
		// direction on the newer reading does, even when the other of the two is null.
		TmsTruckLocation a = new TmsTruckLocation();
		a.setLat("1");
		a.setLng("2");
		TmsTruckLocation b = new TmsTruckLocation();
		b.setLat("1");
		b.setLng("2");
		b.setTime(new ServiceDateTime(new Date()));
		assertFalse(a.isUpdated(b));
		b.setSpeed(30);
		assertTrue(a.isUpdated(b));
		b.setSpeed(null);
		b.setDirection(90);
		assertTrue(a.isUpdated(b));
	}

	@Test
	public void invalidTypeAdapterRefusesItsType() throws Exception {
		// Registering InvalidTypeAdapter for TmsPhone makes serializing a TmsPhone throw
		// IllegalArgumentException naming the class, while other types such as TmsTruck still
		// serialize.
		JsonSerializer strict = new JsonSerializer() {
			@Override
			protected void registerExtraTypes(GsonBuilder builder) {
				builder.registerTypeAdapter(TmsPhone.class, new InvalidTypeAdapter<TmsPhone>() {});
			}
		};
		try {
			strict.serialize(new TmsPhone());
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("TmsPhone"));
		}
		assertNotNull(strict.serialize(new TmsTruck()));
	}
}
