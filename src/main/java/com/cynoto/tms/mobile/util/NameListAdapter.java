/*
 * CursorAdapter base for spinners: a subclass names one column, and each row's value in that
 * column becomes the text of a stock spinner view.
 */
package com.cynoto.tms.mobile.util;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Spinner adapter showing one text column of each row; getItem gives the cursor at that row.
 */
abstract class NameListAdapter extends CursorAdapter {
	private final String column;

	NameListAdapter(Context context, Cursor c, String column) {
		// Flag 0 asks for no auto-requery and no content observer, so the owner must swap or
		// change the cursor to refresh the list.
		super(context, c, 0);
		this.column = column;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// The closed spinner shows the compact item layout.
		return LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);
	}

	@Override
	public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
		// The open list uses the dropdown layout, which has more padding per row.
		return LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
	}

	/**
	 * The column index is looked up for each row; getColumnIndexOrThrow throws
	 * IllegalArgumentException if the cursor lacks the column.
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view).setText(cursor.getString(cursor.getColumnIndexOrThrow(column)));
	}
}
