/*
 * Groups the TmsTrack records of one ticket by stage. Accepted, onsite and dropoff are single
 * tracks, while outbound, inbound and postdropoff are lists. Setters store what they are given,
 * and equals and hashCode cover all seven fields, so two sets with the same ticket and tracks
 * match as values.
 */
package com.cynoto.tms.data;

import java.util.List;
import java.util.UUID;

public class TmsTrackSet{
	private UUID ticketId;
	private TmsTrack accepted;
	/**
	 * The list fields keep the caller's List instance, not a copy. Equality on them follows
	 * List.equals, so the same tracks in a different order make two sets unequal.
	 */
	private List<TmsTrack> outbound;
	private TmsTrack onsite;
	private List<TmsTrack> inbound;
	private TmsTrack dropoff;
	private List<TmsTrack> postdropoff;
	
	public UUID getTicketId() {
		return ticketId;
	}
	public void setTicketId(UUID ticketId) {
		this.ticketId = ticketId;
	}
	
	public TmsTrack getAccepted(){
		return accepted;
	}
	public void setAccepted(TmsTrack accepted){
		this.accepted = accepted;
	}
	public List<TmsTrack> getOutbound(){
		return outbound;
	}
	public void setOutbound(List<TmsTrack> outbound){
		this.outbound = outbound;
	}
	public TmsTrack getOnsite() {
		return onsite;
	}
	public void setOnsite(TmsTrack onsite){
		this.onsite = onsite;
	}
	public List<TmsTrack> getInbound(){
		return inbound;
	}
	public void setInbound(List<TmsTrack> inbound){
		this.inbound = inbound;
	}

	public TmsTrack getDropoff() {
		return dropoff;
	}
	public void setDropoff(TmsTrack dropoff) {
		this.dropoff = dropoff;
	}
	public List<TmsTrack> getPostdropoff(){
		return postdropoff;
	}
	public void setPostdropoff(List<TmsTrack> postdropoff){
		this.postdropoff = postdropoff;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((accepted == null) ? 0 : accepted.hashCode());
		result = prime * result + ((dropoff == null) ? 0 : dropoff.hashCode());
		result = prime * result + ((inbound == null) ? 0 : inbound.hashCode());
		result = prime * result + ((onsite == null) ? 0 : onsite.hashCode());
		result = prime * result + ((outbound == null) ? 0 : outbound.hashCode());
		result = prime * result + ((postdropoff == null) ? 0 : postdropoff.hashCode());
		result = prime * result + ((ticketId != null) ? ticketId.hashCode() : 0);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TmsTrackSet other = (TmsTrackSet) obj;
		if (accepted == null) {
			if (other.accepted != null)
				return false;
		} else if (!accepted.equals(other.accepted))
			return false;
		if (dropoff == null) {
			if (other.dropoff != null)
				return false;
		} else if (!dropoff.equals(other.dropoff))
			return false;
		if (inbound == null) {
			if (other.inbound != null)
				return false;
		} else if (!inbound.equals(other.inbound))
			return false;
		if (onsite == null) {
			if (other.onsite != null)
				return false;
		} else if (!onsite.equals(other.onsite))
			return false;
		if (outbound == null) {
			if (other.outbound != null)
				return false;
		} else if (!outbound.equals(other.outbound))
			return false;
		if (postdropoff == null) {
			if (other.postdropoff != null)
				return false;
		} else if (!postdropoff.equals(other.postdropoff))
			return false;
		if (ticketId == null) {
			if (other.ticketId != null)
				return false;
		} else if (!ticketId.equals(other.ticketId))
			return false;
		return true;
	}

}
