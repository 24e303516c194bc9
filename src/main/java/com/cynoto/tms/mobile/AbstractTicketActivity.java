/*
 * Base activity that loads one ticket from the content provider when it is created and hands it to
 * subclasses. The loader selects the row by the long _id extra when present, otherwise by the
 * ticket id string extra, reads the JSON column, deserializes it into a ticket and then calls
 * onTicketUpdate. The ticket id string is kept across saved state and refreshed from each loaded
 * ticket.
 */
package com.cynoto.tms.mobile;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import com.cynoto.restservice.util.JsonSerializer;
import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.mobile.data.TicketsTable;
import com.cynoto.tms.mobile.data.TmsContentProvider;

import java.util.UUID;

public abstract class AbstractTicketActivity extends AbstractActivity implements LoaderManager.LoaderCallbacks<Cursor> {
	private static final String TAG = "TOW123_" + AbstractTicketActivity.class.getSimpleName();
	
	public static final String INTENT_KEY_TICKET_ID = "ticketId";
	public static final String INTENT_KEY_ID = "_id";

	private final JsonSerializer serializer = new JsonSerializer();
	private TmsTicket ticket;
	/**
	 * Loader id 2 keeps this query apart from the id 20 unread-message loader that the base
	 * activity starts on the same loader manager.
	 */
	public static final int TICKET_LIST_LOADER = 2;

	/**
	 * String form of the ticket id; saved and restored with instance state and reset after each
	 * successful load.
	 */
	private String ticketId;
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			ticketId = savedInstanceState.getString(INTENT_KEY_TICKET_ID);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putString(INTENT_KEY_TICKET_ID, ticketId);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportLoaderManager().initLoader(TICKET_LIST_LOADER, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String[] projection = { TicketsTable.json.toString() };
		Intent i = getIntent();

		String key;
		String value;
		// The -1 default marks the extra as missing, so any _id of 0 or more wins over the ticket
		// id extra; _id 42 gives the selection "(key = ?)" with argument "42".
		if (i.getLongExtra(INTENT_KEY_ID, -1) > -1) {
			key = TicketsTable._id.toString();
			value = i.getLongExtra(INTENT_KEY_ID, -1) + "";
		} else if (isSet(i.getStringExtra(INTENT_KEY_TICKET_ID))) {
			key = TicketsTable.ticket_id.toString();
			value = i.getStringExtra(INTENT_KEY_TICKET_ID);
		} else {
			// With neither extra set there is no row to select, so loader creation fails at once.
			throw new IllegalArgumentException("INTENT_KEY_ID or INTENT_KEY_TICKET_ID needs to be set to load a ticket");
		}

		String selection = "(" + key + " = ?)";
		String[] selectionArgs = new String[] { value };

		return new CursorLoader(this, TmsContentProvider.CONTENT_TICKET_URI, projection, selection, selectionArgs, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// Cleared before reading, so an empty cursor or a parse failure leaves no ticket from an
		// earlier load.
		ticket = null;
		if (data != null && data.getCount() != 0) {
			// Only the first matching row is used.
			data.moveToFirst();

			int ticketStringIndex = data.getColumnIndex(TicketsTable.json.toString());
			try {

				this.ticket = serializer.deserialize(data.getString(ticketStringIndex), TmsTicket.class);

				if (this.ticket != null && this.ticket.getId() != null) {
					this.ticketId = this.ticket.getId().toString();
				} else {
					ticketId = null;
				}

			} catch (JsonSerializer.ServiceParseException e) {
				// After a parse failure ticket stays null and ticketId keeps its earlier value,
				// yet onTicketUpdate still runs below.
				Log.e(TAG, "Could not deserializing ticket", e);
			}
			onTicketUpdate();

		} else {
			// An empty result does not call onTicketUpdate, although the ticket has already been
			// cleared.
			Log.w(TAG, "cursor is NULL or empty");
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		this.ticket = null;
	}

	
	
	public TmsTicket getTicket() {
		return this.ticket;
	}

	/**
	 * Null when no ticket id is known or the stored text is not a valid UUID.
	 */
	public UUID getTicketId() {
		return uuid(this.ticketId);
	}

	public JsonSerializer getSerializer() {
		return this.serializer;
	}

	protected abstract void onTicketUpdate();

}
