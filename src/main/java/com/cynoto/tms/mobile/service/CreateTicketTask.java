/*
 * Builds a new ticket and posts it to "/ticket/add". Before transmission the caller's ticket is
 * rebuilt. Its account is looked up locally by id through the content provider, and that account's
 * template id selects a stored preset ticket as the base. The account's drop and incident
 * locations are copied onto it, and the caller's non-blank values are merged over the preset. Then
 * driver, truck, the created and assigned events and the status are set, and the id is cleared.
 * The request also gets an "inflateItems" flag and the UPDATE_FIELDS list. Every merge helper
 * follows one rule: the caller's value replaces the preset's only when it is non-null and, for
 * strings, not blank.
 */
package com.cynoto.tms.mobile.service;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cynoto.restservice.data.ServiceDateTime;
import com.cynoto.restservice.util.JsonSerializer;
import com.cynoto.tms.data.TmsAccount;
import com.cynoto.tms.data.TmsDriver;
import com.cynoto.tms.data.TmsEntity;
import com.cynoto.tms.data.TmsPhone;
import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.data.TmsTicketEvent;
import com.cynoto.tms.data.TmsTicketStatus;
import com.cynoto.tms.data.TmsTruck;
import com.cynoto.tms.data.TmsVehicle;
import com.cynoto.tms.data.transmit.TicketRequest;
import com.cynoto.tms.data.transmit.TicketResponse;
import com.cynoto.tms.mobile.data.AccountsTable;
import com.cynoto.tms.mobile.data.CursorMappers;
import com.cynoto.tms.mobile.data.PresetsTable;
import com.cynoto.tms.mobile.data.TmsContentProvider;
import com.cynoto.tms.mobile.util.TmsUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class CreateTicketTask extends TmsAbstractServiceTask<TicketRequest, TicketResponse>
{

    /**
     * Field paths attached to each request by beforeTransmit. The dotted entries follow the
     * nesting of the ticket's customer, vehicle and driver objects.
     */
    public static final String[] UPDATE_FIELDS = new String[]{
            "number",
            "purchaseOrder",
            "customer.name",
            "customer.phone",
            "reason",
            "vehicle.color",
            "vehicle.year",
            "vehicle.make",
            "vehicle.model",
            "vehicle.vin",
            "vehicle.tag",
            "driver.id"};

    /**
     * Supplies the driver and truck ids that preprocess stamps onto each new ticket.
     */
    private final TmsUtils util;

    /**
     * Passed to the cursor mappers when a stored account or preset row is turned back into an
     * object.
     */
    private final JsonSerializer serializer = new JsonSerializer();

    public CreateTicketTask(Context context, Callback<TicketResponse> listener)
    {
        super(context, listener);
        util = new TmsUtils(context);
    }

    /**
     * Calls the base step first, then swaps in the rebuilt ticket. It replaces the update flags
     * with a fresh map holding only "inflateItems" mapped to an empty string, so any flags set
     * earlier are discarded.
     */
    @Override
    protected void beforeTransmit(TicketRequest request)
    {
        super.beforeTransmit(request);
        TmsTicket t = this.preprocess(request.getTicket());
        request.setTicket(t);
        request.setUpdateFlags(new HashMap<>());
        request.getUpdateFlags().put("inflateItems", "");
        request.setUpdateFields(UPDATE_FIELDS);
    }

    /**
     * A null ticket yields a bare new TmsTicket with no account, events, driver or status.
     * Otherwise the preset is the base and the caller's values win over it. mergeTicket never
     * touches location fields, so locations come only from the account or the preset. Driver,
     * truck, events and status are set after the merge, so the caller's values for these never
     * survive. Example: caller number "42" and vehicle make "Ford", over a preset with make
     * "Toyota" and color "Red", gives number 42, make Ford, color Red.
     */
    private TmsTicket preprocess(TmsTicket t)
    {
        TmsTicket ticket = null;
        if (t == null)
        {
            ticket = new TmsTicket();
        }
        else
        {
            TmsAccount account = getAccount(t);
            // getAccount falls back to a new TmsAccount when the id is absent or has no stored
            // row, and the preset is then looked up from that object's template id.
            ticket = getPreset(account);
            ticket.setAccount(account);

            if (account.getDropLocation() != null)
            {
                ticket.setDropLocation(account.getDropLocation());
            }

            if (account.getIncidentLocation() != null)
            {
                ticket.setLocation(account.getIncidentLocation());
            }

            this.mergeTicket(ticket, t);

            // Driver and truck are fresh objects carrying only the ids held by TmsUtils, replacing
            // whatever the preset or caller supplied.
            ticket.setDriver(new TmsDriver());
            ticket.getDriver().setId(util.getDriverId());
            ticket.setTruck(new TmsTruck());
            ticket.getTruck().setId(util.getTruckId());

            // The event list is created anew, so any events from the preset are dropped. It holds
            // "created" then "assigned", each stamped with its own Date taken at this moment.
            TmsTicketEvent created = new TmsTicketEvent();
            TmsTicketEvent assigned = new TmsTicketEvent();

            created.setStatus(TmsTicketStatus.created.toString());
            assigned.setStatus(TmsTicketStatus.assigned.toString());

            created.setTime(new ServiceDateTime(new Date()));
            assigned.setTime(new ServiceDateTime(new Date()));

            ticket.setEvents(new ArrayList<TmsTicketEvent>());
            ticket.getEvents().add(created);
            ticket.getEvents().add(assigned);
            
            ticket.setStatus(TmsTicketStatus.assigned);

            // Clearing the id after the merge keeps an id carried by the preset or the caller out
            // of the new ticket.
            ticket.setId(null);
        }
        return ticket;
    }

    /**
     * Copies two's non-blank number, reason and purchase order into one. For vehicle and customer,
     * it adopts two's object whole when one has none; otherwise it merges field by field. If
     * either ticket is null, one is left unchanged.
     */
    private void mergeTicket(TmsTicket one, TmsTicket two)
    {
        if (two == null || one == null)
        {
            return;
        }
        if (this.isSet(two.getNumber()))
        {
            one.setNumber(two.getNumber());
        }
        if (this.isSet(two.getReason()))
        {
            one.setReason(two.getReason());
        }
        if (this.isSet(two.getPurchaseOrder()))
        {
            one.setPurchaseOrder(two.getPurchaseOrder());
        }
        if (two.getVehicle() != null)
        {
            if (one.getVehicle() == null)
            {
                one.setVehicle(two.getVehicle());
            }
            else
            {
                this.mergeVehicle(one.getVehicle(), two.getVehicle());
            }
        }
        if (two.getCustomer() != null)
        {
            if (one.getCustomer() == null)
            {
                one.setCustomer(two.getCustomer());
            }
            else
            {
                this.mergeEntity(one.getCustomer(), two.getCustomer());
            }
        }
    }

    /**
     * Each non-blank string of two overwrites the same field of one; null or blank values keep the
     * preset's.
     */
    private void mergeVehicle(TmsVehicle one, TmsVehicle two)
    {
        if (two == null || one == null)
        {
            return;
        }

        if (this.isSet(two.getColor()))
        {
            one.setColor(two.getColor());
        }
        if (this.isSet(two.getYear()))
        {
            one.setYear(two.getYear());
        }
        if (this.isSet(two.getMake()))
        {
            one.setMake(two.getMake());
        }
        if (this.isSet(two.getModel()))
        {
            one.setModel(two.getModel());
        }
        if (this.isSet(two.getVin()))
        {
            one.setVin(two.getVin());
        }
        if (this.isSet(two.getTag()))
        {
            one.setTag(two.getTag());
        }
    }

    /**
     * Name follows the non-blank rule. The phone list is taken whole when one has none; otherwise
     * it is merged by position.
     */
    private void mergeEntity(TmsEntity one, TmsEntity two)
    {
        if (two == null || one == null)
        {
            return;
        }

        if (this.isSet(two.getName()))
        {
            one.setName(two.getName());
        }

        if (two.getPhone() != null)
        {
            if (one.getPhone() == null)
            {
                one.setPhone(two.getPhone());
            }
            else
            {
                this.mergePhone(one.getPhone(), two.getPhone());
            }
        }
    }

    /**
     * Merges by index. Entries present in both lists are merged pairwise, and the extra entries of
     * two are appended to one in place. Example: one has 1 phone and two has 3, so index 0 is
     * merged and indices 1 and 2 are appended.
     */
    private void mergePhone(List<TmsPhone> one, List<TmsPhone> two)
    {
        if (two == null || one == null)
        {
            return;
        }

        for (int i = 0; i < two.size(); i++)
        {
            if (i < one.size())
            {
                this.mergePhone(one.get(i), two.get(i));
            }
            else
            {
                one.add(two.get(i));
            }
        }
    }

    private void mergePhone(TmsPhone one, TmsPhone two)
    {
        if (two == null || one == null)
        {
            return;
        }

        if (this.isSet(two.getNumber()))
        {
            one.setNumber(two.getNumber());
        }
        if (this.isSet(two.getType()))
        {
            one.setType(two.getType());
        }
    }

    /**
     * Reads the account id only when the ticket has an account, so a ticket without one resolves
     * to an empty TmsAccount.
     */
    private TmsAccount getAccount(TmsTicket ticket)
    {
        UUID id = null;
        if (ticket != null && ticket.getAccount() != null)
        {
            id = ticket.getAccount().getId();
        }
        return this.getAccount(id);
    }

    /**
     * Queries the account rows whose account_id equals the id and maps only the first match. A
     * null id skips the query, and no match returns a new empty TmsAccount.
     */
    private TmsAccount getAccount(UUID id)
    {
        TmsAccount t = new TmsAccount();
        if (id == null)
        {
            return t;
        }

        Uri uri = TmsContentProvider.CONTENT_ACCOUNT_URI;
        String[] projection = AccountsTable.stringValues();
        String selection = AccountsTable.account_id + "=?";
        String[] selectionArgs = {id.toString()};

        Cursor cursor = this.context.getContentResolver().query(uri, projection, selection, selectionArgs, null);

        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            t = CursorMappers.mapAccount(serializer, cursor);
        }
        // Closed whether or not a row matched.
        cursor.close();

        return t;
    }

    private TmsTicket getPreset(TmsAccount account)
    {
        UUID id = null;
        if (account != null)
        {
            id = account.getTemplateId();
        }
        return this.getPreset(id);
    }

    /**
     * Same pattern as the account lookup, against the presets table by preset_id. A null id or no
     * match yields an empty TmsTicket as the base.
     */
    private TmsTicket getPreset(UUID id)
    {
        TmsTicket t = new TmsTicket();
        if (id == null)
        {
            return t;
        }

        Uri uri = TmsContentProvider.CONTENT_PRESET_URI;
        String[] projection = PresetsTable.stringValues();
        String selection = PresetsTable.preset_id + "=?";
        String[] selectionArgs = {id.toString()};

        Cursor cursor = this.context.getContentResolver().query(uri, projection, selection, selectionArgs, null);

        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            t = CursorMappers.mapPreset(serializer, cursor);
        }
        cursor.close();

        return t;
    }

    /**
     * Null, empty and whitespace-only strings count as unset. For example, "  " is unset, while "
     * x " is set and is copied untrimmed.
     */
    private boolean isSet(String s)
    {
        return s != null && s.trim().length() > 0;
    }

    @Override
    protected String getPath()
    {
        return "/ticket/add";
    }

}
