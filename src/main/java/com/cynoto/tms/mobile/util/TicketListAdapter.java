/*
 * CursorAdapter that makes a TicketCardView for each ticket row and lets the card fill itself from
 * the cursor.
 */
package com.cynoto.tms.mobile.util;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cynoto.tms.mobile.view.TicketCardView;

/**
 * Shows each ticket row of the cursor as a ticket card.
 */
public class TicketListAdapter extends CursorAdapter {

	public TicketListAdapter(Context context, Cursor c) {
		// Flag 0 means no auto-requery; the owner must swap the cursor to show new rows.
		super(context, c, 0);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// The new card is blank; bindView fills it, and recycled cards are filled again the same
		// way.
		return new TicketCardView(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TicketCardView) view).set(cursor);
	}
}
