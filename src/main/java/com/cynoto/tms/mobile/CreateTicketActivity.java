/*
 * Form screen that collects a new ticket's number, account, purchase order, reason, contact and
 * vehicle details and sends them to the server through CreateTicketTask. The account spinner is
 * fed by a cursor loader over accounts not marked deleted, and getSelectedAccount maps the
 * spinner's current position back to a row of that cursor. Pressing the loader button runs create,
 * which builds the ticket from the form, wraps it in a TicketRequest and executes the task. The
 * callback ends the button's loading state and, on success, opens the detail screen for the
 * returned id. The LocationTracker runs only between onResume and onPause.
 */
package com.cynoto.tms.mobile;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.cynoto.tms.data.TmsAccount;
import com.cynoto.tms.data.TmsEntity;
import com.cynoto.tms.data.TmsPhone;
import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.data.TmsVehicle;
import com.cynoto.tms.data.transmit.ErrorResponse;
import com.cynoto.tms.data.transmit.TicketRequest;
import com.cynoto.tms.data.transmit.TicketResponse;
import com.cynoto.tms.mobile.data.AccountsTable;
import com.cynoto.tms.mobile.data.CursorMappers;
import com.cynoto.tms.mobile.data.TmsContentProvider;
import com.cynoto.tms.mobile.service.CreateTicketTask;
import com.cynoto.tms.mobile.service.TmsAbstractServiceTask;
import com.cynoto.tms.mobile.util.AccountNameListAdapter;
import com.cynoto.tms.mobile.util.LocationTracker;
import com.cynoto.tms.mobile.view.LoaderButton;

import java.util.ArrayList;

