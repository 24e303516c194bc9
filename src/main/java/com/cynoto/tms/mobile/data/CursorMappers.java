/*
 * Converts TMS objects to and from Android SQLite rows. The map methods that take an object build
 * ContentValues keyed by the table enums' names, and those that take a Cursor rebuild an object
 * from the cursor's current row. Dates are stored as epoch milliseconds in integer columns, and
 * UUIDs and enums as strings. Accounts, presets, tickets and trucks also store a full JSON copy
 * made through the given JsonSerializer. Accounts and presets are read back from that JSON first,
 * falling back to their plain columns when it cannot be deserialized.
 */
package com.cynoto.tms.mobile.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.cynoto.restservice.data.ServiceDate;
import com.cynoto.restservice.data.ServiceDateTime;
import com.cynoto.restservice.util.JsonSerializer;
import com.cynoto.tms.data.TmsAccount;
import com.cynoto.tms.data.TmsDriver;
import com.cynoto.tms.data.TmsEta;
import com.cynoto.tms.data.TmsLocation;
import com.cynoto.tms.data.TmsMessage;
import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.data.TmsTicketStatus;
import com.cynoto.tms.data.TmsTruck;
import com.cynoto.tms.data.TmsUser;
import com.cynoto.tms.data.TmsVehicle;

import java.util.Date;
import java.util.UUID;

public class CursorMappers {
	/**
	 * Log tag used for every error logged here.
	 */
	static private final String TAG = "TOW123_" + CursorMappers.class.getSimpleName();
	
	/**
	 * Builds a trucks row from the truck's fields plus a JSON copy; toJson throws
	 * IllegalArgumentException if serialization fails, so no row is built.
	 */
	public static ContentValues mapTruck(JsonSerializer s, TmsTruck truck) {
		ContentValues data = new ContentValues();
		put(data, TrucksTable.truck_id, truck.getId());
		put(data, TrucksTable.name, truck.getName());
		put(data, TrucksTable.year, truck.getYear());
		put(data, TrucksTable.make, truck.getMake());
		put(data, TrucksTable.model, truck.getModel());
		put(data, TrucksTable.tag, truck.getTag());
		put(data, TrucksTable.odometer, truck.getOdometer());
		put(data, TrucksTable.odometer_date, truck.getOdometerDate());
		put(data, TrucksTable.driver_id, truck.getDriverId());
		
		put(data, TrucksTable.json, toJson(s, truck));
		
		return data;
	}
	
	/**
	 * The serializer is unused here because the messages table has no json column; the channel is
	 * reduced to its type string, and the channel key is left out entirely when there is no
	 * channel.
	 */
	public static ContentValues mapMessage(JsonSerializer s, TmsMessage o){
		ContentValues data = new ContentValues();
		put(data,MessagesTable.message_id,o.getId());
		put(data,MessagesTable.body,o.getBody());
		put(data,MessagesTable.message_from,o.getFrom());
		put(data,MessagesTable.sent,o.getSent());
		put(data,MessagesTable.read_on,o.getReadOn());
		put(data,MessagesTable.sort_revision,o.getSortRevision());
		put(data,MessagesTable.subject,o.getSubject());
		put(data,MessagesTable.ticket_id,o.getTicketId());
		put(data,MessagesTable.message_to,o.getTo());

		TmsMessage.TmsChannel channel = o.getChannel();
		if(channel != null) { 
			put(data,MessagesTable.channel,channel.getType());
		}

		return data;
	}
	
	/**
	 * Absent or malformed id columns become null, and sent and read_on are turned from epoch
	 * milliseconds back into ServiceDateTime values.
	 */
	public static TmsMessage mapMessage(Cursor c){
		TmsMessage m = new TmsMessage();
		m.setBody(s(c,MessagesTable.body));
		m.setSubject(s(c,MessagesTable.subject));
		m.setChannel(channel(c,MessagesTable.channel));
		m.setFrom(uuid(c,MessagesTable.message_from));
		m.setId(uuid(c,MessagesTable.message_id));
		m.setReadOn(tmsDateTime(date(c,MessagesTable.read_on)));
		m.setSent(tmsDateTime(date(c,MessagesTable.sent)));
		m.setSortRevision(l(c,MessagesTable.sort_revision));
		m.setTo(uuid(c,MessagesTable.message_to));
		m.setTicketId(uuid(c,MessagesTable.ticket_id));
		
		return m;
	}

