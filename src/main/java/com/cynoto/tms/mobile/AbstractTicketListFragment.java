/*
 * Keeps a ticket list adapter filled from the tickets content provider through a cursor loader,
 * and queries again when a tickets-updated broadcast arrives. Subclasses choose the loader id and
 * may narrow the query with their own selection, arguments and sort order. Every reload goes
 * through reloadTicketList, which restarts the loader so those values are read again. Each
 * finished load swaps the new cursor into the adapter and then calls the onTicketUpdate hook. The
 * receiver is registered on attach and removed on detach; the loader is created in onCreate and
 * destroyed in onDestroy.
 */
package com.cynoto.tms.mobile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.cynoto.tms.mobile.data.TicketsTable;
import com.cynoto.tms.mobile.data.TmsContentProvider;
import com.cynoto.tms.mobile.util.TicketListAdapter;
import com.cynoto.tms.mobile.util.UpdateTicketsTask;

public abstract class AbstractTicketListFragment extends AbstractFragment
		implements LoaderManager.LoaderCallbacks<Cursor> {

	protected TicketListAdapter ticketListAdapter;

	/**
	 * Registered in onAttach, which runs before onCreate builds the adapter, so the null check
	 * skips reloads that would arrive before then.
	 */
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (ticketListAdapter != null) {
				reloadTicketList();
			}
		}
	};

	/**
	 * Called after every finished load, once the adapter already holds the new cursor.
	 */
	protected abstract void onTicketUpdate();

	protected abstract int getLoaderID();

	/**
	 * By default the highest ticket number comes first; an override takes effect on the next
	 * reload.
	 */
	protected String getSortOrder() {
		return TicketsTable.ticket_number + " DESC";
	}

	protected String getSelection() {
		return null;
	}

	protected String[] getSelectionArgs() {
		return null;
	}

	protected void reloadTicketList() {
		getActivity().getSupportLoaderManager().restartLoader(getLoaderID(), null, this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		reloadTicketList();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getSupportLoaderManager().initLoader(getLoaderID(), null, this);
		ticketListAdapter = new TicketListAdapter(getActivity(), null);
		reloadTicketList();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		getActivity().registerReceiver(myBroadcastReceiver, new IntentFilter(UpdateTicketsTask.INTENT_TICKETS_UPDATED));
		reloadTicketList();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		getActivity().unregisterReceiver(myBroadcastReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The activity's loader manager would otherwise keep this fragment as its callback.
		getActivity().getSupportLoaderManager().destroyLoader(getLoaderID());
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(
	    		getActivity(),
	    		TmsContentProvider.CONTENT_TICKET_URI,
	    		TicketsTable.stringValues(),
	    		getSelection(),
	    		getSelectionArgs(),
	    		getSortOrder());
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		ticketListAdapter.swapCursor(cursor);
		onTicketUpdate();
	}
	
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		ticketListAdapter.swapCursor(null);
	}

}