public class CreateTicketActivity extends AbstractActivity implements
		LoaderManager.LoaderCallbacks<Cursor> {
	
	/**
	 * Identifies the accounts loader within this activity's own loader manager.
	 */
	private static final int LOADER_ID = 40;
	public static final String TAG = "FLEETAPP_" + CreateTicketActivity.class.getSimpleName();
	
	LocationTracker locationTracker;
	private EditText tNumber;
	private Spinner tAccount;
	private EditText tPoNumber;
	private EditText tReason;
	private EditText tContactName;
	private EditText tContactPhone;
	private LoaderButton bCreateButton;
	private EditText tColor;
	private EditText tYear;
	private EditText tMake;
	private EditText tModel;
	private EditText tVin;
	private EditText tTag;

	private AccountNameListAdapter accountNameAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationTracker = new LocationTracker(this);
		setContentView(R.layout.ticket_create);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		tNumber = (EditText) findViewById(R.id.number);
		tAccount = (Spinner) findViewById(R.id.account);
		tPoNumber = (EditText) findViewById(R.id.po_number);
		tReason = (EditText) findViewById(R.id.reason);
		tContactName = (EditText) findViewById(R.id.contactName);
		tContactPhone = (EditText) findViewById(R.id.contactPhone);
		bCreateButton = (LoaderButton) findViewById(R.id.createButton);
		tColor = (EditText) findViewById(R.id.color);
		tYear = (EditText) findViewById(R.id.year);
		tMake = (EditText) findViewById(R.id.make);
		tModel = (EditText) findViewById(R.id.model);
		tVin = (EditText) findViewById(R.id.vin);
		tTag = (EditText) findViewById(R.id.tag);
		
		// Starts with no cursor; rows appear once onLoadFinished swaps in the account query
		// result.
		accountNameAdapter = new AccountNameListAdapter(this,null);
		tAccount.setAdapter(accountNameAdapter);
		
		bCreateButton.setOnClickListener(
				new LoaderButton.OnClickListener() {
					@Override public void onClick(View v, final LoaderButton.LoadDone done) {
						create(done);
					}
		});
		
		// Starts the account query that fills the spinner; results arrive in onLoadFinished.
		getSupportLoaderManager().initLoader(LOADER_ID, null, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		locationTracker.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		locationTracker.stop();
	}


	/**
	 * Moves the adapter's cursor to the spinner's selected position and maps that row. Any
	 * exception, for example from a null cursor before the accounts have loaded, is swallowed and
	 * the result stays null, so the ticket is then built with a null account.
	 */
	private TmsAccount getSelectedAccount() {
		TmsAccount account = null;
		try {
			Cursor c = accountNameAdapter.getCursor();
			c.moveToPosition(tAccount.getSelectedItemPosition());
			account = CursorMappers.mapAccount(c);
		} catch (Exception e) {
			
		}
		return account;
	}

	/**
	 * Copies into the ticket only the fields that isSet accepts, so blank fields stay unset rather
	 * than becoming empty strings. The account is set even when null. A customer is added only
	 * when a contact name or phone is given; its name is copied as typed, and a phone becomes a
	 * one-element phone list. A vehicle is always attached, possibly with no fields set.
	 */
	public TmsTicket buildTicket() {
		TmsTicket t = new TmsTicket();
		
		String number = tNumber.getText().toString();
		TmsAccount account = getSelectedAccount();
		String poNumber = tPoNumber.getText().toString();
		String reason = tReason.getText().toString();
		String contactName = tContactName.getText().toString();
		String contactPhone = tContactPhone.getText().toString();
		String color = tColor.getText().toString();
		String make = tMake.getText().toString();
		String model = tModel.getText().toString();
		String year = tYear.getText().toString();
		String vin = tVin.getText().toString();
		String tag = tTag.getText().toString();

		if (isSet(number)) {t.setNumber(number);}
		t.setAccount(account);
		if (isSet(poNumber)) {t.setPurchaseOrder(poNumber);}
		if (isSet(reason)) {t.setReason(reason);}
		
		if (isSet(contactName) || isSet(contactPhone)) {
			TmsEntity contact = new TmsEntity();
			contact.setName(contactName);
			if (isSet(contactPhone)) {
				contact.setPhone(new ArrayList<TmsPhone>());
				contact.getPhone().add(new TmsPhone());
				contact.getPhone().get(0).setNumber(contactPhone);
			}
			t.setCustomer(contact);
		}
		
		TmsVehicle v = new TmsVehicle();
		
		if (isSet(color)) {v.setColor(color);}
		if (isSet(year)) {v.setYear(year);}
		if (isSet(make)) {v.setMake(make);}
		if (isSet(model)) {v.setModel(model);}
		if (isSet(vin)) {v.setVin(vin);}
		if (isSet(tag)) {v.setTag(tag);}
		
		t.setVehicle(v);

		return t;
	}
	
	/**
	 * Builds the request at click time and runs it asynchronously. The loader button's done is
	 * passed false on success and true on failure.
	 */
	public void create(final LoaderButton.LoadDone done) {
		CreateTicketTask task = new CreateTicketTask(this, new TmsAbstractServiceTask.Callback<TicketResponse>() {
			@Override public void done(TicketResponse resp, Context c) {
				done.done(false);
				Intent i = new Intent(CreateTicketActivity.this, TicketDetailActivity.class);
				// The new id travels as a string; this activity is not finished.
				i.putExtra(TicketDetailActivity.INTENT_KEY_TICKET_ID, resp.getNewId().toString());
				CreateTicketActivity.this.startActivity(i);
			}
			@Override public void fail(ErrorResponse resp, Context c) { done.done(true); }
		});

		TicketRequest req = new TicketRequest();
		req.setTicket(buildTicket());
		
		task.execute(req);
	}
	
	@Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
	    // Deleted accounts are hidden. This name order is also the spinner position order that
	    // getSelectedAccount relies on.
	    String sel = AccountsTable.deleted + " is NULL";
	    return new CursorLoader(
	    		this,
	    		TmsContentProvider.CONTENT_ACCOUNT_URI,   // The content URI of the accounts table
	    		AccountsTable.stringValues(),             // The columns to return for each row
	    		sel,                      // Only accounts that are not deleted
	    		null,
	    		AccountsTable.name + " ASC"); // The sort order for the returned rows
	}

	/**
	 * Swapping keeps the spinner positions aligned with the cursor rows that getSelectedAccount
	 * reads.
	 */
	@Override public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		accountNameAdapter.swapCursor(cursor);
	}

	/**
	 * Drops the cursor reference when the loader resets, so the adapter keeps no cursor the loader
	 * has released.
	 */
	@Override public void onLoaderReset(Loader<Cursor> loader) {
		accountNameAdapter.swapCursor(null);
	}
	
	
	
}