	public static ContentValues mapAccount(JsonSerializer s, TmsAccount account) {
		ContentValues data = new ContentValues();
		put(data, AccountsTable.account_id, account.getId());
		put(data, AccountsTable.name, account.getName());
		put(data, AccountsTable.deleted, account.getDeleted());
		
		put(data, AccountsTable.json, toJson(s, account));
		
		return data;
	}
	
	/**
	 * Restores only id, name and deleted from the columns; the JSON reader below uses this as its
	 * fallback.
	 */
	public static TmsAccount mapAccount(Cursor c){
		TmsAccount account = new TmsAccount();
		account.setId(uuid(c,AccountsTable.account_id));
		account.setName(s(c,AccountsTable.name));
		account.setDeleted(tmsDateTime(date(c,AccountsTable.deleted)));
		return account;
	}
	
	/**
	 * Prefers the json column because it holds every field; any exception from deserialize is
	 * logged and answered with the column-only mapping.
	 */
	public static TmsAccount mapAccount(JsonSerializer s, Cursor c){
		TmsAccount account = null;
		try {
			account = s.deserialize(s(c,AccountsTable.json),TmsAccount.class);
		} catch (Exception e) {
			account = mapAccount(c);
			Log.e(TAG, "Unable to deserialize account JSON: "+e.getMessage(), e);
		}
		return account;
	}
	
	/**
	 * A preset is a whole ticket kept as JSON keyed by preset_id; none of its other fields get
	 * their own column.
	 */
	public static ContentValues mapPreset(JsonSerializer s, TmsTicket preset) {
		ContentValues data = new ContentValues();
		
		put(data, PresetsTable.preset_id, preset.getId());
		
		put(data, PresetsTable.json, toJson(s, preset));
		
		return data;
	}
	
	/**
	 * On a deserialize failure this returns a bare ticket carrying only the preset_id rather than
	 * null.
	 */
	public static TmsTicket mapPreset(JsonSerializer s, Cursor c) {
		TmsTicket preset;
		
		try{
			preset = s.deserialize(s(c,PresetsTable.json),TmsTicket.class);
		} catch(Exception e){
			preset = new TmsTicket();
			preset.setId(uuid(c, PresetsTable.preset_id));
			Log.e(TAG, e.getMessage(), e);
		}

		return preset;
	}

	/**
	 * Only the id and name fields are stored; the serializer is not used and no JSON copy is kept.
	 */
	public static ContentValues mapUser(JsonSerializer s, TmsUser o){
		ContentValues data = new ContentValues();
		put(data, UsersTable.user_id, o.getId());
		put(data, UsersTable.display_name, o.getDisplayName());
		put(data, UsersTable.realname, o.getRealname());
		put(data, UsersTable.username, o.getUsername());
		
		return data;
	}

	/**
	 * Only scalar driver fields are stored; the serializer is not used and no JSON copy is kept.
	 */
	public static ContentValues mapDriver(JsonSerializer s, TmsDriver o){
		ContentValues data = new ContentValues();
		put(data, DriversTable.driver_id, o.getId());
		put(data, DriversTable.add_id, o.getAddId());
		put(data, DriversTable.email, o.getEmail());
		put(data, DriversTable.mobile_carrier, o.getMobileCarrier());
		put(data, DriversTable.mobile_number, o.getMobileNumber());
		put(data, DriversTable.name, o.getName());
		put(data, DriversTable.truck_id, o.getTruckId());
		
		return data;
	}
	
	/**
	 * Builds the ticket from columns only, ignoring json, so driver, truck and customer are not
	 * restored. A null or empty cursor yields an empty ticket rather than null. A vehicle is
	 * always attached, even when all its columns are NULL.
	 */
	public static TmsTicket mapTicket(Cursor c){
		TmsTicket t = new TmsTicket();
		
		if(c == null)return t;
		if(c.getCount() < 1) return t;

		t.setId(uuid(c,TicketsTable.ticket_id));
		t.setNumber(s(c,TicketsTable.ticket_number));
		t.setEta(eta(c,TicketsTable.eta));
		t.setStatus(status(c,TicketsTable.status));
		t.setTotal(d(c,TicketsTable.total_charges));
		t.setReason(s(c,TicketsTable.reason));
		
		t.setVehicle(new TmsVehicle());
		t.getVehicle().setColor(s(c,TicketsTable.vehicle_color));
		t.getVehicle().setYear(s(c,TicketsTable.vehicle_year));
		t.getVehicle().setMake(s(c,TicketsTable.vehicle_make));
		t.getVehicle().setModel(s(c,TicketsTable.vehicle_model));
		
		t.setCompleted(tmsDateTime(date(c,TicketsTable.completed)));
		t.setDeleted(tmsDateTime(date(c,TicketsTable.deleted)));
		
		TmsLocation l = new TmsLocation();
		l.setAddress1(s(c,TicketsTable.location_address1));
		l.setCity(s(c,TicketsTable.location_city));
		l.setState(s(c,TicketsTable.location_state));
		l.setZip(s(c,TicketsTable.location_zip));
		l.setLat(s(c,TicketsTable.location_lat));
		l.setLng(s(c,TicketsTable.location_lng));
		// && binds tighter than ||, so a location is kept when it has an address line or both
		// coordinates; for example, lat "40.1" with lng NULL and no address leaves the ticket
		// without one.
		if(l.getAddress1() != null || l.getLat() != null && l.getLng() != null){
			t.setLocation(l);
		}
		
		return t;
	}
	
