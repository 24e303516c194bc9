/*
 * Merges a freshly fetched ticket list into the local ticket content provider and then refreshes
 * the driver's notifications, all in doInBackground under a partial wake lock. It first reads the
 * driver's uncompleted local tickets, removes any of those rows whose deleted field is set, and
 * counts incoming tickets that are newly assigned to driverId. It then writes every non-deleted
 * incoming ticket through TmsUtils.insertUpdate and broadcasts INTENT_TICKETS_UPDATED. It re-reads
 * the assigned tickets, posts the assigned-tickets alert only if at least one was new, and
 * rebuilds the ongoing in-progress notification, which also sets the session's in-progress flag.
 */
package com.cynoto.tms.mobile.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.cynoto.restservice.util.JsonSerializer;
import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.data.TmsTicketStatus;
import com.cynoto.tms.data.TmsVehicle;
import com.cynoto.tms.mobile.R;
import com.cynoto.tms.mobile.TicketListActivity;
import com.cynoto.tms.mobile.data.CursorMappers;
import com.cynoto.tms.mobile.data.TicketsTable;
import com.cynoto.tms.mobile.data.TmsContentProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UpdateTicketsTask extends AsyncTask<Void, Void, Void> {

  /**
   * Action of the broadcast sent once the provider writes finish, so listeners can reload tickets
   * from the provider.
   */
  public static final String INTENT_TICKETS_UPDATED = "com.cynoto.tms.mobile.INTENT_TICKETS_UPDATED";
  public static final String TAG = "TOW123_" + UpdateTicketsTask.class.getSimpleName();

  private final List<TmsTicket> tickets;

  /**
   * Incoming tickets keyed by id and filled once in the constructor; if two tickets share an id,
   * the later one in the list wins.
   */
  private final Map<UUID, TmsTicket> ticketsMap;

  private final ContentResolver resolver;

  private final Context context;

  /**
   * May be null; getAssignedTickets then binds the literal "NODRIVER", so only rows whose
   * driver_id equals that text match.
   */
  private final UUID driverId;

  private final JsonSerializer serializer;

  /**
   * Holds the in-progress flag that onDuty and offDuty write each time the in-progress
   * notification is rebuilt.
   */
  protected SessionManager session;

  // tickets moved to an assigned status
  private static final int NOTIFICATION_TICKET_ASSIGNED_ID = 10;

  // tickets in progress ongoing notification
  private static final int NOTIFICATION_TICKET_INPROGRESS_ID = 11;

  /**
   * Both notifications go through this manager under fixed ids, so each new post replaces the
   * previous one with the same id instead of stacking.
   */
  private final NotificationManager nm;

  /**
   * Fetches the notification service and indexes the list by id right away, so construction must
   * happen with a usable Context.
   */
  public UpdateTicketsTask(final Context context, final ContentResolver resolver,
      final JsonSerializer serializer, final List<TmsTicket> ticketList,
          final UUID driverId) {
    this.driverId = driverId;
    this.context = context;
    this.tickets = ticketList;
    this.serializer = serializer;
    this.resolver = resolver;
    this.session = new SessionManager(context);
    this.nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    ticketsMap = new HashMap<UUID, TmsTicket>();
    for (TmsTicket t : ticketList) {
      ticketsMap.put(t.getId(), t);
    }
  }

  @Override
  protected Void doInBackground(Void... params) {
    PowerManager mgr = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
    // A partial wake lock keeps the CPU running through the provider writes and queries even if
    // the screen turns off; it is released at the end of this method.
    PowerManager.WakeLock wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");
    wakeLock.acquire();

    // get all tickets assigned to us
    List<TmsTicket> prevAssignedTickets = getAssignedTickets();

    // This id snapshot is taken before any insert; after the upsert, the local query would already
    // contain the new tickets and nothing would count as newly assigned.
    List<UUID> prevAssignedTicketIds = new ArrayList<UUID>();
    for (TmsTicket t : prevAssignedTickets) {
      // Only local rows with a deleted value are removed here; their ids still go into the
      // snapshot.
      removeDeletedTickets(t);
      if ((t != null) && (t.getId() != null)) {
        prevAssignedTicketIds.add(t.getId());
      }
    }

    // count tickets newly assigned to us and tickets taken away from us
    int newTicketsAssigned = 0;
    int ticketsUnassigned = 0;
    for (TmsTicket newTicket : tickets) {
      // Example: incoming ticket X is not in the snapshot, its driver id equals driverId and
      // completed is null, so newTicketsAssigned becomes 1. A ticket already in the snapshot is
      // never counted as new.
      if (prevAssignedTicketIds.contains(newTicket.getId())) {
        // ticket was already present in database if we've been removed
        if ((newTicket.getDriver() == null) ||
            (!newTicket.getDriver().getId().equals(driverId))) {
          ticketsUnassigned++;
        }
      } else {
        // ticket not present if we've been assigned
        if ((newTicket.getDriver() != null) &&
            (newTicket.getDriver().getId().equals(driverId)) &&
            (newTicket.getCompleted() == null)) {
          newTicketsAssigned++;
        }
      }
    }

    // iterate over tickets and update content provider
    for (TmsTicket ticket : tickets) {
      // Incoming tickets with a deleted value are skipped, so they neither create nor update a
      // local row; TicketsTable.ticket_id is passed as the column to match on.
      if (ticket.getDeleted() == null) {
        // update the content provider for any non-deleted ticket
        TmsUtils.insertUpdate(serializer, resolver, ticket,
            TmsContentProvider.CONTENT_TICKET_URI, TicketsTable.ticket_id);
      }
    }

    // update anyone who is listening to us
    context.sendBroadcast(new Intent(INTENT_TICKETS_UPDATED));

    // get the list of all assigned tickets after our insert
    List<TmsTicket> assignedTickets = getAssignedTickets();

    // new tickets assigned to us only
    if (newTicketsAssigned > 0) {
      // The alert lists every assigned, uncompleted ticket, not only the new ones; with 1 new and
      // 2 existing, the title reads "3 Assigned Tickets".
      notifyOfAssignedTickets(assignedTickets);
    }

    // update the persistent in progress notification
    updatePersistentActiveTicketNotifications(assignedTickets);

    // Released only when still held, so a lock that was never held is not released.
    if ((wakeLock != null) && wakeLock.isHeld()) {
      wakeLock.release();
    }
    return null;
  }
  
  /**
   * Deletes the local row whose ticket_id equals this ticket's id, bound as a selection argument;
   * does nothing when deleted is null.
   */
  public void removeDeletedTickets(TmsTicket t) {
    if (t.getDeleted() != null) {
      String where = TicketsTable.ticket_id + " = ?";
      String[] selectionArgs = new String[] {
          t.getId().toString()
      };
      resolver.delete(TmsContentProvider.CONTENT_TICKET_URI, where, selectionArgs);
    }
  }

  /**
   * Filters the assigned tickets with ticketIsInProgress. With none, it cancels the ongoing
   * notification and clears the session flag. Otherwise it sets the flag and posts one
   * notification with the count: a single summary line for one ticket, or an inbox list for two or
   * more.
   */
  public void updatePersistentActiveTicketNotifications(List<TmsTicket> assignedTickets) {
    List<TmsTicket> inProgress = new ArrayList<TmsTicket>();

    for (TmsTicket t : assignedTickets) {
      if (ticketIsInProgress(t)) {
        inProgress.add(t);
      }
    }

    if (inProgress.size() < 1) {
      // no tickets in progress, clear the notification
      nm.cancel(NOTIFICATION_TICKET_INPROGRESS_ID);
      offDuty();
    } else {
      onDuty();

      // Creates an Intent for the Activity
      Intent openTicketList = new Intent(context, TicketListActivity.class);
      // Creates the PendingIntent
      PendingIntent pOpenTicketList = PendingIntent.getActivity(context, 0,
          openTicketList, PendingIntent.FLAG_UPDATE_CURRENT);

      // build our notification
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
      builder.setSmallIcon(R.drawable.ic_stat_inprogress);
      // Ongoing, so the user cannot swipe it away; it goes only through the cancel call above,
      // once no ticket is in progress.
      builder.setOngoing(true);
      builder.setContentIntent(pOpenTicketList);
      builder.setNumber(inProgress.size());

      // add inbox style if more than one ticket
      if (inProgress.size() == 1) {
        builder.setContentTitle("Ticket in progress");
        builder.setContentText(ticketSummary(inProgress.get(0)));
      } else {
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(inProgress.size() + " tickets in progress");
        for (TmsTicket t : inProgress) {
          inboxStyle.addLine(ticketSummary(t));
        }
        builder.setStyle(inboxStyle);
      }

      // trigger our notification
      nm.notify(NOTIFICATION_TICKET_INPROGRESS_ID, builder.build());
    }
  }

  protected void onDuty() {
    session.setInProgress(true);
  }

  protected void offDuty() {
    session.setInProgress(false);
  }

  /**
   * True only when the ticket, its id and its status are non-null, completed is null, and the
   * status is outbound, onsite or inbound; every other status gives false.
   */
  public boolean ticketIsInProgress(TmsTicket ticket) {
    boolean inProgress = false;

    if ((ticket != null) && (ticket.getId() != null) && (ticket.getStatus() != null)
        && (ticket.getCompleted() == null)) {
      switch (ticket.getStatus()) {
      case outbound:
      case onsite:
      case inbound:
        inProgress = true;
        break;
      default:
        break;
      }
    }
    return inProgress;
  }

  /**
   * An empty list posts nothing. Otherwise it posts an auto-cancelling alert with the default
   * sound: one ticket shows its summary as the text, and more than one shows a count title plus
   * one inbox line per ticket.
   */
  public void notifyOfAssignedTickets(List<TmsTicket> assignedTickets) {
    if (assignedTickets.size() >= 1) {
      // build our notification
      NotificationCompat.Builder b = new NotificationCompat.Builder(context);
      b.setSmallIcon(R.drawable.ic_stat_tow123);
      // DEFAULT_ALL turns on default sound, vibration and lights; the explicit setSound below sets
      // the default notification tone again.
      b.setDefaults(Notification.DEFAULT_ALL);
      b.setAutoCancel(true);
      
      // use the default notification sound
      Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      b.setSound(alarmSound);

      // Creates an Intent for the Activity
      Intent openTicketList = new Intent(context, TicketListActivity.class);
      // Creates the PendingIntent
      PendingIntent pOpenTicketList = PendingIntent.getActivity(context, 0,
          openTicketList, PendingIntent.FLAG_UPDATE_CURRENT);
      b.setContentIntent(pOpenTicketList);

      b.setNumber(assignedTickets.size());
      if (assignedTickets.size() == 1) {
        b.setContentTitle("Ticket Assigned");

        b.setContentText(ticketSummary(assignedTickets.get(0)));
      } else {
        b.setContentTitle("" + assignedTickets.size() + " Assigned Tickets");
      }

      // add inbox style if more than one ticket
      if (assignedTickets.size() > 1) {
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        inboxStyle.setBigContentTitle(assignedTickets.size() + " Assigned Tickets");
        for (TmsTicket t : assignedTickets) {
          inboxStyle.addLine(ticketSummary(t));
        }
        b.setStyle(inboxStyle);
      }

      nm.notify(NOTIFICATION_TICKET_ASSIGNED_ID, b.build());
    }
  }

  /**
   * Example: number "T42" with a red 2010 Ford Focus gives "T42 (Red 2010 Ford Focus): " followed
   * by the location summary; a null number becomes an empty string.
   */
  private String ticketSummary(TmsTicket t) {
    return "" + orEmpty(t.getNumber()) + " (" + vehicle(t) + "): "
        + TmsUtils.locationSummary(t.getLocation());
  }

  private String vehicle(TmsTicket t) {
    String summary = "";

    if ((t == null) || (t.getVehicle() == null)) {
      return summary;
    }

    TmsVehicle v = t.getVehicle();

    // Missing parts leave spaces, which the regex collapses and trim strips; with color and model
    // null, year "2010" and make "Ford", " 2010 Ford " becomes "2010 Ford".
    summary = (orEmpty(v.getColor()) + " " + orEmpty(v.getYear()) + " " + orEmpty(v.getMake())
        + " " + orEmpty(v.getModel())).replaceAll("\\s{2,}", " ").trim();

    return summary;
  }
  
  private String orEmpty(String value) {
    return (value == null) ? "" : value;
  }

  /**
   * Returns every local ticket whose driver_id matches driverId and whose completed column is
   * NULL, each row mapped through CursorMappers.mapTicket.
   */
  private List<TmsTicket> getAssignedTickets() {
    List<TmsTicket> tickets = new ArrayList<TmsTicket>();

    // Get a cursor over all of the tickets
    String sel = TicketsTable.driver_id + " = ? AND " + TicketsTable.completed + " is NULL";
    String[] args;
    if (driverId != null) {
      args = new String[] {
          driverId.toString()
      };
    } else {
      args = new String[] {
        "NODRIVER"
      };
    }

    Cursor cursor = context.getContentResolver().query(TmsContentProvider.CONTENT_TICKET_URI,
        TicketsTable.stringValues(), sel, args, null);

    while (cursor.moveToNext()) {
      tickets.add(CursorMappers.mapTicket(cursor));
    }
    // Closed once all rows have been mapped, since the returned list holds copies and not the
    // cursor.
    cursor.close();
    return tickets;
  }
}
