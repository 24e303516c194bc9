package com.cynoto.tms.mobile.util;

import android.content.Context;
import android.database.Cursor;

import com.cynoto.tms.mobile.data.AccountsTable;

/**
 * Spinner adapter showing the name of each account row.
 */
public class AccountNameListAdapter extends NameListAdapter {

	public AccountNameListAdapter(Context context, Cursor c) {
		super(context, c, AccountsTable.name.toString());
	}
}