	/**
	 * Scalar fields go through put, which writes NULL for missing values. The truck, driver,
	 * customer, vehicle and location keys are added only when their parent object exists;
	 * otherwise those keys are absent, and an update with these values leaves the stored columns
	 * unchanged.
	 */
	public static ContentValues mapTicket(JsonSerializer s, TmsTicket o) {
		ContentValues data = new ContentValues();
		put(data, TicketsTable.ticket_id, o.getId());
		put(data, TicketsTable.ticket_number, o.getNumber());
		// Status is stored by toString and read back with valueOf, so it round-trips only while
		// toString equals the constant name.
		put(data, TicketsTable.status, o.getStatus());
		put(data, TicketsTable.eta, o.getEta());
		put(data, TicketsTable.total_charges, o.getTotal());
		put(data, TicketsTable.reason, o.getReason());
		put(data, TicketsTable.json, toJson(s, o));
		put(data, TicketsTable.deleted, o.getDeleted());
		put(data, TicketsTable.completed, o.getCompleted());

		if (o.getTruck() != null) {
			put(data, TicketsTable.truck_id, o.getTruck().getId());			
		}	
		if (o.getDriver() != null) {
			put(data, TicketsTable.driver_id, o.getDriver().getId());
		}
		
		if(o.getCustomer() != null){
			put(data, TicketsTable.customer_name, o.getCustomer().getName());
		}
		
		if(o.getVehicle() != null){
			put(data, TicketsTable.vehicle_color, o.getVehicle().getColor());
			put(data, TicketsTable.vehicle_year, o.getVehicle().getYear());
			put(data, TicketsTable.vehicle_make, o.getVehicle().getMake());
			put(data, TicketsTable.vehicle_model, o.getVehicle().getModel());
		}

		if (o.getLocation() != null) {
			TmsLocation l = o.getLocation();
			data.put(s(TicketsTable.location_address1), l.getAddress1());
			data.put(s(TicketsTable.location_city), l.getCity());
			data.put(s(TicketsTable.location_state), l.getState());
			data.put(s(TicketsTable.location_zip), l.getZip());
			data.put(s(TicketsTable.location_lat), l.getLat());
			data.put(s(TicketsTable.location_lng), l.getLng());
		}

		return data;
	}
	
	/**
	 * Turns the checked ServiceParseException into an unchecked IllegalArgumentException, so a
	 * failed serialization aborts the mapping instead of producing a row without JSON.
	 */
	private static String toJson(JsonSerializer s, Object o) {
		try {
			return s.serialize(o);
		} catch (JsonSerializer.ServiceParseException e) {
			Log.e(TAG, "Failed to serialize ticket", e);
			throw new IllegalArgumentException("unable to serialize TmsState Object into SqlLite");
		}
	}
	
	private static String s(Enum<?> e) {
		return (e == null) ? null : e.toString();
	}
	
	private static String s(UUID uuid) {
		return (uuid == null) ? null : uuid.toString();
	}
	
	/**
	 * Reads the column named by the enum at the cursor's current position; a column absent from
	 * the projection gives null instead of throwing.
	 */
	public static String s(Cursor c, Enum<?> key) {
		int index = c.getColumnIndex(key.toString());
		if(index < 0) { return null; }
		return c.getString(index);
	}
	
	/**
	 * The isNull check keeps NULL distinct from 0, since the Cursor contract leaves getDouble's
	 * result for a NULL column implementation-defined.
	 */
	public static Double d(Cursor c, Enum<?> key) {
		int index = c.getColumnIndex(key.toString());
		if(index < 0) { return null; }
		if(c.isNull(index)){ return null; }
		return c.getDouble(index);
	}
	
	public static Long l(Cursor c, Enum<?> key){
		int index = c.getColumnIndex(key.toString());
		if(index < 0){ return null; }
		if(c.isNull(index)){ return null; }
		return c.getLong(index);
	}
	
