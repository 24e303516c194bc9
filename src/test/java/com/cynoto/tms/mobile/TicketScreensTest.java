/*
 * Drives the ticket screens against the local test server: detail tabs, status buttons, create,
 * edit, route, call and photo upload. open starts the server, signs in, opens a ticket's detail
 * screen and waits for its ticket. page switches the pager and waits for a view. text and texts
 * read the strings on screen. MediaStoreProvider is registered under the media store authority to
 * capture the file path handed to the camera.
 */
package com.cynoto.tms.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cynoto.restservice.data.ServiceDate;
import com.cynoto.tms.data.TmsLocation;
import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.data.TmsTicketStatus;
import com.cynoto.tms.mobile.view.DisplayFieldView;
import com.cynoto.tms.mobile.view.FileItemView;
import com.cynoto.tms.mobile.view.RouteItemView;
import com.cynoto.tms.mobile.view.webimage.WebCachedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

public class TicketScreensTest extends AppTestBase {
	/**
	 * Id of the server ticket whose number is 1001.
	 */
	static final String T1001 = "00000000-0000-0000-0000-000000000101";

	/**
	 * Every caller gets a freshly started server and session; the detail screen is returned only
	 * after its ticket has loaded.
	 */
	private TicketDetailActivity open(String ticketId) throws Exception {
		startServer();
		signIn();
		TicketDetailActivity a = Robolectric.buildActivity(TicketDetailActivity.class,
				new Intent().putExtra("ticketId", ticketId)).setup().get();
		waitFor(() -> a.getTicket() != null);
		return a;
	}

	/**
	 * Pages that have not been shown may not be built yet, so the view is polled for after
	 * switching tabs.
	 */
	private static View page(TicketDetailActivity a, int tab, int viewId) throws Exception {
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(tab);
		waitFor(() -> a.findViewById(viewId) != null);
		return a.findViewById(viewId);
	}

	/**
	 * A plain TextView gives its own text. Any other view is treated as a group whose child at
	 * index 1 holds the value, so a field with its label first reads as just the value.
	 */
	private static String text(View root, int id) {
		View v = root.findViewById(id);
		return v instanceof TextView ? ((TextView) v).getText().toString() : ((TextView) ((ViewGroup) v).getChildAt(1)).getText().toString();
	}

