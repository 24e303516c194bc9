package com.cynoto.tms.mobile.util;

import android.content.Context;
import android.database.Cursor;

import com.cynoto.tms.mobile.data.TrucksTable;

/**
 * Spinner adapter showing the name of each truck row.
 */
public class TruckNameListAdapter extends NameListAdapter {

	public TruckNameListAdapter(Context context, Cursor c) {
		super(context, c, TrucksTable.name.toString());
	}
}
