/*
 * Lets a driver pick a truck from the locally stored truck list and submits the choice to the
 * server before reporting it. onCreateDialog creates the spinner adapter and starts a loader whose
 * cursor, sorted by name, feeds that adapter. onStart replaces the OK handler, so the dialog stays
 * open while a SetTruckTask sends the selected truck id together with the driver id given to
 * setDriverId. The listener's ok runs and the dialog closes only when the task reports done; on
 * failure a log line is written and the dialog stays open for another try.
 */
package com.cynoto.tms.mobile.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;

import com.cynoto.tms.data.TmsTruck;
import com.cynoto.tms.data.transmit.ErrorResponse;
import com.cynoto.tms.data.transmit.TmsResponse;
import com.cynoto.tms.data.transmit.TruckRequest;
import com.cynoto.tms.mobile.R;
import com.cynoto.tms.mobile.data.CursorMappers;
import com.cynoto.tms.mobile.data.TmsContentProvider;
import com.cynoto.tms.mobile.data.TrucksTable;
import com.cynoto.tms.mobile.service.SetTruckTask;
import com.cynoto.tms.mobile.service.TmsAbstractServiceTask;
import com.cynoto.tms.mobile.util.TruckNameListAdapter;

import java.util.UUID;

public class SetTruckDialog extends DialogFragment implements LoaderManager.LoaderCallbacks<Cursor> {
	
	private final static String TAG = "TOW123_" + SetTruckDialog.class.getSimpleName();
	
	/**
	 * Loader id in the activity's loader manager, shared with any other loader the activity starts
	 * there.
	 */
	private final static int TRUCK_LOADER = 0x1;
	
	public interface Listener {
        void ok(UUID truckId);
        void cancel();
    }
	
	private Listener listener;
	
	public void setListener(Listener l) {
		this.listener = l;
	}
	
	private TruckNameListAdapter truckListAdapter;
	
	private Spinner truckSpinner;
	
	private AlertDialog dialog;
	
	private UUID driverId;
	
    @Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    
		// truck_id is the column read back when OK is pressed, and name both labels and orders the
		// rows.
		String[] cols = new String[] {
			TrucksTable._id.toString(),
			TrucksTable.name.toString(),
			TrucksTable.truck_id.toString()
		};
		
		return new CursorLoader(getActivity(), TmsContentProvider.CONTENT_TRUCK_URI, 
			cols, // projection
			null, // selection
			null, // selection args
			TrucksTable.name + " ASC"
		);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
		// onLoaderReset passes null so that the adapter drops the cursor the loader is about to
		// release.
		this.truckListAdapter.swapCursor(c);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
		this.truckListAdapter.swapCursor(null);
	}
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	
    	// The adapter must exist before initLoader, because a loader that already holds data can
    	// deliver it straight to onLoadFinished, which uses the adapter.
    	this.truckListAdapter = new TruckNameListAdapter(getActivity(), null);
    	getActivity().getSupportLoaderManager().initLoader(TRUCK_LOADER, null, this);
    
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        builder.setTitle("Select Truck");

        View view = inflater.inflate(R.layout.set_truck_dialog, null);
        this.truckSpinner = (Spinner)view.findViewById(R.id.spinner_truck);
        this.truckSpinner.setAdapter(this.truckListAdapter);
        
        builder.setView(view);
        
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        	@Override
			public void onClick(DialogInterface dialog, int id) {}
        });
        
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				if(listener != null) {
					listener.cancel();
				}
			}
        });
        
        this.dialog = builder.create();

        return this.dialog;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Set on the button view after super.onStart has shown the dialog, so a click runs this
        // check without the builder's automatic dismiss.
        this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				
				final UUID truckId = parseAndValidate();
				if(truckId != null) {
					sendSetTruckRequest(truckId);
				}
            }	
		});
    }
    
    private UUID parseAndValidate() {
		// The adapter item is a cursor positioned on the selected row; a truck_id that is not a
		// valid UUID becomes null and the click does nothing.
		Cursor c = (Cursor) this.truckListAdapter.getItem(this.truckSpinner.getSelectedItemPosition());
		UUID truckId = uuid(CursorMappers.s(c, TrucksTable.truck_id));
    		return truckId;
    }
    
	private void sendSetTruckRequest(final UUID truckId) {

		SetTruckTask t = new SetTruckTask(getActivity(), new TmsAbstractServiceTask.Callback<TmsResponse>() {

			@Override
			public void done(TmsResponse resp, Context ctx) {
				// A dialog cancelled while the request ran is gone, and its listener heard cancel.
				if(getDialog() == null) {
					return;
				}
				if(listener != null) {
					listener.ok(truckId);
				}
            	getDialog().dismiss();
			}

			@Override
			public void fail(ErrorResponse resp, Context ctx) {
				// Only logged; the dialog stays open and the listener hears nothing, so OK can be
				// pressed again.
				Log.e(TAG, "failed to set truck id: " + resp.getMessage());
			}
		});
		
		TmsTruck truck = new TmsTruck();
		truck.setId(truckId);
		truck.setDriverId(this.driverId);
		
		TruckRequest req = new TruckRequest();
		req.setTruck(truck);
		
		t.execute(req);
	}

	public void setDriverId(UUID driverId) {
		this.driverId = driverId;
    }
	
	private UUID uuid(String id) {
		UUID u = null;
		try { u = UUID.fromString(id); } catch(Exception e) {}
		return u;
	}
}
