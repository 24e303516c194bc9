/*
 * Gathers the app's shared helpers around the session held in a SessionManager. A TmsUtils
 * instance runs the init request, writes server update batches into the content provider tables,
 * and raises a notification when new unread messages arrive. Logout first tries to unregister the
 * push-messaging id with the backend, then always stops the duty service, kills the session, wipes
 * every table and notification and opens the login screen. Static helpers check device state (GPS,
 * power, network, running services, installed packages) and turn tickets, vehicles and locations
 * into display text. EtaCalc and computeTemporalStatus turn a ticket's ETA into a countdown and a
 * summary status.
 */
package com.cynoto.tms.mobile.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.cynoto.restservice.data.ServiceDateTime;
import com.cynoto.restservice.util.JsonSerializer;
import com.cynoto.tms.data.StateObject;
import com.cynoto.tms.data.TmsAccount;
import com.cynoto.tms.data.TmsDriver;
import com.cynoto.tms.data.TmsEta;
import com.cynoto.tms.data.TmsLocation;
import com.cynoto.tms.data.TmsMessage;
import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.data.TmsTicketStatus;
import com.cynoto.tms.data.TmsTruck;
import com.cynoto.tms.data.TmsUser;
import com.cynoto.tms.data.TmsUserProfile;
import com.cynoto.tms.data.TmsVehicle;
import com.cynoto.tms.data.TmsWaypoint;
import com.cynoto.tms.data.TmsWaypoint.WaypointPhase;
import com.cynoto.tms.data.transmit.ErrorResponse;
import com.cynoto.tms.data.transmit.GcmRegisterRequest;
import com.cynoto.tms.data.transmit.InitResponse;
import com.cynoto.tms.data.transmit.TmsResponse;
import com.cynoto.tms.data.transmit.TmsResponse.Updates;
import com.cynoto.tms.mobile.MessageActivity;
import com.cynoto.tms.mobile.OAuthActivity;
import com.cynoto.tms.mobile.OnDutyService;
import com.cynoto.tms.mobile.R;
import com.cynoto.tms.mobile.TOUActivity;
import com.cynoto.tms.mobile.data.AccountsTable;
import com.cynoto.tms.mobile.data.CursorMappers;
import com.cynoto.tms.mobile.data.DriversTable;
import com.cynoto.tms.mobile.data.MessagesTable;
import com.cynoto.tms.mobile.data.PresetsTable;
import com.cynoto.tms.mobile.data.TmsContentProvider;
import com.cynoto.tms.mobile.data.TrucksTable;
import com.cynoto.tms.mobile.data.UsersTable;
import com.cynoto.tms.mobile.service.GcmRegisterTask;
import com.cynoto.tms.mobile.service.GcmUnregisterTask;
import com.cynoto.tms.mobile.service.InitTask;
import com.cynoto.tms.mobile.service.TmsAbstractServiceTask.Callback;
import com.cynoto.tms.mobile.util.SessionManager.UserInfo;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class TmsUtils {
	/**
	 * Log tag shared by every log call in this class.
	 */
	private static final String TAG = "TOW123_" + TmsUtils.class.getSimpleName();
	public static final String TOW123_TICKET_UPDATE = "com.cynoto.tms.mobile.TOW123_TICKET_UPDATE";

	/**
	 * Context used for content resolver, system services, broadcasts and starting activities and
	 * services; it is either the one passed in or the session manager's own.
	 */
	private final Context context;
	private final SessionManager session;

	public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Four hours in milliseconds (4 * 60 * 60 * 1000 = 14,400,000); an ETA further ahead than this
	 * is shown as a date and not polled.
	 */
	public static long FUTURE_BOUNDARY = 4 * 60 * 60 * 1000;
	/**
	 * Minus four hours in milliseconds; once an ETA is more than four hours past,
	 * computeTemporalStatus stops polling and shows the fixed text LATE.
	 */
	public static long LATE_BOUNDARY = -4 * 60 * 60 * 1000;
	/**
	 * Five minutes in milliseconds (300,000); an ETA still ahead but closer than this gets the
	 * WARNING status.
	 */
	public static long WARNING_BOUNDARY = 5 * 60 * 1000;

	public static final String SERVER = "";
	/**
	 * Every new-message notification is posted under this one id, so each new one replaces the
	 * last on screen.
	 */
	private static final int NOTIFICATION_NEW_MESSAGE_ID = 1;

	/**
	 * Creates its own SessionManager over the given context, so session state is read through a
	 * fresh manager and not one shared with the caller.
	 */
	public TmsUtils(Context c) {
		this.context = c;
		session = new SessionManager(c);
	}

	/**
	 * Shares the caller's SessionManager and uses that manager's context for all later work.
	 */
	public TmsUtils(SessionManager sessionManager) {
		this.context = sessionManager.getContext();
		this.session = sessionManager;
	}

	/**
	 * Runs the init request with a callback that does nothing, so only the broadcast on success
	 * and the logout on failure take effect.
	 */
	public void init(Context c) {
		init(c, new Callback<InitResponse>() {
			@Override
			public void done(InitResponse resp, Context context) {
			}

			@Override
			public void fail(ErrorResponse resp, Context context) {
			}
		});
	}

	/**
	 * InitTask runs on the thread-pool executor, so it can run in parallel with other AsyncTasks
	 * and is not queued behind them. On success the tickets-updated broadcast goes out before the
	 * caller's done. On failure the caller's fail runs first, then logout ends the session. The
	 * outer context c is passed on, not the one the task hands back.
	 */
	public void init(final Context c, final Callback<InitResponse> callback) {
		InitTask init = new InitTask(c, new Callback<InitResponse>() {
			@Override
			public void done(InitResponse resp, Context context) {
				c.sendBroadcast(new Intent(UpdateTicketsTask.INTENT_TICKETS_UPDATED));
				callback.done(resp, c);
			}

			@Override
			public void fail(ErrorResponse resp, Context context) {
				Log.e(TAG, "Failed init request");
				callback.fail(resp, c);
				logout();
			}
		});
		init.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Reports only whether the GPS provider is enabled in settings, not whether a location fix is
	 * available.
	 */
	public static boolean isGpsOn(Context context) {
		final LocationManager locManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		boolean enabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return enabled;
	}

	public static boolean isPowerConnected(Context c) {
		// Get current battery status (connected or not connected to charger).
		Intent intent = c.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// Defaults to -1 when the extra is missing, which matches neither case below, so the
		// method returns false.
		int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		// Only AC and USB count as connected; any other plug value, such as wireless charging,
		// returns false.
		return plugged == BatteryManager.BATTERY_PLUGGED_AC
				|| plugged == BatteryManager.BATTERY_PLUGGED_USB;
	}

	/**
	 * Returns a new list, empty when the ticket or its waypoint list is null, holding the
	 * waypoints whose phase equals the requested one in their original order. The phase argument
	 * must not be null when any waypoint has a null phase, since equals is called on it.
	 */
	public static List<TmsLocation> getWaypoints(TmsTicket ticket, WaypointPhase phase) {
		List<TmsLocation> waypoints = new ArrayList<>();
		if (ticket != null) {
			List<TmsWaypoint> allwaypoints = ticket.getWaypoints();
			if (allwaypoints != null) {
				for (TmsWaypoint w : allwaypoints) {
					if (w.getPhase() != null && w.getPhase().equals(phase)) {
						waypoints.add(w);
					} else if (w.getPhase() == null && phase.equals(WaypointPhase.loaded)) {
						// Support old ticket waypoints
						waypoints.add(w);
					}
				}
			}
		}
		return waypoints;
	}

	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// if no network is available networkInfo will be null, otherwise check
		// if we are connected
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Compares the fully qualified class name against every running service the ActivityManager
	 * reports.
	 */
	public static boolean isServiceRunning(Context ctx, Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public static boolean isIntentAvailable(Context ctx, String intentString) {
		final PackageManager packageManager = ctx.getPackageManager();
		final Intent intent = new Intent(intentString);
		// MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which is what
		// startActivity with this bare action would resolve to.
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	/**
	 * The argument is used as a package name. The lookup throws NameNotFoundException when no such
	 * package is installed, which becomes false.
	 */
	public static boolean isAppInstalled(Context ctx, String uri) {
		PackageManager pm = ctx.getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Chooses the development or production base address from the session flag, then passes it
	 * through serverAddress so the tms.server property can replace its host.
	 */
	public String getServer() {
		return serverAddress(session.isUseDevServer() ? "https://securedev.dispatch.example/apps/tow123"
				: "https://secure.dispatch.example/apps/tow123");
	}

	/**
	 * The system property tms.server (such as http://127.0.0.1:8080), when set, replaces the
	 * scheme and host of the given address, so the app can talk to a server on this machine.
	 */
	public static String serverAddress(String address) {
		String server = System.getProperty("tms.server");
		// The pattern matches the scheme, the separator and everything up to the first slash, so
		// only that prefix is swapped and the path after it is kept.
		return server == null ? address : address.replaceFirst("^[a-z]+://[^/]+", server);
	}

	/**
	 * Applies one update batch from the server; a null batch does nothing. Tickets are handed to
	 * UpdateTicketsTask; every other kind is written straight through insertUpdate on the calling
	 * thread.
	 */
	public void processUpdates(Updates updates) {
		if (updates != null) {
			ContentResolver r = context.getContentResolver();
			JsonSerializer s = new JsonSerializer();
			if (updates.getTicket() != null) {
				// Ticket updates are written by this task with the current driver id, not by
				// insertUpdate here.
				UpdateTicketsTask task = new UpdateTicketsTask(context, r, s, updates.getTicket(),
						getDriverId());
				task.execute();
			}
			if (updates.getTruck() != null) {
				for (TmsTruck truck : updates.getTruck()) {
					if (truck != null) {
						insertUpdate(s, r, truck, TmsContentProvider.CONTENT_TRUCK_URI,
								TrucksTable.truck_id);
						UUID driverId = getDriverId();
						// When a truck in the batch is assigned to the logged-in driver, its id
						// becomes the session's truck id, so later getTruckId calls follow the
						// reassignment.
						if (driverId != null && truck.getDriverId() != null
								&& truck.getDriverId().equals(getDriverId())) {
							UserInfo user = session.getUserInfo();
							user.truckId = truck.getId();
							session.setUserInfo(user);

						}
					}
				}
			}
			if (updates.getDriver() != null) {
				for (TmsDriver d : updates.getDriver()) {
					// Null drivers need no check here because insertUpdate returns false for a
					// null object.
					insertUpdate(s, r, d, TmsContentProvider.CONTENT_DRIVER_URI,
							DriversTable.driver_id);
				}
			}
			if (updates.getUser() != null) {
				for (TmsUser u : updates.getUser()) {
					insertUpdate(s, r, u, TmsContentProvider.CONTENT_USER_URI, UsersTable.user_id);
				}
			}
			if (updates.getMessage() != null) {
				for (TmsMessage m : updates.getMessage()) {
					if (m != null) {
						insertUpdate(s, r, m, TmsContentProvider.CONTENT_MESSAGE_URI,
								MessagesTable.message_id);
					}
				}
				// Runs after all messages are written, because the handler reads unread messages
				// back from the provider and must see the new rows.
				new NewMessagesHandler(updates.getMessage()).handle();
			}
			if (updates.getAccount() != null) {
				for (TmsAccount a : updates.getAccount()) {
					insertUpdate(s, r, a, TmsContentProvider.CONTENT_ACCOUNT_URI,
							AccountsTable.account_id);
				}
			}
			if (updates.getTemplate() != null) {
				for (TmsTicket t : updates.getTemplate()) {
					insertUpdate(s, r, t, TmsContentProvider.CONTENT_PRESET_URI,
							PresetsTable.preset_id);
				}
			}
		}
	}

	/**
	 * Get user id from session.
	 */
	private UUID getUserId() {
		UUID userId = null;
		UserInfo user = session.getUserInfo();
		if (user != null && user.userId != null) {
			userId = user.userId;
		}
		return userId;
	}

	/**
	 * Get driver id from session.
	 */
	public UUID getDriverId() {
		UUID driverId = null;
		UserInfo user = session.getUserInfo();
		if (user != null && user.driverId != null) {
			driverId = user.driverId;
		}
		return driverId;
	}

	/**
	 * Get truck id from session.
	 */
	public UUID getTruckId() {
		UUID truckId = null;
		UserInfo user = session.getUserInfo();
		if (user != null && user.truckId != null) {
			truckId = user.truckId;
		}
		return truckId;
	}

	/**
	 * Open dispatch site in Chrome
	 */
	public static Intent openChrome(UUID ticketId) {
		Intent ticketSiteIntent = new Intent(Intent.ACTION_MAIN);
		ticketSiteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ticketSiteIntent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
		ticketSiteIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		ticketSiteIntent.setData(Uri.parse("https://secure.dispatch.example/apps/tow123/tms/tms.html#m=details&t="
				+ ticketId + "&tm=details"));
		return ticketSiteIntent;
	}

	/**
	 * Builds a notification for a ticket change.
	 */
	private void fireTicketNotification(Context context, TmsTicket ticket, int type) {
		NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context);
		notiBuilder.setSmallIcon(R.drawable.ic_launcher);
		notiBuilder.setDefaults(Notification.DEFAULT_ALL);
		notiBuilder.setAutoCancel(true);
		switch (type) {
		case 0:
			notiBuilder.setSmallIcon(R.drawable.newticketicon);
			notiBuilder.setContentTitle("New Ticket " + ticket.getNumber() + " Assigned");
			notiBuilder.setContentText("Touch to view.");
			break;
		case 1:
			notiBuilder.setSmallIcon(R.drawable.updatedticketicon);
			notiBuilder.setContentTitle("Ticket " + ticket.getNumber() + " Updated");
			notiBuilder.setContentText("Touch to view.");
			break;
		case 2:
			notiBuilder.setSmallIcon(R.drawable.removedticketicon);
			notiBuilder.setContentTitle("Unassigned from Ticket " + ticket.getNumber());
			notiBuilder.setContentText("Touch to view.");
			break;
		}
	}

	/**
	 * Insert object or update object in underlying database.
	 */
	public static boolean insertUpdate(JsonSerializer s, ContentResolver r, StateObject o,
			Uri contentUri, Enum<?> idKey) {
		boolean inserted = false;
		// ID not provided
		if (o == null || o.getId() == null) {
			inserted = false;
		} else {
			StringBuilder where = new StringBuilder();
			where.append(idKey).append(" = ?");
			String[] selectionArgs = new String[] { o.getId().toString() };
			ContentValues data;

			// The content URI alone picks the mapper and the cast, so a caller must pair each URI
			// with the matching object type or the cast fails.
			if (contentUri.equals(TmsContentProvider.CONTENT_TICKET_URI)) {
				data = CursorMappers.mapTicket(s, (TmsTicket) o);
			} else if (contentUri.equals(TmsContentProvider.CONTENT_TRUCK_URI)) {
				data = CursorMappers.mapTruck(s, (TmsTruck) o);
			} else if (contentUri.equals(TmsContentProvider.CONTENT_DRIVER_URI)) {
				data = CursorMappers.mapDriver(s, (TmsDriver) o);
			} else if (contentUri.equals(TmsContentProvider.CONTENT_USER_URI)) {
				data = CursorMappers.mapUser(s, (TmsUser) o);
			} else if (contentUri.equals(TmsContentProvider.CONTENT_MESSAGE_URI)) {
				data = CursorMappers.mapMessage(s, (TmsMessage) o);
			} else if (contentUri.equals(TmsContentProvider.CONTENT_ACCOUNT_URI)) {
				data = CursorMappers.mapAccount(s, (TmsAccount) o);
			} else if (contentUri.equals(TmsContentProvider.CONTENT_PRESET_URI)) {
				data = CursorMappers.mapPreset(s, (TmsTicket) o);
			} else {
				throw new IllegalArgumentException("can not map type of " + o.getClass().getName());
			}
			int updateCount = r.update(contentUri, data, where.toString(), selectionArgs);
			if (updateCount == 0) {
				r.insert(contentUri, data);
				inserted = true;
			} else {
				inserted = false;
			}
		}
		return inserted;
	}

	/**
	 * Left-pads single characters with one zero: 5 gives 05 and 12 stays 12. A value that is
	 * already two characters long, such as -5, is returned unchanged.
	 */
	public static String pad(int i) {
		String s = i + "";
		if (s.length() == 1)
			s = "0" + s;
		return s;
	}

	/**
	 * Joins color, year, make and model with single spaces, with nulls as empty text, then trims
	 * the ends. For example, red, null, Ford and F150 give red  Ford F150, with two spaces where
	 * the year would be. A null vehicle gives the empty string.
	 */
	public static String vehicleSummary(TmsVehicle v) {
		String summary = "";
		if (v != null) {
			StringBuilder s = new StringBuilder();
			s.append(s(v.getColor()));
			s.append(" ").append(s(v.getYear()));
			s.append(" ").append(s(v.getMake()));
			s.append(" ").append(s(v.getModel()));
			summary = s.toString().trim();
		}
		return summary;
	}

	/**
	 * A named location gives the name, then a comma and the city, then a space and the zip, each
	 * only when set. Otherwise address, city and state are joined with commas and the zip follows
	 * after a space. For example 1 Main St, Springfield, IL and 62701 give 1 Main St, Springfield,
	 * IL 62701. Blank or whitespace-only parts are skipped.
	 */
	public static String locationSummary(TmsLocation l) {
		String summary = "";
		if (l != null) {
			StringBuilder s = new StringBuilder();
			if (isSet(l.getName())) {
				s.append(l.getName());
				if (isSet(l.getCity())) {
					s.append(", ").append(l.getCity());
				}
				if (isSet(l.getZip())) {
					s.append(" ").append(l.getZip());
				}
				summary = s.toString();
			} else {
				boolean first = true;
				if (isSet(l.getAddress1())) {
					s.append(l.getAddress1());
					first = false;
				}
				if (isSet(l.getCity())) {
					if (!first) {
						s.append(",");
					} else {
						first = false;
					}
					s.append(" ").append(l.getCity());
				}
				if (isSet(l.getState())) {
					if (!first) {
						s.append(",");
					}
					s.append(" ").append(l.getState());
				}
				if (isSet(l.getZip())) {
					s.append(" ").append(l.getZip());
				}
				summary = s.toString();
			}
		}
		return summary;
	}

	/**
	 * Leaves the TemporalStatus untouched when the ticket or its status is null. Deleted or closed
	 * is checked first, so a deleted ticket is CLOSED whatever its status. For created, assigned
	 * and outbound tickets the ETA gap picks the state. With 3 minutes left it is WARNING with
	 * countdown 0:03. At 30 minutes past it is LATE with -0:30. At 5 hours past it is LATE, shows
	 * LATE and stops polling. At 6 hours ahead it is FUTURE and shows the formatted date.
	 */
	@SuppressLint("SimpleDateFormat")
	public static TemporalStatus computeTemporalStatus(TmsTicket ticket) {
		TemporalStatus s = new TemporalStatus();
		if (ticket != null && ticket.getStatus() != null) {
			TmsTicketStatus status = ticket.getStatus();

			// The ETA is computed and stored for every status, including closed and finished
			// tickets.
			EtaCalc eta = new EtaCalc(ticket);
			s.setEta(eta);

			Long timeleft = eta.getDiff();
			if (ticket.getDeleted() != null || status.equals(TmsTicketStatus.closed)) {
				s.setStatus(SummaryStatus.CLOSED);
			} else if (status.equals(TmsTicketStatus.pending)) {
				s.setStatus(SummaryStatus.PENDING);
			} else if (status.equals(TmsTicketStatus.created)
					|| status.equals(TmsTicketStatus.assigned)
					|| status.equals(TmsTicketStatus.outbound)) {
				// The countdown text is set before the LATE and FUTURE branches, which may replace
				// it.
				s.setCountdown(s.getEta().formatCountdown());
				s.setStatus(SummaryStatus.ONTIME);
				s.setPoll(true);
				// A ticket with no ETA keeps ONTIME and the NO ETA countdown but is not polled.
				if (timeleft == null) {
					s.setPoll(false);
				} else if (timeleft < 0) {
					s.setStatus(SummaryStatus.LATE);
					if (timeleft < LATE_BOUNDARY) {
						s.setPoll(false);
						s.setCountdown("LATE");
					}
				} else if (timeleft > FUTURE_BOUNDARY) {
					s.setPoll(false);
					// Uses the device's default locale and time zone, which is why the
					// SimpleDateFormat lint warning is suppressed on the method.
					SimpleDateFormat df = new SimpleDateFormat("MM/dd/yy hh:mma");
					s.setStatus(SummaryStatus.FUTURE);
					s.setCountdown(df.format(new Date(s.getEta().getEta())));
				} else if (timeleft < WARNING_BOUNDARY) {
					s.setStatus(SummaryStatus.WARNING);
				}
			} else if (status.equals(TmsTicketStatus.onsite)
					|| status.equals(TmsTicketStatus.inbound)) {
				s.setStatus(SummaryStatus.ARRIVED);
				s.setCountdown("");
			} else {
				s.setStatus(SummaryStatus.DONE);
				s.setCountdown("");
			}
		}
		return s;
	}

	/**
	 * Whitespace-only text counts as not set.
	 */
	private static boolean isSet(String s) {
		return s != null && s.trim().length() > 0;
	}

	private static String s(String s) {
		return s == null ? "" : s;
	}

	public enum SummaryStatus {
		PENDING, CLOSED, ONTIME, LATE, FUTURE, WARNING, ARRIVED, DONE
	}

	/**
	 * Splits the gap between an ETA and the current time into display units. Every field stays
	 * null when there is no ETA.
	 */
	public static class EtaCalc {
		private Long eta;
		private Long diff;
		private Boolean neg;
		private Integer sec;
		private Integer seconds;
		private Integer minutes;
		private Integer hours;
		private Integer days;

		public EtaCalc(TmsTicket ticket) {
			this(etaMillis(ticket));
		}

		/**
		 * Store time difference from now.
		 */
		public EtaCalc(Long time) {
			if (time != null) {
				this.eta = time;
				// Positive when the ETA is ahead of now, negative when it has passed; the value is
				// taken once, at construction.
				this.diff = time - System.currentTimeMillis();
				this.neg = (diff < 0);
				// Division truncates toward zero before the sign is dropped. For example, a diff
				// of 3,723,999 ms gives 3723 s, so seconds 3, minutes 2, hours 1 and days 0.
				this.sec = (int) Math.abs(diff / 1000);
				this.seconds = sec % 60;
				this.minutes = (sec / 60) % 60;
				// Hours is the total hour count, not the hours within a day. A gap of 26 hours
				// gives hours 26 and days 1.
				this.hours = sec / 3600;
				this.days = (sec / 3600) / 24;
			}
		}

		/**
		 * Returns the ETA as epoch milliseconds, or null when the ticket, its ETA, the ETA time or
		 * its date is missing.
		 */
		public static Long etaMillis(TmsTicket ticket) {
			Long time = null;
			if (ticket != null) {
				TmsEta eta = ticket.getEta();
				if (eta != null) {
					ServiceDateTime sTime = eta.getTime();
					if (sTime != null && sTime.getDate() != null) {
						time = sTime.getDate().getTime();
					}
				}
			}
			return time;
		}

		/**
		 * Formats as an optional minus sign, total hours, a colon and two-digit minutes, so 26 h 5
		 * min late gives -26:05. Seconds are dropped, and no ETA gives NO ETA.
		 */
		public String formatCountdown() {
			String s;
			if (diff == null) {
				s = "NO ETA";
			} else {
				StringBuilder out = new StringBuilder();
				if (neg) {
					out.append("-");
				}
				out.append(hours).append(":").append(pad(minutes));
				s = out.toString();
			}
			return s;
		}

		/**
		 * Picks the largest unit. 2 or more days gives N days and exactly 1 day gives 1 day. One
		 * hour with no minutes gives 1:00 hour, and 1 h 30 min gives 1:30 hours. 1 minute gives 1
		 * minute and 45 minutes gives 45 minutes. Under a minute gives the empty string.
		 */
		public String formatInterval() {
			if (days > 1)
				return days + " days";
			else if (days == 1)
				return days + " day";
			else if (hours == 1 && minutes == 0)
				return hours + ":" + pad(minutes) + " hour";
			else if (hours >= 1)
				return hours + ":" + pad(minutes) + " hours";
			else if (minutes == 1)
				return minutes + " minute";
			else if (minutes > 1)
				return minutes + " minutes";
			else
				return "";
		}

		public Integer getSeconds() {
			return seconds;
		}

		public Integer getMinutes() {
			return minutes;
		}

		public Integer getHours() {
			return hours;
		}

		public Integer getDays() {
			return days;
		}

		public Long getDiff() {
			return diff;
		}

		public Long getEta() {
			return eta;
		}

		public Boolean isNeg() {
			return neg;
		}
	}

	/**
	 * Both callbacks run the same local cleanup, so a failed unregister request never stops the
	 * user from being logged out.
	 */
	public void logout() {
		sendUnregisterRequest(new Callback<TmsResponse>() {
			@Override
			public void done(TmsResponse resp, Context c) {
				postGcmUnregisterLogoutWork();
			}

			@Override
			public void fail(ErrorResponse resp, Context c) {
				postGcmUnregisterLogoutWork();
			}
		});

	}

	/**
	 * Stops the duty service before the session is killed, then wipes stored rows and
	 * notifications, and opens the login screen last.
	 */
	private void postGcmUnregisterLogoutWork() {
		stopSendingLocation();
		session.killSession();
		clearData();
		clearNotifications();
		showLoginScreen();
	}

	/**
	 * Deletes every row from all seven provider tables that processUpdates and insertUpdate write.
	 */
	public void clearData() {
		ContentResolver r = context.getContentResolver();
		r.delete(TmsContentProvider.CONTENT_TICKET_URI, null, null);
		r.delete(TmsContentProvider.CONTENT_TRUCK_URI, null, null);
		r.delete(TmsContentProvider.CONTENT_USER_URI, null, null);
		r.delete(TmsContentProvider.CONTENT_DRIVER_URI, null, null);
		r.delete(TmsContentProvider.CONTENT_MESSAGE_URI, null, null);
		r.delete(TmsContentProvider.CONTENT_ACCOUNT_URI, null, null);
		r.delete(TmsContentProvider.CONTENT_PRESET_URI, null, null);
	}

	public void clearNotifications() {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}

	/**
	 * Always replaces the stored user info with a new object. A null profile is logged and stores
	 * empty info, so the driver, user and truck ids all read back as null afterwards.
	 */
	public void setUserInfo(TmsUserProfile profile) {
		UserInfo u = new UserInfo();

		if (profile != null) {
			u.driverId = profile.getDriverId();
			u.userId = profile.getUserId();
			u.truckId = profile.getTruckId();
			Log.i(TAG, "Setting user info DRIVER[" + profile.getDriverId() + "] USER["
					+ profile.getUserId() + "]");
		} else {
			Log.e(TAG, "No user info return on init request");
		}
		session.setUserInfo(u);
	}

	/**
	 * Register blocks on the network, so it runs in an AsyncTask; an IOException is only logged
	 * and no retry is made here.
	 */
	public void registerWithGcmInBackground() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					registerWithGcm();
				} catch (IOException ex) {
					Log.e(TAG, "Failed to register GCM", ex);
				}
				return null;
			}
		}.execute();
	}

	private void registerWithGcm() throws IOException {
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
		// Registers with the fixed sender id constant and stores the id in the session before
		// sending it, so a later call can send it once a session is active.
		String regid = gcm.register(GCM_SENDER_ID);
		Log.i(TAG, "Obtained new GCM ID");
		session.setGcmRegId(regid);
		sendRegistrationIdToBackend();
	}

	/**
	 * Sends nothing unless the session is active and holds a saved registration id; the id then
	 * waits in the session for a later call.
	 */
	private void sendRegistrationIdToBackend() {
		Log.i(TAG, "GCM sendRegistrationIdToBackend()");
		String regId = session.getGcmRegId();

		if (!session.isActive()) {
			Log.w(TAG, "Session is not active, can not register yet");
			return;
		}

		if (regId == null) {
			Log.w(TAG, "GCM ID not saved in session");
			return;
		}
		Log.i(TAG, "Registring user [" + session.getUserInfo().userId + "] to GCM ID");

		GcmRegisterRequest req = new GcmRegisterRequest();
		req.setRegistrationId(regId);
		new GcmRegisterTask(context).execute(req);
	}

	/**
	 * With no stored id the callback's done runs at once on the caller's thread with a null
	 * response, so logout proceeds without a network call.
	 */
	private void sendUnregisterRequest(Callback<TmsResponse> callback) {
		String regId = session.getGcmRegIdToUnregister();
		if (regId != null) {
			Log.i(TAG, "Unregistring GCM ID");
			GcmRegisterRequest req = new GcmRegisterRequest();
			req.setRegistrationId(regId);
			new GcmUnregisterTask(context, callback).execute(req);
		} else {
			// Nothing to unregister, continue right away
			callback.done(null, context);
		}
	}

	/**
	 * Handles one batch of incoming messages. The user id is captured from the session when the
	 * handler is built, and unreadMessages fills only during handle.
	 */
	private class NewMessagesHandler {

		NotificationCompat.Builder notificationBuilder;

		final UUID userId = getUserId();
		int newMessageUnReadmessages = 0;
		List<TmsMessage> unreadMessages = new ArrayList<>();
		final List<TmsMessage> newMessages;

		public NewMessagesHandler(List<TmsMessage> newMessages) {
			this.newMessages = newMessages;
		}

		/**
		 * A notification goes out only when the incoming batch has at least one unread message
		 * from someone else and the provider query then finds at least one unread message for this
		 * user.
		 */
		public void handle() {
			if (newMessages != null && newMessages.size() != 0) {
				countUnReadMessages();
				if (newMessageUnReadmessages >= 1) {
					queryUnReadMessages();
					if (unreadMessages.size() >= 1) {
						notifyUserOfNewMessages();
					}
				}
			}
		}

		private void notifyUserOfNewMessages() {
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.notify(NOTIFICATION_NEW_MESSAGE_ID, buildNotification());
		}

		/**
		 * setupBuilder must run first because the later steps use the builder it creates.
		 */
		private Notification buildNotification() {
			setupBuilder();
			buildTitle();
			buildContentText();
			buildExpandedView();
			return notificationBuilder.build();
		}

		private void setupBuilder() {
			notificationBuilder = new NotificationCompat.Builder(context);
			notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
			notificationBuilder.setAutoCancel(true);
			// FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0, so only
			// the newest tap target stays valid.
			notificationBuilder.setContentIntent(PendingIntent.getActivity(context, 0,
					openNewMessageIntent(), PendingIntent.FLAG_CANCEL_CURRENT));
			notificationBuilder.setSmallIcon(R.drawable.ic_stat_social_chat);
			notificationBuilder.setNumber(unreadMessages.size());
		}

		private void buildTitle() {
			if (unreadMessages.size() == 1) {
				notificationBuilder.setContentTitle("New TOW123 Message");
			} else {
				notificationBuilder
						.setContentTitle(unreadMessages.size() + " New TOW123 Messages");
			}
		}

		private void buildContentText() {
			// The text shows the first message in ascending sort-revision order from the query.
			notificationBuilder.setContentText(unreadMessages.get(0).getBody());
		}

		private void buildExpandedView() {
			if (unreadMessages.size() > 1) {
				// Building the InboxStyle with the builder attaches the style to that builder, so
				// these lines show when the notification is expanded.
				NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(
						notificationBuilder);
				inboxStyle.setBigContentTitle(unreadMessages.size() + " New TOW123 Messages");
				for (TmsMessage m : unreadMessages) {
					inboxStyle.addLine(m.getBody());
				}
			}
		}

		private Intent openNewMessageIntent() {
			return new Intent(context, MessageActivity.class);
		}

		private void countUnReadMessages() {
			for (TmsMessage message : newMessages) {
				if (message != null && messageIsUnread(message)) {
					newMessageUnReadmessages++;
				}
			}

		}

		/**
		 * A message counts only when it has no read time and has a sender other than the current
		 * user. A null current user id matches no sender, so every message with a sender counts.
		 */
		private boolean messageIsUnread(TmsMessage message) {
			return (message.getReadOn() == null)
					&& (message.getFrom() != null) && (message.getFrom().equals(userId) == false);
		}

		/**
		 * The cursor is read in full and closed before notifying, so no cursor stays open once the
		 * notification is built.
		 */
		public void queryUnReadMessages() {
			Cursor cursor = openUnReadMessagesCursor();
			loadCursorIntoUnreadList(cursor);
			cursor.close();
		}

		private String s(UUID uuid) {
			return uuid == null ? "" : uuid.toString();
		}

		private Cursor openUnReadMessagesCursor() {
			// Selects unread messages addressed to the current user; a null user id is bound as
			// the empty string.
			String sel = MessagesTable.read_on + " is null" + " AND " + MessagesTable.message_to
					+ "=? ";
			String[] args = { s(getUserId()) };
			Cursor cursor = context.getContentResolver().query(
					TmsContentProvider.CONTENT_MESSAGE_URI, MessagesTable.stringValues(), sel,
					args, MessagesTable.sort_revision + " ASC");
			return cursor;
		}

		private void loadCursorIntoUnreadList(Cursor cursor) {
			while (cursor.moveToNext()) {
				unreadMessages.add(CursorMappers.mapMessage(cursor));
			}
		}
	}

	public void showLoginScreen() {
		Intent loginIntent = new Intent(context, OAuthActivity.class);
		// A logout can start from a service's task, which has no activity task to join.
		if (!(context instanceof Activity)) loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(loginIntent);
	}

	public void showTou() {
		Intent touIntent = new Intent(context, TOUActivity.class);
		context.startActivity(touIntent);
	}

	/**
	 * Starting OnDutyService again while it runs does not create a second instance;
	 * stopSendingLocation stops it during logout.
	 */
	public void startSendingLocation() {
		context.startService(new Intent(context, OnDutyService.class));
	}

	public void stopSendingLocation() {
		context.stopService(new Intent(context, OnDutyService.class));
	}
}
