/*
 * Holds one item's display status: the summary status, its color, an ETA result, a countdown
 * string and a poll flag. setStatus keeps color in step with status, while setColor overrides it
 * until the next setStatus.
 */
package com.cynoto.tms.mobile.util;

import com.cynoto.tms.mobile.util.TmsUtils.EtaCalc;
import com.cynoto.tms.mobile.util.TmsUtils.SummaryStatus;

// Status container that includes countdown and ETA
public class TemporalStatus {
	/**
	 * Starts with the ONTIME color to match the initial status.
	 */
	private int color = getStatusColor(SummaryStatus.ONTIME);
	private EtaCalc eta;
	private SummaryStatus status = SummaryStatus.ONTIME;
	private String countdown = "";
	private boolean poll = false;

	public SummaryStatus getStatus() {
		return status;
	}
	
	public void setStatus(final SummaryStatus status) {
		this.status = status;
		color = getStatusColor(status);
	}
	
	// Maps a status to its ARGB display color
	public static int getStatusColor(final SummaryStatus stat) {
		int color;
		
		// A null status gets its own color; DONE and CLOSED share one, and ONTIME as well as any
		// status not listed falls to the default.
		if (stat == null) {
			color = 0xFFF06D2F;
		} else {
			switch (stat) {
			case LATE:      color = 0xFFFF0000; break;
			case WARNING:   color = 0xFFFFDD00; break;
			case FUTURE:    color = 0xFFAA00FF; break;
			case ARRIVED:   color = 0xFF0000CC; break;
			case DONE:
			case CLOSED:    color = 0xFF999999; break;
			case PENDING:   color = 0xFFDDDDDD; break;
			case ONTIME:
			default:        color = 0xFF00BB00; break;
			}
		}
		
		return color;
	}
	
	public EtaCalc getEta() {
		return eta;
	}
	
	public void setEta(EtaCalc eta) {
		this.eta = eta;
	}
	
	public int getColor() {
		return color;
	}
	
	public void setColor(int color) {
		this.color = color;
	}
	
	public String getCountdown() {
		return countdown;
	}
	
	public void setCountdown(String countdown) {
		this.countdown = countdown;
	}

	
	public boolean isPoll() {
		return poll;
	}

	public void setPoll(boolean poll) {
		this.poll = poll;
	}
}
