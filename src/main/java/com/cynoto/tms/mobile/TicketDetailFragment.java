/*
 * Shows one ticket read-only: update() fetches the current ticket from getTicket() and fills three
 * sections, which are details with invoice item lines, customer contact with phone rows, and
 * vehicle. Each section first blanks its fields and removes generated rows, then fills only what
 * is non-null, so a repeated update or a null ticket leaves no stale text. onCreateView binds
 * every field, and the update methods dereference those fields, so they must not run before it.
 * Item, phone and vehicle strings come from small private formatters, and item and phone rows are
 * TextViews made in code.
 */
package com.cynoto.tms.mobile;

import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.tms.data.TmsEntity;
import com.cynoto.tms.data.TmsInvoiceItem;
import com.cynoto.tms.data.TmsPhone;
import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.data.TmsVehicle;
import com.cynoto.tms.mobile.view.DisplayFieldView;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

public class TicketDetailFragment extends AbstractTicketFragment
{
    @SuppressWarnings("unused")
    private final static String TAG = "TOW123_" + TicketDetailFragment.class.getSimpleName();
    
    private DisplayFieldView fNumber;
    private DisplayFieldView fAccount;
    private DisplayFieldView fReason;
    private DisplayFieldView fPo;
    private DisplayFieldView fCovered;
    private DisplayFieldView fNotes;
    private LinearLayout fItems;
    
    private DisplayFieldView fContactName;
    private LinearLayout fContactPhoneNumbers;
    
    private DisplayFieldView fVehicle;
    private DisplayFieldView fVin;
    private DisplayFieldView fTag;
    
    private DisplayFieldView fOdo;
    
    /**
     * Location changes are ignored; this view shows only ticket data.
     */
    @Override
    public void updateLocation(Location loc)
    {
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        View v = inflater.inflate(R.layout.ticket_detail, container, false);
        fNumber = (DisplayFieldView) v.findViewById(R.id.number);
        fAccount = (DisplayFieldView) v.findViewById(R.id.account);
        fReason = (DisplayFieldView) v.findViewById(R.id.reason);
        fPo = (DisplayFieldView) v.findViewById(R.id.po);
        fCovered = (DisplayFieldView) v.findViewById(R.id.covered);
        fNotes = (DisplayFieldView) v.findViewById(R.id.notes);
        // fItems and fContactPhoneNumbers are plain containers, filled at update time with one row
        // per invoice item or phone.
        fItems = (LinearLayout) v.findViewById(R.id.items);
        
        fContactName = (DisplayFieldView) v.findViewById(R.id.contactName);
        fContactPhoneNumbers = (LinearLayout) v.findViewById(R.id.contactPhoneNumbers);
        
        fVehicle = (DisplayFieldView) v.findViewById(R.id.vehicle);
        fVin = (DisplayFieldView) v.findViewById(R.id.vin);
        fTag = (DisplayFieldView) v.findViewById(R.id.tag);
        
        fOdo = (DisplayFieldView) v.findViewById(R.id.odo);
        
        return v;
    }
    
    @Override
    public void update()
    {
        // The ticket may be null; each of the three methods below handles that by leaving its
        // section blank.
        TmsTicket t = getTicket();
        updateDetails(t);
        updateContact(t);
        updateVehicle(t);
    }
    
    private void updateVehicle(TmsTicket t)
    {
        fVehicle.setText("");
        fVin.setText("");
        fTag.setText("");
        fOdo.setText("");
        if (t != null && t.getVehicle() != null) {
            TmsVehicle v = t.getVehicle();
            fVehicle.setText(vehicle(v));
            fVin.setText(s(v.getVin()));
            fTag.setText(s(v.getTag()));
            fOdo.setText(odo(v));
        }
    }
    
    public void updateDetails(TmsTicket t)
    {
        fNumber.setText("");
        fAccount.setText("");
        fReason.setText("");
        fPo.setText("");
        fCovered.setText("");
        fNotes.setText("");
        // Removing old rows before adding new ones keeps item lines from doubling when update runs
        // again.
        fItems.removeAllViews();
        if (t != null) {
            fNumber.setText(s(t.getNumber()));
            fAccount.setText(s(account(t)));
            fReason.setText(s(t.getReason()));
            fPo.setText(s(t.getPurchaseOrder()));
            fCovered.setText(covered(t.getCoveredMiles()));
            fNotes.setText(s(t.getNotes()));
            // A null item list just leaves the container empty; a null entry still adds a row, but
            // an empty one, because item() returns "".
            if (t.getItems() != null) {
                for (TmsInvoiceItem i : t.getItems()) {
                    fItems.addView(createFieldTextView(item(i)));
                }
            }
        }
    }
    
