/*
 * Edit screen for an existing ticket. It fills its form from the ticket delivered through
 * onTicketUpdate and sends changes back with UpdateTicketTask. The first update stores the ticket
 * as oldTicket and a clone as newTicket; buildTicket writes the form into newTicket, and
 * handleSave sends it only when it no longer equals oldTicket. Saving happens on the custom Done
 * button and on Back, while Cancel leaves without saving. An odometer edit also stamps the
 * vehicle's odometer date with the current time, decided by comparing the old and new odometer
 * values.
 */
package com.cynoto.tms.mobile;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cynoto.restservice.data.ServiceDate;
import com.cynoto.tms.data.TmsEntity;
import com.cynoto.tms.data.TmsPhone;
import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.data.TmsVehicle;
import com.cynoto.tms.data.transmit.ErrorResponse;
import com.cynoto.tms.data.transmit.TicketRequest;
import com.cynoto.tms.data.transmit.TicketResponse;
import com.cynoto.tms.mobile.service.TmsAbstractServiceTask;
import com.cynoto.tms.mobile.service.UpdateTicketTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class EditTicketActivity extends AbstractTicketActivity {
	/* Log Tag */
	private static final String TAG = "FLEETAPP_" + EditTicketActivity.class.getSimpleName();

	/* Fields that are or might be updated (by this activity) */
	public static final String[] UPDATE_FIELDS = {
			"number",
			"purchaseOrder",
			"notes",
			"customer.name",
			"customer.phone",
			"vehicle.color",
			"vehicle.year",
			"vehicle.make",
			"vehicle.model",
			"vehicle.vin",
			"vehicle.tag",
			"vehicle.odometer",
			"vehicle.odometerDate" };

	/* Incoming ticket */
	private TmsTicket oldTicket;
	/* Updated ticket */
	private TmsTicket newTicket;
	
	// Edit texts
	private EditText tNumber;
	private EditText tPoNumber;
	private EditText tNotes;
	private EditText tColor;
	private EditText tVin;
	private EditText tContactName;
	private EditText tYear;
	private EditText tMake;
	private EditText tModel;
	private EditText tLicensePlate;
	private EditText tOdometer;
	/**
	 * Holds one phone EditText per customer phone, built by setContact; getPhones reads them back
	 * in child order.
	 */
	private LinearLayout tContactPhoneNumbers;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final View customActionBarView = ((LayoutInflater) getActionBar().getThemedContext()
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
		        .inflate(R.layout.actionbar_custom_view_done_cancel, null);
		// "Done"
		customActionBarView.findViewById(R.id.actionbar_done).setOnClickListener(
		            new View.OnClickListener() {
		                @Override
						public void onClick(View v) {
		                    // handleSave only starts the request, so finish runs right away
		                    // without waiting for the result.
		                    handleSave();
		                    finish();
		                }
		            });
		// "Cancel"
		customActionBarView.findViewById(R.id.actionbar_cancel).setOnClickListener(
		            new View.OnClickListener() {
		                @Override
						public void onClick(View v) {
		                    // "Cancel"
		                	finish();
		                }
		            });

		// Show the custom action bar view and hide the normal Home icon and title.
		final ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(
		        ActionBar.DISPLAY_SHOW_CUSTOM,
		        ActionBar.DISPLAY_SHOW_CUSTOM
		                | ActionBar.DISPLAY_SHOW_HOME
		                | ActionBar.DISPLAY_SHOW_TITLE);
		actionBar.setCustomView(customActionBarView,
		        new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

		setContentView(R.layout.ticket_edit);
		tNumber = (EditText)findViewById(R.id.number);
		tPoNumber = (EditText)findViewById(R.id.po_number);
		tNotes = (EditText)findViewById(R.id.notes);
		tContactName = (EditText)findViewById(R.id.contact_name);
		tContactPhoneNumbers = (LinearLayout)findViewById(R.id.contact_phone_numbers);
        tColor = (EditText)findViewById(R.id.color);
        tYear = (EditText)findViewById(R.id.year);
        tMake = (EditText)findViewById(R.id.make);
        tModel = (EditText)findViewById(R.id.model);
        tVin = (EditText)findViewById(R.id.vin);
        tLicensePlate = (EditText)findViewById(R.id.tag);
        tOdometer = (EditText)findViewById(R.id.odo);

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        return;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ticket_edit, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		// Saves before leaving, the same way Done does.
		handleSave();
		super.onBackPressed();
	}

	/**
	 * Only the first update fills the form; later updates just show a notice, so typed edits are
	 * not overwritten. getTicket must return a ticket here, since it is cloned directly and a null
	 * would throw.
	 */
	@Override
	protected void onTicketUpdate() {
		if (oldTicket != null) {
			Toast.makeText(this, R.string.update_received_while_in_edit, Toast.LENGTH_LONG).show();
		} else {
			oldTicket = getTicket();
			newTicket = oldTicket.clone();
			setTicket();
		}
		return;
	}

	public void setTicket() {
		setDetails(oldTicket);
		setContact(oldTicket);
		setVehicle(oldTicket);

		return;
	}

	public void handleSave() {
		// Before the first ticket update there is nothing to save.
		if (newTicket == null) {
			return;
		}
		TmsTicket t = buildTicket();
		// newTicket is a clone of oldTicket that buildTicket mutates in place, so this compares
		// the edited copy against the untouched original; an equal ticket sends nothing.
		if (!t.equals(oldTicket)) {
			sendUpdateTicketRequest(t);
		}
		return;
	}
	
	/**
	 * Returns newTicket itself after overwriting it from the form. Unlike ticket creation, empty
	 * fields are stored as empty strings, and the customer and vehicle are replaced with fresh
	 * objects on each call.
	 */
	public TmsTicket buildTicket() {
		TmsTicket t = newTicket;
		
		String number = tNumber.getText().toString();
		String poNumber = tPoNumber.getText().toString();
		String notes = tNotes.getText().toString();
		String color = tColor.getText().toString();
		String make = tMake.getText().toString();
		String model = tModel.getText().toString();
		String year = tYear.getText().toString();
		String vin = tVin.getText().toString();
		String licensePlate = tLicensePlate.getText().toString();
		String odometer = tOdometer.getText().toString();

		// Details
		t.setNumber(number);
		t.setPurchaseOrder(poNumber);
		setCustomer(t);
		t.setNotes(notes);
		
		// Vehicle
		TmsVehicle v = new TmsVehicle();
		v.setColor(color);
		v.setYear(year);
		v.setMake(make);
		v.setModel(model);
		v.setVin(vin);
		v.setTag(licensePlate);
		v.setOdometer(odometer);
		// The form has no odometer date, so the held one is kept unless the odometer changed.
		if (t.getVehicle() != null) {
			v.setOdometerDate(t.getVehicle().getOdometerDate());
		}
		t.setVehicle(v);
		
		// Runs after the new vehicle is attached, because it reads and stamps
		// newTicket.getVehicle().
		setOdometerDateIfOdometerChanged();
		
		return t;
	}

	private void sendUpdateTicketRequest(TmsTicket ticket) {
		Toast.makeText(this, R.string.sending_ticket_update, Toast.LENGTH_SHORT).show();

		UpdateTicketTask task = new UpdateTicketTask(this, new TmsAbstractServiceTask.Callback<TicketResponse>() {
			@Override
			public void done(TicketResponse resp, Context c) {
				Toast.makeText(c, R.string.ticket_update_success, Toast.LENGTH_SHORT).show();
				// Success closes this activity; failure only shows a toast.
				finish();
			}
			@Override
			public void fail(ErrorResponse resp, Context c) {
				Toast.makeText(c, R.string.ticket_update_failed, Toast.LENGTH_SHORT).show();
			}
		});
		
		TicketRequest r = new TicketRequest();
		// Sent with every update as the list of field paths this screen may change.
		r.setUpdateFields(UPDATE_FIELDS);
		r.setTicket(ticket);
		
		task.execute(r);

		return;
	}

	/**
	 * Clears the fields first so a null ticket leaves them empty; s turns null values into empty
	 * strings.
	 */
	public void setDetails(TmsTicket t) {
		tNumber.setText("");
		tPoNumber.setText("");
		tNotes.setText("");
        if (t != null) {
       		tNumber.setText(s(t.getNumber()));
       		tPoNumber.setText(s(t.getPurchaseOrder()));
			tNotes.setText(s(t.getNotes()));
        }
		return;
	}

	public void setContact(TmsTicket t) {
		tContactName.setText("");
		// Removes earlier phone fields so repeated calls don't stack duplicates.
		tContactPhoneNumbers.removeAllViews();
        if (t != null && t.getCustomer() != null) {
            TmsEntity contact = t.getCustomer();
            tContactName.setText(s(contact.getName()));
            if (contact.getPhone() != null) {
            	for(TmsPhone p : contact.getPhone()) {
            		tContactPhoneNumbers.addView(createFieldTextView(phone(p)));
            	}
            }
        }
        
        return;
	}

	private void setVehicle(TmsTicket t) {
    	tColor.setText("");
        tYear.setText("");
        tMake.setText("");
        tModel.setText("");
        tVin.setText("");
        tLicensePlate.setText("");
        tOdometer.setText("");
        if (t != null && t.getVehicle() != null) {
            TmsVehicle v = t.getVehicle();
        	tColor.setText(s(v.getColor()));
        	tYear.setText(s(v.getYear()));
        	tMake.setText(s(v.getMake()));
        	tModel.setText(s(v.getModel()));
        	tVin.setText(s(v.getVin()));
        	tLicensePlate.setText(s(v.getTag()));
        	tOdometer.setText(s(v.getOdometer()));
        }

        return;
	}
	
	/**
	 * Stamps today's date when at least one odometer is set and either only one is set or the two
	 * values differ, and then only if the new value is non-empty. For example, 1200 to 1250
	 * stamps, 1200 to 1200 keeps the carried date, empty to 50 stamps, and 1200 to empty stamps
	 * nothing. The equals call is reached only when both are set, so neither value is null there.
	 */
	public void setOdometerDateIfOdometerChanged() {
		if (! noOdometersSet() && (! bothOdometersSet() || ! oldTicket.getVehicle().getOdometer().equals(newTicket.getVehicle().getOdometer()))) {
			if (odometerIsSet()) {
				newTicket.getVehicle().setOdometerDate(new ServiceDate(new Date()));
			}
		}
	}
	
	/**
	 * odometerWasSet reads oldTicket and odometerIsSet reads newTicket; each treats a missing
	 * ticket, a missing vehicle or an empty odometer as not set.
	 */
	public Boolean noOdometersSet() {
		return ! odometerWasSet() && ! odometerIsSet();
	}
	
	public Boolean bothOdometersSet() {
		if (odometerWasSet() && odometerIsSet()) {
			return true;
		} else {
			return false;
		}
	}
	
	public Boolean odometerWasSet() {
		if (oldTicket == null) {
			return false;
		} else if (oldTicket.getVehicle() == null) {
			return false;
		} else if (TextUtils.isEmpty(oldTicket.getVehicle().getOdometer())) {
			return false;
		} else {
			return true;
		}
	}

	public Boolean odometerIsSet() {
		if (newTicket == null) {
			return false;
		} else if (newTicket.getVehicle() == null) {
			return false;
		} else if (TextUtils.isEmpty(newTicket.getVehicle().getOdometer())) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Builds one editable phone field with 18 sp sans-serif-light text and the phone keypad.
	 */
	private EditText createFieldTextView(String s) {
		EditText text = new EditText(this);
		text.setTextSize(18);
		text.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
		text.setInputType(InputType.TYPE_CLASS_PHONE);
		text.setText(s(s));
		return text;
	}

	@Override
	protected String trim(String s) {
		return (s != null)?s.trim():s;
	}
	
	@Override
	protected boolean isSet(String s) {
		return s != null && s.trim().length() > 0;
	}
	
	@Override
	protected String s(String s) {
		return (s == null)?"":s;
	}
	
	@Override
	protected String s(UUID uuid) {
		return (uuid == null)?null:uuid.toString();
	}
	
	private String phone(TmsPhone p) {
		return (p != null && p.getNumber() != null)?p.getNumber():"";
	}

	/**
	 * Always replaces the customer with a new entity, so customer data not on this form is not
	 * carried over.
	 */
	private void setCustomer(TmsTicket t) {
    	TmsEntity customer = new TmsEntity();

		String contactName = tContactName.getText().toString();

		customer.setName(contactName);
		customer.setPhone(getPhones());

		t.setCustomer(customer);
	}
	
	/**
	 * Reads the phone fields in order and skips empty ones, so clearing a field drops that phone;
	 * with all fields empty the result is an empty list, not null.
	 */
	private List<TmsPhone> getPhones() {
		List<TmsPhone> phones = new ArrayList<TmsPhone>();
		for(int i=0; i<tContactPhoneNumbers.getChildCount(); i++) {
			EditText phoneField = (EditText) tContactPhoneNumbers.getChildAt(i);
			String number = phoneField.getText().toString();
			if (!TextUtils.isEmpty(number)) {
				TmsPhone phone = new TmsPhone();
				phone.setNumber(number);
				phones.add(phone);
			}
		}
		return phones;
	}
}