	/**
	 * Collects text depth-first. A TextView counts only when visible, but a group's children are
	 * walked whatever the group's visibility.
	 */
	private static List<String> texts(View v) {
		List<String> all = new ArrayList<>();
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) all.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return all;
	}

	/**
	 * Each detail tab must show the ticket: the summary card's fields, the full details, three
	 * route stops and the file list.
	 */
	@Test
	public void detailTabsShowTheTicket() throws Exception {
		TicketDetailActivity a = open(T1001);
		assertEquals("TICKET #: 1001", a.getActionBar().getSubtitle());
		View card = page(a, 0, R.id.ticket_card);
		assertEquals("1001", text(card, R.id.ticket_number));
		assertEquals("ACCIDENT", text(card, R.id.reason));
		assertTrue(text(card, R.id.total_charges).contains("125.50"));
		assertTrue(text(card, R.id.vehicle_description).contains("Honda"));
		assertEquals("Corner, Springfield 62701", text(card, R.id.location_addr));
		assertFalse(text(card, R.id.eta).isEmpty());

		// getRootView widens the search to the whole window, so texts sees every field of the
		// details tab.
		View details = page(a, 1, R.id.contactPhoneNumbers).getRootView();
		List<String> shown = texts(details);
		for (String expected : new String[] { "1001", "ACCIDENT", "PO-7", "12", "Front end damage", "Pat Owner", "555-0101", "1HGFA16528L000001", "ABC123", "120000" }) {
			assertTrue(expected + " in " + shown, shown.stream().anyMatch(s -> s.contains(expected)));
		}
		// The route lists three stops.
		assertEquals(3, ((ViewGroup) page(a, 2, R.id.route_list)).getChildCount());
		assertNotNull(page(a, 3, R.id.file_list));
	}

	/**
	 * En route sets the ticket outbound locally and on the server, with a matching last event.
	 * Completing moves the ticket from the active tab to the completed tab, and uncompleting
	 * clears the completion again.
	 */
	@Test
	public void statusButtonsUpdateTheTicketAndCompletionMovesItBetweenTabs() throws Exception {
		TicketDetailActivity a = open(T1001);
		View summary = page(a, 0, R.id.button_en_route).getRootView();
		summary.findViewById(R.id.button_en_route).performClick();
		waitFor(() -> a.getTicket().getStatus() == TmsTicketStatus.outbound);
		// After en route, the next step's button is shown.
		assertEquals(View.VISIBLE, summary.findViewById(R.id.button_on_site).getVisibility());
		TmsTicket stored = server.tickets.get(UUID.fromString(T1001));
		assertEquals(TmsTicketStatus.outbound, stored.getStatus());
		// The newest event is last in the list, so size minus one reads it.
		assertEquals("outbound", stored.getEvents().get(stored.getEvents().size() - 1).getStatus());

		summary.findViewById(R.id.button_completed).performClick();
		waitFor(() -> a.getTicket().getCompleted() != null);
		assertEquals(View.VISIBLE, summary.findViewById(R.id.button_uncompleted).getVisibility());
		TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class).setup().get();
		// The completed tab's list may be null until built, so it is checked before reading card
		// numbers.
		waitFor(() -> AppStartTest.tabList(list, 1) != null && AppStartTest.cardNumbers(AppStartTest.tabList(list, 1)).contains("1001"));
		assertFalse(AppStartTest.cardNumbers(AppStartTest.tabList(list, 0)).contains("1001"));

		summary.findViewById(R.id.button_uncompleted).performClick();
		waitFor(() -> a.getTicket().getCompleted() == null);
		assertNull(server.tickets.get(UUID.fromString(T1001)).getCompleted());
	}

	/**
	 * A ticket made from the second account takes that account's reason and drop location. A blank
	 * number is numbered by the server, and the new ticket then opens in the detail screen.
	 */
	@Test
	public void createSendsTheFormWithTheAccountsPresetAndOpensTheNewTicket() throws Exception {
		startServer();
		signIn();
		CreateTicketActivity create = Robolectric.buildActivity(CreateTicketActivity.class).setup().get();
		Spinner account = (Spinner) create.findViewById(R.id.account);
		// Accounts load from the server, so the spinner is polled until both are listed.
		waitFor(() -> account.getAdapter().getCount() == 2);
		assertEquals("Metro Police", ((TextView) account.getAdapter().getView(1, null, account)).getText());
		account.setSelection(1);
		// Spaces alone in the number are no number: the stand-in numbers the ticket.
		((EditText) create.findViewById(R.id.number)).setText("   ");
		((EditText) create.findViewById(R.id.make)).setText("Jeep");
		((EditText) create.findViewById(R.id.contactPhone)).setText("555-0199");
		create.findViewById(R.id.createButton).performClick();
		// peek leaves the intent in place, so getNextStartedActivity below can still take it.
		waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
		TmsTicket added = server.tickets.values().stream().filter(t -> "Jeep".equals(t.getVehicle().getMake())).findFirst().get();
		// Spaces alone count as no number, so the server gave the next number.
		assertEquals("1005", added.getNumber());
		// The reason and drop location were never typed, so they come from the selected account's
		// preset.
		assertEquals("POLICE IMPOUND", added.getReason());
		assertEquals("Main Lot", added.getDropLocation().getName());
		assertEquals(DRIVER, added.getDriver().getId());
		assertEquals("555-0199", added.getCustomer().getPhone().get(0).getNumber());

		Intent opened = shadowOf(create).getNextStartedActivity();
		assertEquals(added.getId().toString(), opened.getStringExtra("ticketId"));
		TicketDetailActivity detail = Robolectric.buildActivity(TicketDetailActivity.class, opened).setup().get();
		waitFor(() -> detail.getTicket() != null);
		assertEquals("1005", detail.getTicket().getNumber());
	}

	/**
	 * Leaving before the ticket has loaded sends nothing. Cancelling discards a change, and done
	 * sends only the edits while fields left alone keep their stored values.
	 */
	@Test
	public void editSendsChangedFieldsOnDoneAndNothingOnCancel() throws Exception {
		startServer();
		// A fixed date on a field the form does not change, checked after the save to show it
		// survives.
		ServiceDate odometerDate = new ServiceDate(new java.util.Date(1700000000000L));
		server.tickets.get(UUID.fromString(T1001)).getVehicle().setOdometerDate(odometerDate);
		signIn();
		// Left before its ticket has arrived: nothing to send.
		EditTicketActivity early = Robolectric.buildActivity(EditTicketActivity.class,
				new Intent().putExtra("ticketId", UUID.randomUUID().toString())).setup().get();
		// The random id matches no ticket, so the ticket never loads and back just finishes.
		early.onBackPressed();
		assertTrue(early.isFinishing());

		Intent byId = new Intent().putExtra("ticketId", T1001);
		EditTicketActivity cancelled = Robolectric.buildActivity(EditTicketActivity.class, byId).setup().get();
		waitFor(() -> cancelled.getTicket() != null);
		((EditText) cancelled.findViewById(R.id.po_number)).setText("PO-CANCELLED");
		// Cancel sits in the action bar's custom view.
		cancelled.getActionBar().getCustomView().findViewById(R.id.actionbar_cancel).performClick();
		waitFor(() -> cancelled.isFinishing());

		EditTicketActivity edit = Robolectric.buildActivity(EditTicketActivity.class, byId).setup().get();
		waitFor(() -> edit.getTicket() != null);
		assertEquals("PO-7", ((EditText) edit.findViewById(R.id.po_number)).getText().toString());
		((EditText) edit.findViewById(R.id.po_number)).setText("PO-8");
		((EditText) edit.findViewById(R.id.make)).setText("Acura");
		edit.getActionBar().getCustomView().findViewById(R.id.actionbar_done).performClick();
		// Done finishes at once while the send runs in the background, so the server is polled for
		// the change.
		assertTrue(edit.isFinishing());
		waitFor(() -> "PO-8".equals(server.tickets.get(UUID.fromString(T1001)).getPurchaseOrder()));
		TmsTicket stored = server.tickets.get(UUID.fromString(T1001));
		assertEquals("Acura", stored.getVehicle().getMake());
		// The model was left alone, so it keeps its stored value.
		assertEquals("Civic", stored.getVehicle().getModel());
		assertEquals(odometerDate.toString(), String.valueOf(stored.getVehicle().getOdometerDate()));
		// Exactly one update call: the cancelled edit sent nothing.
		assertEquals(1, server.calls.stream().filter(c -> c.endsWith("/ticket/update")).count());
	}

	/**
	 * Once a location fix arrives, each stop shows its distance in miles. Navigate opens a geo URI
	 * for that stop, and a stop with a null type is labelled LOCATION.
	 */
	@Test
	public void routeShowsEachPlaceWithItsDistanceAndNavigates() throws Exception {
		// A maps package is installed so the navigate button has an app to open.
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
		TicketDetailActivity a = open(T1001);
		ViewGroup route = (ViewGroup) page(a, 2, R.id.route_list);
		// Distances can only be shown once a location is known, so a GPS fix is simulated.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.8017);
		here.setLongitude(-89.6436);
		here.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(here);
		// The second stop's distance becoming visible marks the fix's arrival.
		waitFor(() -> route.getChildAt(1).findViewById(R.id.location_distance).getVisibility() == View.VISIBLE);
		assertEquals(List.of("Fuel Stop", "Corner", "Main Lot"), List.of(text(route.getChildAt(0), R.id.location_name),
				text(route.getChildAt(1), R.id.location_name), text(route.getChildAt(2), R.id.location_name)));
		assertTrue(text(route.getChildAt(1), R.id.location_distance).endsWith("mi"));
		// Different stops lie at different distances from the fix.
		assertNotEquals(text(route.getChildAt(1), R.id.location_distance), text(route.getChildAt(2), R.id.location_distance));

		route.getChildAt(2).findViewById(R.id.button_navigate).performClick();
		Intent nav = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, nav.getAction());
		// The drop stop's coordinates, written with four decimals.
		assertTrue(nav.getData().toString().startsWith("geo:39.7990,-89.6440"));

		// Built outside any list and given a null type, the stop's label falls back to LOCATION.
		RouteItemView untyped = new RouteItemView(a);
		TmsLocation spot = new TmsLocation();
		spot.setLat("39.7");
		spot.setLng("-89.6");
		spot.setName("Spot");
		untyped.setRoute(null, spot);
		untyped.findViewById(R.id.button_navigate).performClick();
		assertTrue(shadowOf(a).getNextStartedActivity().getData().toString().endsWith("(LOCATION+Spot)"));
	}

	/**
	 * The call menu item must dial the customer's first phone number directly.
	 */
	@Test
	public void callDialsTheCustomersFirstNumber() throws Exception {
		// Telephony is turned on so the device counts as able to place calls.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		TicketDetailActivity a = open(T1001);
		a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ticket_details_call));
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:555-0101"), call.getData());
	}

	/** The device's media store, which the platform asks to scan the camera's output file. */
	public static class MediaStoreProvider extends android.content.ContentProvider {
		/**
		 * Static so the test can read the path after the platform has called the provider.
		 */
		static String scanned;

		/**
		 * arg carries the path of the file to scan; it is recorded and an empty bundle returned.
		 */
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			scanned = arg;
			return new android.os.Bundle();
		}
		public boolean onCreate() { return true; }
		/**
		 * The remaining operations do nothing; only call matters here.
		 */
		public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, android.content.ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * A camera photo is uploaded under the ticket, listed with a thumbnail 100 pixels wide, and
	 * opens in the viewer with the session token.
	 */
	@Test
	public void photoIsUploadedListedWithItsThumbnailAndOpens() throws Exception {
		// Registers the capturing provider under the media store authority before the camera is
		// asked for.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		TicketDetailActivity a = open(T1001);
		a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ticket_details_photo));
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The path the camera intent was given, captured by the provider.
		File photo = new File(MediaStoreProvider.scanned);
		// A blank 400 by 300 JPEG is written there, as a camera would save it.
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(400, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			javax.imageio.ImageIO.write(image, "jpg", out);
		}
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// The local file's removal marks the upload's end.
		waitFor(() -> !photo.exists());
		// The server keys files by ticket id, a slash and the file name.
		assertTrue(server.files.containsKey(T1001 + "/" + photo.getName()));

		ListView files = (ListView) page(a, 3, R.id.file_list);
		waitFor(() -> files.getAdapter().getCount() == 1);
		FileItemView item = (FileItemView) files.getAdapter().getView(0, null, files);
		assertEquals(photo.getName(), text(item, R.id.file_title));
		WebCachedImageView thumb = (WebCachedImageView) item.findViewById(R.id.file_preview);
		waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable);
		Bitmap shown = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
		// The thumbnail is shown 100 pixels wide, while the source image was 400.
		assertEquals(100, shown.getWidth());

		files.performItemClick(item, 0, 0);
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(FileViewActivity.class.getName(), view.getComponent().getClassName());
		FileViewActivity viewer = Robolectric.buildActivity(FileViewActivity.class, view).setup().get();
		WebView web = (WebView) viewer.findViewById(R.id.oauthwebview);
		// The viewer's URL is the server base, then the view path with an m@900_900 segment, then
		// the ticket id and file name.
		assertEquals(System.getProperty("tms.server") + "/apps/tow123/file/view/m@900_900/" + T1001 + "/" + photo.getName(), shadowOf(web).getLastLoadedUrl());
		// The access token is sent as the x-access-token header.
		assertEquals(session.getAccessToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("x-access-token"));
	}
}