    public void updateContact(TmsTicket t)
    {
        // Cleared first for the same reason as the item rows.
        fContactPhoneNumbers.removeAllViews();
        fContactName.setText("");
        if (t != null && t.getCustomer() != null) {
            TmsEntity contact = t.getCustomer();
            fContactName.setText(s(contact.getName()));
            if (contact.getPhone() != null) {
                for (TmsPhone p : contact.getPhone()) {
                    fContactPhoneNumbers.addView(createFieldTextView(phone(p)));
                }
            }
        }
    }
    
    /**
     * Builds one line per invoice item from the item text, price details chosen by type, and the
     * total. A merchandise item "Tow" with price 95, quantity 2 and unit "hr" gives "Tow $95 x 2
     * hr | $" plus the total, and a percent item "Discount" with 10 gives "Discount 10%  | $" plus
     * the total. Details are added only when params are non-null, but the total is always
     * appended.
     */
    private String item(TmsInvoiceItem i)
    {
        if (i == null)
            return "";
        StringBuilder s = new StringBuilder();
        s.append(i.getItem());
        // A null type is written back onto the item itself as service, so later readers of this
        // item see service too; this also keeps the equals calls below from failing.
        if (i.getType() == null) {
            i.setType("service");
        }
        Map<String, String> p = i.getParams();
        if (p != null) {
            if (i.getType().equals("merchandise")
                    || i.getType().equals("service")) {
                itemService(s, p);
            } else if (i.getType().equals("percent")) {
                itemPercent(s, p);
            }
        }
        // Subtotal lines get no price details, only this marker ahead of the total.
        if (i.getType().equals("subtotal")) {
            s.append("SUBTOTAL ");
        }
        s.append(" | $" +i.getTotal());
        return s.toString();
    }
    private void itemPercent(StringBuilder s, Map<String, String> p)
    {
        // A missing key prints as the text "null", since StringBuilder.append writes a null String
        // that way; price and quantity below behave the same.
        s.append(" ").append(p.get("percent")).append("% ");
    }
    private void itemService(StringBuilder s, Map<String, String> p)
    {
        s.append(" $").append(p.get("price")).append(" x ")
                .append(p.get("quantity")).append(" ")
                .append(s(p.get("unit")));
    }
    
    /**
     * Empty string when the ticket, its account or the account name is null.
     */
    private String account(TmsTicket t)
    {
        return (t == null || t.getAccount() == null || t.getAccount().getName() == null) ? ""
                : t.getAccount().getName();
    }
    
    private String vehicle(TmsVehicle v)
    {
        // Joins color, year, make and model with single spaces. Only the model has whitespace runs
        // collapsed and is trimmed, so "Grand  Cherokee " becomes "Grand Cherokee", and missing
        // parts still keep their separating spaces.
        return (v == null) ? ""
                : new StringBuilder(s(v.getColor())).append(" ").append(s(v.getYear())).append(" ")
                        .append(s(v.getMake())).append(" ").append(
                                s(v.getModel()).replaceAll("\\s{2,}", " ").trim()).toString();
    }
    
    private String odo(TmsVehicle v)
    {
        // No odometer reading means an empty field, even if a reading date exists.
        if (v == null || v.getOdometer() == null) {
            return "";
        }
        String odo = v.getOdometer();
        if (v.getOdometerDate() != null && v.getOdometerDate().getDate() != null) {
            // When both the date wrapper and its inner value exist, the date is appended in
            // parentheses in US month/day/year form, so a reading of 45210 becomes "45210 ("
            // followed by the formatted date and ")".
            SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            odo += " ("+f.format(v.getOdometerDate().getDate())+")";
        }
        return odo;
    }
    
    private String phone(TmsPhone p)
    {
        return (p == null || p.getNumber() == null) ? "" : p.getNumber();
    }
    
    private String covered(Integer i)
    {
        // Null, zero and negative values all show as "0 miles"; 120 shows as "120 miles".
        if (i == null || i < 1) {
            i = 0;
        }
        return i + " miles";
    }
    
    private TextView createFieldTextView(String s)
    {
        // Rows are built in code with a fixed style of 18 scaled pixels in light sans-serif, so
        // generated item and phone lines look alike.
        TextView t = new TextView(getActivity());
        t.setTextSize(18.0f);
        t.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        // Phone-number patterns in the text become tappable links, so a contact's number can be
        // dialed from its row.
        t.setAutoLinkMask(Linkify.PHONE_NUMBERS);
        t.setText(s);
        return t;
    }
}