	/**
	 * No isNull check is needed: UUID.fromString throws on a null string, and that exception is
	 * swallowed like a malformed value, giving null.
	 */
	public static UUID uuid(Cursor c, Enum<?> key) {	
		UUID uuid = null;
		int index = c.getColumnIndex(key.toString());
		if(index < 0){ return null; }
		try{
			uuid = UUID.fromString(c.getString(index));
		}catch(Exception e){ }
		
		return uuid;
	}
	
	/**
	 * Reads the epoch milliseconds that the date put overloads write; a missing or NULL column
	 * gives null.
	 */
	public static Date date(Cursor c, Enum<?> key) {
		Date date = null;
		int index = c.getColumnIndex(key.toString());
		if(index < 0){ return date; }
		if(c.isNull(index)){ return date; }
		try{
			date = new Date(c.getLong(index));
		} catch(Exception e) {}
		return date;
	}
	
	/**
	 * Rebuilds an eta from its stored time alone; a missing or NULL column, or any failure while
	 * building, returns null rather than an empty eta.
	 */
	public static TmsEta eta(Cursor c, Enum<?> key){
		TmsEta eta = null;
		int index = c.getColumnIndex(key.toString());
		if(index < 0){ return null; }
		if(c.isNull(index)){ return null; }
		try{
			eta= new TmsEta();
			eta.setTime(new ServiceDateTime(new Date(c.getLong(index))));
		} catch(Exception e) {
			eta = null;
		}
		return eta;
	}
	
	/**
	 * Restores only the channel type string that mapMessage stored.
	 */
	public static TmsMessage.TmsChannel channel(Cursor c, Enum<?> key){
		TmsMessage.TmsChannel channel = null;
		int index = c.getColumnIndex(key.toString());
		if(index < 0){ return null; }
		if(c.isNull(index)){ return null; }
		try{
			channel = new TmsMessage.TmsChannel();
			channel.setType(c.getString(index));
		} catch(Exception e) {
			channel = null;
		}
		
		return channel;
	}
	
	/**
	 * s() returns null for NULL or missing columns, and valueOf(null) throws, so those cases and
	 * unknown names all yield a null status.
	 */
	public static TmsTicketStatus status(Cursor c, Enum<?> key){
		TmsTicketStatus status = null;
		try{
			status = TmsTicketStatus.valueOf(s(c,key));
		} catch (Exception e){}
		return status;
	}
	
	/**
	 * Routes through the String overload, so a null UUID stores NULL.
	 */
	private static void put(ContentValues data, Enum<?> key, UUID val) {
		put(data, key, s(val));
	}
	
	/**
	 * A null wrapper and a wrapper without a date both store NULL.
	 */
	private static void put(ContentValues data, Enum<?> key, ServiceDate val) {
		if (val == null || val.getDate() == null) {
			data.putNull(s(key));
		} else {
			data.put(s(key), val.getDate().getTime());
		}
	}
	
	private static void put(ContentValues data, Enum<?> key, Long val) {
		if (val == null) {
			data.putNull(s(key));
		} else {
			data.put(s(key), val);

		}
	}
	
	private static void put(ContentValues data, Enum<?> key, ServiceDateTime val) {
		if (val == null || val.getDate() == null) {
			data.putNull(s(key));
		} else {
			data.put(s(key), val.getDate().getTime());
		}
	}
	
	private static void put(ContentValues data, Enum<?> key, Double val) {
		if (val == null) {
			data.putNull(s(key));
		} else {
			data.put(s(key), val);
		}
	}
	
	private static void put(ContentValues data, Enum<?> key, Enum<?> val) {
		if (val == null) {
			data.putNull(s(key));
		} else {
			data.put(s(key), val.toString());
		}
	}

	/**
	 * A null eta stores NULL; otherwise only its time is kept, which is all eta() reads back.
	 */
	private static void put(ContentValues data, Enum<?> key, TmsEta val) {
		if (val == null) {
			data.putNull(s(key));
		} else {
			put(data, key, val.getTime());
		}
	}
	
	/**
	 * Null strings become explicit NULL entries rather than missing keys, so an update clears the
	 * column.
	 */
	private static void put(ContentValues data, Enum<?> key, String val) {
		if (val == null) {
			data.putNull(s(key));
		} else {
			data.put(s(key), val);
		}
	}
	
	/**
	 * Wraps a Date and keeps null as null, so NULL date columns stay null on the domain object.
	 */
	private static ServiceDateTime tmsDateTime(Date d){
		return (d == null)? null: new ServiceDateTime(d);
	}


}
