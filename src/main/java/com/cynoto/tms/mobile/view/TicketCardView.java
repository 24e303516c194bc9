/*
 * Shows a summary card for one ticket: its number, total as currency, reason, vehicle and location
 * summaries, plus a status bar and an ETA view that both take a TemporalStatus computed from the
 * ticket. update recomputes that status and pushes it to both views. poll repeats update every 20
 * seconds for as long as the status asks for polling, starting when the view is attached and again
 * after each set. Pending polls are removed on detach.
 */
package com.cynoto.tms.mobile.view;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.mobile.R;
import com.cynoto.tms.mobile.data.CursorMappers;
import com.cynoto.tms.mobile.util.TemporalStatus;
import com.cynoto.tms.mobile.util.TmsUtils;

import java.text.NumberFormat;

public class TicketCardView extends FrameLayout {

    private TicketStatusBarView dsStatus;
    private TextView tvNumber;
    private EtaCountdownView viewEta;
    private TextView tvVehicleDescription;
    private TextView tvTotalCharges;
    private TextView tvReason;
    private TextView tvLocationAddr;
    
    /**
     * Bound to the thread that created the view, so each poll runs there and can touch the views.
     */
    private Handler pollTimer = new Handler();
    
    private static final long POLL_DELAY = 20 * 1000;

    private TmsTicket ticket;
    
    public TicketCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public TicketCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TicketCardView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View v = inflate(getContext(), R.layout.ticket_card, null);
        setup(v);
        addView(v);
    }

    private void setup(View view) {
        this.dsStatus = (TicketStatusBarView) view.findViewById(R.id.status_line);
        this.tvNumber = (TextView) view.findViewById(R.id.ticket_number);
        this.viewEta = (EtaCountdownView) view.findViewById(R.id.eta);
        this.tvVehicleDescription = (TextView) view.findViewById(R.id.vehicle_description);
        this.tvTotalCharges = (TextView) view.findViewById(R.id.total_charges);
        this.tvReason = (TextView) view.findViewById(R.id.reason);
        this.tvLocationAddr = (TextView) view.findViewById(R.id.location_addr);
    }

    /**
     * Returns the computed status so that poll can decide whether to schedule another round.
     */
    public TemporalStatus update() {
    		TemporalStatus ts = TmsUtils.computeTemporalStatus(this.ticket);
    		this.dsStatus.setStatus(ts);
    		this.viewEta.setStatus(ts);
    		return ts;
    }
    
    /**
     * Rescheduling stops as soon as isPoll returns false, and polling resumes only on the next
     * attach or set call.
     */
    private void poll() {
    		TemporalStatus ts = update();
    		if(ts.isPoll()) {
        		this.pollTimer.postDelayed(new Runnable() {

    			@Override
                public void run() {
    				poll();
                }

            }, POLL_DELAY);
    		}
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        poll();
    }

    @Override
    protected void onDetachedFromWindow() {
    		super.onDetachedFromWindow();
    		// Passing null removes every pending poll runnable, so a detached card stops
    		// refreshing.
    		this.pollTimer.removeCallbacksAndMessages(null);
    }

    public void set(Cursor c) {
        set(CursorMappers.mapTicket(c));
    }

    public void set(TmsTicket ticket) {
        // The field keeps a null ticket, so getTicket returns null, while an empty TmsTicket is
        // used for display.
        this.ticket = ticket;
        if (ticket == null) {
            ticket = new TmsTicket();
        }

        this.tvNumber.setText(deNull(ticket.getNumber()));

        this.tvTotalCharges.setText(money(ticket.getTotal()));

        this.tvReason.setText(deNull(ticket.getReason()));
        
        this.tvVehicleDescription.setText(TmsUtils.vehicleSummary(ticket.getVehicle()));
        
        this.tvLocationAddr.setText(TmsUtils.locationSummary(ticket.getLocation()));
        
        poll();
    }

    private String deNull(String txt) {
        return txt == null ? null : txt;
    }

    /**
     * A null total is shown as zero, formatted as currency for the default locale, so 125.5
     * becomes "$125.50" under a US locale.
     */
    private String money(Double amount) {
        if (amount == null) {
            amount = 0.0;
        }
        NumberFormat fmt = NumberFormat.getCurrencyInstance();
        return fmt.format(amount);
    }
    
    public TmsTicket getTicket() {
    		return this.ticket;
    }

}
