/*
 * Tests sign-in, ticket sync, token refresh and error replies against the local test server.
 * Service tasks report back through Result, whose AtomicReference lets waitFor see an outcome set
 * on the task's thread. A test runs a task and polls until the outcome is non-null, then checks
 * whether it holds a response or an ErrorResponse.
 */
package com.cynoto.tms.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.cynoto.tms.data.TmsDriver;
import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.data.transmit.ErrorResponse;
import com.cynoto.tms.data.transmit.TicketRequest;
import com.cynoto.tms.data.transmit.TicketResponse;
import com.cynoto.tms.data.transmit.TmsResponse;
import com.cynoto.tms.mobile.data.TicketsTable;
import com.cynoto.tms.mobile.data.TmsContentProvider;
import com.cynoto.tms.mobile.service.CheckinTask;
import com.cynoto.tms.mobile.service.MarkCompletedTask;
import com.cynoto.tms.mobile.service.TmsAbstractServiceTask;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

public class ServerSyncTest extends AppTestBase {

	/**
	 * Callback that records whichever of done or fail runs last, so one field answers both "has it
	 * finished" and "how".
	 */
	static class Result<R extends TmsResponse> implements TmsAbstractServiceTask.Callback<R> {
		final AtomicReference<Object> outcome = new AtomicReference<>();

		public void done(R result, Context context) {
			// A null success is stored as the text "null", because a null reference could not be
			// told apart from no callback yet.
			outcome.set(result == null ? "null" : result);
		}

		public void fail(ErrorResponse result, Context context) {
			outcome.set(result);
		}
	}

