/*
 * Prompts for the current odometer reading of one ticket and hands a validated whole number to a
 * listener. The ticket id comes from setTicketId or, after recreation, from the saved bundle.
 * onCreateDialog builds the alert. onStart keeps input and OK disabled and starts a loader for the
 * ticket's previous reading. onLoadFinished prefills the field with that reading, installs the OK
 * check against it and enables input. Cancel calls the listener's cancel, and OK reaches ok only
 * after validation passes.
 */
package com.cynoto.tms.mobile.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cynoto.tms.mobile.R;
import com.cynoto.tms.mobile.data.TmsContentProvider;

import java.util.UUID;

public class OdoDialog extends DialogFragment implements LoaderManager.LoaderCallbacks<Cursor> {
	
	private final static String TAG = "TOW123_" + OdoDialog.class.getSimpleName();
	
	/**
	 * Loader id in the activity's loader manager rather than the fragment's, so it shares ids with
	 * any other loader the activity starts there.
	 */
	private final static int ODO_LOADER = 30;
	
	private static final String BUNDLE_TICKET_ID_KEY = "ticketId";
	
	/**
	 * ok receives only a reading that passed the OK check, and cancel is called only from the
	 * Cancel button.
	 */
	public interface OdoDialogListener {
        void ok(int odometer);
        void cancel();
    }
	
	private OdoDialogListener listener;
	
	public void setListener(OdoDialogListener l) {
		this.listener = l;
	}
	
	private EditText odoField;
	
	private AlertDialog dialog;
	
	private UUID ticketId;
	
	/**
	 * Becomes true once the previous reading has arrived, so later onStart calls neither disable
	 * the field again nor rerun the loader.
	 */
	private boolean prevOdoLoaded = false;
	
	/**
	 * Any text that Integer.parseInt rejects, such as blank, "12a" or a value beyond int range,
	 * becomes 0, which the OK check treats as missing; "00150" gives 150.
	 */
	private int parseOdometer(String odo) {
		int i = 0;
		try {
			i = Integer.parseInt(odo, 10);
		} catch(Exception e) {}
		return i;
	}

	@Override
    public void onStart() {
        super.onStart();
        
        // Posted 100 ms later so that focus and the soft keyboard are requested once the dialog
        // window is up, not during onStart itself.
        new Handler().postDelayed(new Runnable() {

			@Override
            public void run() {
				odoField.requestFocus();
		        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.showSoftInput(odoField, InputMethodManager.SHOW_IMPLICIT);
	        }
        }, 100);
		
		// Input and OK stay disabled until onLoadFinished knows the previous reading, so nothing
		// is submitted before the minimum is set. Once known, a restart keeps the typed value.
		if (!prevOdoLoaded) {
			odoField.setEnabled(false);
			// The positive button exists only after super.onStart has shown the dialog, so this
			// must stay after that call.
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
			getActivity().getSupportLoaderManager().initLoader(ODO_LOADER, null, this);		
		}
    }
	
	@Override
	public void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState(outState);
		// The ticket id is saved as text so that onCreateDialog can restore it when the fragment
		// is recreated without setTicketId being called.
		outState.putString(BUNDLE_TICKET_ID_KEY, ticketId.toString());
	}
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    		
    	// A malformed saved string becomes null through uuid, and the next check then throws.
    	if(this.ticketId == null) {
    		this.ticketId = uuid(savedInstanceState.getString(BUNDLE_TICKET_ID_KEY));
    	}
    	
    	if(this.ticketId == null) {
    		throw new IllegalArgumentException("TicketId not set");
    	}
    	
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        builder.setTitle("Current Odometer");

        View view = inflater.inflate(R.layout.odo_dialog, null);
        this.odoField = (EditText)view.findViewById(R.id.field_odo);
        
        builder.setView(view);
        
        // Left empty because the real handler is set on the button view in onLoadFinished; a
        // handler set through the builder dismisses the dialog on click, which would skip
        // validation.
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
    
	private UUID uuid(String id) {
		UUID u = null;
		try { u = UUID.fromString(id); } catch(Exception e) {}
		return u;
	}
	
    private String ticketIdString(UUID u) {
    		if(u == null) { return null; }
    		return u.toString();
    }
    
    @Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
	    	// The ticket id is appended to the odometer content URI as a path segment, and the
	    	// first column of the first row is read as the previous reading.
	    	Uri uri = Uri.withAppendedPath(TmsContentProvider.CONTENT_ODO_URI, ticketIdString(this.ticketId));
		return new CursorLoader(getActivity(), uri, null, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
		
		Integer tmpPrevOdo = null;
		
		// With an empty cursor there is no previous reading, the field keeps whatever was typed,
		// and only the at-least-1 rule applies.
		if(c.getCount() > 0) {
			c.moveToFirst();
			this.odoField.setText(c.getString(0));
			tmpPrevOdo = parseOdometer(c.getString(0));
		}
		
		final Integer prevOdo = tmpPrevOdo;
		
		// The loader is destroyed after one result, so later data changes cannot overwrite the
		// field or the minimum while the user types.
		getActivity().getSupportLoaderManager().destroyLoader(ODO_LOADER);
		prevOdoLoaded = true;
		
		this.odoField.setEnabled(true);
		this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With a previous reading of 1200, blank or 0 gives "odometer is required", 1199
				// gives "must be greater than 1199", and 1200 or more is accepted, because equal
				// is allowed and the message shows prevOdo - 1.
				int val = parseOdometer(odoField.getText().toString());
				if(val < 1) {
					odoField.setError("odometer is required");
					return;
				} else if(prevOdo != null && val < prevOdo) {
					odoField.setError("odometer must be greater than " + (prevOdo - 1));
					return;
				}
				if(listener != null) {
					listener.ok(val);
				}
				// The dialog is dismissed explicitly because this button handler replaced the
				// automatic dismiss.
				getDialog().dismiss();
			}
        });
		this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) { }

	public void setTicketId(UUID id) {
		this.ticketId = id;
	}
}
