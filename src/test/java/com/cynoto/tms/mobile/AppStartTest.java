/*
 * Robolectric tests of the app's screens at start-up. Without a session the ticket list leads to
 * OAuthActivity. With a session, tickets stored through the content provider appear on the list's
 * tabs and open the detail screen. Each activity and dialog inflates its layout, and the odometer
 * dialog keeps typed text across a stop and restart of its host. The static helpers ticket,
 * cardNumbers and tabList are also used by AppRulesTest and BackgroundJobsTest.
 */
package com.cynoto.tms.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cynoto.restservice.data.ServiceDateTime;
import com.cynoto.tms.data.TmsDriver;
import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.data.TmsTruck;
import com.cynoto.tms.mobile.data.TrucksTable;
import com.cynoto.tms.mobile.data.TicketsTable;
import com.cynoto.tms.mobile.data.TmsContentProvider;
import com.cynoto.tms.mobile.view.OdoDialog;
import com.cynoto.tms.mobile.view.SetTruckDialog;
import com.cynoto.tms.mobile.view.TicketCardView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppStartTest extends AppTestBase {

	@Test
	public void withoutSessionTheListEndsOnTheLoginScreen() throws Exception {
		// No login has been made, so the session is empty.
		Robolectric.buildActivity(TicketListActivity.class).setup();
		final List<Intent> started = new ArrayList<>();
		// getNextStartedActivity removes each intent it returns, so every intent started from the
		// application is kept in a list until one of them targets OAuthActivity.
		waitFor(() -> {
			Intent i = nextStartedAnywhere();
			if (i != null) started.add(i);
			return started.stream().anyMatch(x -> OAuthActivity.class.getName().equals(x.getComponent().getClassName()));
		});
	}

	/**
	 * Builds a ticket with a fresh id, the given number and a driver that has only driverId set;
	 * completed sets the completion time to now.
	 */
	static TmsTicket ticket(String number, UUID driverId, boolean completed) {
		TmsTicket t = new TmsTicket();
		t.setId(UUID.randomUUID());
		t.setNumber(number);
		TmsDriver d = new TmsDriver();
		d.setId(driverId);
		t.setDriver(d);
		if (completed) t.setCompleted(new ServiceDateTime(new Date()));
		return t;
	}

	/**
	 * Builds each card with the adapter's getView and reads its ticket number, so the result
	 * follows the adapter's order and count, not which rows are on screen.
	 */
	static List<String> cardNumbers(ListView list) {
		List<String> numbers = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View card = list.getAdapter().getView(i, null, list);
			numbers.add(((TextView) ((TicketCardView) card).findViewById(R.id.ticket_number)).getText().toString());
		}
		return numbers;
	}

	static ListView tabList(TicketListActivity a, int tab) {
		View page = ((ViewPager) a.findViewById(R.id.pager)).getChildAt(tab);
		return (ListView) page.findViewById(R.id.ticket_list);
	}

	@Test
	public void tabsListTheDriversOpenAndCompletedTicketsAndOpenDetail() throws Exception {
		UUID driver = UUID.randomUUID();
		login(UUID.randomUUID(), driver);
		// Three tickets: the driver's open one, the driver's completed one, and another driver's
		// open one that must appear on neither tab.
		TmsTicket open = ticket("1001", driver, false);
		store(open, TmsContentProvider.CONTENT_TICKET_URI, TicketsTable.ticket_id);
		store(ticket("1002", driver, true), TmsContentProvider.CONTENT_TICKET_URI, TicketsTable.ticket_id);
		store(ticket("1003", UUID.randomUUID(), false), TmsContentProvider.CONTENT_TICKET_URI, TicketsTable.ticket_id);

		ActivityController<TicketListActivity> c = Robolectric.buildActivity(TicketListActivity.class).setup();
		TicketListActivity a = c.get();
		// The tabs are filled by background loads, so the test waits until the open tab and the
		// completed tab each hold one card.
		assertEquals(2, a.getActionBar().getTabCount());
		waitFor(() -> tabList(a, 0).getAdapter().getCount() == 1 && tabList(a, 1) != null && tabList(a, 1).getAdapter().getCount() == 1);
		assertEquals(List.of("1001"), cardNumbers(tabList(a, 0)));
		assertEquals(List.of("1002"), cardNumbers(tabList(a, 1)));

		ListView active = tabList(a, 0);
		// Clicking the first row must start TicketDetailActivity, with the row's id in the _id
		// extra.
		active.performItemClick(active.getAdapter().getView(0, null, active), 0, active.getAdapter().getItemId(0));
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(active.getAdapter().getItemId(0), detail.getLongExtra("_id", -1));
	}

	@Test
	public void everyScreenOpensWithItsLayout() throws Exception {
		UUID driver = UUID.randomUUID();
		login(UUID.randomUUID(), driver);
		TmsTicket t = ticket("2001", driver, false);
		store(t, TmsContentProvider.CONTENT_TICKET_URI, TicketsTable.ticket_id);

		Intent byId = new Intent().putExtra("ticketId", t.getId().toString());
		TicketDetailActivity detail = Robolectric.buildActivity(TicketDetailActivity.class, byId).setup().get();
		ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
		// One expected view per tab, in tab order; each page is selected and the looper run once
		// so the page's content exists before its view is looked up.
		int[] tabViews = { R.id.ticket_card, R.id.contactPhoneNumbers, R.id.route_list, R.id.file_list };
		for (int i = 0; i < 4; i++) {
			pager.setCurrentItem(i);
			waitFor(() -> true);
			assertNotNull(detail.findViewById(tabViews[i]));
		}
		assertEquals(4, detail.getActionBar().getTabCount());

		assertNotNull(Robolectric.buildActivity(CreateTicketActivity.class).setup().get().findViewById(R.id.createButton));
		assertNotNull(Robolectric.buildActivity(EditTicketActivity.class, byId).setup().get().findViewById(R.id.odo));
		assertNotNull(Robolectric.buildActivity(MessageActivity.class).setup().get().findViewById(R.id.button_send_message));
		Intent file = new Intent().putExtra("ticketId", t.getId().toString()).putExtra("fileName", "a.jpg");
		assertNotNull(Robolectric.buildActivity(FileViewActivity.class, file).setup().get().findViewById(R.id.oauthwebview));

		// The dialogs need a FragmentActivity host, and the list activity serves as one.
		FragmentActivity host = Robolectric.buildActivity(TicketListActivity.class).setup().get();
		SetTruckDialog truck = new SetTruckDialog();
		truck.show(host.getSupportFragmentManager(), "truck");
		OdoDialog odo = new OdoDialog();
		odo.setTicketId(t.getId());
		odo.show(host.getSupportFragmentManager(), "odo");
		// One looper pass lets both show transactions commit, so getDialog returns the dialogs.
		waitFor(() -> true);
		assertNotNull(truck.getDialog().findViewById(R.id.spinner_truck));
		assertNotNull(odo.getDialog().findViewById(R.id.field_odo));
	}

	@Test
	public void odometerDialogKeepsATypedReadingWhenTheScreenComesBack() throws Exception {
		UUID driver = UUID.randomUUID();
		login(UUID.randomUUID(), driver);
		TmsTruck truck = new TmsTruck();
		truck.setId(UUID.randomUUID());
		truck.setOdometer("120000");
		// The ticket's truck is stored with an odometer reading, and the dialog is expected to
		// fill in that reading.
		store(truck, TmsContentProvider.CONTENT_TRUCK_URI, TrucksTable.truck_id);
		TmsTicket t = ticket("4001", driver, false);
		t.setTruck(truck);
		store(t, TmsContentProvider.CONTENT_TICKET_URI, TicketsTable.ticket_id);

		ActivityController<TicketListActivity> host = Robolectric.buildActivity(TicketListActivity.class).setup();
		OdoDialog odo = new OdoDialog();
		odo.setTicketId(t.getId());
		odo.show(host.get().getSupportFragmentManager(), "odo");
		waitFor(() -> odo.getDialog() != null);
		EditText field = (EditText) odo.getDialog().findViewById(R.id.field_odo);
		// The test waits for the field to become enabled before reading it, then checks that it
		// holds the stored reading.
		waitFor(() -> field.isEnabled());
		assertEquals("120000", field.getText().toString());
		field.setText("120500");
		// Taking the host through pause, stop, restart, start and resume must not replace the
		// typed reading with the stored one or leave the field disabled.
		host.pause().stop().restart().start().resume();
		waitFor(() -> true);
		assertEquals("120500", field.getText().toString());
		assertTrue(field.isEnabled());
	}
}