	/**
	 * Signing in must store the user, driver and truck, register for push and lead to the ticket
	 * list, which then shows the driver's two active tickets.
	 */
	@Test
	public void loginStoresTheSessionFillsTheStoreAndOpensTheList() throws Exception {
		startServer();
		// signIn returns the intent it ended with, here expected to open the ticket list.
		assertEquals(TicketListActivity.class.getName(), signIn().getComponent().getClassName());
		assertEquals(DRIVER_USER, session.getUserInfo().userId);
		assertEquals(DRIVER, session.getUserInfo().driverId);
		assertEquals(UUID.fromString("00000000-0000-0000-0000-0000000000c1"), session.getUserInfo().truckId);
		// The push registration call is recorded by the server during sign-in.
		assertTrue(server.calls.contains("/apps/tow123/gcm/register"));

		TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class).setup().get();
		waitFor(() -> AppStartTest.tabList(list, 0).getAdapter().getCount() == 2);
		assertEquals(List.of("1002", "1001"), AppStartTest.cardNumbers(AppStartTest.tabList(list, 0)));
	}

	/**
	 * An error redirect restarts the login screen and leaves the session inactive. A redirect
	 * whose tokens follow the state parameter still stores both tokens.
	 */
	@Test
	public void aRedirectWithoutTokensShowsTheLoginAgainAndTokensMayComeLast() {
		OAuthActivity oauth = Robolectric.buildActivity(OAuthActivity.class).setup().get();
		WebView web = (WebView) oauth.findViewById(R.id.oauthwebview);
		// Calls the WebViewClient directly, as the web view would on a redirect to the app's
		// scheme.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "com.cynoto.tms.mobileticket://authorize#error=access_denied&state=");
		assertEquals(OAuthActivity.class.getName(), shadowOf(oauth).getNextStartedActivity().getComponent().getClassName());
		assertFalse(session.isActive());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "com.cynoto.tms.mobileticket://authorize#state=&access_token=A1&refresh_token=R1");
		assertEquals("A1", session.getAccessToken());
		assertEquals("R1", session.getRefreshToken());
	}

	/**
	 * A ticket newly assigned to the driver must appear after a refresh, while a ticket the server
	 * has not changed keeps a local edit to its row.
	 */
	@Test
	public void refreshBringsNewlyAssignedTicketsAndSkipsUnchangedOnes() throws Exception {
		startServer();
		signIn();
		TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class).setup().get();
		waitFor(() -> AppStartTest.tabList(list, 0).getAdapter().getCount() == 2);
		// A local mark on an object the server has not changed survives the refresh.
		ContentValues mark = new ContentValues();
		// Writes straight to the content provider, bypassing the server, for the ticket numbered
		// 1001.
		mark.put(TicketsTable.ticket_number.toString(), "1001-local");
		RuntimeEnvironment.getApplication().getContentResolver().update(TmsContentProvider.CONTENT_TICKET_URI, mark,
				TicketsTable.ticket_id + " = ?", new String[] { "00000000-0000-0000-0000-000000000101" });

		// Assigning ticket 1004 to the driver and flagging it changed makes the next refresh bring
		// it.
		TmsTicket newer = server.tickets.get(UUID.fromString("00000000-0000-0000-0000-000000000104"));
		TmsDriver driver = new TmsDriver();
		driver.setId(DRIVER);
		newer.setDriver(driver);
		server.changed(newer);
		list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
		waitFor(() -> AppStartTest.tabList(list, 0).getAdapter().getCount() == 3);
		// "1001-local" survives because the refresh skipped the unchanged ticket instead of
		// overwriting its row.
		assertEquals(List.of("1004", "1002", "1001-local"), AppStartTest.cardNumbers(AppStartTest.tabList(list, 0)));
	}

	/**
	 * A rejected access token is refreshed and the call retried successfully. When the refresh
	 * token is also refused, the task fails, the session ends and the login opens.
	 */
	@Test
	public void anExpiredTokenIsRefreshedAndARefusedRefreshLogsOut() throws Exception {
		startServer();
		signIn();
		// The server does not know this token, so the first call is rejected and triggers a
		// refresh.
		session.setAccessToken("expired");
		Result<TmsResponse> first = new Result<>();
		new CheckinTask(RuntimeEnvironment.getApplication(), first).execute();
		waitFor(() -> first.outcome.get() != null);
		// A response, not an error, shows the call was retried with the new token.
		assertTrue(first.outcome.get() instanceof TmsResponse);
		assertNotEquals("expired", session.getAccessToken());
		assertTrue(server.accessTokens.containsKey(session.getAccessToken()));

		session.setAccessToken("expired");
		// With an unknown refresh token the refresh itself is refused, which forces a logout.
		session.setRefreshToken("unknown");
		Result<TmsResponse> second = new Result<>();
		new CheckinTask(RuntimeEnvironment.getApplication(), second).execute();
		waitFor(() -> !session.isActive());
		waitFor(() -> {
			Intent i = nextStartedAnywhere();
			return i != null && OAuthActivity.class.getName().equals(i.getComponent().getClassName());
		});
		assertTrue(second.outcome.get() instanceof ErrorResponse);
	}

	/**
	 * A server error reply reaches the callback's fail, and its code is shown as the text of the
	 * server-error notification.
	 */
	@Test
	public void anErrorReplyShowsTheFailureNotificationWithItsCode() throws Exception {
		startServer();
		signIn();
		Result<TicketResponse> result = new Result<>();
		TicketRequest req = new TicketRequest();
		// A random id matches no ticket on the server, which produces TICKET_NOT_FOUND.
		req.setTicket(new TmsTicket());
		req.getTicket().setId(UUID.randomUUID());
		new MarkCompletedTask(RuntimeEnvironment.getApplication(), result).execute(req);
		waitFor(() -> result.outcome.get() != null);
		assertEquals("TICKET_NOT_FOUND", ((ErrorResponse) result.outcome.get()).getCode().name());
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The error notification is posted under the TMS_SERVER_ERROR id, so it is looked up by
		// that id.
		Notification n = shadowOf(nm).getNotification(TmsAbstractServiceTask.TMS_SERVER_ERROR);
		assertEquals("TICKET_NOT_FOUND", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
