/*
 * Lists the current driver's tickets that are not yet completed, using the loader in
 * AbstractTicketListFragment, which is fed by the ID, selection and arguments this class returns.
 * A row tap opens TicketDetailActivity for that ticket's row ID. A pull-down gesture launches a
 * CheckinTask. A receiver registered between attach and detach shows each service task status
 * broadcast in the pull-to-refresh spinner.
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

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class TicketListFragment extends AbstractTicketListFragment implements OnRefreshListener
{
    
    @SuppressWarnings("unused")
    private final static String TAG = "TOW123_" + TicketListFragment.class.getSimpleName();
    private ListView viewTicketList;
    private PullToRefreshLayout pullRefresh;
    
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The receiver lives from attach to detach, which is longer than the view, so it can fire
        // before onCreateView has run.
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
        public void onReceive(Context context, Intent intent)
        {
            // Skips the update when no layout has been bound yet.
            if (pullRefresh != null) {
                String status = intent.getStringExtra(TmsAbstractServiceTask.BROADCAST_INTENT_STATUS_KEY);
                // Any status other than DONE, or none, starts the spinner if it is not already
                // running.
                if ("DONE".equals(status)) {
                    pullRefresh.setRefreshComplete();
                } else {
                    if (!pullRefresh.isRefreshing()) {
                        pullRefresh.setRefreshing(true);
                    }
                }
            }
        };
    };
    
    @Override
    protected int getLoaderID()
    {
        // Loader ID for active tickets; the completed list uses 41.
        return 99;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }
    
    @Override
    protected String getSelection()
    {
        // Active means the completed column is null, the mirror of the completed list's filter for
        // the same driver.
        return TicketsTable.driver_id + " = ? AND " + TicketsTable.driver_id + " is not null AND "
                + TicketsTable.completed + " is null";
    }
    
    @Override
    protected String[] getSelectionArgs()
    {
        String[] selectionArgs = new String[1];
        String driverId = s(((AbstractActivity) getActivity()).getDriverId());
        if (driverId != null) {
            selectionArgs[0] = driverId;
        } else {
            // Without a driver value, NODRIVER is bound so the single placeholder in the selection
            // still gets exactly one argument.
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
        empty.setText("No Active Tickets");
        viewTicketList.setEmptyView(empty);
        viewTicketList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent i = new Intent(getActivity(), TicketDetailActivity.class);
                // Sends the row ID as a long under INTENT_KEY_ID.
                i.putExtra(TicketDetailActivity.INTENT_KEY_ID, id);
                startActivity(i);
            }
        });
        viewTicketList.setAdapter(ticketListAdapter);
        pullRefresh = (PullToRefreshLayout) v.findViewById(R.id.ptr_layout);
        ActionBarPullToRefresh.SetupWizard setupWizard = ActionBarPullToRefresh.from(getActivity());
        setupWizard.allChildrenArePullable();
        // This fragment receives onRefreshStarted when a pull on any child of the layout
        // completes.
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
        // Launched on the shared thread pool so it can run alongside other AsyncTasks. The spinner
        // then follows status broadcasts and ends when DONE arrives.
        new CheckinTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
