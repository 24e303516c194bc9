/*
 * Lists the current driver's completed tickets through the loader set up in
 * AbstractTicketListFragment, which uses the loader ID, selection and arguments this class
 * supplies. Tapping a row opens TicketDetailActivity with that row's ID. Pulling down starts a
 * CheckinTask. A broadcast receiver, registered for as long as the fragment is attached, turns the
 * pull-to-refresh spinner on or off from the status carried by each service task broadcast.
 */
package com.cynoto.tms.mobile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynoto.tms.mobile.data.TicketsTable;
import com.cynoto.tms.mobile.service.CheckinTask;
import com.cynoto.tms.mobile.service.TmsAbstractServiceTask;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class TicketListCompletedFragment extends AbstractTicketListFragment implements
        OnRefreshListener
{
    
    @SuppressWarnings("unused")
    private final static String TAG = "TOW123_" + TicketListCompletedFragment.class.getSimpleName();
    private ListView viewTicketList;
    private PullToRefreshLayout pullRefresh;
    SmoothProgressBar bar;
    
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Registered on attach and removed on detach, so broadcasts are heard even while no view
        // exists; onReceive guards against that case.
        getActivity().registerReceiver(refreshBroadcastReceiver,
                new IntentFilter(TmsAbstractServiceTask.BROADCAST_INTENT));
    }
    
    @Override
    public void onDetach()
    {
        super.onDetach();
        getActivity().unregisterReceiver(refreshBroadcastReceiver);
    }
    
    private BroadcastReceiver refreshBroadcastReceiver = new BroadcastReceiver()
    {
        
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // pullRefresh is set only in onCreateView, and attach comes before view creation, so a
            // broadcast can arrive while it is still null.
            if (pullRefresh != null) {
                String status = intent.getStringExtra(TmsAbstractServiceTask.BROADCAST_INTENT_STATUS_KEY);
                // Any value other than DONE, or none, turns the spinner on.
                if ("DONE".equals(status)) {
                    pullRefresh.setRefreshComplete();
                } else {
                    if (!pullRefresh.isRefreshing()) {
                        pullRefresh.setRefreshing(true);
                    }
                }
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }
    
    @Override
    protected int getLoaderID()
    {
        // Loader ID for this list; the active-ticket list uses 99.
        return 41;
    }
    
    @Override
    protected String getSelection()
    {
        // A ticket counts as completed when its completed column is non-null. The active list uses
        // the same driver test with completed null, so each of a driver's tickets appears in
        // exactly one of the two lists.
        return TicketsTable.driver_id + " = ? AND " + TicketsTable.driver_id + " is not null AND "
                + TicketsTable.completed + " is not null";
    }
    
    @Override
    protected String[] getSelectionArgs()
    {
        String[] selectionArgs = new String[1];
        // When this value is null, the placeholder NODRIVER is bound instead, so the query
        // compares against that literal rather than a null argument.
        String driverId = s(((AbstractActivity) getActivity()).getDriverId());
        if (driverId != null) {
            selectionArgs[0] = driverId;
        } else {
            selectionArgs[0] = "NODRIVER";
        }
        return selectionArgs;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_ticket_list, container, false);
        viewTicketList = (ListView) v.findViewById(R.id.ticket_list);
        TextView empty = new TextView(getActivity());
        empty.setText("No Completed Tickets");
        viewTicketList.setEmptyView(empty);
        viewTicketList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent i = new Intent(getActivity(), TicketDetailActivity.class);
                // Passes the ID the adapter reports for the tapped row, keyed by INTENT_KEY_ID for
                // the detail screen.
                i.putExtra(TicketDetailActivity.INTENT_KEY_ID, id);
                startActivity(i);
            }
        });
        // ticketListAdapter comes from the base class, which fills it from the loader.
        viewTicketList.setAdapter(ticketListAdapter);
        pullRefresh = (PullToRefreshLayout) v.findViewById(R.id.ptr_layout);
        ActionBarPullToRefresh.SetupWizard setupWizard = ActionBarPullToRefresh.from(getActivity());
        // Every child of the layout starts a pull, so the list can be pulled from anywhere on it.
        setupWizard.allChildrenArePullable();
        setupWizard.listener(this);
        setupWizard.setup(pullRefresh);
        return v;
    }
    
    @Override
    protected void onTicketUpdate()
    {
        ticketListAdapter.getCursor();
    }
    
    @Override
    public void onRefreshStarted(View view)
    {
        // Runs on the thread pool executor rather than AsyncTask's default serial one, so a
        // check-in does not wait behind other queued tasks. This fragment clears the spinner only
        // when the receiver above gets a DONE status.
        new CheckinTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
