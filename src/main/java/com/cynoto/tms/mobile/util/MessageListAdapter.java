/*
 * Renders each message cursor row as one TextView line: newView makes a bare 18sp text view, and
 * bindView fills it with an HTML-styled line of send time, channel and sender name, colored by
 * whether the sender is the user id given at construction. Sender names come from the optional map
 * set by setUserNames; without that map the sender part of the line is empty.
 */
package com.cynoto.tms.mobile.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynoto.tms.mobile.data.CursorMappers;
import com.cynoto.tms.mobile.data.MessagesTable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.UUID;

@SuppressLint("SimpleDateFormat")
public class MessageListAdapter extends CursorAdapter {
	
	/**
	 * Compared against each row's sender to pick the color; a null id here makes every row red.
	 */
	private final UUID userId;
	private Map<UUID, String> userNames;
	
	public MessageListAdapter(final Context ctx, final Cursor c, final UUID userId) {
		super(ctx, c, 0);
		
		this.userId = userId;
	}
	
	@Override
	public View newView(Context ctx, Cursor cur, ViewGroup par) {
		final TextView tv = new TextView(ctx);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F); // set text size
		tv.setPadding(0, 5, 0, 5);
		return tv;
	}
	
	// Formats the date, adding the day only for dates before today
	private String formatDate(Date date) {
		String formatted;
		
		if (date == null) {
			formatted = "";
		} else {
			// Midnight at the start of the current local day; for example, a message sent
			// yesterday at 11:50 PM shows date and time, while one sent today at 00:10 shows only
			// 12:10 AM.
			final GregorianCalendar now = new GregorianCalendar();
			final GregorianCalendar startDateOfToday = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
			
			// hh is the 12-hour clock, paired with the AM/PM marker a.
			final SimpleDateFormat sdf = date.before(startDateOfToday.getTime()) ? 
					new SimpleDateFormat("MM/dd/yy hh:mm a") : new SimpleDateFormat("hh:mm a");
			formatted = sdf.format(date);
		}
		
		return formatted;
	}
	
	@Override
    public void bindView(View view, Context ctx, Cursor cur) {
		final String body = CursorMappers.s(cur, MessagesTable.body);
		final String sent = formatDate(CursorMappers.date(cur, MessagesTable.sent));
		final UUID from = CursorMappers.uuid(cur, MessagesTable.message_from);
		final String channel = CursorMappers.s(cur, MessagesTable.channel);
		
		// A row with no sender id falls to the other color, like any other sender.
		final String color = (from != null && from.equals(userId)) ? "blue" : "red";
		String sFrom = "";
		
		// Try to look up sender name if available
		if (userNames != null) {
			// A sender missing from the map leaves the name empty rather than showing the id.
			sFrom = deNull(userNames.get(from));
		}
		
		final StringBuilder s = new StringBuilder();
		s.append("<font color='").append(color).append("'>");
		// Each database value is HTML-escaped, so markup in a body or channel shows as text and
		// only the font tag styles the line.
		s.append("(").append(TextUtils.htmlEncode(sent)).append(" ").append(TextUtils.htmlEncode(deNull(channel))).append(") ");
		s.append(TextUtils.htmlEncode(sFrom)).append("</font> ");
        s.append(TextUtils.htmlEncode(deNull(body)));
		
		((TextView) view).setText(Html.fromHtml(s.toString()), TextView.BufferType.SPANNABLE);
	}
	
	// Returns empty string if s is null
	private String deNull(final String s) {
		return s == null ? "" : s;
	}
	
	// Set map of user id to user names (for displaying the name rather than id)
	public void setUserNames(final Map<UUID, String> ids) { userNames = ids; }
}
